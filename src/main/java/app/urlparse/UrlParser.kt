/*
 * Sorts a raw URL into a UrlParsedResult subtype. parse tries the checks in a fixed order: store
 * and intent URLs, ISP, Payco, one-store, then http or javascript, and anything else becomes a
 * custom scheme. App-launch URLs become RunnableResult with install status from appAssist.
 * One-store URLs must carry a product id. Any exception, including null or empty input, is turned
 * into an ErrorResult that carries the original url.
 */
package app.urlparse

import android.content.Intent
import android.net.Uri
import com.valralio.service.data.response.payment.UrlParsedResult
import com.valralio.service.data.response.payment.UrlParsedResult.RunnableResult
import log.Logger
import provider.AppAssistProvider

class UrlParser(private val appAssist: AppAssistProvider) {

    fun parse(url: String?): UrlParsedResult {
        Logger.debug(TAG, "invoke: $url")

        return try {
            // The IllegalArgumentException thrown here for null is caught below, so a null URL
            // yields ErrorResult(null, e).
            requireNotNull(url) {
                "The URL is null."
            }
            require(url.length > 0) {
                "The URL is null."
            }

            when {
                url.isPlayStoreUrl() || UrlMatchers.isIntentUrl(url) -> makeRunnableResult(url, url.extractPackageName())
                url.isIspUrl() -> makeRunnableResult(url, PKG_NAME_ISP)
                url.isPaycoUrl() -> makeRunnableResult(url, PKG_NAME_PAYPIN)
                // An https URL that contains the app detail path is caught here before the general
                // http branch.
                url.isOneStoreUrl() -> parseOneStoreUrl(url)
                UrlMatchers.isHttpUrl(url) || UrlMatchers.isJavascriptUrl(url) -> UrlParsedResult.GeneralResult(url)
                else -> UrlParsedResult.CustomSchemeResult(url)
            }
        } catch (e: Exception) {
            UrlParsedResult.ErrorResult(url, e)
        }
    }

    private fun String.isPlayStoreUrl(): Boolean {
        return startsWith(PLAY_STORE_URL_PREFIX) || startsWith(MARKET_URL_PREFIX)
    }

    private fun String.extractPackageName(): String {
        return when {
            // A missing id parameter gives null, which orEmpty turns into "". A malformed intent
            // URI makes parseUri throw, and parse catches that.
            isPlayStoreUrl() -> Uri.parse(this).getQueryParameter("id")
            UrlMatchers.isIntentUrl(this) -> Intent.parseUri(this, Intent.URI_INTENT_SCHEME).getPackage()
            else -> null
        }.orEmpty()
    }

    private fun String.isIspUrl(): Boolean {
        // Matches when the URL starts with the ISP scheme or contains the second marker anywhere,
        // both ignoring case.
        return startsWith(ISP_MOBILE_URL_PREFIX, ignoreCase = true) ||
                contains(ISP_MOBILE_URL_PREFIX_2, ignoreCase = true)
    }

    private fun String.isOneStoreUrl(): Boolean {
        return startsWith(ONE_STORE_URL_PREFIX) ||
                startsWith(T_STORE_URL_PREFIX) ||
                contains(ONE_STORE_PRODUCT_DETAIL_URL)
    }

    private fun String.isPaycoUrl(): Boolean {
        return startsWith(PAYCO_URL_PREFIX, ignoreCase = true)
    }

    private fun parseOneStoreUrl(url: String): UrlParsedResult.OneStoreResult {
        val uri = Uri.parse(url)
        val productId = when {
            url.startsWith(ONE_STORE_PRODUCT_URL_PREFIX) -> uri.lastPathSegment
            else -> uri.getQueryParameter("prodId")
        }

        if (productId.isNullOrEmpty()) {
            // This exception reaches the catch in parse and becomes an ErrorResult.
            throw NullPointerException(PRODUCT_ID_NOT_FOUND)
        }

        return UrlParsedResult.OneStoreResult(
            url = url,
            productId = productId,
            storePackageName = appAssist.packageName()
        )
    }

    private fun makeRunnableResult(url: String, packageName: String): RunnableResult {
        // The install lookup also runs when extractPackageName returned an empty string.
        val installed = appAssist.isInstalled(packageName)
        return RunnableResult(url, packageName, installed)
    }


    companion object {
        // Package names
        private const val PKG_NAME_ISP = "kvp.jjy.MispAndroid320"
        private const val PKG_NAME_PAYPIN = "com.nhnent.payapp"

        // URL prefixes
        private const val ISP_MOBILE_URL_PREFIX = "ispmobile://"
        private const val ISP_MOBILE_URL_PREFIX_2 = "INICIS/ISP/MOBILEISP/"
        private const val ONE_STORE_URL_PREFIX = "onestore://"
        private const val ONE_STORE_PRODUCT_DETAIL_URL = "/mobilepoc/apps/appsDetail.omp"
        private const val ONE_STORE_PRODUCT_URL_PREFIX = "onestore://common/product/"
        private const val T_STORE_URL_PREFIX = "tstore://"
        private const val PAYCO_URL_PREFIX = "payco://"

        /**
         * Both store prefixes include the details path and "id=", so other Play Store pages do not
         * count as store URLs.
         */
        private const val PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id="
        private const val MARKET_URL_PREFIX = "market://details?id="

        // Error messages
        private const val PRODUCT_ID_NOT_FOUND = "The productId is not found in the URL of the ONEStore scheme."

        // Tag for logging
        private const val TAG = "UrlParseUseCase"
    }
}
