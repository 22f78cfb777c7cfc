package resources;

/** Resource-id holder: colours of the store's web screens (CommonWebActivity, SetupWizardWebActivity). */
public final class Colors {
    private Colors() {
    }

    public static final int webViewBackground = R.color.shared_web_view_background;
}
