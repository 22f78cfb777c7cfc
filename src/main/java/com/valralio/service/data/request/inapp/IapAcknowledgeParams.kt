/*
 * Holds an API version, package name and purchase token; only extraParams may be null.
 */
package com.valralio.service.data.request.inapp

import android.os.Bundle

data class IapAcknowledgeParams(
    val apiVersion: Int,
    val packageName: String,
    val purchaseToken: String,
    val extraParams: Bundle?
)
