/*
 * Offers a single static method that returns its argument unchanged.
 */
package app.di;

public abstract class ComponentAccessor {
    public static Object identity(Object o) {
        return o;
    }
}
