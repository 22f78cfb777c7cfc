package com.valralio.service.usecase.biometric

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Handler
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import log.Logger
import fb.BiometricUiCallback
import javax.crypto.Cipher
import ra.BiometricNotifier

/**
 * 지문사용 처리
 *
 * 1. 지문 스캐너 존재하는 단말일 것
 * : Android OS 6.0 이상, 지문센서 탑재
 *
 * 2. 화면 잠금 사용 중일 것
 * : 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함
 *
 * 3. Fingerprint API가 이용 가능할 것
 * : 지문이 하나라도 등록되어 있어야 함
 *
 * 4. 지문이 하나라도 등록되어 있어야 함
 * : 지문이 하나라도 등록되어 있어야 함
 *
 */
class FingerPrintHelper(val context: Context, val uiCallback: BiometricUiCallback) : FingerprintManagerCompat.AuthenticationCallback(),
    BiometricListener {

    val TAG = "FingerPrintHelper"

    /**
     * Empty means no active request: restartBiometric does nothing while it is empty, and a
     * non-pausing stop resets it to empty.
     */
    var mRequestId = ""

    val mFingerprintManagerCompat: FingerprintManagerCompat = FingerprintManagerCompat.from(context)
    /**
     * Replaced with a new signal on every start, because a cancelled signal cannot be reused.
     * Callbacks check it so results that arrive after a cancel are ignored.
     */
    var cancellationSignal: CancellationSignal = CancellationSignal()

    @Synchronized
    private fun handleRestart() {
        val handler = Handler()
        // Retries 2 s after an error or failed attempt, and only if the screen is still
        // interactive, so no scan is started while the display is off.
        handler.postDelayed({
            val canRestart = FingerprintUtil.isScreenOn(context)
            if (canRestart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                restartBiometric()
            }
        }, 2000)
    }

    // FingerprintManagerCompat.AuthenticationCallback()
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        Logger.log(TAG, "onAuthenticationError() $errString")
        // A cancel comes from our own stopBiometric or from a restart, so it is neither reported
        // nor retried.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return

        if (cancellationSignal.isCanceled.not() && FingerprintUtil.isScreenOn(context)) {
            // true keeps mRequestId so that handleRestart can resume the same request.
            stopBiometric(pauseBiometric = true)
            BiometricNotifier.errorNotifier()(context, errMsgId, "$errString", mRequestId, uiCallback)

            when (errMsgId) {
                // A restart during lockout would only fail again until the lock ends.
                FingerprintManager.FINGERPRINT_ERROR_LOCKOUT -> { /*do nothing*/ }            //지문 사용 잠김 상태에서는 재시작하지 않음
                else -> handleRestart()
            }
        }
    }

    override fun onAuthenticationFailed() {
        if (cancellationSignal.isCanceled.not() && FingerprintUtil.isScreenOn(context)) {
            stopBiometric(pauseBiometric = true)
            BiometricNotifier.errorNotifier()(
                context, BiometricListener.BIOMETRIC_FAIL, context.resources.getString(R.string.fingerprint_not_recognized), mRequestId, uiCallback
            )

            handleRestart()
        }
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        Logger.log(TAG, "onAuthenticationHelp() $helpString")

        if (cancellationSignal.isCanceled.not() && FingerprintUtil.isScreenOn(context)) {
            stopBiometric(pauseBiometric = true)
            BiometricNotifier.errorNotifier()(context, BiometricListener.BIOMETRIC_FAIL, "$helpString", mRequestId, uiCallback)

            handleRestart()
        }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        if (cancellationSignal.isCanceled.not()) {
            uiCallback.onResult(BiometricNotifier.successMessage()(context) as String, "OK", context.resources.getString(R.string.msg_fingerprint_success), mRequestId)
        }
    }

    // BiometricListener
    override fun restartBiometric() {
        // Skips the restart after a non-pausing stop, which has already cleared the request.
        if (mRequestId.isEmpty()) return
        startBiometric(mRequestId)
        uiCallback.onRetry()
    }

    @SuppressLint("MissingPermission")
    override fun startBiometric(requestId: String) {
        mRequestId = requestId
        val cipher: Cipher? = BiometricNotifier.createCipher()
        if (cipher == null) {
            stop()
            return
        }

        // Both branches end in a single authenticate call: a live signal is cancelled first, and
        // the recursive call then takes the first branch.
        if (cancellationSignal.isCanceled) {
            cancellationSignal = CancellationSignal()
            mFingerprintManagerCompat.authenticate(FingerprintManagerCompat.CryptoObject(cipher!!), 0, cancellationSignal, this, null)
        } else {
            // 진행 중인 인증을 취소한 뒤 다시 시작
            cancellationSignal.cancel()
            startBiometric(mRequestId)
        }
    }

    override fun stop() {
        // Sends a BIOMETRIC_NOTEXIST error for the current request without cancelling any scan in
        // progress.
        BiometricNotifier.errorNotifier()(context, BiometricListener.BIOMETRIC_NOTEXIST, "null", mRequestId, uiCallback)
    }

    override fun stopBiometric(pauseBiometric: Boolean) {
        if (pauseBiometric.not()) mRequestId = ""
        cancellationSignal.cancel()
    }
}
