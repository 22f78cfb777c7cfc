/*
 * Same shape as IapAcknowledgeParams, but purchaseIdOrToken takes the place of purchaseToken;
 * extraParams may be null.
 */
package com.valralio.service.data.request.inapp

import android.os.Bundle

data class IapConsumeParams(
    val apiVersion: Int,
    val packageName: String,
    val purchaseIdOrToken: String,
    val extraParams: Bundle?
)
