/*
 * Acknowledges a purchase through the repository, running the call inside an executor chosen by
 * IapExecuteManager, and can turn the outcome into a Bundle. invoke wraps the repository call in a
 * lambda, and invokeToBundle calls invoke and maps a Success, a Failure or any other result to a
 * responseCode.
 */
package app.iap.billing

import android.os.Bundle
import com.valralio.service.data.request.inapp.IapAcknowledgeParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.AcknowledgeResponseData
import log.Logger
import repository.IapRepository

class AcknowledgeUseCase(
    private val iapExternRepository: IapRepository,
    private val executeManager: IapExecuteManager
) {
    suspend operator fun invoke(
        params: IapAcknowledgeParams,
        activityResultRequired: Boolean = true
    ) =
        executeManager.selectExecutor().execute<AcknowledgeResponseData>(params.apiVersion, params.packageName, activityResultRequired) {
            Logger.logDebugWithTag(TAG, "IapAcknowledgeUseCase() - Request: $params")
            iapExternRepository.acknowledgePurchase(params, it)
        }

    /**
     * Calls invoke without a second argument, so activityResultRequired stays at its default of
     * true.
     */
    suspend fun invokeToBundle(params: IapAcknowledgeParams) = when (val result = invoke(params)) {
        is OneStoreResult.Success -> {
            Logger.logDebugWithTag(TAG, "invokeToBundle() - Success: ${result.data}")
            Bundle().apply {
                putInt("responseCode", 0)
                putString("purchaseToken", result.data.purchaseToken)
            }
        }
        is OneStoreResult.Failure -> {
            Logger.logDebugWithTag(TAG, "invokeToBundle() - Failure: ${result.code}")
            Bundle().apply {
                putInt("responseCode", result.code.toInt())
            }
        }
        else -> {
            Logger.logDebugWithTag(TAG, "invokeToBundle() - Unknown")
            Bundle().apply {
                // Any result that is neither a Success nor a Failure is reported as responseCode
                // 2.
                putInt("responseCode", 2)
            }
        }
    }

    companion object {
        private const val TAG = "IapAcknowledgeUseCase"
    }
}
