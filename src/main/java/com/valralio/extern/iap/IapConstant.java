/*
 * Abstract constant holder for the Bundle keys that the billing runnables exchange, the numeric
 * result codes they report, and service identifiers, so none of it is instantiated directly.
 */
package com.valralio.extern.iap;

public abstract class IapConstant {
    public static final String IN_APP_SDK_VERSION = "17.02.00";

    public static final String IN_APP_SERVICE_PREFIX = "OneStore-InApp";
    public static final String IN_APP_SERVICE_PREFIX_FOR_SAMSUNG = "Samsung-InApp";
    public static final int IN_APP_MIN_API_VERSION = 5;

    public static final String SAMSUNG_PREFIX = "Samsung-Apps";

    /**
     * Bundle keys: each runnable's makeResponseBundle always writes KEY_RESPONSE_CODE, and writes
     * data keys such as KEY_PURCHASE_ID or KEY_PRODUCT_DETAIL_LIST only when the code is
     * RESULT_OK.
     */
    public static final String KEY_RESPONSE_CODE = "responseCode";
    public static final String KEY_RESPONSE_MESSAGE = "responseMessage";
    public static final String KEY_RESPONSE_LICENSE = "license";
    public static final String KEY_PRODUCT_ID_LIST = "productIdList";
    public static final String KEY_PRODUCT_DETAIL_LIST = "productDetailList";
    public static final String KEY_PURCHASE_DETAIL_LIST = "purchaseDetailList";
    public static final String KEY_PURCHASE_DATA = "purchaseData";
    public static final String KEY_PURCHASE_SIGNATURE = "purchaseSignature";
    public static final String KEY_PURCHASE_SIGNATURE_LIST = "purchaseSignatureList";
    public static final String KEY_PURCHASE_INTENT = "purchaseIntent";
    public static final String KEY_PROMOTION_APPLICABLE = "promotionApplicable";
    public static final String KEY_CONTINUATION_KEY = "continuationKey";
    /**
     * The constant's name and its stored key text differ, so code that reads the Bundle must use
     * the value "signature" and not the constant's name.
     */
    public static final String KEY_VERIFY_SIGNATURE = "signature";
    public static final String KEY_BILLING_KEY = "billingKey";
    public static final String KEY_GAME_USER_ID = "gameUserId";
    public static final String KEY_PURCHASE_ID = "purchaseId";
    public static final String KEY_IAP_COUNT = "count";
    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_RESULT_MSG = "resultMsg";
    public static final String KEY_O_PRCHS_DETAILS = "o_prchs_details";
    public static final String KEY_S_PRCHS_DETAILS = "s_purchaseDetails";
    public static final String KEY_S_SIGNATURE = "s_signature";

    public static final String KEY_PRCHS_INFO_FOR_SAMSUNG = "prchs_info_for_samsung";
    public static final String KEY_PRCHS_RESULT_INFO_FOR_SAMSUNG = "prchs_result_info_for_samsung";

    public static final String KEY_LOGIN_INTENT = "loginIntent";

    /**
     * Result codes are compared directly with the server's responseCode field; in these files only
     * RESULT_OK, which is 0, counts as success, and every other number is a distinct failure kind.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_DEVELOPER_ERROR = 5;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /**
     * Codes 9 to 12 continue after RESULT_ITEM_NOT_OWNED and must stay distinct from 0 to 8,
     * because a Bundle carries only the number.
     */
    public static final int RESULT_FAIL = 9;
    public static final int RESULT_NEED_LOGIN = 10;
    public static final int RESULT_NEED_UPDATE = 11;
    public static final int RESULT_SECURITY_ERROR = 12;

    public static final int INAPP_DEVELOPERPAYLOAD_MAX_LENGTH = 200;
}
