/*
 * Immutable holder for three strings: a cipher nonce, its IV and algorithm name.
 */
package com.valralio.service.data.dto.common

data class NonceResult(
    val cipherNonce: String,
    val cipherIv: String,
    val cipherAlgorithm: String
)
