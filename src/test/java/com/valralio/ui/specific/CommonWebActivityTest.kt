package com.valralio.ui.specific

import android.view.View
import android.webkit.WebView
import com.skt.skaf.OA00018282.R
import com.valralio.component.apimanager.ServiceManager
import com.valralio.ui.common.DefaultBrowserJavaScriptInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The generic web page (job 4): ui.specific.CommonWebActivity, opened with its getIntent and the caller's request info,
 * loads the page with the caller's service name in its user agent, hands the page the "android" bridge of
 * BaseWebActivity, and closes when the page calls android.webview_finish().
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {

    @Test
    fun pageLoadsAndClosesFromItsBridge() {
        val app = RuntimeEnvironment.getApplication()
        val requestInfo = ServiceManager.getInstance().createRequestInfo("CallerService", "com.caller.app", null, null)
        val intent = CommonWebActivity.getIntent(app, requestInfo, "Terms", PAGE)
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.webview)!!
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString.contains(" CallerService/"))
        // a titled page shows the title bar without the button (WT_TITLE_WEBVIEW)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_confirm)!!.visibility)

        val bridge = shadowOf(webView).getJavascriptInterface("android") as DefaultBrowserJavaScriptInterface
        assertFalse(activity.isFinishing)
        bridge.webview_finish()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUntitledPageShowsTheButtonThatCloses() {
        val requestInfo = ServiceManager.getInstance().createRequestInfo("CallerService", "com.caller.app", null, null)
        val intent = CommonWebActivity.getIntent(RuntimeEnvironment.getApplication(), requestInfo, "", PAGE)
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.act_title)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_confirm)!!.visibility)
        activity.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    companion object {
        const val PAGE = "https://m.shop.example/notice/page.html"
    }
}
