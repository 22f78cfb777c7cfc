package crypto

import app.crypto3.Base64Util
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import log.Logger

/**
 * Utility class for encrypting data with AES.
 *
 * If a key was not provided, this class will generate a new AES key.
 * The key can be exported as a Base64 encoded string.
 */
class AesCryptoUtil(key: String? = null, ) {

    private val logTag = "AESCryptoUtil"

    private val transformation = "AES/ECB/PKCS5Padding"

    private val secretKey: SecretKey = init(key)

    private fun init(key: String?): SecretKey {
        return if (key.isNullOrEmpty()) {
            val keyGen = KeyGenerator.getInstance("AES").apply {
                init(128, SecureRandom.getInstance("SHA1PRNG"))
            }
            keyGen.generateKey()
        } else {
            val keyBytes = key.toByteArray()
            SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
        }
    }

    /**
     * Get the secret key as Base64 encoded string.
     * If a key was provided on initialization, that key will also return here.
     */
    fun getEncodedKey(): String = String(Base64Util.encode(secretKey.encoded, false))

    /**
     * Encrypts the given string.
     *
     * @param plainText Data to encrypt.
     * @return String containing the encrypted data. Null if cryptography fails.
     */
    fun encrypt(plainText: String): String? {
        var cipherText: String?
        if (plainText.isEmpty()) {
            cipherText = null
        } else {
            try {
                val plainBytes = plainText.toByteArray()
                val cipher = Cipher.getInstance(transformation)
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)

                val cryptText = cipher.doFinal(plainBytes)
                cipherText = String(Base64Util.encode(cryptText, false))
            } catch (e: Exception) {
                Logger.logWarningThrowable(logTag, "Failed to encrypt", e)
                cipherText = null
            }
        }
        return cipherText
    }
}
