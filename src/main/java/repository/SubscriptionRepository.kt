package repository

import com.valralio.service.data.inapp.EnvMode
import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.PaymentMethodResponseData
import com.valralio.service.data.response.purchase.UnpauseSubscriptionResponseData

/** The user's subscriptions on the purchase servers (SubscriptionRepositoryImpl fills it). */
interface SubscriptionRepository {
    suspend fun getSubscriptions(isCommercial: Boolean): ArrayList<Subscription>

    suspend fun changePaymentMethod(subscription: Subscription, paymentId: String): OneStoreResult<String>

    suspend fun cancelSubscription(subscription: Subscription): OneStoreResult<Subscription>

    suspend fun updateNextPaymentStatus(subscription: Subscription, nextPaymentStatus: String): OneStoreResult<String>

    suspend fun renewSubscription(subscription: Subscription): OneStoreResult<Subscription>

    suspend fun verifyEnv(envMode: EnvMode): EnvMode

    suspend fun confirmPriceChange(subscription: Subscription, priceChangeOption: Int): OneStoreResult<Subscription>

    suspend fun pauseSubscription(subscription: Subscription, pauseOption: Int): OneStoreResult<Subscription>

    suspend fun unpauseSubscription(subscription: Subscription): OneStoreResult<UnpauseSubscriptionResponseData>

    /** The change-ready order of a subscription change (PaymentParamsMapper); the answer is the payment page's redirect URL. */
    suspend fun requestSubscriptionOrder(
        isCommercial: Boolean,
        packageName: String,
        purchaseToken: String,
        prchsReqPathCd: String,
        typeNetwork: String,
        partChrgApiVer: Int,
        partChrgVer: String?,
        customPId: String?,
        prorationModeCd: String?,
        partChrgProdNm: String?,
        partnerOrderInfo: String?,
    ): OneStoreResult<String>

    suspend fun getSubscriptionDetail(subscription: Subscription): OneStoreResult<Subscription>

    suspend fun getPaymentMethod(subscription: Subscription): OneStoreResult<PaymentMethodResponseData>

    suspend fun getServiceSubscriptionStatus(packageName: String): OneStoreResult<Boolean>

    suspend fun reactivateSubscription(subscription: Subscription): OneStoreResult<Subscription>

    suspend fun getNextPaymentStatus(subscription: Subscription): OneStoreResult<String>

    // the names callers use for the members above

    suspend fun fetchPaymentMethod(subscription: Subscription): OneStoreResult<PaymentMethodResponseData> =
        getPaymentMethod(subscription)

    suspend fun checkSubscription(packageName: String): OneStoreResult<Boolean> = getServiceSubscriptionStatus(packageName)
}
