package app.errors

/**
 * One-off UI events of the subscription management screen: a dialog or a message, each with the
 * string resource it shows.
 */
sealed class SubscriptionEvents {
    data class ShowDialog(val messageResId: Int) : SubscriptionEvents()
    data class ShowMessage(val messageResId: Int) : SubscriptionEvents()
}
