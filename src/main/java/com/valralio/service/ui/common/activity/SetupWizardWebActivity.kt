/*
 * Setup-wizard web screen. newIntent bundles a URL and ApiConfigData, and loadLaunchIntent
 * restores them into apiConfigData and url, which onCreate then reads. URLs starting with file:
 * get a secure window but no layout or WebView. Otherwise the WebView is styled, initialised and
 * given the URL. Back presses use the page history before finishing, and teardown posts the
 * WebView's destruction to its own queue.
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

class SetupWizardWebActivity : Hilt_SetupWizardWebActivity() {
    companion object {
        private val urlExtraKey = "URL"

        /**
         * Passing a null url is allowed; the activity then treats it as an empty string.
         */
        fun newIntent(context: Context?, apiConfigData: ApiConfigData, url: String?): Intent {
            return Intent(context, SetupWizardWebActivity::class.java).apply {
                putExtra("api_config", apiConfigData)
                putExtra(urlExtraKey, url)
            }
        }
    }

    private val tag = "SetupWizardWebActivity"

    private var url = ""

    private val viewBinding by lazy { ActivityWebBinding.inflate(layoutInflater) }

    /**
     * url defaults to empty when the extra is absent, so later string checks never meet null.
     */
    override fun loadLaunchIntent(intent: Intent) {
        intent?.run {
            apiConfigData = getParcelableExtra("api_config")
            url = getStringExtra(urlExtraKey) ?: ""
        }
    }

    /**
     * Finishes only when the WebView is absent or has no page to return to; otherwise one history
     * step is taken.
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

        // Applied first so the secure flag holds whichever branch onCreate takes.
        window.setSecure()
        // An early return here skips setContentView and WebView setup, leaving mWebView unassigned
        // by this method.
        if (url.startsWith("file:")) {
            return
        }

        setContentView(viewBinding.root)
        setLoadingView(viewBinding.loadingView)

        val webView = viewBinding.webView
        webView.setBackgroundColor(ContextCompat.getColor(this, Colors.webViewBackground))
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        initWebView(webView)
        // Stored after initialisation so the back handler and onDestroy act on the prepared
        // WebView.
        mWebView = webView

        mWebView?.loadUrl(url)

        enableSystemBarsPadding(view = viewBinding.container)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs on the view's queue after onDestroy returns; nulling mWebView keeps later calls
        // from touching a destroyed view.
        mWebView?.post {
            mWebView?.destroyDrawingCache()
            mWebView?.destroy()
            mWebView = null
        }
    }
}
