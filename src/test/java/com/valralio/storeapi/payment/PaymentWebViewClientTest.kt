package com.valralio.storeapi.payment

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.payment.webview.PaymentViewCallback
import app.payment.webview.WebViewClientFactory
import app.urlparse.UrlParser
import com.valralio.service.data.response.payment.UrlParsedResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.AppAssistProvider
import java.lang.reflect.Proxy

/**
 * The payment screens' web view client: which links the payment page follows stay in the web view and
 * which go to the screen (apps, the store, custom schemes), and the N Pay interception.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentWebViewClientTest {

    private val paymentUrl = "https://pay.example/payment/page"
    private val calls = mutableListOf<String>()
    private lateinit var webView: WebView

    /** The screen's side: records what the client asks of it. */
    private val screen = object : PaymentViewCallback {
        override fun onPostRequested() { calls += "post" }
        override fun handleParsedUrl(result: UrlParsedResult.RunnableResult) { calls += "app:${result.packageName}:${result.isInstalled}" }
        override fun launchActivity(result: UrlParsedResult.OneStoreResult) { calls += "store:${result.productId}" }
        override fun launchApplication(uri: String?) { calls += "launch:$uri" }
        override fun isMainWebView(view: WebView?): Boolean = view === webView
        override fun isEmptyOrContainsUrl(url: String?): Boolean = url.isNullOrEmpty() || url.contains(paymentUrl, ignoreCase = true)
        override fun openChildWebView(childWebView: WebView) { calls += "child" }
        override fun isChildShowing(): Boolean = false
        override fun dismissChild() { calls += "dismiss" }
        override fun focusWebView() {}
        override fun showExitPrompt() {}
        override fun setWebHandlesBack(handlesBack: Boolean) {}
        override fun showLoading(show: Boolean) {}
        override fun hideLoading() {}
    }

    /** Installed apps: only the ISP payment app. */
    private val appAssist = Proxy.newProxyInstance(
        AppAssistProvider::class.java.classLoader, arrayOf(AppAssistProvider::class.java)
    ) { _, method, args ->
        when (method.name) {
            "isInstalled" -> args[0] == "kvp.jjy.MispAndroid320"
            "packageName", "getAppPackageName" -> "com.skt.skaf.OA00018282"
            else -> null
        }
    } as AppAssistProvider

    private lateinit var client: PaymentWebViewClientBase

    @Before
    fun setUp() {
        webView = WebView(RuntimeEnvironment.getApplication())
        client = WebViewClientFactory.create(screen, UrlParser(appAssist))
    }

    private fun follow(url: String, view: WebView = webView): Boolean = client.shouldOverrideUrlLoading(view, request(url))

    @Test
    fun appStoreAndSchemeLinksGoToTheScreenWebPagesStay() {
        assertTrue(follow("ispmobile://TID=1234"))
        assertTrue(follow("market://details?id=com.example.bank"))
        assertTrue(follow("onestore://common/product/0000712345"))
        assertTrue(follow("mybank://auth?result=ok"))
        assertFalse(follow("$paymentUrl?step=2"))
        assertFalse(follow("https://card.example/auth"))

        assertEquals(
            listOf(
                "app:kvp.jjy.MispAndroid320:true",
                "app:com.example.bank:false",
                "store:0000712345",
                "launch:mybank://auth?result=ok",
            ),
            calls
        )
    }

    @Test
    fun withNPayInterceptionPagesOutsideThePaymentLeaveTheWebView() {
        client.setInterceptEnabled(true)

        assertFalse(follow("$paymentUrl?step=2"))
        assertTrue(follow("https://nid.naver.example/login"))
        // a child window (a card company's page) still loads its pages
        assertFalse(follow("https://card.example/auth", WebView(RuntimeEnvironment.getApplication())))

        assertEquals(listOf("launch:https://nid.naver.example/login"), calls)
    }

    companion object {
        /** A tap on a link to [url] in the page's main frame. */
        fun request(url: String): WebResourceRequest = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame(): Boolean = true
            override fun isRedirect(): Boolean = false
            override fun hasGesture(): Boolean = true
            override fun getMethod(): String = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
    }
}
