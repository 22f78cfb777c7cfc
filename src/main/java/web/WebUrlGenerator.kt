package web

/**
 * The store's web pages the app opens or loads from: the terms pages of the join screens, the
 * thumbnail server and the sandbox billing page. configimpl.ServerConfigImpl fills it from the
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
}
