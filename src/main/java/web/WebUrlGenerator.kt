package web

/**
 * The store's web pages the app opens or loads from: the terms pages of the join screens, the
 * thumbnail server, the sandbox billing page, the membership page and the IAP payment and query pages. configimpl.ServerConfigImpl fills it from the
 * current server addresses (urlmanager.UrlManager).
 */
interface WebUrlGenerator {
    fun getStoreTermsUrl(): String

    fun getStoreEBankTermsUrl(): String

    fun getPrivacyPolicyUrl(): String

    fun getSktPiAgreeUrl(): String

    fun getKtLgtPiAgreeUrl(): String

    fun getLgtOnePiAgreeUrl(): String

    fun getKtOnePiAgreeUrl(): String

    fun getThumbnailUrl(): String

    fun getBillingUrl(apiVersion: Int): String

    /** The mobile web host (jsbridge.JsInterfaceHelper opens "<server>/<guid>" in the browser). */
    val server: String

    /** The membership main page (MembershipActivity). */
    fun membershipUrl(): String

    /** The IAP v4 payment page (OnePaymentActivity). */
    fun paymentUrl(): String

    /**
     * The IAP query page the V16 query is posted to (InAppQueryV16UseCase). [isDebug] is the caller's debug request:
     * the test host comes with the current server addresses (the test settings set them), so both go to the IAP host.
     */
    fun getUrl(isDebug: Boolean): String

    /** The page a V16 payment request is posted to (InAppPurchaseV16SelfTestUseCase): the IAP v4 payment page. */
    fun getBaseUrl(): String = paymentUrl()
}
