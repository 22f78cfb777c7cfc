package com.valralio.component.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.webkit.WebView
import com.valralio.api.model.PaymentInfo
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
 * Job 3, in-house payment: the in-house IPC keeps the payment page the purchase server answered with under its payment id
 * (PaymentInfoUseCase) and hands the calling app InhousePaymentActivity's intent (newIntent); the screen, started from the
 * manifest, takes the page by that id, posts its data to the page (with the ad id and a request id) and ends when the page
 * calls webview_finish on its "android" bridge. The page is kept through the use case AppComponent gives the screen (the
 * in-house IPC's, a singleton).
 */
@RunWith(RobolectricTestRunner::class)
class InhousePaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start(paymentId: String): InhousePaymentActivity {
        val intent = InhousePaymentActivity.newIntent(paymentId, "com.example.game", "OneStore-InApp")
        assertEquals(InhousePaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(InhousePaymentActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePageKeptUnderThePaymentIdOpensAndItsFinishEndsTheScreen() {
        start("pay-none").paymentLogUseCase.savePaymentInfo("pay-1", PaymentInfo().apply {
            paymentUrl = StandInHosts.server().url() + "/payment/page"
            paymentData = "prchsId=p1&prodId=item1"
        })
        val screen = start("pay-1")
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.paymentRequestId() != null) break
            Thread.sleep(20)
        }

        assertTrue(screen.paymentRequestId()!!.isNotEmpty())
        val page = shadowOf(screen.findViewById<WebView>(com.skt.skaf.OA00018282.R.id.pay_browser))
        val bridge = page.getJavascriptInterface("android") as InhousePaymentActivity.AndroidBridge
        assertFalse(screen.isFinishing)

        bridge.webview_finish()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("pay-1", shadowOf(screen).resultIntent.getStringExtra("payment_id"))
    }

    @Test
    fun aPaymentIdWithNoKeptPageEndsTheScreenWithCode2() {
        val screen = start("pay-unknown")

        assertTrue(screen.isFinishing)
        assertEquals(2, shadowOf(screen).resultCode)
    }

    /** The request id the screen sent the page as PaymentUN (set when it posts the page's data). */
    private fun InhousePaymentActivity.paymentRequestId(): String? =
        com.valralio.storeapi.payment.PaymentWebActivity::class.java.getDeclaredMethod("getPaymentUn").apply { isAccessible = true }.invoke(this) as String?
}
