package com.valralio.component.inapppurchase

import com.valralio.component.HiltTestChain
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.telephony.TelephonyManager
import android.webkit.WebView
import app.offerwall.ServerAdRepository
import app.urlparse.UrlParser
import app.usecase.GoogleAdIdUseCase
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paymentui.PaymentActivityInjector
import stubs.server.StubServer

/**
 * Job 2, subscription payment web screen: the IAP screen starts SubscriptionPaymentActivity with the page address
 * (createIntent); the screen, declared in the manifest, clears the web session once the ad id is read and opens the page
 * with its bridges (android, IAPLibrary, PayPlanetJS, AnalyticsWebInterface); the page's webview_finish ends it.
 * The application holds what AppComponent (not built yet) gives the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SubscriptionPaymentActivityTest.SubscriptionApp::class)
class SubscriptionPaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun start(url: String?): SubscriptionPaymentActivity {
        val intent = SubscriptionPaymentActivity.createIntent(url)
        assertEquals(SubscriptionPaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(SubscriptionPaymentActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePageOpensWithItsBridgesAndItsFinishEndsTheScreen() {
        val page = server.url() + "/payment/page"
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

    /** Test application: the Hilt component chain down to the screen's members, as AppComponent injects them. */
    class SubscriptionApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(component.AppComponent::class.java,
            GeneratedComponent::class.java, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java,
            com.valralio.service.ui.common.analytics.AnalyticsWebInterface.AnalyticsEntryPoint::class.java)) { _, m, _ ->
            when (m.name) {
                "retainedComponentBuilder" -> HiltTestChain.retainedComponentBuilder { ScreenComponent() }
                "telephonyProvider" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.TelephonyProvider::class.java)) { _, _, _ ->
                    TelephonyManager.SIM_STATE_READY
                }
                "getWebUrlGenerator" -> answering<web.WebUrlGenerator>()
                "getAppAssistProvider" -> answering<provider.AppAssistProvider>()
                "getAdvertisingIdProvider" -> GoogleAdIdUseCase(ServerAdRepository.AdId("ad-id-1"))
                else -> throw UnsupportedOperationException(m.name)
            }
        }

        override fun generatedComponent(): Any = singleton
    }

    class ScreenComponent : ActivityComponent, GeneratedComponent, iap.SubscriptionPaymentComponent {
        override fun injectSubscriptionPaymentActivity(activity: SubscriptionPaymentActivity) {
            val assist = answering<provider.AppAssistProvider>()
            PaymentActivityInjector.injectWebViewCookieHelper(activity, UrlParser(assist))
            PaymentActivityInjector.injectAdIdUseCase(activity, GoogleAdIdUseCase(ServerAdRepository.AdId("ad-id-1")))
            PaymentActivityInjector.injectSettingsProvider(activity, answering())
            PaymentActivityInjector.injectAppAssistProvider(activity, assist)
        }
    }

    companion object {
        /** A provider on which every call answers "" / false / 0 (no user agent suffix, no device key). */
        inline fun <reified T> answering(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            when (m.returnType) {
                String::class.java -> ""; Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 0; else -> null
            }
        } as T
    }
}
