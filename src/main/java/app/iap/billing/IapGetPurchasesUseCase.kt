/*
 * Fetches a package's purchases through the executor chosen by IapExecuteManager, and can flatten
 * the result into a Bundle. invoke hands apiVersion, packageName and the checkSecurity flag to
 * execute. The block it passes receives a token, which is forwarded with the params to
 * IapRepository.getPurchases. invokeToBundle calls invoke and maps the outcome to a responseCode,
 * adding the three purchase lists and the continuationKey on success.
 */
package app.iap.billing

import android.os.Bundle
import com.valralio.service.data.request.inapp.IapPurchaseInfoParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PurchasesResponseData
import log.Logger
import repository.IapRepository

class IapGetPurchasesUseCase(
    private val iapExternRepository: IapRepository,
    private val executeManager: IapExecuteManager
) {

    // 구매 정보 가져오기
    suspend operator fun invoke(params: IapPurchaseInfoParams, checkSecurity: Boolean = true): OneStoreResult<PurchasesResponseData> {
        // The lambda runs inside execute, so the request is logged and sent only when the executor
        // invokes the block with its token.
        return executeManager.selectExecutor().execute(params.apiVersion, params.packageName, checkSecurity) { token ->
            Logger.logDebugWithTag(TAG, "$TAG(${params.productType}) - Request: $params")
            iapExternRepository.getPurchases(params, token)
        }
    }

    // Bundle 형태로 구매 정보 가져오기
    suspend fun invokeToBundle(params: IapPurchaseInfoParams): Bundle {
        // No flag is passed here, so the Bundle path always runs with checkSecurity = true.
        val response = invoke(params)
        return when (response) {
            is OneStoreResult.Success -> {
                Logger.logDebugWithTag(TAG, "invokeToBundle() - Success: ${response.data}")
                Bundle().apply {
                    putInt("responseCode", 0)
                    putStringArrayList("productIdList", response.data.productIdList)
                    putStringArrayList("purchaseDetailList", response.data.purchaseDetailList)
                    putStringArrayList("purchaseSignatureList", response.data.purchaseSignatureList)
                    putString("continuationKey", response.data.continuationKey)
                }
            }

            is OneStoreResult.Failure -> {
                Logger.logDebugWithTag(TAG, "invokeToBundle() - Failure: ${response.code}")
                // On failure only responseCode is set, so callers get none of the list keys or
                // continuationKey. The failure code text must parse with toInt().
                Bundle().apply { putInt("responseCode", response.code.toInt()) }
            }

            else -> {
                Logger.logDebugWithTag(TAG, "invokeToBundle() - Unknown")
                // Any result that is neither Success nor Failure is reported as code 2.
                Bundle().apply { putInt("responseCode", 2) }
            }
        }
    }

    companion object {
        private const val TAG = "IapGetPurchasesUseCase"
    }
}
