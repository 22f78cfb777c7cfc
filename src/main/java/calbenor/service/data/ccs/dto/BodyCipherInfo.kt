/*
 * Immutable holder of a nonce, IV and algorithm name, all required strings.
 */
package calbenor.service.data.ccs.dto

data class BodyCipherInfo(
    val nonce: String,
    val iv: String,
    val algorithm: String
)
