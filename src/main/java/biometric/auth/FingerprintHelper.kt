/*
 * Runs fingerprint authentication through FingerprintManagerCompat with a keystore cipher, and is
 * chosen for devices below API 28. Each start needs a new cipher from BiometricUtil and a
 * non-cancelled CancellationSignal. Error, failure and help callbacks cancel the signal while
 * keeping the request id and report through BiometricUtil.callbackInvoker. Except after lockout,
 * they then schedule a retry two seconds later if the screen is interactive. A cancelled signal
 * silences callbacks until the next start, and an empty request id stops resume from restarting.
 */
package biometric.auth

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import app.R
import javax.crypto.Cipher
import log.Logger
import fingerprint.UiCallback

class FingerprintHelper(
    private val context: Context,
    private val uiCallback: UiCallback
) : FingerprintManagerCompat.AuthenticationCallback(), BiometricAuthenticator {

    private val tag = "FingerPrintHelper"

    private var requestId: String = ""

    private val fingerprintManager: FingerprintManagerCompat

    /**
     * Starts out not cancelled, so the first startBiometric cancels it and recurses to get a new
     * one.
     */
    private var cancellationSignal = CancellationSignal()

    init {
        fingerprintManager = FingerprintManagerCompat.from(context)
    }

    @Synchronized
    private fun scheduleRetry() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (FingerprintUtil.isInteractive2(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resume()
            }
        }, 2_000L)
    }

    override fun cancel(keepRequestId: Boolean) {
        if (!keepRequestId) requestId = ""
        cancellationSignal.cancel()
    }

    override fun resume() {
        // An empty id means cancel(false) cleared the request or none was ever started, so nothing
        // restarts.
        if (requestId.isEmpty()) return
        startBiometric(requestId)
        uiCallback.onRetry()
    }

    override fun startBiometric(requestId: String) {
        this.requestId = requestId

        // createCipher returns null when the key cannot be made; the request then ends as stopped.
        val cipher: Cipher? = BiometricUtil.createCipher()
        if (cipher == null) {
            stop()
            return
        }
        // A live signal may belong to a running attempt, so it is cancelled first and the method
        // calls itself. The second pass finds it cancelled, creates a new signal and
        // authenticates. That pass calls createCipher again, generating another key.
        if (cancellationSignal.isCanceled) {
            cancellationSignal = CancellationSignal()
            fingerprintManager.authenticate(
                FingerprintManagerCompat.CryptoObject(cipher!!),
                0,
                cancellationSignal,
                this,
                null
            )
        } else {
            cancellationSignal.cancel()
            startBiometric(this.requestId)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Logger.debug(tag, "onAuthenticationError() $errString")

        when (errorCode) {
            // ERROR_CANCELED, taken from the androidx BiometricPrompt constants, is ignored with
            // no report and no retry.
            BiometricPrompt.ERROR_CANCELED -> return
        }

        if (!cancellationSignal.isCanceled && FingerprintUtil.isInteractive2(context)) {
            // Cancelling before reporting keeps the id for the retry and mutes further callbacks
            // from this attempt.
            cancel(true)
            BiometricUtil.callbackInvoker(
                context,
                errorCode,
                errString.toString(),
                requestId,
                uiCallback
            )
            // After lockout no retry is scheduled, and the attempt stays ended until something
            // restarts it.
            if (errorCode != BiometricPrompt.ERROR_LOCKOUT) {
                scheduleRetry()
            }
        }
    }

    override fun onAuthenticationFailed() {
        if (!cancellationSignal.isCanceled && FingerprintUtil.isInteractive2(context)) {
            cancel(true)
            val message = context.resources.getString(R.string.fp_fail_msg)
            BiometricUtil.callbackInvoker(
                context,
                BiometricAuthenticator.failedCode(),
                message,
                requestId,
                uiCallback
            )
            scheduleRetry()
        }
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        Logger.debug(tag, "onAuthenticationHelp() $helpString")

        // Help messages are reported with the failure code and, like failures, end the attempt
        // and schedule a retry.
        if (!cancellationSignal.isCanceled && FingerprintUtil.isInteractive2(context)) {
            cancel(true)
            BiometricUtil.callbackInvoker(
                context,
                BiometricAuthenticator.failedCode(),
                helpString.toString(),
                requestId,
                uiCallback
            )
            scheduleRetry()
        }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
        if (!cancellationSignal.isCanceled) {
            val status = BiometricUtil.statusProvider(context)
            uiCallback.onResult(status, "OK", context.resources.getString(R.string.fp_success_msg), requestId)
        }
    }

    override fun stop() {
        BiometricUtil.callbackInvoker(
            context,
            BiometricAuthenticator.stoppedCode(),
            "null",
            requestId,
            uiCallback
        )
    }
}
