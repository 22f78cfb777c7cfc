/*
 * Holds a licensing check's API version, package name and Long nonce.
 */
package com.valralio.service.data.request.inapp

data class LicensingVerifyParams(
    val apiVersion: Int,
    val packageName: String,
    val nonce: Long
)
