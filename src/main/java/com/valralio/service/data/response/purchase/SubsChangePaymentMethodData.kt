/*
 * Pairs a URL with a renewal flag; both must be given, since neither has a default.
 */
package com.valralio.service.data.response.purchase

data class SubsChangePaymentMethodData(
    val url: String,
    val isRenewal: Boolean
)
