/*
 * Holds cipher nonce, IV and algorithm names plus a time gap; hasNonce requires all three strings
 * non-empty.
 */
package com.valralio.arm.data

import androidx.annotation.Keep

@Keep
data class NonceData (
    val cipherNonce: String,
    val cipherIV: String,
    val cipherAlgorithm: String,
    val timeGap: Long
) {
    fun hasNonce():Boolean {
        return cipherNonce.length > 0 && cipherIV.length > 0 && cipherAlgorithm.length > 0
    }
}
