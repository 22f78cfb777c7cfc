package com.valralio.service.ui.common.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.skt.skaf.OA00018282.R
import com.valralio.component.StoreAccount
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.ui.common.DefaultBrowserJavaScriptInterface
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * android.webview_finish() on its JavaScript bridge. The page's other bridge calls: android_fullscreen opens a store page
 * in the browser with the signed-in user's web token and the store's visit parameters (or in the web view itself), and
 * the AnalyticsWebInterface bridge hands the page's events, their values typed, to the app's analytics. The setup wizard's
 * terms page (SetupWizardWebActivity, started by SetupLoginActivity with newIntent) loads on a secure window; the back
 * key walks the page's history, then closes it; a file: address loads nothing.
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

    @Test
    fun fullscreenOpensStorePagesInTheBrowserWithTheUsersWebToken() {
        val app = RuntimeEnvironment.getApplication()
        StoreAccount.phoneWithSim("01012345678")
        StoreAccount.accounts().createOrUpdateAccount(
            LoginInfo(accountType = "mobile", accountId = "01012345678", loginToken = "login-token", webToken = "web-token"))
        StoreAccount.waitFor { StoreAccount.accounts().getLoginInfo2().webToken == "web-token" }
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java,
            CommonWebActivity.createIntent(app, ApiConfigData("com.caller.app", "caller"), PAGE)).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        val bridge = shadowOf(webView).getJavascriptInterface("android") as DefaultBrowserJavaScriptInterface

        bridge.android_fullscreen("https://m.shop.example/event/detail.html?id=7", "Y")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE))
        val page = opened.data!!
        assertEquals("7", page.getQueryParameter("id"))
        assertEquals("0x00", page.getQueryParameter("PrePageNm"))
        assertEquals("SC000", page.getQueryParameter("VisitPathCd"))
        assertEquals("web-token", page.getQueryParameter("token"))

        // another site goes to the browser as it is; without "Y" the page opens in the web view
        bridge.android_fullscreen("https://other.example/a.html", "Y")
        assertEquals("https://other.example/a.html", shadowOf(app).nextStartedActivity.dataString)
        bridge.android_fullscreen("https://other.example/share?link=m.shop.example/event/detail.html", "Y")
        assertEquals("https://other.example/share?link=m.shop.example/event/detail.html", shadowOf(app).nextStartedActivity.dataString)
        bridge.android_fullscreen("https://m.shop.example/event/inner.html")
        assertEquals("https://m.shop.example/event/inner.html", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun analyticsBridgeHandsThePagesEventsToTheAppsAnalytics() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java,
            CommonWebActivity.createIntent(app, ApiConfigData("com.caller.app", "caller"), PAGE)).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        val analytics = shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface") as AnalyticsWebInterface

        analytics.logEvent("event_click", "{\"banner\":\"spring\",\"position\":2,\"rate\":1.5,\"isNew\":true}")
        val (name, params) = Firebase.analytics.loggedEvents.last()
        assertEquals("event_click", name)
        assertEquals("spring", params!!.getString("banner"))
        assertEquals(2L, params.getLong("position"))
        assertEquals(1.5, params.getDouble("rate"), 0.0)
        assertTrue(params.getBoolean("isNew"))
        // a body that is no JSON object logs nothing and throws nothing back to the page
        val logged = Firebase.analytics.loggedEvents.size
        analytics.logEvent("event_click", "not json")
        assertEquals(logged, Firebase.analytics.loggedEvents.size)

        analytics.setUserProperty("member_grade", null)
        assertEquals("", Firebase.analytics.userProperties["member_grade"])
    }

    @Test
    fun setupWizardPageLoadsOnASecureWindowAndWalksBackThroughItsHistory() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SetupWizardWebActivity.newIntent(app, ApiConfigData("com.caller.app", "caller"), PAGE)
        assertEquals(SetupWizardWebActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(SetupWizardWebActivity::class.java, intent).setup().get()

        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString.contains("(${app.packageName}/"))

        // the page went on to a second page: the first back key goes back to the first
        shadowOf(webView).pushEntryToHistory(PAGE)
        shadowOf(webView).pushEntryToHistory("https://m.shop.example/event/terms.html")
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val local = Robolectric.buildActivity(SetupWizardWebActivity::class.java,
            SetupWizardWebActivity.newIntent(app, ApiConfigData("com.caller.app", "caller"), "file:///sdcard/terms.html")).setup().get()
        assertNull(local.findViewById<WebView>(R.id.web_view))
    }

    @Test
    fun anEventWithANullValueIsLoggedWithItsOtherValues() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java,
            CommonWebActivity.createIntent(app, ApiConfigData("com.caller.app", "caller"), PAGE)).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        val analytics = shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface") as AnalyticsWebInterface

        val logged = Firebase.analytics.loggedEvents.size
        analytics.logEvent("event_click", "{\"banner\":null,\"position\":2}")
        assertEquals(logged + 1, Firebase.analytics.loggedEvents.size)
        val (name, params) = Firebase.analytics.loggedEvents.last()
        assertEquals("event_click", name)
        assertFalse(params!!.containsKey("banner"))
        assertEquals(2L, params.getLong("position"))
    }

    companion object {
        const val PAGE = "https://m.shop.example/event/page.html"
        const val STORE_CLIENT = "com.skt.skaf.A000Z00040"
    }
}
