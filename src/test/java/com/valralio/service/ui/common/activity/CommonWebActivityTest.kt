package com.valralio.service.ui.common.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.skt.skaf.OA00018282.R
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.ui.common.DefaultBrowserJavaScriptInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Web screens (job 5): CommonWebActivity, started from the manifest with createIntent, is injected through
 * OneStoreApp's AppComponent (Hilt_CommonWebActivity -> its activity component), loads the page, sends a store product
 * link of the page to the store client installed on the device, and closes when the page calls
 * android.webview_finish() on its JavaScript bridge.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {

    @Test
    fun pageLoadsOpensStoreLinksAndClosesFromItsBridge() {
        val app = RuntimeEnvironment.getApplication()
        // the device has the store client installed
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = STORE_CLIENT })
        val intent = CommonWebActivity.createIntent(app, ApiConfigData("com.caller.app", "caller"), PAGE)
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString.contains("(${app.packageName}/"))

        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("onestore://common/product/0000123456")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("onestore://common/product/0000123456?view_type=popup", opened.dataString)
        assertEquals(STORE_CLIENT, opened.`package`)

        val bridge = shadowOf(webView).getJavascriptInterface("android") as DefaultBrowserJavaScriptInterface
        bridge.webview_finish()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
    }

    companion object {
        const val PAGE = "https://m.shop.example/event/page.html"
        const val STORE_CLIENT = "com.skt.skaf.A000Z00040"
    }
}
