package crypto

import android.content.Context
import android.net.Uri
import log.Logger
import res.StringResources

/**
 * Utility class for encrypting payment parameter using a hybrid encryption scheme.
 *
 * In an overview, this class follows 4 steps to encrypt the parameter:
 * 1. Generate a random AES key.
 * 2. Encrypt the parameter string with that key.
 * 3. Encrypt the AES key with the RSA public key in the resources.
 * 4. Return the encrypted AES key + encrypted parameter.
 */
class PayRequestSender {
    private val aesCrypto = AesCryptoUtil()
    private val rsaCrypto = RsaCryptoUtil()

    fun encrypt(plainText: String): String {
        return aesCrypto.encrypt(plainText) ?: ""
    }

    fun encryptAesKey(context: Context): String {
        val modulus = context.resources.getString(StringResources.rsaModulus)
        val exponent = context.resources.getString(StringResources.rsaExponent)
        val publicKey = rsaCrypto.parsePublicKey("$modulus/$exponent")
        return rsaCrypto.encrypt(aesCrypto.getEncodedKey(), publicKey)
            ?: throw RuntimeException("Failed to encrypt RSA key")
    }

    fun buildPaymentParameter(context: Context, paymentParam: String, metadata: String): String {
        try {
            val plainRequest = "YOUR_APP_ID"
            val secureRequest = encryptAesKey(context) + encrypt("${paymentParam}&${metadata}")
            return "data=${Uri.encode(plainRequest + secureRequest)}"
        } catch (e: Exception) {
            Logger.logWarningThrowable("InAppCryptoService", "getPaymentParameterDebug", e)
            return ""
        }
    }

    companion object {
    }
}
