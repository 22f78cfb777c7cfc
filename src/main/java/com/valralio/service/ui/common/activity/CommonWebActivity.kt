/*
 * Screen that shows, in a WebView, a URL passed in its launch intent together with ApiConfigData.
 * createIntent packs both extras and loadLaunchIntent reads them back into apiConfigData and url.
 * onCreate relies on url already being filled. Back presses walk the WebView history before the
 * screen closes, and the WebView is destroyed after the activity's own teardown.
 */
package com.valralio.service.ui.common.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.common.extensions.setSecure
import databinding.ActivityWebBinding
import app.insets.enableSystemBarsPadding
import log.Logger
import resources.Colors

class CommonWebActivity : Hilt_CommonWebActivity() {
    companion object {
        private val urlExtraKey = "URL"

        /**
         * A null url is stored as is and comes back as an empty string in loadLaunchIntent.
         */
        fun createIntent(context: Context?, apiConfigData: ApiConfigData, url: String?): Intent {
            return Intent(context, CommonWebActivity::class.java).apply {
                putExtra("api_config", apiConfigData)
                putExtra(urlExtraKey, url)
            }
        }
    }

    private val tag = "CommonWebActivity"

    private var url = ""

    private val viewBinding by lazy { ActivityWebBinding.inflate(layoutInflater) }

    /**
     * A missing URL extra leaves url empty rather than null.
     */
    override fun loadLaunchIntent(intent: Intent) {
        intent?.run {
            apiConfigData = getParcelableExtra("api_config")
            url = getStringExtra(urlExtraKey) ?: ""
        }
    }

    /**
     * Navigates back inside the page history first; the activity finishes only when there is no
     * WebView or no earlier page.
     */
    override fun onBackPressed() {
        mWebView?.let {
            Logger.debug(tag, "mWebview.mUrl = $url")
            Logger.debug(tag, "mWebview.canGoBack = ${it.canGoBack()}")

            if (it.canGoBack()) {
                it.goBack()
                return
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window is marked secure before the early return, so file: URLs get the flag too.
        window.setSecure()
        // For file: URLs onCreate stops here, so no layout is set and mWebView is not assigned by
        // this method.
        if (url.startsWith("file:")) {
            return
        }

        setContentView(viewBinding.root)
        setLoadingView(viewBinding.loadingView)

        val webView = viewBinding.webView
        webView.setBackgroundColor(ContextCompat.getColor(this, Colors.webViewBackground))
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        initWebView(webView)
        // Assigned only after initWebView, so onBackPressed and onDestroy see a configured view.
        mWebView = webView

        mWebView?.loadUrl(url)

        enableSystemBarsPadding(view = viewBinding.container)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Destruction is posted to the view's queue so it runs after the current lifecycle
        // callback; clearing mWebView afterwards prevents a second destroy.
        mWebView?.post {
            mWebView?.destroyDrawingCache()
            mWebView?.destroy()
            mWebView = null
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
