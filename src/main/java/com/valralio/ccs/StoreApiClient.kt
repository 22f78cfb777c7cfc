/*
 * Wraps a platform provider in one process-wide client that builds V5 request headers and buffers
 * statistics log strings. init must run before getInstance; it creates the client only once but
 * configures HostManager on every call. Logs queued by addStaticsInfo leave one at a time through
 * getStatisticsLogFromQueue. makeRequestCommonV5Headers does not read the queue; its caller passes
 * statisticsLog in.
 */
package com.valralio.ccs

import android.content.Context

import com.valralio.ccs.header.RequestHeaderManager
import com.valralio.ccs.header.RequestInfo
import com.valralio.ccs.header.RequestInfoHelper
import com.valralio.ccs.host.HostManager
import com.valralio.ccs.host.ProtocolType
import com.valralio.data.Statistics
import com.valralio.storeapi.datamanager.model.ccs.Router

import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.jvm.JvmStatic

import s6.AndroidProvider

import x6.AppPlayerWrapper
import x6.NetworkModule

class StoreApiClient private constructor(private val androidProvider: AndroidProvider, emuldata: String) {

    private val requestInfoHelper = RequestInfoHelper(androidProvider)

    fun getAndroidProvider() = androidProvider

    fun getDeviceWrapper() = androidProvider.deviceWrapper

    fun getAppAssit() = androidProvider.appAssist

    fun getNetStateWrapper() = androidProvider.netStateWrapper

    fun getRequestInfoHelper() = requestInfoHelper

    // Returns the next non-empty statistics log, skipping empty entries.
    @Synchronized
    private fun pollStaticsInfo(): String? {
        // Empty strings are dropped while polling. With "", "", "a" queued the result is "a" and
        // the queue ends empty; with only "", "" queued, both are drained and null is returned.
        var statisticsLog: String? = null
        if (mStatisticsQueue.size > 0) {
            statisticsLog = mStatisticsQueue.poll()
            while (statisticsLog != null && statisticsLog.isEmpty()) {
                statisticsLog = mStatisticsQueue.poll()
            }
        }

        return statisticsLog
    }

    fun getStatisticsLogFromQueue(requestInfo: RequestInfo): String? {
        // An empty myServiceName returns null without touching the queue, so pending logs wait for
        // a later request.
        return if (requestInfo.userAgentInfo.myServiceName.isNotEmpty()) {
            pollStaticsInfo()
        } else null
    }

    fun clearxPlanetPathInfoReferrer() {
        Statistics.clearStatInMemory()
    }

    fun makeRequestCommonV5Headers(
        requestInfo: RequestInfo,
        protocolType: ProtocolType,
        path: String,
        statisticsLog: String?
    ): Map<String, String> {
        // This runs before the header manager is built, because RequestHeaderManager is
        // constructed from this same requestInfo object.
        requestInfoHelper.makeRequestInfo(requestInfo, protocolType)
        val headerManager = RequestHeaderManager(requestInfo)
        return headerManager.makeRequestCommonV5Headers(protocolType, path, statisticsLog)
    }

    fun webUrlGenerator() = HostManager.OneStoreWebUrlGenerator()

    @Synchronized
    fun addStaticsInfo(statLog: String) {
        mStatisticsQueue.add(statLog)
    }

    fun update_url(baseUrl: String, purchaseUrl: String, sgcUrl: String) {
        HostManager.updateUrl(baseUrl, purchaseUrl, sgcUrl)
    }

    companion object {
        private var instance: StoreApiClient? = null
        /**
         * The queue is held in the companion object, so all instances share it.
         */
        private val mStatisticsQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()

        fun initAppPlayerWrapper(
            context: Context,
            androidProvider: AndroidProvider,
            networkModule: () -> NetworkModule
        ) {
            AppPlayerWrapper.initAppPlayer(
                context,
                androidProvider,
                networkModule,
            )
        }

        @JvmStatic
        @Synchronized
        fun init(androidProvider: AndroidProvider, emuldata: String, router: Router) {
            // Later calls keep the first androidProvider but still pass their own emuldata, device
            // id and router to HostManager.
            if (instance == null) {
                instance = StoreApiClient(androidProvider, emuldata)
            }
            HostManager.initializeCCSHost(
                emuldata,
                androidProvider.deviceWrapper.getDeviceId(),
                router
            )
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): StoreApiClient {
            // Throws IllegalStateException until init has run.
            return instance ?: throw IllegalStateException()
        }
    }
}
