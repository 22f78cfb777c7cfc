/*
 * Binds one subscription to the view model's repository so invoking it suspends on acknowledge.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class AcknowledgeAction(
    private val viewModel: SubscriptionViewModel,
    private val subscription: Subscription
) {
    suspend operator fun invoke() = viewModel.repository.acknowledge(subscription)
}
