package resources;

/** Resource-id holder: the string ids of the subscription payment screen's stop dialog (SubscriptionPaymentActivity). */
public final class Strings {
    private Strings() {
    }

    public static final int dialog_type_msg = R.string.shared_alert_title;
    public static final int sign_in_stop = R.string.shared_sign_in_stop;
    public static final int str_yes = R.string.shared_confirm_positive;
    public static final int str_no = R.string.shared_confirm_negative;
}
