/*
 * Fetches product details through the repository inside an executor from IapExecuteManager and can
 * return them as a Bundle. invokeToBundle calls requestProductDetails and maps a Success, a
 * Failure or any other result to a responseCode.
 */
package app.iap.billing

import android.os.Bundle
import com.valralio.service.data.request.inapp.IapProductDetailParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.ProductDetailResponseData
import log.Logger
import repository.IapRepository

class ProductDetailsUseCase(
    private val iapExternRepository: IapRepository,
    private val executeManager: IapExecuteManager
) {
    suspend fun requestProductDetails(params: IapProductDetailParams): OneStoreResult<ProductDetailResponseData> =
        executeManager.selectExecutor().execute(params.apiVersion, params.packageName) {
            Logger.logDebugWithTag(TAG, "IapGetProductDetailsUseCase() - Request: $params")
            iapExternRepository.getProductDetails(params, it)
        }

    suspend fun invokeToBundle(params: IapProductDetailParams) = when (val result = requestProductDetails(params)) {
        is OneStoreResult.Success -> {
            Logger.logDebugWithTag(TAG, "invokeToBundle() - Success: ${result.data}")
            Bundle().apply {
                putInt("responseCode", 0)
                // The list from getProductList is stored under productDetailList only on success.
                // A Failure yields just its code as responseCode, and any other result type yields
                // responseCode 2.
                putStringArrayList("productDetailList", result.data.getProductList())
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
                putInt("responseCode", 2)
            }
        }
    }

    companion object {
        private const val TAG = "IapGetProductDetailsUseCase"
    }
}
