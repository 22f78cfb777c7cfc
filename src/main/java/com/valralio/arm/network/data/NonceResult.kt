/*
 * Holds a cipher's nonce, iv and algorithm strings, each defaulting to empty.
 */
package com.valralio.arm.network.data

import androidx.annotation.Keep

@Keep
data class NonceResult(
    val cipher: Cipher = Cipher()
) {
    class Cipher {
        var nonce = ""
        var iv = ""
        var algorithm = ""
    }
}
