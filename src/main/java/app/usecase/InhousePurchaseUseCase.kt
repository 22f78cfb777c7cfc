/*
 * Logs a purchase request and hands it unchanged to PurchaseRepository.requestPurchase, returning
 * whatever that call yields.
 */
package app.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.purchase.RequestedBillingData
import log.Logger
import repository.PurchaseRepository

class InhousePurchaseUseCase(
    private val purchaseRepository: PurchaseRepository
) {
    private val TAG = "InhousePurchaseUseCase"

    /**
     * quantity arrives as a String and is passed through as is, and the untyped Any? result is
     * left for the caller to interpret.
     */
    suspend operator fun invoke(
        callerInfo: CallerInfo,
        packageName: String,
        quantity: String,
        requestedBillingData: RequestedBillingData
    ): Any? {
        Logger.log(TAG, "invoke : $callerInfo, $packageName, $quantity, $requestedBillingData")
        return purchaseRepository.requestPurchase(
            callerInfo,
            packageName,
            quantity,
            requestedBillingData
        )
    }
}
