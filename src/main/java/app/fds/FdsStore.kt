/*
 * Loads a page in a hidden zero-size WebView and waits for it to call back with two key strings
 * through a JavaScript bridge named android. requestFdsFromWebView inserts the view and starts the
 * timeout clock. The bridge stores the key, then closeWebView asks the page to close, so the
 * chrome client destroys the view. The key lives in a companion AtomicReference, so every instance
 * shares it, and the shown code never resets it to null.
 */
package app.fds

import android.content.Context
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class FdsStore {

    /**
     * Main dispatcher, because WebView calls must run on the UI thread while bridge callbacks
     * arrive on a WebView background thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private var startTime: Long = 0L
    /**
     * Held weakly so this store does not keep the view alive after its parent drops it.
     */
    private var webViewRef: WeakReference<WebView>? = null

    private fun closeWebView() {
        scope.launch {
            webViewRef?.get()?.let {
                it.loadUrl("javascript:window.close();")
                webViewRef?.clear()
            }
        }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun logEventUw(uKey: String, wData: String) {
            keyRef.set(FdsKeyStore(uKey, wData))
            Logger.logDebugWithTag(TAG, "logEventUw() method is called\n${keyRef.get()}")
            Logger.logInfoWithTag(TAG, "running time: ${System.currentTimeMillis() - startTime} ms")
            closeWebView()
        }
    }

    internal class FdsWebChromeClient : WebChromeClient() {
        override fun onCloseWindow(webview: WebView?) {
            // Reached once the page's window.close() request arrives, so the view is destroyed
            // only after the key was stored.
            webview?.destroy()
            super.onCloseWindow(webview)
        }
    }

    val key: FdsKeyStore?
        get() = keyRef.get()

    fun getRemainingWaitMillis(): Long {
        // Once a key exists the wait is over, so this returns zero. Example: started at 10000 ms,
        // now 11200 ms, gives 10000 + 3000 - 11200 = 1800 ms left.
        return if (keyRef.get() == null) {
            val remain = startTime + FDS_KEY_TIMEOUT - System.currentTimeMillis()
            if (remain < 0) 0L else remain
        } else 0L
    }

    private fun createWebView(context: Context): WebView = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(0, 0)
        settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
        }
        addJavascriptInterface(JsBridge(), "android")
        webChromeClient = FdsWebChromeClient()
    }

    fun requestFdsFromWebView(viewGroup: ViewGroup) {
        Logger.logInfoWithTag(TAG, "requestFdsFromWebView() method started")
        try {
            try {
                // Only the first child is checked; a WebView there means an earlier request is
                // still attached. An empty group throws here, and that exception is swallowed
                // below.
                if (viewGroup[0] is WebView) {
                    Logger.logWarningWithTag(TAG, "WebView is already attached.")
                    return
                }
            } catch (e: IndexOutOfBoundsException) {
                // 아직 자식 뷰가 없음
            }

            val context = viewGroup.context
            val webView = createWebView(context)

            val uri = "https://afweb.example/ipinside/af/devicekey.html"
            viewGroup.addView(webView, 0)
            webView.loadUrl(uri)
            // The clock starts after loadUrl, so the 3000 ms window covers page load plus the
            // callback.
            startTime = System.currentTimeMillis()
            webViewRef = WeakReference(webView)
        } catch (e: Exception) {
            Logger.logWarningWithException(TAG, "requestFdsFromWebView(): ${e.message}", e)
        }
    }
    private companion object {
        private const val TAG = "FdsStore"
        private const val FDS_KEY_TIMEOUT = 3000L
        /**
         * Static, so a key received by any earlier store instance still satisfies later waits.
         */
        private val keyRef: AtomicReference<FdsKeyStore?> = AtomicReference(null)
    }
}
