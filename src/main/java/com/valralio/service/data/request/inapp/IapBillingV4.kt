/*
 * Holds the details of one billing transaction: product and app identifiers, a count, version
 * strings, and user, device and signature values.
 */
package com.valralio.service.data.request.inapp

/**
 * count is an Int and isPromotionApplicable is a Boolean; every other field is a non-null String.
 */
data class IapBillingV4(
    val transactionId: String,
    val productId: String,
    val applicationId: String,
    val count: Int,
    val productName: String,
    val libraryVersion: String,
    val apiVersion: String,
    val bpinfo: String,
    val isPromotionApplicable: Boolean,
    val gameUserIdentify: String,
    val mediaIdValue: String,
    val packageName: String,
    val apkSignedHash: String,
    val glDeviceName: String
)
