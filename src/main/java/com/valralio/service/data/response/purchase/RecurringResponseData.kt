/*
 * Holds one string that isToken marks as either a purchase id or a token.
 */
package com.valralio.service.data.response.purchase

data class RecurringResponseData(
    val purchaseIdOrToken: String = "",
    val isToken: Boolean = false
)
