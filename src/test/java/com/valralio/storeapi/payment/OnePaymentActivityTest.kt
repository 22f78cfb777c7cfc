package com.valralio.storeapi.payment

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.WindowManager
import android.webkit.WebView
import com.skt.skaf.OA00018282.R
import com.valralio.component.StoreAccount
import com.valralio.ipc.common.ApiConfigData
import component.AppComponent
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/**
 * ONE pay screen: OnePaymentActivity, declared in the manifest and injected through OneStoreApp's AppComponent (BasePaymentActivity
 * -> app.payment.webview.ActivityInjector), checks the device for root first (RootChecker2); on a production build it posts the
 * caller's web token to the payment page of WebUrlGenerator (the IAP v4 host's: the signed-in member's page) in a secure
 * window, on a test-keys build it shows the root notice and opens no page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class OnePaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start(): OnePaymentActivity {
        val intent = Intent().setComponent(ComponentName(app, OnePaymentActivity::class.java))
            .putExtra("api_config", ApiConfigData("com.caller.app", "caller"))
            .putExtra("web_token", "tok en")
        assertEquals(OnePaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(OnePaymentActivity::class.java, intent).setup().get()
    }

    @Test
    fun postsTheWebTokenToThePaymentPageInASecureWindow() {
        // a production build (release key, user type), which the root check passes without looking further
        ShadowBuild.setTags("releasekey")
        ShadowBuild.setType("user")
        StoreAccount.signIn("tok en")
        StoreAccount.pointBillingAtStandIn()
        val activity = start()

        val page = Shadow.extract<ShadowPostingWebView>(activity.findViewById<WebView>(R.id.web_view)!!)
        assertEquals(EntryPoints.get(app, AppComponent::class.java).webUrlGenerator.paymentUrl(), page.postedUrl)
        assertEquals("token=tok+en", page.postedData)
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        assertFalse(activity.isFinishing)
        assertTrue(page.fetchPosted().contains("member ${StoreAccount.USER}"))
    }

    @Test
    fun aRootedDeviceGetsTheRootNoticeAndNoPage() {
        ShadowBuild.setTags("test-keys")
        val activity = start()

        assertNull(activity.findViewById<WebView>(R.id.web_view))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
