/*
 * Holds the string keys used to pass billing data and intents between client and service, the SDK
 * version values, and the integer result codes. The plain result codes run from 0 (success) to 14.
 * The OSC codes reuse 1 to 5 with other meanings, so a code must be read with the group it came
 * from.
 */
package com.valralio.common

object SdksConstant {

    /**
     * 정보 키 항목
     */
    const val KEY_DEVELOPER_PAYLOAD = "developerPayload"
    const val KEY_STORE_CODE = "storeCode"
    const val KEY_RESPONSE_CODE = "responseCode"
    const val KEY_RESPONSE_MESSAGE = "responseMessage"
    const val KEY_PRODUCT_ID_LIST = "productIdList"
    const val KEY_PRODUCT_DETAIL_LIST = "productDetailList"
    const val KEY_SUBSCRIPTION_LIST = "subscriptions"
    const val KEY_PURCHASE_DATA = "purchaseData"
    const val KEY_PURCHASE_DETAIL_LIST = "purchaseDetailList"
    const val KEY_PURCHASE_SIGNATURE = "purchaseSignature"
    const val KEY_PURCHASE_SIGNATURE_LIST = "purchaseSignatureList"
    const val KEY_PURCHASE_ID = "purchaseId"
    const val KEY_VERIFY_SIGNATURE = "signature"
    const val KEY_PACKAGE_NAME = "packageName"
    const val KEY_BILLING_KEY = "billingKey"
    const val KEY_CONTINUATION_KEY = "continuationKey"
    const val KEY_PROMOTION_APPLICABLE = "promotionApplicable"
    const val KEY_PURCHASE_TOKEN = "purchaseToken"
    const val KEY_GAME_USER_ID = "gameUserId"
    const val KEY_IAP_COUNT = "count"
    const val KEY_LINKED_PURCHASE_TOKEN = "linkedPurchaseToken"
    const val KEY_ENABLE_QUANTITY = "enableQuantity"
    const val KEY_RECURRING_ACTION = "recurringAction"

    /**
     * 서비스에서 클라이언트로 전달할 정책 정보 키 항목
     */
    const val KEY_RESPONSE_LICENSE = "license"
    const val KEY_SIGN_IN_INTENT = "signInIntent"
    const val KEY_PURCHASE_INTENT = "purchaseIntent"
    const val KEY_LOGIN_INTENT = "loginIntent"

    /**
     * 서비스와 프로토콜 및 SDK 버전 정보
     */
    const val IAP_LIBRARY_VERSION = "inAppSdkLibraryVersion"
    /**
     * IAP_LIBRARY_VERSION above is a key name, not a version. The versions here are strings in
     * two-digit dot-separated parts, while IN_APP_MIN_API_VERSION is a plain Int.
     */
    const val IN_APP_OGQ_SDK_VERSION = "19.00.00"
    const val IN_APP_SDK_VERSION = "17.02.00"
    const val IN_APP_MIN_API_VERSION = 5
    /**
     * A length limit by name only; nothing in this object applies it.
     */
    const val INAPP_DEVELOPER_PAYLOAD_MAX_LENGTH = 200
    const val IN_APP_SERVICE_PREFIX = "OneStore-InApp"

    /**
     * 응답 코드 및 응답 메시지 정보, 클라이언트와 서비스는 정수형 ‘0’ 으로 응답 성공을 의미
     */
    const val RESULT_OK = 0
    const val RESULT_USER_CANCELED = 1
    const val RESULT_SERVICE_UNAVAILABLE = 2
    const val RESULT_BILLING_UNAVAILABLE = 3
    const val RESULT_ITEM_UNAVAILABLE = 4
    const val RESULT_DEVELOPER_ERROR = 5
    const val RESULT_ERROR = 6
    const val RESULT_ITEM_ALREADY_OWNED = 7
    const val RESULT_ITEM_NOT_OWNED = 8
    const val RESULT_FAIL = 9
    const val RESULT_NEED_LOGIN = 10
    const val RESULT_NEED_UPDATE = 11
    const val RESULT_SECURITY_ERROR = 12
    const val RESULT_BLOCKED_APP = 13
    const val RESULT_NOT_SUPPORT_SANDBOX = 14

    /**
     * OSC 인앱 종료 코드
     */
    const val RESULT_OSC_IAP_FAIL = 1
    /**
     * These overlap the codes above: 1 here means an OSC in-app failure, not a user cancel.
     */
    const val RESULT_OSC_IAP_NEEDLOGIN = 2
    const val RESULT_OSC_IAP_PERMISSON = 3
    const val RESULT_OSC_IAP_AUTHSUCCESS = 4
    const val RESULT_OSC_IAP_USER_CANCEL = 5

    /**
     * Lies outside both code groups, so it cannot be mistaken for either.
     */
    const val RESULT_EMERGENCY_ERROR = 99999
}
