/*
 * Holds six required strings with value equality from the data class.
 */
package com.valralio.service.data.response.member

data class AuthSmsResult(
    val signature: String,
    val signData: String,
    val serviceNo: String,
    val modelType: String,
    val mdn: String,
    val carrier: String
)
