/*
 * Holds an API version, package name and product type string; extraParams is optional.
 */
package com.valralio.service.data.request.inapp

import android.os.Bundle

data class IapIsBillingSupportedParams(
    val apiVersion: Int,
    val packageName: String,
    val productType: String,
    val extraParams: Bundle?
)
