/*
 * Routes WebView navigation through a callback interface and a URL parser, using one of two client
 * subclasses picked by API level. Each subclass overrides the shouldOverrideUrlLoading signature
 * for its platform, logs the URL and passes it to the shared handleUrl. If anything throws, it
 * falls back to the default WebViewClient behaviour. handleUrl first asks the callback whether the
 * URL may proceed, then hands store, runnable and custom-scheme URLs to the callback to launch
 * instead of loading them. Page start, page finish and SSL error events are logged and forwarded
 * to the same callback.
 */
package com.valralio.service.ui.common.activity

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valralio.service.data.response.payment.UrlParsedResult
import log.Logger
import app.urlparse.UrlParser
import java.net.MalformedURLException

internal abstract class WebViewClientFactory private constructor(
    private val webInterface: WebViewClientCallback,
    private val urlParseUseCase: UrlParser
) : WebViewClient() {

    companion object Factory {
        // Picks the client variant by API level.
        fun create(webInterface: WebViewClientCallback, urlParseUseCase: UrlParser): WebViewClient {
            // The test is strictly greater than N, so API 24 itself gets the legacy client with
            // the String-based override, and API 25 and up get the request-based one.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                ModernWebViewClient(webInterface, urlParseUseCase)
            } else {
                LegacyWebViewClient(webInterface, urlParseUseCase)
            }
        }
    }

    private val tag = "OssBaseWebViewClient"


    // Dispatches a URL to the web interface; true means the WebView must not load it itself.
    protected fun handleUrl(view: WebView?, url: String?): Boolean {
        // A URL whose loading the web interface does not let start is reported as handled, so
        // the WebView does not load it.
        if (!webInterface.shouldOverrideUrl(url.orEmpty())) return true

        // Reached only when the callback allowed the URL; both subclasses catch this exception and
        // defer to the default handling.
        if (url.isNullOrEmpty()) {
            throw MalformedURLException("url is null")
        }

        // Example: a custom-scheme URL parses to CustomSchemeResult, the callback launches the app
        // and true keeps the WebView from loading it; any other result returns false, so the page
        // loads normally.
        return when (val urlParsedResult = urlParseUseCase.parse(url)) {
            is UrlParsedResult.OneStoreResult -> {
                webInterface.openOneStore(urlParsedResult)
                true
            }

            is UrlParsedResult.RunnableResult -> {
                webInterface.launchRunnableResult(urlParsedResult)
                true
            }

            is UrlParsedResult.CustomSchemeResult -> {
                webInterface.launchApplication(urlParsedResult.url)
                true
            }

            else -> {
                false
            }
        }
    }

    class ModernWebViewClient(
        webInterface: WebViewClientCallback,
        urlParseUseCase: UrlParser
    ) : WebViewClientFactory(webInterface,urlParseUseCase) {
        override val logTag = "OssBaseWebViewClientImpl"

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return try {
                val url = request?.url.toString()
                Logger.d(logTag, "[shouldOverrideUrlLoading] request.url >>> $url")
               handleUrl(view,url)
            } catch (e: Exception) {
                Logger.d(logTag, "[shouldOverrideUrlLoading]: ${e.message}")
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    class LegacyWebViewClient(
        webInterface: WebViewClientCallback,
        urlParseUseCase: UrlParser
    ) : WebViewClientFactory(webInterface,urlParseUseCase) {
        override val logTag = "OssBaseWebViewClientV23Impl"

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return try {
                Logger.d(logTag, "[shouldOverrideUrlLoading] url >>> $url")
                handleUrl(view,url)
            } catch (e: Exception) {
                Logger.d(logTag, "[shouldOverrideUrlLoading]: ${e.message}")
                super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Logger.d(logTag, "WebViewClient.onPageFinished() : $url")
        webInterface.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.d(logTag, "WebViewClient.onPageStarted() : $url")
        webInterface.onPageStarted(view, url, favicon)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The default handling runs first, then the handler is passed on with the error so the
        // callback can act on it.
        super.onReceivedSslError(view, handler, error)

        Logger.d(logTag, "WebViewClient.onReceivedSslError()")
        Logger.d(logTag, ">> view : $view")
        Logger.d(logTag, ">> handler : $handler")
        webInterface.onReceivedSslError(view, handler, error)
    }

    /**
     * Read by the shared overrides in the base class, so each subclass supplies its own tag for
     * those log lines.
     */
    abstract val logTag: String


}
