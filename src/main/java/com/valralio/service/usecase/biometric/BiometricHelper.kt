/*
 * Wraps an androidx BiometricPrompt and relays its callbacks to BiometricUiCallback, tagged with
 * the current request id. startBiometric builds a fresh prompt on the UI thread with this object
 * as its callback, and stopBiometric cancels it. The CancellationSignal serves as a shared flag:
 * once canceled, it sends BIOMETRIC_CANCEL and silences the callbacks until startBiometric renews
 * it.
 */
package com.valralio.service.usecase.biometric

import resources.R
import android.annotation.TargetApi
import android.os.Build
import android.os.CancellationSignal
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import log.Logger
import callback.BiometricUiCallback
import util.onBiometricEncoder
import util.onBiometricNotifier

@TargetApi(Build.VERSION_CODES.P)
class BiometricHelper(
    val activity: FragmentActivity,
    val uiCallback: BiometricUiCallback
) : BiometricPrompt.AuthenticationCallback(),
    BiometricListener {
    val TAG = "BiometricHelper"
    /**
     * Set by startBiometric and echoed in every report so the caller can match a result to its
     * request.
     */
    var mRequestId = ""
    var mCancellationSignal = createCancellationSignal()
    private var mBiometricPrompt: BiometricPrompt? = null
    val biometricPromptInfo: PromptInfo = PromptInfo.Builder()
        .apply {
            setTitle(activity.getString(R.string.biometric_title))
            // API 30 and up allows only strong biometrics; both branches need negative button text
            // because device credential is not an allowed authenticator.
            if(Build.VERSION.SDK_INT >= 30) {
                setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG)
                setNegativeButtonText(activity.getString(R.string.biometric_cancel))
            } else {
                setNegativeButtonText(activity.getString(R.string.biometric_cancel))
            }
        }
        .build()


    fun createCancellationSignal(): CancellationSignal {
        val cancellationSignal = CancellationSignal()
        cancellationSignal.setOnCancelListener {
            // Reads mRequestId at cancel time, so it reports the request active then.
            onBiometricNotifier().invoke(activity, BIOMETRIC_CANCEL, "CANCEL", mRequestId, uiCallback)
        }
        return cancellationSignal
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Logger.log(TAG, "onAuthenticationError() $errString")

        // Suppressed after stopBiometric, so errors raised by cancelAuthentication are not
        // reported on top of BIOMETRIC_CANCEL.
        if (!mCancellationSignal.isCanceled)
            onBiometricNotifier().invoke(activity, errorCode, errString.toString(), mRequestId, uiCallback)
    }

    override fun onAuthenticationFailed() {
        Logger.log(TAG, "onAuthenticationFailed()")
        if (!mCancellationSignal.isCanceled)
            onBiometricNotifier().invoke(
                activity,
                BIOMETRIC_FAIL,
                activity.getString(R.string.fingerprint_not_recognized),
                mRequestId,
                uiCallback)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (!mCancellationSignal.isCanceled) {
            // The authentication result is not read; the value sent is onBiometricEncoder's output
            // for the activity, cast to String.
            uiCallback.onResult(
                onBiometricEncoder()(activity) as String,
                "OK",
                activity.getString(R.string.msg_fingerprint_success),
                mRequestId
            )
        }
    }

    override fun startBiometric(requestId: String) {
        Logger.log(TAG, "call startBiometric")
        activity.runOnUiThread {
            mRequestId = requestId
            // A canceled CancellationSignal cannot be reset and would mute every callback, so a
            // new one is made.
            if(mCancellationSignal.isCanceled)
                mCancellationSignal = createCancellationSignal()
            mBiometricPrompt = BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(activity),
                this
            )
            mBiometricPrompt?.authenticate(biometricPromptInfo)
        }
    }

    override fun stop() {
        // Only reports BIOMETRIC_NOTEXIST; the prompt and signal are left untouched.
        onBiometricNotifier().invoke(activity, BIOMETRIC_NOTEXIST, "null", mRequestId, uiCallback)
    }

    override fun stopBiometric(pauseBiometric: Boolean) {
        if (!mCancellationSignal.isCanceled) {
            // Canceling first sets the flag before cancelAuthentication can fire callbacks; repeat
            // calls do nothing.
            mCancellationSignal.cancel()
            activity.runOnUiThread {
                mBiometricPrompt?.cancelAuthentication()
            }
        }
    }

    override fun restartBiometric() {
        // Reuses the last request id; startBiometric renews the signal that stopBiometric left
        // canceled.
        startBiometric(mRequestId)
    }
}
