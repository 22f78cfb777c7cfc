/*
 * Subscription states; fromName matches names exactly and, unlike LimitType, returns null for
 * unknown names.
 */
package app.subscription

enum class SubscriptionStatus {
    ACTIVE,
    CANCEL_RESERVED,
    CANCELLED,
    IN_GRACE_PERIOD,
    ON_HOLD,
    PAUSE_RESERVED,
    PAUSED,
    EXPIRED,
    CHANGE_RESERVED;

    companion object {
        fun fromName(name: String?): SubscriptionStatus? =
            entries.firstOrNull { it.name == name }
    }
}
