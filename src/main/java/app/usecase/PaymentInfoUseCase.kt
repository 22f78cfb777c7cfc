/*
 * Stores and reads PaymentInfo under a string key by delegating both calls directly to
 * PurchaseRepository.
 */
package app.usecase

import com.valralio.api.model.PaymentInfo
import repository.PurchaseRepository

class PaymentInfoUseCase(private val purchaseRepository: PurchaseRepository) {
    fun savePaymentInfo(key: String, paymentInfo: PaymentInfo): Boolean {
        return purchaseRepository.savePaymentInfo(key, paymentInfo)
    }

    /**
     * Passes the repository's nullable result through unchanged.
     */
    fun loadPaymentInfo(key: String): PaymentInfo? {
        return purchaseRepository.loadPaymentInfo(key)
    }
}
