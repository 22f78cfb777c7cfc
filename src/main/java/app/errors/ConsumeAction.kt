/*
 * Binds a subscription so that invoking it runs the repository's suspending consume call.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class ConsumeAction(
    private val viewModel: SubscriptionViewModel,
    private val subscription: Subscription
) {
    suspend operator fun invoke() = viewModel.repository.consume(subscription)
}
