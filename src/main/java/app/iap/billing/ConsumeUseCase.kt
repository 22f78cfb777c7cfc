/*
 * Consumes a purchase through the repository inside an executor picked by IapExecuteManager, and
 * can express the outcome as a Bundle. invokeToBundle calls invoke with activityResultRequired
 * left at true. It then maps the result to a responseCode and, on success, adds one identifier.
 */
package app.iap.billing

import android.os.Bundle
import com.valralio.service.data.request.inapp.IapConsumeParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.ConsumeResponseData
import log.Logger
import repository.IapRepository

class ConsumeUseCase(
    private val iapExternRepository: IapRepository,
    private val executeManager: IapExecuteManager
) {
    suspend operator fun invoke(
        params: IapConsumeParams,
        activityResultRequired: Boolean = true
    ) =
        executeManager.selectExecutor().execute<ConsumeResponseData>(params.apiVersion, params.packageName, activityResultRequired) {
            Logger.logDebugWithTag(TAG, "IapConsumeUseCase() - Request: $params")
            iapExternRepository.consumePurchase(params, it)
        }

    suspend fun invokeToBundle(params: IapConsumeParams) = when (val result = invoke(params)) {
        is OneStoreResult.Success -> {
            Logger.logDebugWithTag(TAG, "invokeToBundle() - Success: ${result.data}")
            Bundle().apply {
                putInt("responseCode", 0)
                // purchaseIdOrToken holds one value whose kind is given by isToken, so exactly one
                // of the keys purchaseToken or purchaseId is written.
                if (result.data.isToken) {
                    putString("purchaseToken", result.data.purchaseIdOrToken)
                } else {
                    putString("purchaseId", result.data.purchaseIdOrToken)
                }
            }
        }
        is OneStoreResult.Failure -> {
            Logger.logDebugWithTag(TAG, "invokeToBundle() - Failure: ${result.code}")
            Bundle().apply {
                // On Failure, code is converted with toInt and returned as responseCode with no
                // identifier, and other result types fall to responseCode 2.
                putInt("responseCode", result.code.toInt())
            }
        }
        else -> {
            Logger.logDebugWithTag(TAG, "invokeToBundle() - Unknown")
            Bundle().apply {
                putInt("responseCode", 2)
            }
        }
    }

    companion object {
        private const val TAG = "IapConsumeUseCase"
    }
}
