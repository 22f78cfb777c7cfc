/*
 * Immutable holder of four required strings, compared by value.
 */
package com.valralio.service.data.response.member

data class AuthSignatureResult(
    val authType: String,
    val msisdn: String,
    val signature: String,
    val userKey: String
)
