package resources;

/** Resource-id holder: the default button texts of the member dialogs (member.common.DialogState). */
public final class Defaults {
    private Defaults() {
    }

    public static final int POSITIVE_RES = R.string.shared_confirm_positive;
    public static final int NEGATIVE_RES = R.string.shared_confirm_negative;
}
