package com.valralio.storeapi.payment

import account.AccountProvider
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.webkit.WebView
import app.urlparse.OneStoreUrlFinder
import app.urlparse.UrlParser
import app.util.PermissionChecker
import com.skt.skaf.OA00018282.R
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.ui.common.activity.CommonWebActivityTest.Companion.answering
import com.valralio.service.ui.common.activity.CommonWebActivityTest.Companion.builder
import com.valralio.service.ui.common.activity.WebActivityInjector
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
import component.AppComponent
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import openapi.OpenApiUseCase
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
import org.robolectric.shadows.ShadowDialog
import provider.AppAssistProvider
import provider.DeviceProvider
import provider.TelephonyProvider
import web.WebUrlGenerator
import java.lang.reflect.Proxy

/**
 * ONE pay screen: OnePaymentActivity, declared in the manifest and injected by its activity component (BasePaymentActivity ->
 * app.payment.webview.ActivityInjector), checks the device for root first; on a clean device it posts the caller's web token
 * to the payment page of WebUrlGenerator in a secure window, on a rooted one it shows the root notice and opens no page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OnePaymentActivityTest.PaymentApp::class, shadows = [ShadowPostingWebView::class])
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
        rooted = false
        val activity = start()

        val page = Shadow.extract<ShadowPostingWebView>(activity.findViewById<WebView>(R.id.web_view)!!)
        assertEquals(PAYMENT_PAGE, page.postedUrl)
        assertEquals("token=tok+en", page.postedData)
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aRootedDeviceGetsTheRootNoticeAndNoPage() {
        rooted = true
        val activity = start()

        assertNull(activity.findViewById<WebView>(R.id.web_view))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The app's singleton graph as far as the payment screen reaches it (AppComponent does not build yet). */
    class PaymentApp : Application(), GeneratedComponentManager<Any> {
        private val assist = answering(AppAssistProvider::class.java) { name, _ ->
            when (name) {
                "buildUserAgent" -> "store-agent/1.0"
                "getInstalledMainStoreClientPkgName" -> "com.store.client"
                "getAppPackageName" -> packageName
                else -> throw UnsupportedOperationException(name)
            }
        }

        private val webUrls = answering(WebUrlGenerator::class.java) { name, _ ->
            when (name) {
                "paymentUrl" -> PAYMENT_PAGE
                "getServer" -> "https://m.shop.example"
                else -> throw UnsupportedOperationException(name)
            }
        }

        private val screenComponent: Any = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(app.payment.webview.ActivityInjector::class.java, ActivityComponent::class.java, GeneratedComponent::class.java)) { _, method, args ->
            if (method.name != "injectOnePaymentActivity") throw UnsupportedOperationException(method.name)
            val activity = args[0] as OnePaymentActivity
            val device = answering(DeviceProvider::class.java) { name, _ ->
                if (name == "isRooted") rooted else throw UnsupportedOperationException(name)
            }
            WebActivityInjector.injectPermissionUtil(activity, PermissionChecker(device))
            WebActivityInjector.injectOneStoreWebUrlGenerator(activity, webUrls)
            WebActivityInjector.injectAssistProvider(activity, assist)
            WebActivityInjector.injectDeviceProvider(activity, device)
            WebActivityInjector.injectAccountProvider(activity,
                answering(AccountProvider::class.java) { name, _ -> throw UnsupportedOperationException(name) })
            WebActivityInjector.injectUrlFinder(activity, OneStoreUrlFinder(assist, OpenApiUseCase(
                answering(appinfo.AppInfoRepository::class.java) { name, _ -> throw UnsupportedOperationException(name) })))
            WebActivityInjector.injectUrlParser(activity, UrlParser(assist))
            null
        }

        private val retainedComponent: Any = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(ActivityRetainedComponent::class.java, GeneratedComponent::class.java,
                ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java)) { _, _, _ ->
            builder(ActivityComponentBuilder::class.java, screenComponent)
        }

        private val component: Any = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(AppComponent::class.java, AnalyticsWebInterface.AnalyticsEntryPoint::class.java, GeneratedComponent::class.java,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java)) { _, method, _ ->
            when (method.name) {
                "retainedComponentBuilder" -> builder(ActivityRetainedComponentBuilder::class.java, retainedComponent)
                "getWebUrlGenerator" -> webUrls
                "getAppAssistProvider" -> assist
                "telephonyProvider" -> answering(TelephonyProvider::class.java) { name, _ ->
                    if (name == "getSimState") TelephonyManager.SIM_STATE_READY else throw UnsupportedOperationException(name)
                }
                else -> throw UnsupportedOperationException(method.name)
            }
        }

        override fun generatedComponent(): Any = component
    }

    companion object {
        const val PAYMENT_PAGE = "https://m.shop.example/payment/main"
        var rooted = false
    }
}
