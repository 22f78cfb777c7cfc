package repository

import com.valralio.api.model.CallerInfo
import com.valralio.api.model.PaymentInfo
import com.valralio.service.data.request.inapp.IapBillingV4
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.request.purchase.RequestedBillingData
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PurchaseResponseData

/**
 * The BMS purchase requests (in-app V4/V17 and in-house) and the payment pages waiting to be
 * shown, by key. app.ccs.repository.PurchaseRepositoryImpl fills it.
 */
interface PurchaseRepository {
    suspend fun requestInAppPurchase(
        caller: CallerInfo,
        iapParams: IapPaymentParams,
        glDeviceName: String,
        apkSignedHash: String,
        noTokenLogin: Boolean,
        noHeader: Boolean,
        applicationId: String,
        bpinfo: String
    ): OneStoreResult<PurchaseResponseData>

    suspend fun requestIapBilling(
        caller: CallerInfo,
        iapBilling: IapBillingV4,
        noTokenLogin: Boolean,
        noHeader: Boolean
    ): OneStoreResult<PurchaseResponseData>

    suspend fun requestInhousePurchase(
        caller: CallerInfo,
        payToken: String,
        payKey: String,
        billingData: RequestedBillingData
    ): OneStoreResult<PurchaseResponseData>

    fun addPaymentInfo(key: String, paymentInfo: PaymentInfo): Boolean

    fun popPaymentInfo(key: String): PaymentInfo?

    // the names app.usecase.InhousePurchaseUseCase / PaymentInfoUseCase use
    suspend fun requestPurchase(
        caller: CallerInfo,
        payToken: String,
        payKey: String,
        billingData: RequestedBillingData
    ): OneStoreResult<PurchaseResponseData> = requestInhousePurchase(caller, payToken, payKey, billingData)

    fun savePaymentInfo(key: String, paymentInfo: PaymentInfo): Boolean = addPaymentInfo(key, paymentInfo)

    fun loadPaymentInfo(key: String): PaymentInfo? = popPaymentInfo(key)
}
