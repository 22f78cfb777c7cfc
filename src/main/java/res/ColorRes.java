package res;

/** Resource-id holder: colours of the payment web screens. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int webViewBackground = R.color.shared_web_view_background;
}
