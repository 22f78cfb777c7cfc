package com.valralio.service.di

import android.app.Application
import android.content.Context
import b8.AccountPreferStore
import b8.SocialPreferHelper
import log.Logger
import com.valralio.android.emulate.tracer.EmulateManager
import db.AndroidProvider
import e7.OneStoreLogProviderImpl
import eb.AssistProvider
import eb.UuidProvider
import gb.DeviceProvider
import hb.NetworkProvider
import hb.OneStoreLogProvider
import ib.AppPlayerProvider
import ib.CrossPlatformProvider
import jb.AppPlayerDetectingResult
import l6.AccountProviderImpl
import mb.HashListProvider
import n6.CcsAppPlayerPlatformParser
import o6.ResourceProviderImpl
import p6.RequestInfoHelper
import q8.SharedPreferUtil
import qb.AccountProvider
import r6.UuidProviderImpl
import s5.HashListProviderImpl
import t6.ServiceManagerImpl
import u5.AndroidProviderImpl
import v5.CrossPlatformProviderFactory
import x8.ExceptionsInfoManager
import z5.AppPlayerProviderImpl
import a9.MultiSimManager
import bb.ResourceProvider
import cb.ServiceManager
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds process-wide providers; every lateinit here is unset until initApplication completes, and
 * reading one earlier throws.
 */
object DependenciesOSS {
    private const val TAG = "DependenciesOSS"

    lateinit var androidProvider: AndroidProvider
    lateinit var deviceProvider: DeviceProvider
    lateinit var assistProvider: AssistProvider
    lateinit var networkProvider: NetworkProvider
    lateinit var resourceProvider: ResourceProvider
    lateinit var hashListProvider: HashListProvider
    lateinit var socialPreferHelper: SocialPreferHelper
    lateinit var sharedPreferUtil: SharedPreferUtil
    lateinit var multiSimManager: MultiSimManager
    lateinit var accountProvider: AccountProvider
    lateinit var uuidProvider: UuidProvider
    lateinit var exceptionsInfoManager: ExceptionsInfoManager
    lateinit var appPlayerProvider: AppPlayerProvider
    lateinit var requestInfoHelper: RequestInfoHelper
    lateinit var crossPlatformProvider: CrossPlatformProvider
    lateinit var oneStoreLogProvider: OneStoreLogProvider
    lateinit var serviceManager: ServiceManager

    private val initialized = AtomicReference<Application?>(null)

    /**
     * Failures while loading are logged and swallowed so the rest of initialization still runs.
     */
    private fun loadEmulateManager(context: Context) {
        try {
            if (EmulateManager.isTestAppInstalled(context)) {
                EmulateManager.loadFromDB(context)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "initApplication EmulateManager", e)
        }
    }

    @Synchronized fun initApplication(application: Application) {
        Logger.info(TAG, "Start initialization of DependenciesOSS.")
        // Together with @Synchronized, a second call returns before any provider is rebuilt, even
        // if it passes a different Application.
        if (initialized.get() != null) {
            Logger.info(TAG, "DependenciesOSS has already been initialized.")
            return
        }
        // Marked as initialized before the providers are built, so if a later step throws, further
        // calls still return early and leave the remaining lateinit fields unset.
        initialized.set(application)

        loadEmulateManager(application)
        androidProvider = initAndroidProvider(application)
        resourceProvider = ResourceProviderImpl(application)
        exceptionsInfoManager = ExceptionsInfoManager(application)
        sharedPreferUtil = SharedPreferUtil(application)
        socialPreferHelper = SocialPreferHelper(application, resourceProvider)
        accountProvider = initAccountProvider(application)
        // Relies on networkProvider having been set inside initAndroidProvider, so this line must
        // stay after the androidProvider assignment.
        multiSimManager = MultiSimManager(networkProvider, accountProvider)
        uuidProvider = UuidProviderImpl(application, networkProvider)
        oneStoreLogProvider = initOneStoreLogHelper()
        // Needs oneStoreLogProvider, and must precede initAppPlayer and initRequestInfoHelper,
        // which both read crossPlatformProvider.
        crossPlatformProvider = CrossPlatformProviderFactory.create(oneStoreLogProvider)
        appPlayerProvider = initAppPlayer(application)
        requestInfoHelper = initRequestInfoHelper(application)
        // Built only after requestInfoHelper, uuidProvider, accountProvider and appPlayerProvider
        // are set, since all five are passed to the constructor and reading an unset lateinit
        // throws.
        serviceManager = initServiceManager()
        // Must follow initServiceManager, since serviceManager is passed in.
        hashListProvider = initHashListProvider(application)
        // Runs last because the detection callback reads multiSimManager, serviceManager,
        // uuidProvider and deviceProvider.
        startAppPlayerDetecting(application)
        Logger.info(TAG, "DependenciesOSS initialization completed.")
    }

    private fun initAccountProvider(context: Context): AccountProvider {
        return AccountProviderImpl(context, AccountPreferStore(context))
    }

    private fun initAndroidProvider(context: Context): AndroidProvider {
        val androidProvider = AndroidProviderImpl(context)
        // These three globals are filled here as a side effect; anything reading deviceProvider,
        // assistProvider or networkProvider must run after initAndroidProvider.
        deviceProvider = androidProvider.deviceProvider()
        assistProvider = androidProvider.assistProvider()
        networkProvider = androidProvider.networkProvider()
        return androidProvider
    }

    private fun initAppPlayer(context: Context): AppPlayerProvider {
        return AppPlayerProviderImpl(context, androidProvider, crossPlatformProvider)
    }

    private fun initOneStoreLogHelper(): OneStoreLogProvider {
        return OneStoreLogProviderImpl(
                androidProvider.assistProvider(),
                androidProvider.deviceProvider(),
                androidProvider.networkProvider()
        )
    }

    private fun initRequestInfoHelper(application: Application): RequestInfoHelper {
        return RequestInfoHelper(
                application.contentResolver,
                androidProvider,
                appPlayerProvider,
                crossPlatformProvider
        )
    }

    private fun initServiceManager(): ServiceManager {
        return ServiceManagerImpl(androidProvider, requestInfoHelper, uuidProvider, accountProvider, appPlayerProvider)
    }

    private fun initHashListProvider(context: Context): HashListProvider {
        return HashListProviderImpl(context, uuidProvider, serviceManager, deviceProvider)
    }

    private fun startAppPlayerDetecting(context: Context) {
        appPlayerProvider.detectingResult {
            // Any failure while fetching the platform info yields an empty result.
            try {
                val requestInfo = multiSimManager.transform(
                    serviceManager.requestInfo(context.packageName, "OneStore-OSS", uuidProvider.get())
                )
                val response = serviceManager.fetchMap(requestInfo, "miscellaneous/appPlayer/v2", "", false)
                    .let { map -> CcsAppPlayerPlatformParser.parse(map, deviceProvider.locales()[0] as String) }
                return@detectingResult AppPlayerDetectingResult(
                        platformKey = response.platformKey,
                        affiliateInfo = response.affiliateInfo,
                        detectingRule = response.detectingRule
                )
            } catch (e: Throwable) {
                return@detectingResult AppPlayerDetectingResult("", "", "")
            }
        }
    }
}
