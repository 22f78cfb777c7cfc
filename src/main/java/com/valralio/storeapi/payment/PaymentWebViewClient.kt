/*
 * Routes each navigation request in the payment WebView through the inherited handleUrlLoading and
 * returns its decision. If anything throws, the decision falls back to the platform default.
 */
package com.valralio.storeapi.payment

import android.webkit.WebResourceRequest
import android.webkit.WebView
import log.Logger
import app.urlparse.UrlParser
import app.payment.webview.PaymentViewCallback

class PaymentWebViewClient(
    iWebViewClient: PaymentViewCallback,
    urlParseUseCase: UrlParser,
) : PaymentWebViewClientBase(iWebViewClient, urlParseUseCase) {

    override val logTag: String = "PaymentWebViewClient"

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        return try {
            // A null request produces the string "null" here rather than throwing.
            val url = request?.url.toString()
            Logger.debug(logTag, "[shouldOverrideUrlLoading] request.url >>> $url")

            handleUrlLoading(webView, url)
        } catch (e: Exception) {
            Logger.debug(logTag, "[shouldOverrideUrlLoading]: ${e.message}")
            // On any exception, the decision falls back to the default WebViewClient behaviour.
            super.shouldOverrideUrlLoading(webView, request)
        }
    }

}
