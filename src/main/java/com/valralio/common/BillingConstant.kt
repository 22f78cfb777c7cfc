/*
 * Fixed billing code strings; IDENTIFITER is a JvmField, so Java reads it as a plain static field.
 */
package com.valralio.common

object BillingConstant {
    const val ONESTORE_SUBSCRIPTION = "OR000484"
    const val ONESTORE_IAP = "OR000407"
    const val GL_ANDROID_IAP = "OR000479"
    const val PURCHASE_CODE = "OR020301"
    const val GIFT_CODE = "OR020302"
    @JvmField
    val IDENTIFITER: String? = "999"
}
