package com.valralio.service.di

import android.app.Application
import android.os.Looper
import app.device.info.AppPlayerInfo
import app.provider.ProviderFactory
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.MdnRepository
import component.AppComponent as ComponentEntryPoint
import java.lang.reflect.Proxy

/**
 * Job 7, DependenciesOSS's initialisation (AppStartTask runs it from OneStoreApp.onCreate): the older provider layer takes
 * the application component's providers and starts the app-player detection with the CCS platform lookup, so a device
 * the platform names as an affiliated player is reported as that player (the player name the request headers carry).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DependenciesOSSTest.App::class)
class DependenciesOSSTest {

    @Test
    fun initialisationWiresTheComponentProvidersAndDetectsThePlatformsPlayer() {
        val app = RuntimeEnvironment.getApplication() as App
        App.platform = AppPlayerInfo(platformKey = "PK1", affiliateInfo = "ETC/07", detactingRule = "")

        // An earlier test's OneStoreApp (the manifest's Application) has run the process-wide initialisation already.
        DependenciesOSS::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .let { (it.get(DependenciesOSS) as java.util.concurrent.atomic.AtomicReference<*>).set(null) }
        DependenciesOSS.initApplication(app)

        assertSame(app.provided("deviceProvider"), DependenciesOSS.deviceProvider)
        assertSame(app.provided("appPlayerProvider"), DependenciesOSS.appPlayerProvider)
        val deadline = System.currentTimeMillis() + 5000
        while (DependenciesOSS.appPlayerProvider.getPlayerName() != "ETC/07" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("ETC/07", DependenciesOSS.appPlayerProvider.getPlayerName())
        assertTrue(DependenciesOSS.appPlayerProvider.isAppPlayer())
        assertEquals(app.packageName, App.askedFor)
    }

    /** Test application: its component hands out the app's own providers, as AppComponent's singleton does. */
    class App : Application(), GeneratedComponentManager<Any> {
        companion object {
            @Volatile var platform = AppPlayerInfo("", "", "")
            @Volatile var askedFor: String? = null
        }

        private val made = HashMap<String, Any>()

        fun provided(name: String): Any = synchronized(made) {
            made.getOrPut(name) {
                val factory = ProviderFactory()
                val appInfo by lazy { provided("appInfoProvider") as provider.AppInfoManager }
                when (name) {
                    "appInfoProvider" -> app.info.StoreBuildInfo(this)
                    "deviceProvider" -> device2.DeviceProviderImpl(this, appInfo, app.device.DeviceInfoHelper(this))
                    "appAssistProvider" -> app.info.DefaultAppInfoProvider(appInfo, app.device.DeviceInfoHelper(this))
                    "telephonyProvider" -> factory.createDeviceInfoProvider(this, appInfo)
                    "resourceProvider" -> resourceimpl.ResourceProviderImpl(this)
                    "getSettingsProvider" -> factory.createSimInfoProvider(this, provided("telephonyProvider") as provider.TelephonyProvider, appInfo)
                    "getSocialPreferHelper" -> account2.SocialPreferHelper(this, provided("resourceProvider") as provider.ResourceProvider)
                    "accountProvider" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(account.AccountProvider::class.java)) { _, m, _ ->
                        throw UnsupportedOperationException(m.name)
                    }
                    "getMultiSimUseCase" -> sim.MultiSimUseCase(
                        app.telephony.SimInfoProvider2(this, provided("telephonyProvider") as provider.TelephonyProvider),
                        provided("accountProvider") as account.AccountProvider)
                    "appPlayerProvider" -> factory.createNonceProvider(this, provided("deviceProvider") as provider.DeviceProvider,
                        provided("telephonyProvider") as provider.TelephonyProvider, appInfo)
                    "mdnRepository" -> object : MdnRepository {
                        override suspend fun getPlatformInfo(callerInfo: CallerInfo, packageName: String): OneStoreResult<AppPlayerInfo?> {
                            askedFor = packageName
                            return OneStoreResult.Success(platform)
                        }

                        override suspend fun reportPlatform(callerInfo: CallerInfo, platformKey: String): OneStoreResult<Unit?> =
                            OneStoreResult.Success(Unit)
                    }
                    else -> throw UnsupportedOperationException(name)
                }
            }
        }

        private val graph: Any = Proxy.newProxyInstance(
            javaClass.classLoader,
            arrayOf<Class<*>>(cc.AppEntryPoint::class.java, ComponentEntryPoint::class.java, com.valralio.utils.ContentProviderUtilitiesEntryPoint::class.java,
                account2.SocialPreferProvider::class.java, od.b_2.a_2::class.java, GeneratedComponent::class.java)
        ) { _, method, _ -> provided(method.name) }

        override fun generatedComponent(): Any = graph
    }
}
