package app.iap.billing

import com.valralio.service.core.exceptions.iap.SubscriptionException
import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.response.OneStoreResult
import he.g_2
import he.q2_2
import he.x0_2
import kf.SubscriptionRepository

class SubscriptionPurchaser(
    private val repository: SubscriptionRepository
) {
    // The subscription and its payment method or token are requested concurrently
    suspend fun purchaseSubscription(subscription: Subscription): OneStoreResult<*> {
        return q2_2.c {
            try {
                val subPurchase = g_2.b(this, x0_2.b()) {
                    executeRequest {
                        repository.requestSubscription(subscription)
                    }
                }
                // Commercial subscriptions pair the purchase with a payment method; all others
                // pair it with a purchase token instead.
                if (subscription.isCommercial()) {
                    val paymentMethod = g_2.b(this, x0_2.b()) {
                        executeRequest {
                            repository.fetchPaymentMethod(subscription)
                        }
                    }
                    // Both deferred results are awaited here, so either request failing leaves a
                    // null in the combined callback rather than an error.
                    OneStoreResult.Success(
                        WebViewClientCallback.SubscriptionWithPayment(
                            subPurchase.v(),
                            paymentMethod.v()
                        )
                    )
                } else {
                    val p1PurchaseToken = g_2.b(this, x0_2.b()) {
                        executeRequest {
                            repository.fetchPurchaseToken(subscription)
                        }
                    }
                    OneStoreResult.Success(
                        WebViewClientCallback.SubscriptionWithToken(
                            subPurchase.v(),
                            p1PurchaseToken.v()
                        )
                    )
                }
            } catch (e: Throwable) {
                // SubscriptionException keeps its own numeric code as the failure code; any other
                // throwable is converted by handleThrowable.
                if (e is SubscriptionException)
                    OneStoreResult.Failure(e.code.toString(), e.message ?: "", e)
                else OneStoreResult.handleThrowable(throwable = e)
            }
        }
    }

    /**
     * Any non-Success result, including Failure, collapses to null here, so callers see only a
     * missing value and never the failure reason.
     */
    private suspend fun <T> executeRequest(request: suspend () -> OneStoreResult<T>): T? {
        return when (val result: OneStoreResult<T> = request()) {
            is OneStoreResult.Success -> result.data
            else -> null
        }
    }
}
