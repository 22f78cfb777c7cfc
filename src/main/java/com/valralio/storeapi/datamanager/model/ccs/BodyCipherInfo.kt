/*
 * Immutable triple of required strings; none may be null or omitted.
 */
package com.valralio.storeapi.datamanager.model.ccs

data class BodyCipherInfo(
    val nonce: String,
    val iv: String,
    val algorithm: String,
)
