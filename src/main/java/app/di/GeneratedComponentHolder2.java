/*
 * Lets an object hand out a component typed only as Object.
 */
package app.di;

public interface GeneratedComponentHolder2 {
    Object generatedComponent();
}
