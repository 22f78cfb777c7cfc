/*
 * Computes a SHA-1 digest of a signing certificate's bytes and hex-encodes it, returning an empty
 * string if any step throws.
 */
package app.pkginfo

import android.content.pm.Signature
import app.crypto3.HexEncoder
import java.security.MessageDigest

fun Signature.getSha1Fingerprint(): String {
    return try {
        val digest = MessageDigest.getInstance("SHA1")
        digest.update(this.toByteArray())
        HexEncoder.bytesToHex(digest.digest())
    } catch (e: Exception) {
        ""
    }
}
