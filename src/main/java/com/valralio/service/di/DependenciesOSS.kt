/*
 * Builds the process-wide providers once at startup and publishes them as fields for the rest of
 * the app. A single locked call to initApplication records the Application, may load emulation
 * data, then takes most providers from Hilt entry points and constructs a few directly. The steps
 * run in a fixed order because later ones read fields set by earlier ones. The last step gives the
 * app-player provider a lookup that fetches platform info through a repository.
 */
package com.valralio.service.di

import android.app.Application
import android.content.Context
import account.AccountProvider
import account2.SocialPreferHelper
import account2.SocialPreferProvider
import app.ccs.repository.SettingLocalDataStore as SharedPreferUtil
import app.device.info.AppPlayerInfo as AppPlayerDetectingResult
import app.identity.ExceptionsInfoStore as ExceptionsInfoManager
import cc.AppEntryPoint
import com.valralio.api.model.CallerInfo
import com.valralio.common.EmulateManager
import com.valralio.component.apimanager.ServiceManager
import com.valralio.service.data.response.OneStoreResult
import com.valralio.utils.ContentProviderUtilitiesEntryPoint
import crossplatform.CrossPlatformProvider
import crossplatformmodule.CrossPlatformModule
import crossplatformmodule.ProvideCrossPlatformProviderFactory
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import log.Logger
import provider.AppAssistProvider as AssistProvider
import provider.AppInfoManager as AndroidProvider
import provider.AppPlayerProvider
import provider.DeviceProvider
import provider.ResourceProvider
import provider.SettingsProvider as UuidProvider
import provider.TelephonyProvider as NetworkProvider
import sim.MultiSimUseCase as MultiSimManager
import java.util.concurrent.atomic.AtomicReference

/**
 * The older provider layer's holder: its providers are the application component's singletons (reached through its
 * entry points, as ServiceLocator callers reach them), the others made here. Holds process-wide providers; every lateinit here is unset until initApplication completes, and
 * reading one earlier throws.
 */
object DependenciesOSS {
    private const val TAG = "DependenciesOSS"

    lateinit var androidProvider: AndroidProvider
    lateinit var deviceProvider: DeviceProvider
    lateinit var assistProvider: AssistProvider
    lateinit var networkProvider: NetworkProvider
    lateinit var resourceProvider: ResourceProvider
    lateinit var socialPreferHelper: SocialPreferHelper
    lateinit var sharedPreferUtil: SharedPreferUtil
    lateinit var multiSimManager: MultiSimManager
    lateinit var accountProvider: AccountProvider
    lateinit var uuidProvider: UuidProvider
    lateinit var exceptionsInfoManager: ExceptionsInfoManager
    lateinit var appPlayerProvider: AppPlayerProvider
    lateinit var crossPlatformProvider: CrossPlatformProvider
    lateinit var serviceManager: ServiceManager

    /**
     * Holds the Application passed to the first initApplication call; a non-null value is the only
     * signal that initialization has begun.
     */
    private val initialized = AtomicReference<Application?>(null)

    /**
     * Reads emulation data from the database only when EmulateManager reports the test app as
     * installed; any exception is logged and swallowed, so startup goes on without that data.
     */
    private fun loadEmulateManager(context: Context) {
        try {
            if (EmulateManager.isTestAppInstalled(context, EmulateManager.TEST_APP_PACKAGE_NAME)) {
                EmulateManager.loadFromDB(context)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "initApplication EmulateManager", e)
        }
    }

    @Synchronized fun initApplication(application: Application) {
        Logger.info(TAG, "Start initialization of DependenciesOSS.")
        if (initialized.get() != null) {
            Logger.info(TAG, "DependenciesOSS has already been initialized.")
            return
        }
        // Set before any provider is built, so every later call, including one made while the
        // providers are still being built, returns at the check above.
        initialized.set(application)

        loadEmulateManager(application)
        // Must run before the cross-platform provider is built, because that step passes
        // androidProvider in; this call also assigns deviceProvider, assistProvider and
        // networkProvider.
        androidProvider = initAndroidProvider(application)
        resourceProvider = EntryPoints.get(application, component.AppComponent::class.java).resourceProvider()
        exceptionsInfoManager = ExceptionsInfoManager(application)
        sharedPreferUtil = SharedPreferUtil(application)
        socialPreferHelper = EntryPoints.get(application, SocialPreferProvider::class.java).getSocialPreferHelper()
        accountProvider = initAccountProvider(application)
        multiSimManager = EntryPoints.get(application, ContentProviderUtilitiesEntryPoint::class.java).getMultiSimUseCase()
        uuidProvider = EntryPoints.get(application, component.AppComponent::class.java).getSettingsProvider()
        // Reads androidProvider, so it stays after the line that assigns it.
        crossPlatformProvider = ProvideCrossPlatformProviderFactory.provide(CrossPlatformModule(), application, androidProvider)
        appPlayerProvider = initAppPlayer(application)
        serviceManager = ServiceManager.createManager(application)
        // Runs last: the app-player provider starts its detection with the platform lookup set here.
        startAppPlayerDetecting(application)
        Logger.info(TAG, "DependenciesOSS initialization completed.")
    }

    private fun initAccountProvider(context: Context): AccountProvider {
        return EntryPoints.get(context, AppEntryPoint::class.java).accountProvider()
    }

    /**
     * Takes the app-info, device and assist providers from AppEntryPoint and the telephony
     * provider from AppComponent. It returns only the first and stores the other three as a side
     * effect.
     */
    private fun initAndroidProvider(context: Context): AndroidProvider {
        val entryPoint = EntryPoints.get(context, AppEntryPoint::class.java)
        val androidProvider = entryPoint.appInfoProvider()
        deviceProvider = entryPoint.deviceProvider()
        assistProvider = entryPoint.appAssistProvider()
        networkProvider = EntryPoints.get(context, component.AppComponent::class.java).telephonyProvider()
        return androidProvider
    }

    private fun initAppPlayer(context: Context): AppPlayerProvider {
        return EntryPoints.get(context, AppEntryPoint::class.java).appPlayerProvider()
    }

    private fun startAppPlayerDetecting(context: Context) {
        // The repository is resolved once here and captured by the lambda below, so each later
        // lookup reuses the same instance.
        val mdnRepository = EntryPoints.get(context, od.b_2.a_2::class.java).mdnRepository()
        // The lambda is only registered here; it runs when the app-player provider invokes it, and
        // every call makes a fresh platform-info request.
        appPlayerProvider.setNetworkProvider {
            // Any failure while fetching the platform info yields an empty result.
            try {
                // runBlocking holds the thread that invokes the lambda until getPlatformInfo
                // returns.
                val result = runBlocking {
                    // The app's own package name is passed twice, once as the caller in CallerInfo
                    // and once as the second argument.
                    mdnRepository.getPlatformInfo(CallerInfo(callerPackageName = context.packageName), context.packageName)
                }
                (result as? OneStoreResult.Success)?.data ?: AppPlayerDetectingResult("", "", "")
            } catch (e: Throwable) {
                // Catching Throwable rather than Exception means Errors and cancellation from
                // runBlocking also end in the three-empty-string result.
                AppPlayerDetectingResult("", "", "")
            }
        }
    }
}
