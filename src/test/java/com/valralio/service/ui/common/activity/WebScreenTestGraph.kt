package com.valralio.service.ui.common.activity

import account.AccountProvider
import android.app.Application
import android.telephony.TelephonyManager
import app.urlparse.OneStoreUrlFinder
import app.urlparse.UrlParser
import app.util.PermissionChecker
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
import component.AppComponent
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import openapi.OpenApiUseCase
import provider.AppAssistProvider
import provider.DeviceProvider
import provider.TelephonyProvider
import web.WebUrlGenerator
import java.lang.reflect.Proxy

/**
 * The app's singleton graph as far as a web screen on BaseOssWebActivity reaches it (AppComponent does not build yet), for the
 * test applications of CommonWebActivityTest, MembershipActivityTest and OnePaymentActivityTest: the screen's activity component
 * ([injector], its one inject member) sets the screen's members as WebActivityInjector does; [pages] are the WebUrlGenerator
 * members the screen reads (besides the mobile web host), [device] answers the DeviceProvider calls.
 */
class WebScreenTestGraph(
    app: Application,
    injector: Class<*>,
    pages: Map<String, String> = emptyMap(),
    device: (String) -> Any? = { name -> throw UnsupportedOperationException(name) },
) {
    private val assist = answering(AppAssistProvider::class.java) { name, _ ->
        when (name) {
            "buildUserAgent" -> USER_AGENT
            "getInstalledMainStoreClientPkgName" -> STORE_CLIENT
            "getAppPackageName" -> app.packageName
            else -> null
        }
    }

    private val webUrls = answering(WebUrlGenerator::class.java) { name, _ ->
        if (name == "getServer") SERVER else pages[name] ?: throw UnsupportedOperationException(name)
    }

    private val screenComponent: Any = Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(injector, ActivityComponent::class.java, GeneratedComponent::class.java)) { _, method, args ->
        if (method.declaringClass != injector) throw UnsupportedOperationException(method.name)
        val activity = args[0] as BaseOssWebActivity
        val devices = answering(DeviceProvider::class.java) { name, _ -> device(name) }
        WebActivityInjector.injectPermissionUtil(activity, PermissionChecker(devices))
        WebActivityInjector.injectOneStoreWebUrlGenerator(activity, webUrls)
        WebActivityInjector.injectAssistProvider(activity, assist)
        WebActivityInjector.injectDeviceProvider(activity, devices)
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

    /** The application's generated component (what its generatedComponent() answers). */
    val component: Any = Proxy.newProxyInstance(javaClass.classLoader,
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

    companion object {
        const val SERVER = "https://m.shop.example"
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
