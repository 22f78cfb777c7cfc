/*
 * Holds a single final integer id set by the static initializer.
 */
package app.offerwall;

public abstract class MenuResourceIds {
    public static final int menuResId;

    static {
        menuResId = 2131558432;
    }
}
