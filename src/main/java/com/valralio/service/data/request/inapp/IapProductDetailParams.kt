/*
 * Unlike the other Bundle-carrying request records, this one also requires a non-null
 * productsBundle, while extraParams stays nullable.
 */
package com.valralio.service.data.request.inapp

import android.os.Bundle

data class IapProductDetailParams(
    val apiVersion: Int,
    val packageName: String,
    val productType: String,
    val productsBundle: Bundle,
    val extraParams: Bundle?
)
