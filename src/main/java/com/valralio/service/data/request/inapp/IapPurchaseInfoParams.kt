/*
 * Carries one purchase-info request's inputs; only extraParams may be null.
 */
package com.valralio.service.data.request.inapp

import android.os.Bundle

data class IapPurchaseInfoParams(
    val apiVersion: Int,
    val packageName: String,
    val productType: String,
    val continuationKey: String,
    val extraParams: Bundle?
)
