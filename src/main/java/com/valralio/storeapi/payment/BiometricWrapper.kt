/*
 * Checks whether the device can use fingerprint authentication and forwards start, restart, pause
 * and stop requests to a helper chosen by API level. The companion computes string status codes
 * for the Android version, a secure lock screen and enrolled fingerprints, and
 * isFingerprintAuthAvailable passes all three to one callback. Each instance picks BiometricHelper
 * on API 28 and above and FingerPrintHelper below that, once, in init. The control methods forward
 * to that helper only on API 23 and above. onResume re-checks support after a short delay and then
 * either stops or restarts authentication.
 */
package com.valralio.storeapi.payment

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.valralio.utils.OssLog

class BiometricWrapper(
    val context: Context,
    val uiCallback: UiCallback
) {
    val LOG_TAG = "BiometricWrapper"

    companion object {
        /**
         * Status codes returned by the checks: "OK" means the check passed, "NOK" means it failed,
         * and "OK_P" is returned only by the version check, for API 28 and above.
         */
        private const val OK_MARSHMALLOW: String = "OK"
        private const val OK_O: String = "OK_P"
        private const val NOK_MARSHMALLOW: String = "NOK"

        /**
         * Android 6.0  이상 체크(23~27)
         */
        val isSupportAndroidVersion: String =
            if (Build.VERSION.SDK_INT in 23..27) {
                // Computed once when the companion is initialised: SDK 26 gives "OK", SDK 22 gives
                // "NOK" and SDK 30 falls to the else branch and gives "OK_P".
                OK_MARSHMALLOW
            } else if (Build.VERSION.SDK_INT in 1..22) {
                NOK_MARSHMALLOW
            } else {
                OK_O
            }

        /**
         * 화면 잠금설정 체크
         */
        @RequiresApi(16)
        val isKeyGuardSecure: (context: Context) -> String =
            { context ->
                if (Build.VERSION.SDK_INT >= 16) {
                    // A lambda rather than a function, so callers invoke it with the context;
                    // below API 16 it reports "NOK" without touching KeyguardManager.
                    checkSecureKeyguard(context)
                } else {
                    NOK_MARSHMALLOW
                }
            }

        /**
         * 지문 등록체크
         */
        val hasEnrolledFingerprints: (context: Context) -> String = { context ->
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28 and above checks the package manager feature first, 23 to 27 relies on
                // FingerprintManagerCompat hardware detection, and anything older is "NOK".
                hasEnrolledFingerprintV28(context)
            } else if (Build.VERSION.SDK_INT >= 23) {
                hasEnrolledFingerprintV23(context)
            } else {
                NOK_MARSHMALLOW
            }
        }

        /**
         * 지문인증 사용 단말 실행 여부를 디바이스 셋팅 체크를 통해 결과값을 전달한다.
         *
         * @param context     Activity Context
         * @param isAvailable Callback androidVersion, mIsKeyguard(화면 잠금설정여부), mHasFingerprints(지문등록여부)
         */
        @JvmStatic
        fun isFingerprintAuthAvailable(context: Context, isAvailable: (String, String, String) -> Unit) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Callback arguments are in the order version, lock screen, fingerprints; below
                // API 23 all three are "NOK" and no system service is queried.
                isAvailable.invoke(this.isSupportAndroidVersion, this.isKeyGuardSecure.invoke(context), this.hasEnrolledFingerprints.invoke(context))
            } else {
                isAvailable.invoke(NOK_MARSHMALLOW, NOK_MARSHMALLOW, NOK_MARSHMALLOW)
            }
        }

        fun hasEnrolledFingerprintV28(context: Context): String {
            //Check hardware
            val mPackageManager = context.packageManager
            // Without the fingerprint system feature the method returns "NOK" without logging,
            // unlike the missing-enrolment case.
            if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) { // fingerprint hardware check
                //Check fingerprint enrolled
                val manager = FingerprintManagerCompat.from(context)
                return if (manager.hasEnrolledFingerprints()) {
                    OK_MARSHMALLOW
                } else {
                    OssLog.d("BiometricWrapper", NOK_MARSHMALLOW + " 지문 없음")
                    NOK_MARSHMALLOW
                }
            }
            return NOK_MARSHMALLOW
        }

        fun hasEnrolledFingerprintV23(context: Context): String {
            val manager = FingerprintManagerCompat.from(context)
            // Missing hardware and missing enrolment both yield "NOK"; only the log message tells
            // them apart.
            return if (!manager.isHardwareDetected) {
                OssLog.d("BiometricWrapper", NOK_MARSHMALLOW + " 하드웨어 없음")
                NOK_MARSHMALLOW
            } else if (!manager.hasEnrolledFingerprints()) {
                OssLog.d("BiometricWrapper", NOK_MARSHMALLOW + " 지문 없음")
                NOK_MARSHMALLOW
            } else {
                OK_MARSHMALLOW
            }
        }



        /**
         * 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있는지 체크
         *
         * @param context Activity context object
         * @return 화면 잠금설정여부("OK"/"NOK")
         */
        @RequiresApi(16)
        fun checkSecureKeyguard(context: Context): String {
            val keyguardManager: KeyguardManager =
                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // isKeyguardSecure is true for a PIN, pattern or password lock, so a swipe-only lock
            // counts as not secure.
            return if (keyguardManager.isKeyguardSecure) {
                OssLog.d("BiometricWrapper", "$OK_MARSHMALLOW 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함")
                OK_MARSHMALLOW
            } else {
                OssLog.d(
                    "BiometricWrapper",
                    "$NOK_MARSHMALLOW 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함"
                )
                NOK_MARSHMALLOW
            }
        }

    }

    /**
     * Fixed in init; because the API level cannot change at runtime, the same helper serves the
     * whole lifetime of this object.
     */
    val biometricListner: BiometricListener

    init {
        biometricListner = if (Build.VERSION.SDK_INT >= 28) {
            BiometricHelper(context, uiCallback)
        } else {
            FingerPrintHelper(context, uiCallback)
        }
    }


    fun onResume() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. After 500 ms an unsupported device gets stop(), which
        // reports a not-exist result, and a supported one is restarted.
        Handler().postDelayed({
            if (!FingerprintUtil.supportedFingerprint(context)) {
                stop()
            } else {
                restartBiometric()
            }
        }, 500)
    }

    fun startBiometric(requestId: String) {
        if (Build.VERSION.SDK_INT >= 23)
            biometricListner.startBiometric(requestId)

    }

    fun restartBiometric() {
        if (Build.VERSION.SDK_INT >= 23)
            biometricListner.restartBiometric()
    }

    fun pauseBiometric() {
        // Pausing applies only to API 23 to 27 and does nothing on 28 and above; passing true
        // keeps the stored request id in FingerPrintHelper, so a later restart can resume it.
        if (23 <= Build.VERSION.SDK_INT && 27 >= Build.VERSION.SDK_INT)
            biometricListner.stopBiometric(true)
    }

    fun stopBiometric() {
        if (Build.VERSION.SDK_INT >= 23)
            // Passing false clears the request id in FingerPrintHelper, so a later
            // restartBiometric there returns without starting.
            biometricListner.stopBiometric(false)
    }

    fun stop() {
        if (Build.VERSION.SDK_INT >= 23) {
            biometricListner.stop()
        }
    }

}
