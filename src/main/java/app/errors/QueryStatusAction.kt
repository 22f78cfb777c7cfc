/*
 * Invoking it suspends on the repository's queryStatus for the subscription given at construction.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class QueryStatusAction(
    private val viewModel: SubscriptionViewModel,
    private val subscription: Subscription
) {
    suspend operator fun invoke() = viewModel.repository.queryStatus(subscription)
}
