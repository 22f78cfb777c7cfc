/*
 * Bundles an action string with one purchase ID or token.
 */
package com.valralio.service.data.request.inapp

data class IapRecurringParams(
    val apiVersion: Int,
    val packageName: String,
    val action: String,
    val purchaseIdOrToken: String
)
