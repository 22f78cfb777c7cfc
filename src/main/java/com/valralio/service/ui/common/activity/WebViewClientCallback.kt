package com.valralio.service.ui.common.activity

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.valralio.service.data.response.payment.UrlParsedResult

/**
 * What a web screen does with the URLs and page events its [WebViewClientFactory] client reports
 * (BaseOssWebActivity implements it).
 */
interface WebViewClientCallback {
    /** False lets the WebView load the URL itself without it being parsed. */
    fun shouldOverrideUrl(url: String): Boolean

    fun openOneStore(urlParsedResult: UrlParsedResult.OneStoreResult)

    fun launchRunnableResult(urlParsedResult: UrlParsedResult.RunnableResult)

    /** Starts the app a custom-scheme or intent: URL names. */
    fun launchApplication(url: String?)

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?)
}
