/*
 * Loads a subscription's detail together with either its payment method, when it is commercial, or
 * its next payment status. It wraps both in a SubscriptionDetail inside OneStoreResult.Success.
 * Each repository call goes through executeRequest, which turns any non-success result into null.
 * A failed sub-request therefore still yields Success, with a null field. Thrown exceptions become
 * a Failure for SubscriptionException, or go to handleThrowable.
 */
package app.iap.billing

import com.valralio.service.core.exceptions.iap.SubscriptionException
import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import repository.SubscriptionRepository

class SubscriptionPurchaser(
    private val repository: SubscriptionRepository
) {
    // The subscription and its payment method or token are requested concurrently
    suspend fun purchaseSubscription(subscription: Subscription): OneStoreResult<*> {
        // Under supervisorScope, a child that throws does not cancel its sibling. Its exception
        // surfaces at await and is caught below.
        return supervisorScope {
            try {
                val subPurchase = async(Dispatchers.IO) {
                    executeRequest {
                        repository.getSubscriptionDetail(subscription)
                    }
                }
                if (subscription.isCommercial) {
                    val paymentMethod = async(Dispatchers.IO) {
                        executeRequest {
                            repository.fetchPaymentMethod(subscription)
                        }
                    }
                    OneStoreResult.Success(
                        SubscriptionDetail.CommercialSubscriptionDetail(
                            subPurchase.await(),
                            paymentMethod.await()
                        )
                    )
                } else {
                    val p1PurchaseToken = async(Dispatchers.IO) {
                        executeRequest {
                            repository.getNextPaymentStatus(subscription)
                        }
                    }
                    OneStoreResult.Success(
                        SubscriptionDetail.SandboxSubscriptionDetail(
                            subPurchase.await(),
                            p1PurchaseToken.await()
                        )
                    )
                }
            } catch (e: Throwable) {
                if (e is SubscriptionException)
                    // The exception's code is stored as a string, and a null message becomes an
                    // empty string.
                    OneStoreResult.Failure(e.code.toString(), e.message ?: "", e)
                else OneStoreResult.handleThrowable(e)
            }
        }
    }

    /**
     * Returns the data for Success and null for every other variant. Callers cannot tell a failure
     * from a null payload.
     */
    private suspend fun <T> executeRequest(request: suspend () -> OneStoreResult<T>): T? {
        return when (val result: OneStoreResult<T> = request()) {
            is OneStoreResult.Success -> result.data
            else -> null
        }
    }
}
