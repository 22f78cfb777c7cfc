/*
 * Hands each subscription it is invoked with to updateSubscription, with no filtering and no
 * dialog.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class ProcessStatusCollector(
    private val viewModel: SubscriptionViewModel
) {
    suspend operator fun invoke(subscription: Subscription) {
        viewModel.updateSubscription(subscription)
    }
}
