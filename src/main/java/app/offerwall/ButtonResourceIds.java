/*
 * Holds three final integer ids assigned once in the static initializer, so they are not
 * compile-time constants.
 */
package app.offerwall;

public abstract class ButtonResourceIds {
    public static final int buttonOkResId;
    public static final int buttonCancelResId;
    public static final int buttonRetryResId;

    static {
        buttonOkResId = 2131886643;
        buttonCancelResId = 2131886644;
        buttonRetryResId = 2131886645;
    }
}
