/*
 * For each retry status it first emits the retry dialog event and only then updates the
 * subscription in the view model.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription
import dc.LimitConstants

class RetryStatusCollector(
    private val viewModel: SubscriptionViewModel
) {
    suspend operator fun invoke(subscription: Subscription) {
        viewModel.uiEvent.emit(
            SubscriptionEvents.ShowDialog(
                LimitConstants.RETRY_DIALOG
            )
        )
        viewModel.updateSubscription(subscription)
    }
}
