package crypto

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import log.Logger

/**
 * Utility class for cryptography.
 *
 * Please note that DES should only be called when other cryptography methods are not available.
 * This is because DES has been proved to be not-secure.
 */
class PasswordHasher {

    private val tag = "DesCryptoUtil"

    private fun crypt(mode: Int, key: String?, text: String): String? {
        return try {
            val keyData = key?.toByteArray()
            val textData = text.toByteArray()

            val cipher = Cipher.getInstance("DES/ECB/PKCS5PADDING")
            val skks = SecretKeySpec(keyData, "DES")
            cipher.init(mode, skks)

            String(cipher.doFinal(textData))
        } catch (e: Exception) {
            val modeString = if (mode == Cipher.ENCRYPT_MODE)
                "ENCRYPT_MODE" else "DECRYPT_MODE"
            Logger.logWarningThrowable(tag, "Failed to [Cipher.$modeString]", e)
            null
        }
    }

    /**
     * Encrypt given text with DES using the given key.
     *
     * @param key Secret key to use.
     * @param plaintext Text to encrypt.
     * @return Cipher text. Null if the encryption failed.
     */
    fun encrypt(key: String?, plaintext: String): String? {
        return crypt(Cipher.ENCRYPT_MODE, key, plaintext)
    }

    /** The name the payment pages' lock-password check calls encrypt by: the password under the salt as key. */
    fun hash(salt: String?, password: String): String? = encrypt(salt, password)

}
