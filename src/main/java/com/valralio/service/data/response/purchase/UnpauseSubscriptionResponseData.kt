/*
 * Pairs an integer response code with the Subscription returned alongside it.
 */
package com.valralio.service.data.response.purchase

import com.valralio.service.data.inapp.Subscription

data class UnpauseSubscriptionResponseData(
    val code: Int,
    val subscription: Subscription,
)
