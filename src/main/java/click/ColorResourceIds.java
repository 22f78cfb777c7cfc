/*
 * A single final integer id, assigned once when the class initializes.
 */
package click;

public abstract class ColorResourceIds {

    public static final int colorResId;

    static {
        colorResId = 2131099686;
    }
}
