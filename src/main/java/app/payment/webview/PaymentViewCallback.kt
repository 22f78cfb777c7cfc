package app.payment.webview

import android.webkit.WebView
import com.valralio.service.data.response.payment.UrlParsedResult

/**
 * What the payment web view client and its chrome client ask of the payment screen
 * (com.valralio.storeapi.payment.PaymentWebActivity implements it).
 */
interface PaymentViewCallback {

    /** The page asked for the payment request to be posted (again). */
    fun onPostRequested()

    /** An app link (intent:, market:, ISP, PAYCO): launch the app or offer to install it. */
    fun handleParsedUrl(result: UrlParsedResult.RunnableResult)

    /** A store product link: open it in the store app. */
    fun launchActivity(result: UrlParsedResult.OneStoreResult)

    /** A custom scheme or intent URI: start the app that handles it. */
    fun launchApplication(uri: String?)

    fun isMainWebView(view: WebView?): Boolean

    /** True when [url] is empty or belongs to the payment page. */
    fun isEmptyOrContainsUrl(url: String?): Boolean

    fun openChildWebView(childWebView: WebView)

    fun isChildShowing(): Boolean

    fun dismissChild()

    fun focusWebView()

    fun showExitPrompt()

    fun setWebHandlesBack(handlesBack: Boolean)

    fun showLoading(show: Boolean)

    fun hideLoading()
}
