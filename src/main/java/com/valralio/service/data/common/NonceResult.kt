/*
 * Immutable holder for three strings: cipher nonce, IV and algorithm name.
 */
package com.valralio.service.data.common

data class NonceResult(
    val cipherNonce: String,
    val cipherIv: String,
    val cipherAlgorithm: String,
)
