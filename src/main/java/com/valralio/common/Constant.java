/*
 * Holds shared Intent extra keys, result codes, carrier and login-type codes, mode names and
 * permission lists as static members. The class is abstract and declares no instance state, so it
 * is only read through its statics. Most values are literals. The request codes are computed from
 * a counter while the class initializes, so their values depend on declaration order.
 */
package com.valralio.common;

import android.Manifest;

public abstract class Constant {
    /**
     * DelayedBroadcaster puts this package last in its target list when it sends one explicit
     * broadcast per package on API 26 and above.
     */
    public static final String ONESTORE_SERVICE_PKG = "com.skt.skaf.OA00018282";

    /**
     * Intent extra keys: a sender and a receiver match only when both use the same string, so
     * changing a value breaks that pairing.
     */
    public static final String EXTRA_KEY_IS_IPIN = "is_ipin";
    public static final String EXTRA_KEY_IS_AFTER_LOGOUT = "is_after_logout";
    public static final String EXTRA_KEY_PRODUCT_TYPE = "productType";
    public static final String EXTRA_KEY_TSTORE_ID = "tstore_id";
    public static final String EXTRA_KEY_REQUEST_INFO = "request_info";
    public static final String EXTRA_KEY_RESULT_LOGIN_DATA = "result_login_data";
    public static final String EXTRA_KEY_RETURN_CODE = "return_code";
    public static final String EXTRA_KEY_RETURN_MSG = "return_msg";
    public static final String EXTRA_KEY_RETURN_RESULT = "return_result";
    public static final String EXTRA_KEY_ACCOUNT_ID = "account_id";
    public static final String EXTRA_KEY_ACCOUNT_MEMBER_ID = "account_member_id";
    public static final String EXTRA_KEY_ACCOUNT_EMAIL = "account_email";
    public static final String EXTRA_KEY_ACCOUNT_TYPE = "account_type";
    public static final String EXTRA_KEY_PACKAGE_NAME = "package_name";
    public static final String EXTRA_KEY_SERVICE_NAME = "service_name";
    public static final String EXTRA_KEY_SERVICE_KEY = "service_key";
    public static final String EXTRA_KEY_ISSAMSUNG = "issamsunginstaller";
    public static final String EXTRA_KEY_SIM_HASH = "selected_sim_hash";
    public static final String EXTRA_KEY_SIM_SLOT = "selected_sim_slot";
    public static final String EXTRA_KEY_REQUESTER = "requester";
    public static final String EXTRA_KEY_PERMISSIONS = "permissions";
    public static final String EXTRA_KEY_OPTIONAL_PERMISSIONS = "optional_permissions";
    public static final String EXTRA_KEY_PERMISSIONS_SHOW_TOAST = "permissions_show_toast";
    public static final String EXTRA_KEY_USER_KEY = "user_key";

    public static final String EXTRA_KEY_JOIN_TYPE = "member_join_type";
    public static final String EXTRA_KEY_IS_COMMERCIAL = "isCommercial";

    public static final String EXTRA_KEY_PRODUCT_NAME = "productName";

    public static final String EXTRA_KEY_LOGINTOKEN = "logintoken";
    public static final String EXTRA_KEY_FROM_SETTING = "isSetting";
    public static final String EXTRA_KEY_RE_AGREEMENT_DTO = "reAgreementDto";
    public static final String EXTRA_KEY_MAIN_INFO_DTO = "mainInfoDto";
    public static final String EXTRA_KEY_SMS_AUTH_DTO = "sms_auth_dto";
    public static final String EXTRA_KEY_TELCO_CD = "telco_cd";
    public static final String EXTRA_KEY_PROCESS_TYPE = "process_type";
    public static final String EXTRA_KEY_API_VERSION = "apiVersion";

    public static final String EXTRA_KEY_CALLING_UID = "callingUid";

    public static final String EXTRA_KEY_EXTRA_PARAMS = "extraParams";
    public static final String EXTRA_KEY_OFFERING_ERROR_MESSAGE = "offeringErrorMsg";
    public static final String EXTRA_KEY_TELCO_RESULT = "telco_result";
    public static final String EXTRA_KEY_IS_INTERNAL_INTENT = "EXTRA_IS_INTERNAL_INTENT";
    public static final String EXTRA_KEY_DEVELOPER_PAYLOAD = "developerPayload";
    public static final String EXTRA_KEY_LOAD_URL = "load_url";

    public static final String EXTRA_KEY_NONCE_RESULT = "nonce_result";

    public static final String EXTRA_KEY_PRODUCT_ID = "productId";

    /**
     * Access token outcomes as distinct ints from 0 to 2; only 0 means success.
     */
    public static final int ACCESSTOKEN_SUCCESS = 0; // 로그인 성공
    public static final int ACCESSTOKEN_SIGN_IN_REQUIRED = 1; // 로그인이 필요한 상태 → 에러 처리
    public static final int ACCESSTOKEN_UNKNOWN_ERROR = 2; // 기타 오류 → 에러 처리

    /**
     * Plain int version numbers, compared by value.
     */
    public static final int API_VERSION_4 = 4;

    public static final int API_VERSION_5 = 5;

    public static final String EXTRA_KEY_SMS_AUTH_RECEIVE_CODE = "sms_auth_receove_code";

    public static final String EXTRA_KEY_WEB_TOKEN = "web_token";
    public static final String REQUESTER_INAPP = "InApp";

    public static final String CALL_FOREGROUND = "foreground";
    public static final String CALL_BACKGROUND = "background";

    /**
     * Carrier codes are opaque Strings, so they must be compared with equals, not ==, when read
     * from extras or responses.
     */
    public static final String TELCO_CD_SKT = "US001201";
    public static final String TELCO_CD_UPLUS = "US001203";
    public static final String TELCO_CD_KT = "US001202";
    public static final String TELCO_CD_KTM = "US001209";
    public static final String TELCO_CD_LGM = "US001210";
    public static final String TELCO_CD_SKM = "US001208";
    public static final String TELCO_CD_NON = "US001206";
    public static final String TELCO_CD_NSH = "US001205";
    public static final String TELCO_CD_IOS = "US001207";

    /**
     * Login-type codes use the same string form as the carrier codes but are separate values.
     */
    public static final String MW_FACEBOOK_ID = "US011506";
    public static final String MW_GOOGLE_ID = "US011505";
    public static final String MW_NAVER_ID = "US011504";
    public static final String MW_TSTORE_ID = "US011502"; // tstoreid
    
    /**
     * Mode names are lower case, and equals matches them case-sensitively.
     */
    public static final String MODE_NORMAL = "normal";
    public static final String MODE_ID_TO_ID = "id_to_id";
    public static final String MODE_MOBILE_TO_ID = "mobile_to_id";

    public static final String ONESTORE_SERVICE = "OnsStoreService";
    /**
     * The GA_ prefixes end in an underscore so a suffix can be appended directly to build a full
     * name.
     */
    public static final String GA_OSS = "ONESTORE_SERVICE_";

    public static final String GA_OSS_AUTH_ERROR = "ONESTORE_SERVICE_AUTH_";
    public static final String GA_OSS_IAP_ERROR = "ONESTORE_SERVICE_IAP_";

    public static final String EXTRA_KEY_AUTH_TYPE = "auth_type";

    public static final String EXTRA_KEY_REFRESH_TOKEN = "account_refresh_token";

    public static final String EXTRA_KEY_ACCESS_TOKEN = "account_access_token";

    public static final String EXTRA_KEY_API_CONFIG = "api_config";

    // 순서대로 증가하는 request code 생성용
    private static int ID_GEN = 0;

    /**
     * Static initializers run top to bottom, so ID_GEN is already 0 here and each ++ hands out the
     * next value: LOGIN_TSTORE_ID is 0, CHANGE_ID is 1, and so on up to PERMISSION_SETTING at 14.
     * Reordering or inserting lines shifts every later code. These are not compile-time constants,
     * so they cannot be used as switch case labels.
     */
    public static final int REQUEST_CODE_LOGIN_TSTORE_ID = ID_GEN++;
    public static final int REQUEST_CODE_CHANGE_ID = ID_GEN++;
    public static final int REQUEST_CODE_CHANGE_MDN_TO_ID = ID_GEN++;
    public static final int REQUEST_CODE_NORMAL = ID_GEN++;
    public static final int REQUEST_CODE_LOGIN_START = ID_GEN++;
    public static final int REQUEST_CODE_JOIN_START = ID_GEN++;
    public static final int REQUEST_CODE_SMS_AUTH = ID_GEN++;
    public static final int REQUEST_CODE_CHANGE_AGREEMENT = ID_GEN++;
    public static final int REQUEST_CODE_IPIN_AUTH = ID_GEN++;
    public static final int REQUEST_CODE_MDN_AUTH = ID_GEN++;
    public static final int REQUEST_CODE_OVER_14 = ID_GEN++;
    public static final int REQUEST_CODE_OVER_DEVICES = ID_GEN++;
    public static final int REQUEST_CODE_CHECK_14 = ID_GEN++;
    public static final int REQUEST_CODE_NAVER_PURCHASE = ID_GEN++;
    public static final int REQUEST_CODE_PERMISSION_SETTING = ID_GEN++;

    /**
     * These follow the earlier codes and get 15 and 16; adding a code above them shifts both.
     */
    public static final int REQUEST_CODE_PI_AGREEMENT_DO_MAIN_TASK = ID_GEN++;
    public static final int REQUEST_CODE_PI_AGREEMENT_DO_START_JOIN = ID_GEN++;

    /**
     * Each list holds only READ_PHONE_STATE; the two arrays are separate objects with equal
     * content.
     */
    public static final String[] INAPP_REQUIRED_PERMISSION_LIST = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] ARM_REQUIRED_PERMISSION_LIST = {Manifest.permission.READ_PHONE_STATE};

    public static final String ACCOUNT_NAME_SAMSUNG = "Samsung";
}
