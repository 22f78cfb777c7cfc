/*
 * Holds one final integer id set in the static initializer.
 */
package click;

public abstract class ThemeResourceIds {

    public static final int themeAttrId;

    static {
        themeAttrId = 2130772020;
    }
}
