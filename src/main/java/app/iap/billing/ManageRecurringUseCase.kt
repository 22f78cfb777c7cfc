/*
 * Sends a recurring-purchase management request through the executor chosen by IapExecuteManager,
 * and can convert the outcome to a Bundle. invoke forwards apiVersion and packageName to execute.
 * It passes the token given to its block, together with the params, to
 * IapRepository.manageRecurring. invokeToBundle always sets responseCode, and on success adds one
 * more key whose name depends on the response.
 */
package app.iap.billing

import android.os.Bundle
import com.valralio.service.data.request.inapp.IapRecurringParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.RecurringResponseData
import log.Logger
import repository.IapRepository

class ManageRecurringUseCase(
    private val iapExternRepository: IapRepository,
    private val executeManager: IapExecuteManager
) {
    suspend fun invoke(params: IapRecurringParams): OneStoreResult<RecurringResponseData> {
        return executeManager.selectExecutor().execute(params.apiVersion, params.packageName) {
            Logger.logDebugWithTag(TAG, "$TAG() - Request: $params")
            iapExternRepository.manageRecurring(params, it)
        }
    }

    suspend fun invokeToBundle(params: IapRecurringParams): Bundle {
        val response = invoke(params)
        return when (response) {
            is OneStoreResult.Success -> {
                Logger.logDebugWithTag(TAG, "invokeToBundle() - Success: ${response.data}")
                Bundle().apply {
                    putInt("responseCode", 0)
                    // purchaseIdOrToken is stored under purchaseToken when isToken is true and
                    // under purchaseId otherwise, so exactly one of the two keys is present on
                    // success.
                    if (response.data.isToken)
                        putString("purchaseToken", response.data.purchaseIdOrToken)
                    else
                        putString("purchaseId", response.data.purchaseIdOrToken)

                }
            }

            is OneStoreResult.Failure -> {
                Logger.logDebugWithTag(TAG, "invokeToBundle() - Failure: ${response.code}")
                Bundle().apply {
                    // On failure the Bundle carries only responseCode, parsed from the failure
                    // code with toInt().
                    putInt("responseCode", response.code.toInt())
                }
            }

            else -> {
                Logger.logDebugWithTag(TAG, "invokeToBundle() - Unknown")
                // Any result that is neither Success nor Failure yields responseCode 2 with no
                // purchase key.
                Bundle().apply {
                    putInt("responseCode", 2)
                }
            }
        }
    }

    companion object {
        private const val TAG = "IapManageRecurringUseCase"
    }
}
