/*
 * Runs fingerprint authentication through FingerprintManagerCompat for devices below API 28,
 * acting as its own authentication callback. startBiometric stores the request id and begins
 * authentication with a fresh CancellationSignal. Errors, failures and help messages cancel the
 * session, are reported through sendBiometricCompleteCallback and, except on lockout, schedule a
 * restart 2 s later. Success goes to uiCallback.onCompleted. The cancellation signal and
 * mRequestId are shared state: a canceled signal makes callbacks ignored, and an empty id blocks
 * restarts.
 */
package com.valralio.storeapi.payment

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.valralio.utils.OssLog
import com.skt.skaf.OA00018282.R

class FingerPrintHelper(val context: Context, val uiCallback: UiCallback) : FingerprintManagerCompat.AuthenticationCallback(), BiometricListener {

    val LOG_TAG = "FingerPrintHelper"
    /**
     * Empty means no active request; restartBiometric returns early while it is empty.
     */
    var mRequestId: String = ""

    val mFingerprintManagerCompat: FingerprintManagerCompat =
        FingerprintManagerCompat.from(context)
    /**
     * A canceled CancellationSignal stays canceled, so startBiometric replaces it; callbacks check
     * isCanceled to drop events that arrive after a stop.
     */
    var cancellationSignal: CancellationSignal
    init {
        cancellationSignal = CancellationSignal()
    }

    override fun onAuthenticationError(
        errMsgId: Int,
        errString: CharSequence?
    ) {
        OssLog.d(LOG_TAG, "onAuthenticationError() $errString")
        // Cancellation errors, including those caused when this class cancels its own signal, are
        // dropped without reporting or restarting.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            return
        }
        // Reports only while the session is live and the screen is on. The signal is canceled
        // first so later events of this session are ignored. Lockout is reported but not retried;
        // every other error schedules a restart.
        if (!cancellationSignal.isCanceled && FingerprintUtil.isScreenOn(context)) {
            stopBiometric(true)
            sendBiometricCompleteCallback.invoke(context, errMsgId, errString.toString(), mRequestId, uiCallback)
            when (errMsgId) {
                FingerprintManager.FINGERPRINT_ERROR_LOCKOUT -> {
                }
                else -> handleRestart()
            }
        }
    }

    override fun onAuthenticationFailed() {
        // A rejected finger pauses the session (keeping the request id), reports BIOMETRIC_FAIL
        // with the not-recognized message, then retries.
        if (!cancellationSignal.isCanceled && FingerprintUtil.isScreenOn(context)) {
            stopBiometric(true)
            sendBiometricCompleteCallback.invoke(
                context,
                BiometricListener.BIOMETRIC_FAIL,
                context.getResources().getString(R.string.msg_fingerprint_not_recognized),
                mRequestId,
                uiCallback
            )    // 지문이 인식되지 않았습니다.
            handleRestart()
        }
    }

    override fun onAuthenticationHelp(
        helpMsgId: Int,
        helpString: CharSequence?
    ) {
        OssLog.d(LOG_TAG, "onAuthenticationHelp() $helpString")
        // Help messages are treated like a failed attempt: pause, report BIOMETRIC_FAIL with the
        // help text, retry.
        if (!cancellationSignal.isCanceled && FingerprintUtil.isScreenOn(context)) {
            stopBiometric(true)
            sendBiometricCompleteCallback.invoke(
                context,
                BiometricListener.BIOMETRIC_FAIL,
                helpString.toString(),
                mRequestId,
                uiCallback
            )
            handleRestart()
        }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        // Success neither cancels the signal nor schedules a restart; it reports "OK" with the
        // token from getWebToken.
        if (!cancellationSignal.isCanceled) {
            uiCallback.onCompleted(
                getWebToken(context) as String,
                "OK",
                context.getResources().getString(R.string.msg_fingerprint_success),
                mRequestId
            )//지문인증 성공
        }
    }

    @Synchronized
    private fun handleRestart() {
        // @Synchronized covers only the scheduling; the delayed body runs later on the Handler's
        // Looper. After 2000 ms it restarts only if the screen is still on, and restartBiometric
        // returns if the id was cleared meanwhile.
        Handler().postDelayed({
            if (FingerprintUtil.isScreenOn(context)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    restartBiometric()
                }
            }
        }, 2000)
    }




    @RequiresApi(api = 23)
    override fun startBiometric(requestId: String) {
        mRequestId = requestId
        // A null cipher leads to the NullPointerException thrown below, so authentication never
        // starts without one.
        val cipher = initCipher()

        // On the first call after construction the signal is not canceled, so the else branch
        // cancels it and recurses; the recursive call takes this branch, creates a new signal and
        // authenticates with flags 0 and no Handler. initCipher therefore runs again in the
        // recursive call.
        if (cancellationSignal.isCanceled) {
            cancellationSignal = CancellationSignal()

            mFingerprintManagerCompat.authenticate(
                FingerprintManagerCompat.CryptoObject(cipher ?: throw NullPointerException()), 0,
                cancellationSignal, this, null
            )
        } else {
            cancellationSignal.cancel()
            startBiometric(mRequestId)
        }
    }

    @RequiresApi(api = 23)
    override fun restartBiometric() {
        if(mRequestId.isEmpty()){
            return
        }

        startBiometric(mRequestId)
        // The UI is told to reset its fingerprint layer only after authentication has been
        // re-armed.
        uiCallback.onReceiveResetFingerprintLayer()
    }

    override fun stopBiometric(pauseBiometric: Boolean) {
        // true pauses and keeps the request id for a later restart; false clears it so restarts
        // become no-ops.
        if (! pauseBiometric) {
            mRequestId = ""
        }
        cancellationSignal.cancel()
    }

    override fun stop() {
        // Reports BIOMETRIC_NOTEXIST with the literal message "null" and the current request id;
        // the signal is not canceled here.
        sendBiometricCompleteCallback.invoke(
            context,
            BiometricListener.BIOMETRIC_NOTEXIST,
            "null",
            mRequestId,
            uiCallback
        )
    }
}
