package com.valralio.service.ui.common.activity

import account.AccountProvider
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.urlparse.OneStoreUrlFinder
import app.urlparse.UrlParser
import app.util.PermissionChecker
import com.skt.skaf.OA00018282.R
import com.valralio.ipc.common.ApiConfigData
import component.AppComponent
import com.valralio.service.ui.common.DefaultBrowserJavaScriptInterface
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.AppAssistProvider
import provider.DeviceProvider
import provider.TelephonyProvider
import web.WebUrlGenerator
import java.lang.reflect.Proxy

/**
 * Web screens (job 5): CommonWebActivity, started from the manifest with createIntent, is injected by its activity
 * component (Hilt_CommonWebActivity -> ActivityInjector), loads the page, sends a store product link of the page to
 * the store client, and closes when the page calls android.webview_finish() on its JavaScript bridge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonWebActivityTest.WebApp::class)
class CommonWebActivityTest {

    @Test
    fun pageLoadsOpensStoreLinksAndClosesFromItsBridge() {
        val app = RuntimeEnvironment.getApplication()
        val intent = CommonWebActivity.createIntent(app, ApiConfigData("com.caller.app", "caller"), PAGE)
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString.contains(USER_AGENT))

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

    /** The app's singleton graph as far as the web screen reaches it (AppComponent does not build yet). */
    class WebApp : Application(), GeneratedComponentManager<Any> {
        private val assist = answering(AppAssistProvider::class.java) { name, _ ->
            when (name) {
                "buildUserAgent" -> USER_AGENT
                "getInstalledMainStoreClientPkgName" -> STORE_CLIENT
                "getAppPackageName" -> packageName
                else -> null
            }
        }

        private val screenComponent: Any = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(ActivityInjector::class.java, ActivityComponent::class.java, GeneratedComponent::class.java)) { _, method, args ->
            if (method.name != "injectCommonWebActivity") throw UnsupportedOperationException(method.name)
            val activity = args[0] as CommonWebActivity
            val device = answering(DeviceProvider::class.java) { name, _ -> throw UnsupportedOperationException(name) }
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

        private val webUrls = answering(WebUrlGenerator::class.java) { name, _ ->
            if (name == "getServer") "https://m.shop.example" else throw UnsupportedOperationException(name)
        }

        private val component: Any = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(AppComponent::class.java, AnalyticsWebInterface.AnalyticsEntryPoint::class.java,
                GeneratedComponent::class.java,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java)) { _, method, _ ->
            when (method.name) {
                "retainedComponentBuilder" -> builder(ActivityRetainedComponentBuilder::class.java, retainedComponent)
                "telephonyProvider" -> answering(TelephonyProvider::class.java) { name, _ ->
                    if (name == "getSimState") TelephonyManager.SIM_STATE_READY else throw UnsupportedOperationException(name)
                }
                "getWebUrlGenerator" -> webUrls
                "getAppAssistProvider" -> assist
                else -> throw UnsupportedOperationException(method.name)
            }
        }

        override fun generatedComponent(): Any = component
    }

    companion object {
        const val PAGE = "https://m.shop.example/event/page.html"
        const val USER_AGENT = "store-agent/1.0"
        const val STORE_CLIENT = "com.store.client"

        /** A Hilt component builder: its setters return itself, build() the given component. */
        fun <T> builder(type: Class<T>, built: Any): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, _ ->
            if (method.name == "build") built else proxy
        })

        /** An interface whose abstract members answer through [answer]; its defaults run as written. */
        fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                if (method.isDefault) java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
                else answer(method.name, args ?: emptyArray())
            })
    }
}
