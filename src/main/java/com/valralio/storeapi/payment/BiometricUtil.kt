/*
 * Support functions for the biometric payment flow. Results are reported through
 * sendBiometricCompleteCallback, which attaches the last login's web token and converts the
 * numeric code to a result string through errorCodeMsg. initCipher separately creates an AES/CBC
 * key in the Android keystore and returns a cipher ready to encrypt with it.
 */
@file:JvmName("BiometricUtil")

package com.valralio.storeapi.payment

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.utils.OssLog
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

val supportedFingerprint: (Context) -> Boolean = { context ->
    FingerprintUtil.supportedFingerprint(context)
}

/**
 * For example, code 10 with message "CANCEL" becomes onCompleted(token, "CANCEL", "CANCEL",
 * requestId).
 */
val sendBiometricCompleteCallback = { context: Context, errCode: Int, errMsg: String, requestId: String, uiCallback: UiCallback ->
    OssLog.d("BiometricUtil", "errCode : $errCode")
    OssLog.d("BiometricUtil", "errMsg : $errMsg")
    OssLog.d("BiometricUtil", "requestId : $requestId")

    uiCallback.onCompleted(getWebToken.invoke(context), errorCodeMsg(errCode), errMsg, requestId)
}

/**
 * The !! throws NullPointerException when there is no last login info, so every report, success
 * included, needs a logged-in account.
 */
val getWebToken: (Context) -> String = { context ->
    OneStoreAccountManager.getLastLoginInfo(context)!!.webToken
}

@RequiresApi(Build.VERSION_CODES.M)
fun initCipher(): Cipher? {
    return try {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // The keystore must be loaded before getKey can read the key generated below.
        keyStore.load(null)

        // The key needs user authentication and uses a fixed alias, which the getKey call below
        // reads back.
        keyGenerator.init(KeyGenParameterSpec.Builder(
                "default_key",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT

        )

                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(
                        KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )

        keyGenerator.generateKey()

        Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7).apply {
            init(Cipher.ENCRYPT_MODE, keyStore.getKey("default_key", null))
        }

    } catch (e: Exception) {
        // Any failure during key generation or cipher setup is logged, and null is returned, so
        // callers must handle null.
        OssLog.d(e.toString())
        null
    }
}

// Maps a biometric error code to the result code reported to the UI callback
internal fun errorCodeMsg(errCode: Int): String {
    // The first matching branch wins and 10 to 15 are inclusive, so 12 gives "CANCEL", 1
    // (BIOMETRIC_FAIL) gives "NOK", and -1 gives "FINGERPRINT_NOTEXIST".
    return when {
        errCode == -1 -> "FINGERPRINT_NOTEXIST"
        errCode == 6 || errCode == 7 || errCode == 9 -> "LOCKOUT"
        errCode == 0 || errCode == 3 || errCode == 8 || 10 <= errCode && 15 >= errCode || errCode == 123 -> "CANCEL"
        else -> "NOK"
    }
}
