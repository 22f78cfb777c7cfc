package com.valralio.component.ui

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.skplanet.payplanet.cache.IapCacheManager
import com.skplanet.payplanet.dodo.PayplanetCommandRequest
import com.skplanet.payplanet.dodo.PayplanetObjectFactory
import com.skplanet.payplanet.dodo.RequestConvertException
import com.valralio.ipc.iap.usecase.iap.InAppQueryV16UseCase
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import log.Logger
import provider.SettingsProvider
import provider.TelephonyProvider

/**
 * IAP command screen (the "command" intent of the IAP IPC, MakeIntentUseCase): runs the caller's query
 * (purchase history, product details ...) against the IAP server with the signed-in user's login token and
 * answers it through the caller's ResultIap, then finishes. A debug request is answered from the
 * development server without login; answers of the live server are cached (IapCacheManager).
 */
@AndroidEntryPoint
class CommandActivity : Hilt_CommandActivity() {

    lateinit var telephonyProvider: TelephonyProvider
    lateinit var settingsProvider: SettingsProvider
    lateinit var inAppQueryUseCase: InAppQueryV16UseCase

    private var callbackComplete = false

    override fun onMissingArguments() {
        finishWithFail(-1, "error (request convert fail)")
    }

    override fun startPurchase(param: String) {
        val request: PayplanetCommandRequest = try {
            PayplanetObjectFactory.convertCommandRequest(param)
        } catch (e: RequestConvertException) {
            finishWithFail(-1, "error (request convert fail)")
            return
        }

        val loginToken = if (request.isDebugMode) DEBUG_LOGIN_TOKEN else fetchLoginToken()
        if (loginToken.isEmpty()) {
            finishWithFail(-4, "error (Login is required)")
            return
        }

        val body = request.makeRequestBody(
            this, identifier, loginToken,
            telephonyProvider.getMdn(), telephonyProvider.getImei(), telephonyProvider.getSimSerialNumber(),
            telephonyProvider.getSimOperator(), telephonyProvider.getSimState()
        )

        var cacheKey: String? = null
        if (!request.isDebugMode) {
            cacheKey = IapCacheManager.getInstance().makeCacheKey(body, settingsProvider.getUuid(), request.apiVersion)
            if (cacheKey != null && IapCacheManager.getInstance().hasCache(cacheKey)) {
                IapCacheManager.getInstance().get(cacheKey, identifier)?.let {
                    finishWithSuccess(it)
                    return
                }
            }
        }

        lifecycleScope.launch {
            try {
                val result = inAppQueryUseCase(body, request.isDebugMode)
                if (result.isEmpty()) {
                    finishWithFail(-1, "error (command fail)")
                } else {
                    if (!request.isDebugMode) {
                        IapCacheManager.getInstance().putIfNeeded(cacheKey, result)
                    }
                    finishWithSuccess(result)
                }
            } catch (e: Exception) {
                Logger.w(TAG, "query failed: ${e.message}")
                reportException(e)
                finishWithFail(-1, "error (command fail)")
            }
        }
    }

    override fun onDestroy() {
        if (!callbackComplete) {
            finishWithFail(-1, "error (command fail)")
        }
        super.onDestroy()
    }

    private fun finishWithSuccess(response: String) {
        try {
            purchaseResult?.onResponse(response)
        } catch (e: Exception) {
            Logger.w(TAG, "finishWithSuccess: ${e.message}")
        }
        callbackComplete = true
        if (!isFinishing) finish()
    }

    private fun finishWithFail(code: Int, message: String) {
        try {
            purchaseResult?.onError(identifier, code, message)
        } catch (e: Exception) {
            Logger.w(TAG, "finishWithFail: ${e.message}")
        }
        callbackComplete = true
        if (!isFinishing) finish()
    }

    companion object {
        private const val TAG = "CommandActivity"
        private const val DEBUG_LOGIN_TOKEN = "This value is for cache"

        @JvmStatic
        fun createIntent(callingUid: Int, packageName: String, serviceName: String, ticket: String?): Intent =
            AbstractIapActivity.createIntent(
                ComponentName("com.skt.skaf.OA00018282", CommandActivity::class.java.name),
                callingUid, packageName, serviceName, ticket
            )
    }
}
