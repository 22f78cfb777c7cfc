/*
 * Models the states a subscription detail can take: two singleton states carry a null
 * subscription, while the commercial and sandbox states pair a nullable subscription with payment
 * or next-payment data.
 */
package app.iap.billing

import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.response.purchase.PaymentMethodResponseData

sealed class SubscriptionDetail(open val subscription: Subscription?) {

    data object EmptySubscriptionDetail : SubscriptionDetail(null)

    data class CommercialSubscriptionDetail(
        override val subscription: Subscription?,
        val paymentMethodData: PaymentMethodResponseData?
    ) : SubscriptionDetail(subscription)

    data class SandboxSubscriptionDetail(
        override val subscription: Subscription?,
        val nextPaymentStatus: String?
    ) : SubscriptionDetail(subscription)

    /**
     * Only state whose subscription cannot be null.
     */
    data class UpdateSubscriptionDetail(override val subscription: Subscription) : SubscriptionDetail(subscription)

    data object FinishSubscriptionDetail : SubscriptionDetail(null)
}
