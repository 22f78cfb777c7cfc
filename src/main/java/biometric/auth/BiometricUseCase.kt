/*
 * Chooses one authenticator per instance by API level: BiometricPromptAuthenticator from API 28
 * and FingerprintHelper below it. Start, cancel, stop and request calls are forwarded to it only
 * from API 23. scheduleCheck re-evaluates fingerprint readiness half a second later and either
 * stops or resumes the authenticator. The companion object reports availability as three strings
 * for SDK, screen lock and fingerprint, each "OK" or "NOK", with the SDK value "OK_P" from API 28.
 */
package biometric.auth

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity
import log.Logger
import fingerprint.UiCallback

class BiometricUseCase(
    private val activity: FragmentActivity,
    private val uiCallback: UiCallback
) {

    private val tag = "BiometricUseCase"

    /**
     * Chosen in the property initializer, so the choice is fixed for the object's lifetime. Below
     * API 23 a FingerprintHelper is still created, but no public method reaches it.
     */
    private val authenticator: BiometricAuthenticator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        BiometricPromptAuthenticator(activity, uiCallback)
    } else {
        FingerprintHelper(activity, uiCallback)
    }

    fun startAuthentication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // resume reuses the last request id; startWithRequest is the way to set a new one.
            authenticator.resume()
        }
    }

    fun cancelAuthentication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing false lets FingerprintHelper clear its request id, so a later resume does
            // nothing there until startWithRequest runs again.
            authenticator.cancel(false)
        }
    }

    fun stopAuthentication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authenticator.stop()
        }
    }

    /**
     * Cancels only on API 23 to 27, where the FingerprintHelper path is active. The request id is
     * kept, so the check on resume starts it again.
     */
    fun cancelLegacy() {
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.O_MR1) {
            authenticator.cancel(true)
        }
    }

    fun scheduleCheck() {
        // Each call posts its own delayed check on the main looper, so two calls within 500 ms run
        // the check twice.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            checkAndRetry()
        }, 500L)
    }

    fun startWithRequest(requestId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authenticator.startBiometric(requestId)
        }
    }

    /**
     * Stops when hardware, permission or enrollment is missing, which reports the stopped code to
     * the UI. Otherwise it resumes the last request.
     */
    private fun checkAndRetry() {
        if (!FingerprintUtil.hasFingerprintPermission(activity)) {
            stopAuthentication()
        } else {
            startAuthentication()
        }
    }

    companion object BiometricWrapper {

        /**
         * Computed once when the companion is initialised. For example, API 26 gives "OK", API 21
         * gives "NOK" and API 30 gives "OK_P".
         */
        private val sdkStatus: String =
            when {
                Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> "OK"
                Build.VERSION_CODES.M > Build.VERSION.SDK_INT -> "NOK"
                else -> "OK_P"
            }

        private val keyguardResolver: (Context) -> String = { ctx ->
            getKeyguardStatus(ctx)
        }

        /**
         * From API 28 the check uses the fingerprint system feature instead of isHardwareDetected.
         * API 23 to 27 use hardware detection and enrollment, and lower levels give "NOK".
         */
        private val statusResolver: (Context) -> String = { ctx ->
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    getFingerprintHardwareStatus(ctx)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    getFingerprintStatus(ctx)
                }
                else -> "NOK"
            }
        }

        fun getKeyguardStatus(ctx: Context): String {
            // isKeyguardSecure is true only when a PIN, pattern, password or similar lock is set,
            // not a plain swipe.
            return if ((ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure) {
                Logger.debug("BiometricWrapper", "OK 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함")
                "OK"
            } else {
                Logger.debug("BiometricWrapper", "NOK 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함")
                "NOK"
            }
        }

        fun getFingerprintStatus(ctx: Context): String {
            var fingerPrintStatus = "NOK"

            val fpManger = FingerprintManagerCompat.from(ctx)

            if (!fpManger.isHardwareDetected) {
                Logger.debug("BiometricWrapper", "NOK 하드웨어 없음")
            } else if (!fpManger.hasEnrolledFingerprints()) {
                Logger.debug("BiometricWrapper", "NOK 지문 없음")
            } else {
                fingerPrintStatus = "OK"
            }
            return fingerPrintStatus
        }

        fun getFingerprintHardwareStatus(ctx: Context): String {
            var status = "NOK"

            // Without the system feature the status stays "NOK" and enrollment is not queried.
            if (ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                val fingerprintManagerCompat: FingerprintManagerCompat = FingerprintManagerCompat.from(ctx)

                status = if (fingerprintManagerCompat.hasEnrolledFingerprints()) {
                    "OK"
                } else {
                    Logger.debug("BiometricWrapper", "NOK 지문 없음")
                    "NOK"
                }
            }
            return status
        }

        val keyguardResolverFunction: (Context) -> String get() = keyguardResolver
        val statusResolverFunction: (Context) -> String get() = statusResolver
        val sdkStatusValue: String get() = sdkStatus

        /**
         * Below API 23 the resolvers are skipped and all three values are "NOK". For example, API
         * 30 with a secure lock screen and an enrolled finger gives ("OK_P", "OK", "OK").
         */
        fun checkAvailability(context: Context, isAvailable: (sdk: String, lock: String, fingerprint: String) -> Unit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isAvailable(sdkStatusValue, keyguardResolverFunction(context), statusResolverFunction(context))
            } else {
                isAvailable("NOK", "NOK", "NOK")
            }
        }
    }
}
