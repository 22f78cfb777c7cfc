package click;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the string ids of the store's activities and dialogs (BaseActivity, BaseOssWebActivity, PaymentWebActivity, MultiSimDialog). */
public final class ActivityConstants {
    private ActivityConstants() {
    }

    public static final int SIM_STATE_CHANGED_MESSAGE = R.string.shared_sim_state_changed_message;
    public static final int APP_LAUNCH_FAILED = R.string.shared_app_launch_failed;
    public static final int SSL_ERROR_MESSAGE = R.string.shared_ssl_error_message;
    public static final int SSL_ERROR_BUTTON = R.string.shared_ssl_error_button;
    public static final int alertTitle = R.string.shared_alert_title;
    public static final int backConfirmMessage = R.string.shared_back_confirm_message;
    public static final int confirmPositive = R.string.shared_confirm_positive;
    public static final int confirmNegative = R.string.shared_confirm_negative;
    public static final int installErrorFormat = R.string.shared_install_error_format;
    public static final int installConfirmMessage = R.string.shared_install_confirm_message;
    public static final int installPositive = R.string.shared_install_positive;
    public static final int installNegative = R.string.shared_install_negative;
    public static final int launchFailedMessage = R.string.shared_launch_failed_message;
    public static final int defaultAppTitle = R.string.shared_default_app_title;
    public static final int exitMessage = R.string.shared_exit_message;
    public static final int marketReturnMessage = R.string.shared_market_return_message;
    public static final int marketOpenFailed = R.string.shared_market_open_failed;
    public static final int noPhoneNumber = R.string.shared_no_phone_number;
    public static final int multiSimDialogTitle = R.string.shared_multi_sim_dialog_title;
    public static final int cancel = R.string.shared_cancel;
}
