/*
 * Passes each finished subscription it receives to the view model's updateSubscription and does
 * nothing else.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class FinishStatusCollector(
    private val viewModel: SubscriptionViewModel
) {
    suspend operator fun invoke(subscription: Subscription) {
        viewModel.updateSubscription(subscription)
    }
}
