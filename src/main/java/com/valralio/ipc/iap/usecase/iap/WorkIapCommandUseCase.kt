/*
 * Runs an in-app store command for a caller and returns the server's response as a string. init
 * parses the request parameter and records the caller, and it must run before query or loadQuery
 * because both read lateinit fields. query gets a login token from UserAuthUseCase, or in debug
 * mode uses the mLoginToken field instead. doQuery then builds a request body from device
 * telephony data and either returns a cached response or calls loadQuery, which runs
 * InAppQueryV16UseCase. Outside debug mode, responses are cached through IapCacheManager, keyed by
 * the request body, the device uuid and the API version.
 */
package com.valralio.ipc.iap.usecase.iap

import android.content.Context

import com.valralio.api.model.CallerInfo
import com.valralio.ipc.iap.error.IPCException
import com.valralio.ipc.iap.usecase.auth.UserAuthUseCase
import com.valralio.service.data.response.OneStoreResult
import com.skplanet.payplanet.cache.IapCacheManager
import com.skplanet.payplanet.dodo.PayplanetCommandRequest
import com.skplanet.payplanet.dodo.PayplanetObjectFactory
import com.skplanet.payplanet.dodo.RequestConvertException

import log.Logger

import provider.SettingsProvider
import provider.TelephonyProvider

class WorkIapCommandUseCase(
    private val context: Context,
    private val telephonyProvider: TelephonyProvider,
    private val userAuthUseCase: UserAuthUseCase,
    private val inAppQueryV16UseCase: InAppQueryV16UseCase,
    settingsProvider: SettingsProvider
) {
    private val uuid: String = settingsProvider.getUuid()
    private lateinit var callerInfo: CallerInfo
    private var mLoginToken = "This value is for cache"
    private lateinit var commandRequest: PayplanetCommandRequest

    /**
     * Returns this so calls can be chained, for example init(caller, param).query(id); a failed
     * conversion becomes an InternalException with code -1.
     */
    fun init(callerInfo: CallerInfo, param: String): WorkIapCommandUseCase {
        try {
            this.callerInfo = callerInfo
            this.commandRequest = PayplanetObjectFactory.convertCommandRequest(param)
            return this
        } catch (e: RequestConvertException) {
            throw IPCException.InternalException(-1, "error (request convert fail)")
        }
    }

    suspend fun query(identifier: String): OneStoreResult<String> {
        val output: OneStoreResult<String>
        // Debug mode skips user authentication entirely and queries with the mLoginToken field as
        // the token.
        output = if (commandRequest.isDebugMode) {
            Logger.debug(TAG, " isQueryPossible true")
            OneStoreResult.Success(doQuery(identifier, mLoginToken))
        } else {
            try {
                val loginToken = userAuthUseCase(callerInfo, "query")
                // An empty token is reported as a Failure with code "-4" rather than thrown.
                if (loginToken.isEmpty()) {
                    OneStoreResult.Failure("-4", "error (Login is required)")
                } else {
                    OneStoreResult.Success(doQuery(identifier, loginToken))
                }
            } catch (e: Throwable) {
                throw IPCException.InternalException(-1, "error (request convert fail)")
            }
        }
        return output
    }

    private suspend fun doQuery(
        identifier: String, loginToken: String): String {
        Logger.debug(TAG, "query()")
        val reqBody = commandRequest.makeRequestBody(
            context, identifier, loginToken,
            telephonyProvider.getMdn(),
            telephonyProvider.getImei(),
            telephonyProvider.getSimSerialNumber(),
            telephonyProvider.getSimOperator(),
            telephonyProvider.getSimState())
        // Stays null in debug mode, so loadQuery receives no key.
        var cacheKey: String? = null
        // Debug requests bypass the response cache
        if (!commandRequest.isDebugMode) {
            IapCacheManager.getInstance()
                .makeCacheKey(reqBody, uuid, commandRequest.apiVersion)
                .also { cacheKey = it }
            // An existing cache entry can still return null from get for this identifier, and then
            // the query falls through to loadQuery.
            if (IapCacheManager.getInstance().hasCache(cacheKey)) {
                IapCacheManager.getInstance().get(cacheKey, identifier)
                    ?.let {
                        return it
                    }
            }
        }
        return loadQuery(reqBody, cacheKey)
    }

    /**
     * Callers that omit the key pass null to putIfNeeded; an empty result throws before anything
     * is cached.
     */
    suspend fun loadQuery(body: String, key: String? = null) : String {
        val result = inAppQueryV16UseCase(body, commandRequest.isDebugMode)
        Logger.debug(TAG, "loadQuery() - key >>> $key")
        Logger.debug(TAG, "loadQuery() - result >>> $result")
        if (result.isEmpty()) {
            throw IPCException.FinishWithDefaultFailInternalException(-1, "error (command fail)")
        }
        if (!commandRequest.isDebugMode) {
            IapCacheManager.getInstance()
                .putIfNeeded(key, result)
        }
        return result
    }

    companion object {
        private const val TAG = "WorkIapCommandController "
    }
}
