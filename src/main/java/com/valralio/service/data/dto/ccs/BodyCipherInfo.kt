/*
 * Carries nonce, IV and algorithm name, all required non-null strings.
 */
package com.valralio.service.data.dto.ccs

data class BodyCipherInfo(
    val nonce: String,
    val iv: String,
    val algorithm : String
)
