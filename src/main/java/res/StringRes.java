package res;

/** Resource-id holder: the string ids of the payment and membership web screens (OnePaymentActivity, MembershipActivity). */
public final class StringRes {
    private StringRes() {
    }

    public static final int title = R.string.shared_alert_title;
    public static final int ok = R.string.shared_confirm_positive;
    public static final int positive = R.string.shared_confirm_positive;
    public static final int negative = R.string.shared_confirm_negative;
    public static final int screenName = R.string.shared_membership_screen_name;
    public static final int membershipExitMessage = R.string.shared_membership_exit_message;
    public static final int paymentExitMessage = R.string.shared_payment_exit_message;
    public static final int rootDetectedMessage = R.string.shared_root_detected_message;
}
