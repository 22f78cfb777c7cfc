package com.valralio.component.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.os.Looper
import android.webkit.WebView
import com.valralio.storeapi.payment.PaymentWebViewClientTest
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
import org.robolectric.shadows.ShadowDialog

/**
 * Job 3, in-house payment: the in-house IPC keeps the payment page the purchase server answered with under its payment id
 * (PaymentInfoUseCase) and hands the calling app InhousePaymentActivity's intent (newIntent); the screen, started from the
 * manifest, takes the page by that id, posts its data to the page (with the ad id and a request id) and ends when the page
 * calls webview_finish on its "android" bridge. The page is kept through the use case AppComponent gives the screen (the
 * in-house IPC's, a singleton). A link on the page to an app the device does not have asks, after the install notice, the store's
 * Open API (the stand-in, where the test registered the app) for the app's product and opens the store's install page of it,
 * registering DownloadReceiver for the product, whose failure broadcast the screen shows; an app the store does not hold goes to
 * the market link.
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
    fun anAppLinkOnThePageOpensTheStoresInstallPageOfAnAppTheStoreHoldsAndItsDownloadAnswersTheScreen() {
        // the store app as installed: a version that looks the linked app up in the store (over 60400)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 70000
        val server = StandInHosts.server()
        server.state().storeApps["com.example.bank"] = arrayOf("0000712345", "Example Bank", "1")
        try {
            start("pay-none").paymentLogUseCase.savePaymentInfo("pay-2", PaymentInfo().apply {
                paymentUrl = server.url() + "/payment/page"
                paymentData = "prchsId=p2"
            })
            val screen = start("pay-2")
            val page = screen.findViewById<WebView>(com.skt.skaf.OA00018282.R.id.pay_browser)!!

            // the page links to an app the device does not have: the install notice, whose OK opens the store's page of it
            follow(page, "market://details?id=com.example.bank")
            val store = shadowOf(screen).nextStartedActivity
            assertEquals("onestore://common/product/0000712345?view_type=popup&action_type=finish_after_installed", store.dataString)
            assertEquals(app.packageName, store.`package`)

            // the download's failure reaches the screen through DownloadReceiver, which that path registered for the product
            app.sendBroadcast(Intent("com.valralio.downloader.action.ERROR").putExtra("pid", "0000712345"))
            shadowOf(Looper.getMainLooper()).idle()
            val error = app.getString(click.ActivityConstants.installErrorFormat).format("Example Bank")
            assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains(error))
            ShadowDialog.getLatestDialog()!!.dismiss()

            // an app the store does not hold: the market link
            follow(page, "market://details?id=com.example.unknown")
            assertEquals("market://details?id=com.example.unknown", shadowOf(screen).nextStartedActivity.dataString)
        } finally {
            server.state().storeApps.clear()
        }
    }

    /** The page follows [url]; the screen's install notice is answered with its OK. */
    private fun follow(page: WebView, url: String) {
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, PaymentWebViewClientTest.request(url))
        shadowOf(Looper.getMainLooper()).idle()
        views(ShadowDialog.getLatestDialog()!!.window!!.decorView).filterIsInstance<Button>()
            .single { it.text == app.getString(click.ActivityConstants.installPositive) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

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
