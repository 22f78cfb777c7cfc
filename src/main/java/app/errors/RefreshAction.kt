/*
 * Unlike the repository-backed actions, invoking this goes through
 * subsDetailUseCase.purchaseSubscription for the stored subscription.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class RefreshAction(
    private val viewModel: SubscriptionViewModel,
    private val subscription: Subscription
) {
    suspend operator fun invoke() = viewModel.subsDetailUseCase.purchaseSubscription(subscription)
}
