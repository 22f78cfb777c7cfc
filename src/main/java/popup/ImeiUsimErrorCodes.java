package popup;

import com.skt.skaf.OA00018282.R;

/**
 * Resource-id holder: the string ids of the member sign-in error popups (error/*, member/social).
 * The same ids under the names the callers use.
 */
public final class ImeiUsimErrorCodes {
    private ImeiUsimErrorCodes() {
    }

    public static final int IMEI_MISMATCH_POPUP_MSG = R.string.shared_imei_mismatch_message;
    public static final int USIM_SERIAL_MISMATCH_POPUP_MSG = R.string.shared_usim_serial_mismatch_message;
    public static final int MISMATCH_IMEI_KT_LG_UPLUS = IMEI_MISMATCH_POPUP_MSG;
    public static final int MISMATCH_USIM_SERIAL_NUMBER = USIM_SERIAL_MISMATCH_POPUP_MSG;
    public static final int mismatchImeiKtLgUplus = IMEI_MISMATCH_POPUP_MSG;
    public static final int mismatchUsimSerialNumber = USIM_SERIAL_MISMATCH_POPUP_MSG;
    public static final int facebookEmailEmpty = R.string.shared_facebook_email_empty;
    public static final int facebookTokenEmpty = R.string.shared_facebook_token_empty;
    public static final int local_fail_3001 = R.string.shared_naver_login_failed_3001;
    public static final int local_fail_3002 = R.string.shared_naver_login_failed_3002;
}
