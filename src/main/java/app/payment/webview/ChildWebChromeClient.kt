package app.payment.webview

import android.app.Activity
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.valralio.storeapi.payment.PaymentWebViewClientBase
import log.Logger

/**
 * Chrome client of the payment web view: a window the page opens (window.open) becomes a child web view
 * shown over the payment page by the screen, with the same web view client; window.close() closes it.
 */
class ChildWebChromeClient(
    private val activity: Activity,
    private val webViewClient: PaymentWebViewClientBase,
) : WebChromeClient() {

    private val callback: PaymentViewCallback
        get() = webViewClient.callback

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        Logger.debug(TAG, "onCreateWindow")
        if (callback.isChildShowing()) {
            return false
        }
        val childWebView = WebView(activity).apply {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.domStorageEnabled = true
            webViewClient = this@ChildWebChromeClient.webViewClient
            webChromeClient = this@ChildWebChromeClient
        }
        callback.openChildWebView(childWebView)

        val transport = resultMsg?.obj as? WebView.WebViewTransport
        transport?.webView = childWebView
        resultMsg?.sendToTarget()
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        Logger.debug(TAG, "onCloseWindow")
        if (!callback.isMainWebView(window)) {
            callback.dismissChild()
        }
        super.onCloseWindow(window)
    }

    private companion object {
        const val TAG = "ChildWebChromeClient"
    }
}
