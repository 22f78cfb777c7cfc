/*
 * Invoking it reports an error for the stored subscription, always passing the same fixed code.
 */
package app.errors

import com.valralio.service.data.inapp.Subscription

class ReportErrorAction(
    private val viewModel: SubscriptionViewModel,
    private val subscription: Subscription
) {
    suspend operator fun invoke() = viewModel.repository.reportError(subscription, "OR000484")
}
