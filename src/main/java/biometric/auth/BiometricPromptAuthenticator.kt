/*
 * Runs a biometric authentication through the AndroidX BiometricPrompt and turns its callbacks
 * into UiCallback results tagged with the current request id. startBiometric or resume builds a
 * fresh prompt with the fixed promptInfo. cancel marks a local CancellationSignal as cancelled,
 * and that signal's listener reports the cancellation. It then stops the prompt. While the signal
 * stays cancelled, error, failure and success callbacks are dropped, until the next launch swaps
 * in a new signal.
 */
package biometric.auth

import android.os.Build
import android.os.CancellationSignal
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.R
import log.Logger
import fingerprint.UiCallback

internal class BiometricPromptAuthenticator(
    private val activity: FragmentActivity,
    private val uiCallback: UiCallback
) : BiometricPrompt.AuthenticationCallback(), BiometricAuthenticator {

    private val tag = "BiometricHelper"

    private var requestId: String = ""

    private val promptInfo: BiometricPrompt.PromptInfo

    /**
     * The signal is not handed to BiometricPrompt. It acts as a cancelled flag, and cancelling it
     * fires the listener that reports CANCEL. It is created here once, then replaced only in
     * launchPrompt after it has been cancelled.
     */
    private var cancelSignal: CancellationSignal = createCancellationSignal()

    private var biometricPrompt: BiometricPrompt? = null

    init {
        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.fp_dialog_title))

        // From API 30 only strong biometrics are allowed. Both branches set negative button text,
        // which the prompt builder requires when device credentials are not allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setAllowedAuthenticators(BIOMETRIC_STRONG)
            builder.setNegativeButtonText(activity.getString(R.string.cancel))
        } else {
            builder.setNegativeButtonText(activity.getString(R.string.cancel))
        }

        promptInfo = builder.build()
    }

    /**
     * Stores the request id first so later callbacks report it. A cancelled signal is replaced so
     * results from the new prompt are no longer ignored. A new BiometricPrompt is built on each
     * launch, with callbacks on the main executor.
     */
    private fun launchPrompt(prompt: BiometricPromptAuthenticator, requestId: String) {
        prompt.requestId = requestId
        if (prompt.cancelSignal.isCanceled) {
            prompt.cancelSignal = prompt.createCancellationSignal()
        }
        prompt.biometricPrompt = BiometricPrompt(prompt.activity, ContextCompat.getMainExecutor(prompt.activity), prompt)
            .also { it.authenticate(prompt.promptInfo) }
    }

    private fun notifyCancelled(prompt: BiometricPromptAuthenticator) {
        BiometricUtil.callbackInvoker(
            prompt.activity,
            BiometricAuthenticator.canceledCode(),
            "CANCEL",
            prompt.requestId,
            prompt.uiCallback
        )
    }

    override fun cancel(keepRequestId: Boolean) {
        // The signal is cancelled at most once, so the CANCEL report fires at most once per
        // signal. Later calls still stop the prompt.
        if (!cancelSignal.isCanceled) cancelSignal.cancel()
        biometricPrompt?.cancelAuthentication()
    }

    /**
     * Launches again with the last stored request id, which is empty before any startBiometric
     * call.
     */
    override fun resume() {
        startBiometric(requestId)
    }

    override fun startBiometric(requestId: String) {
        Logger.debug(tag, "call startBiometric")

        // runOnUiThread runs the launch at once when already on the UI thread and otherwise posts
        // it there.
        activity.runOnUiThread {
            launchPrompt(this, requestId)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Logger.debug(tag, "onAuthenticationError() $errString")

        // An error arriving after cancel is suppressed, because the cancel listener has already
        // sent CANCEL.
        if (!cancelSignal.isCanceled) {
            BiometricUtil.callbackInvoker(
                activity,
                errorCode,
                errString.toString(),
                requestId,
                uiCallback
            )
        }
    }

    override fun onAuthenticationFailed() {
        Logger.debug(tag, "onAuthenticationFailed()")

        if (!cancelSignal.isCanceled) {
            val message = activity.getString(R.string.fp_fail_msg)
            BiometricUtil.callbackInvoker(
                activity,
                BiometricAuthenticator.failedCode(),
                message,
                requestId,
                uiCallback
            )
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // On success the first onResult argument is the value from BiometricUtil.statusProvider.
        if (!cancelSignal.isCanceled) {
            val status = BiometricUtil.statusProvider(activity)
            uiCallback.onResult(status, "OK", activity.getString(R.string.fp_success_msg), requestId)
        }
    }

    internal fun createCancellationSignal(): CancellationSignal {
        return CancellationSignal().apply {
            setOnCancelListener { notifyCancelled(this@BiometricPromptAuthenticator) }
        }
    }

    /**
     * Reports the stopped code with the literal text "null" and leaves the prompt and signal as
     * they are.
     */
    override fun stop() {
        BiometricUtil.callbackInvoker(
            activity,
            BiometricAuthenticator.stoppedCode(),
            "null",
            requestId,
            uiCallback
        )
    }
}
