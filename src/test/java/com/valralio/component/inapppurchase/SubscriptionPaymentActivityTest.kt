package com.valralio.component.inapppurchase

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import com.valralio.component.StandInHosts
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
 * Job 2, subscription payment web screen: the IAP screen starts SubscriptionPaymentActivity with the page address
 * (createIntent); the screen, declared in the manifest, clears the web session once the ad id is read and opens the page
 * with its bridges (android, IAPLibrary, PayPlanetJS, AnalyticsWebInterface); the page's webview_finish ends it.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start(url: String?): SubscriptionPaymentActivity {
        val intent = SubscriptionPaymentActivity.createIntent(url)
        assertEquals(SubscriptionPaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(SubscriptionPaymentActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePageOpensWithItsBridgesAndItsFinishEndsTheScreen() {
        val page = StandInHosts.server().url() + "/payment/page"
        val screen = start(page)
        val web = shadowOf(screen.findViewById<WebView>(com.skt.skaf.OA00018282.R.id.pay_browser))
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (web.lastLoadedUrl != null) break
            Thread.sleep(20)
        }

        assertEquals(page, web.lastLoadedUrl)
        listOf("android", "IAPLibrary", "PayPlanetJS", "AnalyticsWebInterface").forEach { assertTrue(it, web.getJavascriptInterface(it) != null) }
        assertFalse(screen.isFinishing)

        (web.getJavascriptInterface("android") as SubscriptionPaymentActivity.AndroidInterface).webview_finish()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noPageAddressEndsTheScreenAtOnce() {
        assertTrue(start(null).isFinishing)
    }
}
