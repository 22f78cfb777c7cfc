/*
 * Forwards an in-app purchase request unchanged to PurchaseRepository.
 */
package app.iap.billing

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.purchase.IapPaymentParams
import repository.PurchaseRepository

class PurchaseRequestUseCase(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * sign and token default to empty strings when a caller leaves them out, and the result is
     * whatever requestInAppPurchase returns.
     */
    suspend fun purchase(
        info: CallerInfo,
        paymentParams: IapPaymentParams,
        productId: String,
        productName: String,
        isRefreshToken: Boolean,
        isCCType: Boolean,
        sign: String = "",
        token: String = "",
    ) = purchaseRepository.requestInAppPurchase(
            info,
            paymentParams,
            productId,
            productName,
            isRefreshToken,
            isCCType,
            sign,
            token
        )
}
