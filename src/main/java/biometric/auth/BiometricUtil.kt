/*
 * Holds shared helpers for both authenticators. Function-valued properties wrap private functions
 * for the readiness check, result reporting and the session value, and a keystore-backed cipher is
 * made for the fingerprint path. invokeCallback logs its inputs, maps the numeric error code to a
 * status string using a mapping chosen by API level, and calls UiCallback.onResult.
 */
package biometric.auth

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import component.AppComponent
import dagger.hilt.android.EntryPointAccessors
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import log.Logger
import fingerprint.UiCallback

object BiometricUtil {

    val availabilityCheck: (Context) -> Boolean = { ctx -> isFingerprintEnabled(ctx) }
    val callbackInvoker: (Context, Int, String, String, UiCallback) -> Unit = { ctx, code, msg, reqId, cb ->
        invokeCallback(ctx, code, msg, reqId, cb)
    }
    val statusProvider: (Context) -> String = { ctx -> resolveStatus(ctx) }

    private fun isFingerprintEnabled(context: Context): Boolean {
        return FingerprintUtil.hasFingerprintPermission(context)
    }

    private fun invokeCallback(
        context: Context,
        errCode: Int,
        errMsg: String,
        requestId: String,
        uiCallback: UiCallback
    ) {
        Logger.debug("BiometricUtil", "errCode : $errCode")
        Logger.debug("BiometricUtil", "errMsg : $errMsg")
        Logger.debug("BiometricUtil", "requestId : $requestId")

        // Both mappings send -1 to FINGERPRINT_NOTEXIST, 6, 7 and 9 to LOCKOUT, and 0, 3, 8, 123
        // and 10 to 15 to CANCEL. Only from API 30 are 4 and 5 mapped as well. For example, code 5
        // gives CANCEL on API 30 but NOK on API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            uiCallback.onResult(statusProvider(context), errorCodeToStatus(errCode), errMsg, requestId)
        } else {
            uiCallback.onResult(statusProvider(context), legacyErrorStatus(errCode), errMsg, requestId)
        }
    }

    // Maps an authentication error code to the status string reported to the UI
    @RequiresApi(Build.VERSION_CODES.R)
    private fun errorCodeToStatus(errCode: Int): String = when (errCode) {
        -1, 4 -> "FINGERPRINT_NOTEXIST"
        6, 7, 9 -> "LOCKOUT"
        0, 3, 5, 8, 123, in 10..15 -> "CANCEL"
        else -> "NOK"
    }

    private fun legacyErrorStatus(errCode: Int): String = when (errCode) {
        -1 -> "FINGERPRINT_NOTEXIST"
        6, 7, 9 -> "LOCKOUT"
        0, 3, 8, 123, in 10..15 -> "CANCEL"
        else -> "NOK"
    }

    private fun resolveStatus(context: Context): String {
        // Reads the webToken of the current login info through a Hilt entry point. This string
        // becomes the first onResult argument.
        return EntryPointAccessors.fromApplication(context, AppComponent::class.java).accountProvider().getLoginInfo().webToken
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun createCipher(): Cipher? {
        try {
            // Each call generates an AES key under the alias default_key in the Android keystore
            // and returns a cipher initialised for encryption with that key.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

            keyStore.load(null)

            // The key requires user authentication, and CBC with PKCS7 padding matches the
            // transformation string requested below.
            keyGenerator.init(
                KeyGenParameterSpec
                    .Builder("default_key", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )

            keyGenerator.generateKey()

            return Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                init(Cipher.ENCRYPT_MODE, keyStore.getKey("default_key", null))
            }
        } catch (e: Exception) {
            // Any failure, from keystore loading to cipher init, is logged and ends in null.
            Logger.error(e.toString())
        }
        return null
    }
}
