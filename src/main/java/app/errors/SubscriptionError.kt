package app.errors

/**
 * Errors of the subscription management screen that SubscriptionViewModel publishes on its error
 * flows; the screen shows a message or starts login or authentication for each.
 */
sealed class SubscriptionError {
    data object ServiceUnavailableError : SubscriptionError()
    data object NeedLoginError : SubscriptionError()
    data object AnnouncementError : SubscriptionError()
    data object SubscriptionLoadFailedError : SubscriptionError()
    data object NeedAuthForLimitedCancelError : SubscriptionError()
    data object UpdateNextPaymentFailedError : SubscriptionError()
    data class SubscriptionChangeReadyError(val message: String) : SubscriptionError()
}
