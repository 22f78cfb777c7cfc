package app.payment.webview

import app.urlparse.UrlParser
import com.valralio.storeapi.payment.PaymentWebViewClient
import com.valralio.storeapi.payment.PaymentWebViewClientBase

/**
 * Makes the web view client of the payment screens.
 */
object WebViewClientFactory {

    fun create(callback: PaymentViewCallback, urlParser: UrlParser): PaymentWebViewClientBase =
        PaymentWebViewClient(callback, urlParser)
}
