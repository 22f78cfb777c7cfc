/*
 * Turns IapPaymentParams into a subscription order request on SubscriptionRepository.
 */
package app.iap.billing

import com.valralio.service.data.inapp.ProrationMode
import com.valralio.service.data.request.purchase.IapPaymentParams
import repository.SubscriptionRepository
import provider.TelephonyProvider

class PaymentParamsMapper(
    private val telephonyProvider: TelephonyProvider,
    private val subscriptionRepository: SubscriptionRepository
) {
    /**
     * Passes the params in repository argument order, adding a fixed order code, "2" or "1" from
     * telephonyProvider.isMobile2(), and the code of the ProrationMode built from
     * params.prorationMode.
     */
    suspend fun requestSubscription(
        params: IapPaymentParams
    ) = subscriptionRepository.requestSubscriptionOrder(
            params.isCommercial,
            params.packageName,
            params.oldPurchaseToken,
            "OR000484",
            (if (telephonyProvider.isMobile2()) "2" else "1"),
            params.apiVersion,
            params.libraryVersion,
            params.productId,
            ProrationMode.from(params.prorationMode).code,
            params.productName,
            params.devPayload
        )
}
