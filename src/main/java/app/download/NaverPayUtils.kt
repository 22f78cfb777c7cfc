/*
 * Loads WebView pages with a Referer header, then keeps each loaded URL as the referer for the
 * next load. setReferer also turns the feature off, so setEnabled(true) must come after it.
 */
package app.download

import android.webkit.WebView
import log.Logger
import java.net.URI

/*
 * NaverPay 지원을 위해 Referer 처리를 위한 기능
 */
class NaverPayUtils {
    private var isEnabled = false
    private var referer = ""

    fun setReferer(referer: String) {
        isEnabled = false
        this.referer = referer
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Returns false without loading when the feature is off or the URL is empty. The stored
     * referer drops any fragment and becomes empty if the URL fails to parse.
     */
    fun loadUrlWithReferer(view: WebView?, url: String?): Boolean {
        if (isEnabled && !url.isNullOrEmpty()) {
            val headers = mapOf("Referer" to referer)
            Logger.debug("NaverPayUtils", "referer: ${headers["Referer"]}")
            view?.loadUrl(url, headers)
            var nextReferer = ""
            try {
                val uri = URI.create(url)
                nextReferer = "${uri.scheme}:${uri.schemeSpecificPart}"
            }
            catch (e: Exception) {
            }
            referer = nextReferer
            return true
        }
        return false
    }

    companion object NaverPayCompanion
}
