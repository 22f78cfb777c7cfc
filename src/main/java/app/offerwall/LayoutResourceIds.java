/*
 * One final integer id, assigned in the static initializer at class load.
 */
package app.offerwall;

public abstract class LayoutResourceIds {
    public static final int dialogLayoutResId;

    static {
        dialogLayoutResId = 2131362173;
    }
}
