package com.valralio.storeapi.payment

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.payment.webview.PaymentViewCallback
import app.urlparse.UrlParser
import com.valralio.service.data.response.payment.UrlParsedResult
import log.Logger
import java.net.MalformedURLException

/**
 * Web view client of the payment screens: links the payment page follows are parsed (UrlParser) and
 * app links, store links and custom schemes go to the screen ([callback]); web pages load in the web view.
 * With interception on (the page's isNPayPayment), pages outside the payment page go to the app that
 * handles them instead. Observes the screen's lifecycle: the child window closes with the screen.
 */
abstract class PaymentWebViewClientBase(
    val callback: PaymentViewCallback,
    private val urlParseUseCase: UrlParser,
) : WebViewClient(), DefaultLifecycleObserver {

    abstract val logTag: String

    private var interceptEnabled = false

    fun setInterceptEnabled(enabled: Boolean) {
        interceptEnabled = enabled
    }

    /** True when the URL was handled here and the web view must not load it. */
    protected fun handleUrlLoading(webView: WebView?, url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            throw MalformedURLException("url is null")
        }
        return when (val result = urlParseUseCase.parse(url)) {
            is UrlParsedResult.RunnableResult -> {
                callback.handleParsedUrl(result)
                true
            }
            is UrlParsedResult.OneStoreResult -> {
                callback.launchActivity(result)
                true
            }
            is UrlParsedResult.CustomSchemeResult -> {
                callback.launchApplication(result.url)
                true
            }
            is UrlParsedResult.GeneralResult -> {
                if (interceptEnabled && callback.isMainWebView(webView) && !callback.isEmptyOrContainsUrl(url)) {
                    callback.launchApplication(url)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.debug(logTag, "onPageStarted: $url")
        if (callback.isMainWebView(view)) {
            callback.showLoading(false)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Logger.debug(logTag, "onPageFinished: $url")
        if (callback.isMainWebView(view)) {
            callback.hideLoading()
            callback.focusWebView()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        callback.dismissChild()
    }
}
