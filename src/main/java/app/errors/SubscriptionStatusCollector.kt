/*
 * Routes a subscription by its status: a cancelled one is removed from the view model and any
 * other is updated, and each path then emits its own dialog event.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription
import dc.LimitConstants

class SubscriptionStatusCollector(
    private val viewModel: SubscriptionViewModel
) {
    suspend operator fun invoke(subscription: Subscription) {
        // The match is exact and case-sensitive, so a status such as "cancelled" falls through to
        // the update branch.
        if (subscription.status == "CANCELLED") {
            viewModel.removeSubscriptionItem(subscription)
            viewModel.uiEvent.emit(
                SubscriptionEvents.ShowDialog(
                    LimitConstants.SUBSCRIPTION_CANCELLED_DIALOG
                )
            )
        } else {
            viewModel.updateSubscription(subscription)
            viewModel.uiEvent.emit(
                SubscriptionEvents.ShowDialog(
                    LimitConstants.SUBSCRIPTION_UPDATED_DIALOG
                )
            )
        }
    }
}
