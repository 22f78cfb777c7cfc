package com.valralio.component.ui

import com.valralio.component.HiltTestChain
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.telephony.TelephonyManager
import android.webkit.WebView
import app.offerwall.ServerAdRepository
import app.urlparse.UrlParser
import app.usecase.GoogleAdIdUseCase
import app.usecase.PaymentInfoUseCase
import com.valralio.api.model.PaymentInfo
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paymentui.PaymentActivityInjector
import repository.PurchaseRepository
import uiinjector.InhousePaymentActivityInjector

/**
 * Job 3, in-house payment: the in-house IPC keeps the payment page the purchase server answered with under its payment id
 * (PaymentInfoUseCase) and hands the calling app InhousePaymentActivity's intent (newIntent); the screen, started from the
 * manifest, takes the page by that id, posts its data to the page (with the ad id and a request id) and ends when the page
 * calls webview_finish on its "android" bridge. The application holds what AppComponent (not built yet) gives the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InhousePaymentActivityTest.InhouseApp::class)
class InhousePaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start(paymentId: String): InhousePaymentActivity {
        val intent = InhousePaymentActivity.newIntent(paymentId, "com.example.game", "OneStore-InApp")
        assertEquals(InhousePaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(InhousePaymentActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePageKeptUnderThePaymentIdOpensAndItsFinishEndsTheScreen() {
        PaymentInfoUseCase(purchases).savePaymentInfo("pay-1", PaymentInfo().apply {
            paymentUrl = "http://127.0.0.1:9/payment/page"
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

    /** Test application: the Hilt component chain down to the screen's members, as AppComponent injects them. */
    class InhouseApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(component.AppComponent::class.java,
            GeneratedComponent::class.java, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java)) { _, m, _ ->
            when (m.name) {
                "retainedComponentBuilder" -> HiltTestChain.retainedComponentBuilder { ScreenComponent() }
                "telephonyProvider" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.TelephonyProvider::class.java)) { _, _, _ ->
                    TelephonyManager.SIM_STATE_READY
                }
                else -> throw UnsupportedOperationException(m.name)
            }
        }

        override fun generatedComponent(): Any = singleton
    }

    class ScreenComponent : ActivityComponent, GeneratedComponent, ui.InhousePaymentComponent {
        override fun injectInhousePaymentActivity(activity: InhousePaymentActivity) {
            val assist = answering<provider.AppAssistProvider>()
            PaymentActivityInjector.injectWebViewCookieHelper(activity, UrlParser(assist))
            PaymentActivityInjector.injectAdIdUseCase(activity, GoogleAdIdUseCase(ServerAdRepository.AdId("ad-id-1")))
            PaymentActivityInjector.injectSettingsProvider(activity, answering())
            PaymentActivityInjector.injectAppAssistProvider(activity, assist)
            InhousePaymentActivityInjector.injectPaymentLogUseCase(activity, PaymentInfoUseCase(purchases))
        }
    }

    companion object {
        /** The payment pages kept by payment id, as the purchase repository keeps them (taken once). */
        private val kept = HashMap<String, PaymentInfo>()
        val purchases: PurchaseRepository = Proxy.newProxyInstance(PurchaseRepository::class.java.classLoader,
            arrayOf(PurchaseRepository::class.java)) { _, m, a ->
            when (m.name) {
                "savePaymentInfo", "addPaymentInfo" -> { kept[a[0] as String] = a[1] as PaymentInfo; true }
                "loadPaymentInfo", "popPaymentInfo" -> kept.remove(a[0] as String)
                else -> throw UnsupportedOperationException(m.name)
            }
        } as PurchaseRepository

        /** A provider on which every call answers "" / false / 0 (no user agent suffix, no device key). */
        inline fun <reified T> answering(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            when (m.returnType) {
                String::class.java -> ""; Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 0; else -> null
            }
        } as T
    }
}
