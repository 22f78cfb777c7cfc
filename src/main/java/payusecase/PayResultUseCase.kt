package payusecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PurchaseResponseData
import repository.PurchaseRepository

/**
 * Purchase request of the IAP pay screen (component.ui.PayActivity): the store's purchase server answers
 * with the payment page (paymentPageUrl, paymentPageParam) the screen opens.
 */
class PayResultUseCase(
    private val purchaseRepository: PurchaseRepository
) {
    suspend operator fun invoke(
        callerInfo: CallerInfo,
        params: IapPaymentParams,
        glDeviceName: String,
        apkSignedHash: String,
        applicationId: String,
        bpInfo: String,
    ): OneStoreResult<PurchaseResponseData> =
        purchaseRepository.requestInAppPurchase(
            callerInfo, params, glDeviceName, apkSignedHash, false, false, applicationId, bpInfo
        )
}
