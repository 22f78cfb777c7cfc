/*
 * Binds a subscription and a count, both fixed at construction, to the repository's suspending
 * process call.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class ProcessAction(
    private val viewModel: SubscriptionViewModel,
    private val subscription: Subscription,
    private val count: Int
) {
    suspend operator fun invoke() = viewModel.repository.process(subscription, count)
}
