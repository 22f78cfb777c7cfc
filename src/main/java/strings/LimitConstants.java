package strings;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the failure messages of the in-app payment screen (IapPaymentActivity). */
public final class LimitConstants {
    private LimitConstants() {
    }

    public static final int LOGIN_FAILED = R.string.shared_login_failed;
    public static final int PAYMENT_ERROR = R.string.shared_payment_error;
    public static final int SECURITY_DETECTED = R.string.shared_security_detected;
    public static final int REMOTE_DETECTED = R.string.shared_remote_detected;
    public static final int REMOTE_INSTALL_DETECTED = R.string.shared_remote_install_detected;
}
