package crypto

import app.crypto3.Base64Util
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import log.Logger

/**
 * Utility class with various cryptographic functions using RSA.
 */
class RsaCryptoUtil {

    private val logTag = "RSACryptoUtil"

    private val keyAlgorithm = "RSA"

    private val transformation = "RSA/ECB/OAEPPadding"

    private fun createOaepParams(): OAEPParameterSpec {
        return OAEPParameterSpec(
            "SHA-256",
            "MGF1",
            MGF1ParameterSpec.SHA1,
            PSource.PSpecified.DEFAULT
        )
    }

    /**
     * Encrypt the given string with given RSA public key.
     *
     * @param plainText Plain text to encrypt
     * @param publicKey Public key to use for encryption
     * @return String which is a base64 encoded string of cipher text
     */
    fun encrypt(plainText: String, publicKey: PublicKey): String? {
        return if (plainText.isEmpty()) {
            null
        } else try {
            val plainBytes = plainText.toByteArray()
            val cipher = Cipher.getInstance(transformation)
            val oaepParams = createOaepParams()
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams)
            val cipherBytes = cipher.doFinal(plainBytes)
            String(Base64Util.encode(cipherBytes, false))
        } catch (e: Exception) {
            Logger.logWarningThrowable(logTag, "Failed to encrypt", e)
            null
        }
    }

    /**
     * Parse a public key string into a PublicKey instance.
     *
     * @param encodedKey Base64 encoded X.509 public key
     * @return Parsed public key
     */
    fun parsePublicKey(encodedKey: String): PublicKey {
        val keyBytes = Base64Util.decode(encodedKey)
        return KeyFactory.getInstance(keyAlgorithm).generatePublic(X509EncodedKeySpec(keyBytes))
    }
}
