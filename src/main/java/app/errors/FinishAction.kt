/*
 * Binds a subscription so invoking it returns the repository's suspending finish result.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class FinishAction(
    private val viewModel: SubscriptionViewModel,
    private val subscription: Subscription
) {
    suspend operator fun invoke() = viewModel.repository.finish(subscription)
}
