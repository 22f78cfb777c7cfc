/*
 * Shows a system biometric prompt for one request id and reports each outcome to UiCallback,
 * tagged with that id. startBiometric stores the id, replaces the cancellation signal if it has
 * already been cancelled, and runs authentication on the main executor with this object as the
 * callback. Success sends the web token with "OK" directly. Errors, failures, the negative button
 * and cancellation go through sendBiometricCompleteCallback, which turns the numeric code into a
 * result string. Once the signal is cancelled, error, failure and success are no longer reported,
 * and the cancel listener sends the CANCEL result instead.
 */
package com.valralio.storeapi.payment

import android.annotation.TargetApi
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import com.valralio.utils.OssLog
import com.skt.skaf.OA00018282.R

@TargetApi(Build.VERSION_CODES.P)
class BiometricHelper(val context: Context, val uiCallback: UiCallback) : BiometricListener, BiometricPrompt.AuthenticationCallback() {
    val LOG_TAG = "BiometricHelper"

    /**
     * Holds the id from the last startBiometric call; every report carries it and restartBiometric
     * reuses it.
     */
    var mRequestId = ""
    /**
     * Shared by the prompt and every callback guard; it is replaced in startBiometric after it has
     * been cancelled, because a cancelled signal cannot be reset.
     */
    var mCancellationSignal = createCancellationSignal()

    fun createCancellationSignal(): CancellationSignal {
        return CancellationSignal().apply {
            // Runs when stopBiometric calls cancel() and reports code 10, which errorCodeMsg maps
            // to "CANCEL".
            setOnCancelListener {
                sendBiometricCompleteCallback.invoke(context, BiometricListener.BIOMETRIC_CANCEL, "CANCEL", mRequestId, uiCallback)
            }
        }
    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        OssLog.d(LOG_TAG, "onAuthenticationError() $errString")
        if (mCancellationSignal.isCanceled.not()) {
            sendBiometricCompleteCallback.invoke(context, errMsgId, errString.toString(), mRequestId, uiCallback)
        }
    }

    override fun onAuthenticationFailed() {
        OssLog.d(LOG_TAG, "onAuthenticationFailed()")
        if (mCancellationSignal.isCanceled.not()) {
            // Reports BIOMETRIC_FAIL (1), which errorCodeMsg maps to "NOK", with the localized
            // not-recognized message.
            sendBiometricCompleteCallback.invoke(context, BiometricListener.BIOMETRIC_FAIL, context.resources.getString(R.string.msg_fingerprint_not_recognized), mRequestId, uiCallback)
        }
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        // Help messages are only logged and never reach the UI.
        OssLog.d(LOG_TAG, "onAuthenticationHelp() $helpString")
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (mCancellationSignal.isCanceled.not()) {
            // Success skips errorCodeMsg and passes "OK" as the result string itself.
            uiCallback.onCompleted(getWebToken.invoke(context), "OK", context.resources.getString(R.string.msg_fingerprint_success), mRequestId)
        }
    }

    override fun startBiometric(requestId: String) {
        OssLog.d(LOG_TAG, "call startBiometric")

        mRequestId = requestId

        // A live signal is reused, and a new one is made only after a cancel, so the new prompt is
        // not tied to a cancelled signal.
        if (mCancellationSignal.isCanceled) {
            mCancellationSignal = createCancellationSignal()
        }

        BiometricPrompt.Builder(context)
                .setTitle(context.resources.getString(R.string.msg_onepay_popup_title))
                .setNegativeButton(context.resources.getString(R.string.action_payment_cancel), context.mainExecutor) { _, _ ->
                    sendBiometricCompleteCallback.invoke(context, BiometricListener.BIOMETRIC_CANCEL, "CANCEL", mRequestId, uiCallback)
                }
                .build().authenticate(mCancellationSignal, context.mainExecutor, this)
    }

    override fun restartBiometric() {
        // Reuses the id stored by the previous startBiometric call.
        startBiometric(mRequestId)
    }

    override fun stopBiometric(pauseBiometric: Boolean) {
        // The guard makes repeated calls harmless, because only the first one cancels and triggers
        // the cancel listener.
        if (mCancellationSignal.isCanceled.not()) {
            mCancellationSignal.cancel()
        }
    }

    override fun stop() {
        // Does not cancel the prompt; it only reports BIOMETRIC_NOTEXIST (-1), which maps to
        // "FINGERPRINT_NOTEXIST", with the message "null".
        sendBiometricCompleteCallback.invoke(context, BiometricListener.BIOMETRIC_NOTEXIST, "null", mRequestId, uiCallback)
    }
}
