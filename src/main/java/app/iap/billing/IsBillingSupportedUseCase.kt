/*
 * Decides whether billing is supported for a product type at a given API version, wrapped in the
 * executor selected by IapExecuteManager. invoke passes apiVersion and packageName to execute
 * without a checkSecurity argument. Its block runs the local checkBillingSupport and does not call
 * a repository. invokeToCode then reduces the result to one Int: the success value, the failure
 * code parsed as an Int, or 2 for any other result.
 */
package app.iap.billing

import com.valralio.service.data.inapp.IapProductType
import com.valralio.service.data.request.inapp.IapIsBillingSupportedParams
import com.valralio.service.data.response.OneStoreResult
import log.Logger

class IsBillingSupportedUseCase(
    private val executeManager: IapExecuteManager
) {
    suspend fun invoke(params: IapIsBillingSupportedParams): OneStoreResult<Int> {
        return executeManager.selectExecutor().execute(params.apiVersion, params.packageName) {
            Logger.logDebugWithTag(TAG, "$TAG() - Request: $params")
            checkBillingSupport(params.apiVersion, params.productType)
        }
    }

    private fun checkBillingSupport(
        apiVersion: Int,
        productType: String?
    ): OneStoreResult<Int> {
        // A null productType is passed to IapProductType.from as an empty string. Any type other
        // than INAPP, AUTO or SUBS falls to the else branch and fails with code "6".
        return when (IapProductType.from(productType ?: "")) {
            IapProductType.INAPP, IapProductType.AUTO -> {
                // For example, INAPP at apiVersion 6 succeeds with 0, while SUBS at apiVersion 6
                // fails with "6" because SUBS needs 7 or higher.
                if (apiVersion >= 5) {
                    OneStoreResult.Success(0)
                } else OneStoreResult.Failure("6", "")
            }
            IapProductType.SUBS -> {
                // 7번 버전부터 SUBS 지원
                if (apiVersion >= 7) {
                    OneStoreResult.Success(0)
                } else OneStoreResult.Failure("6", "")
            }
            else -> {
                OneStoreResult.Failure("6", "")
            }
        }
    }

    suspend fun invokeToCode(params: IapIsBillingSupportedParams): Int {
        return when (val response = invoke(params)) {
            is OneStoreResult.Success -> {
                Logger.logDebugWithTag(TAG, "invokeToCode() - Success: ${response.data}")
                response.data
            }
            is OneStoreResult.Failure -> {
                Logger.logDebugWithTag(TAG, "invokeToCode() - Failure: ${response.code}")
                // Failure codes here are text such as "6" and are converted with toInt(), so an
                // unsupported type or version returns 6.
                response.code.toInt()
            }
            else -> {
                Logger.logDebugWithTag(TAG, "invokeToCode() - Unknown")
                2
            }
        }
    }

    companion object {
        private const val TAG = "IapIsBillingSupportedUseCase"
    }
}
