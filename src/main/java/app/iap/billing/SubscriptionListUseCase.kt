/*
 * Fetches subscriptions from the repository and wraps them in a result. Active ones are always
 * requested on the IO dispatcher; in sandbox, inactive ones are fetched concurrently and appended.
 * Any thrown error becomes a failure.
 */
package app.iap.billing

import com.valralio.service.core.exceptions.iap.SubscriptionException
import com.valralio.service.data.inapp.EnvMode
import com.valralio.service.data.inapp.Subscription
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import log.Logger
import repository.SubscriptionRepository

class SubscriptionListUseCase(
    private val repository: SubscriptionRepository
) {

    /**
     * supervisorScope lets a failed async child surface its exception at await, reaching
     * getOrElse, rather than cancelling the scope.
     */
    suspend fun getSubscriptionList(): OneStoreResult<List<Subscription>> = supervisorScope {
        runCatching {
            val activeSubscriptions = async(Dispatchers.IO) {
                repository.getSubscriptions(isCommercial = true)
            }

            // In sandbox mode the inactive subscriptions are listed as well.
            if (repository.verifyEnv(EnvMode.SANDBOX) == EnvMode.SANDBOX) {
                val canceledSubscriptions = async(Dispatchers.IO) {
                    repository.getSubscriptions(isCommercial = false)
                }

                // Active entries come first; 2 active plus 1 canceled yield 3.
                OneStoreResult.Success(activeSubscriptions.await() + canceledSubscriptions.await())
            } else {
                OneStoreResult.Success(activeSubscriptions.await())
            }
        }.getOrElse {
            Logger.log(TAG, "getOrElse() - $it")
            // SubscriptionException keeps its code and message, a null message becoming empty;
            // others go to handleThrowable.
            when (it) {
                is SubscriptionException -> OneStoreResult.Failure(code = it.code.toString(), message = it.message.orEmpty(), exception = it)
                else -> OneStoreResult.handleThrowable(it)
            }
        }
    }

    companion object {
        private const val TAG = "SubscriptionListUseCase"
    }
}
