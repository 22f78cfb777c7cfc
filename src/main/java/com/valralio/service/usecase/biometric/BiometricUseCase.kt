package com.valralio.service.usecase.biometric

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity
import log.Logger
import fb.BiometricUiCallback

/**
 * Chooses one listener per device: API 28 and up gets BiometricHelper, lower levels get
 * FingerPrintHelper; every public method below forwards to it.
 */
class BiometricUseCase(val activity: FragmentActivity, val uiCallback : BiometricUiCallback) {

    val TAG = "BiometricUseCase"

    private val biometricListener: BiometricListener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        BiometricHelper(activity, uiCallback)
    } else {
        FingerPrintHelper(activity, uiCallback)
    }

    companion object {
        /**
         * Three-way code: "NOK" below API 23, "OK" for API 23 to 27, "OK_P" for API 28 and up;
         * evaluated once when the class loads.
         */
        val isSupportAndroidVersion = if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.P) "OK" else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) "NOK" else "OK_P"//지문지원 안드로이드 6.0이상 지원
                                                                                                // 안드로이드 P용 지문지원
        val isKeyGuardSecure = {context: Context -> checkSecureKeyguard(context)}  // OK 화면잠금(드래그 이외의 패턴/지문/PIN 등 인증수단
        val hasEnrolledFingerprints = {context: Context ->
            when {
                // API 28 and up checks the fingerprint system feature; API 23 to 27 asks
                // FingerprintManagerCompat whether hardware is detected. Both then require at
                // least one enrolled fingerprint.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> hasEnrolledFingerprintV28(context)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> hasEnrolledFingerprintV23(context)
                else -> "NOK"
            }
        }

        /* 화면 잠금 설정 여부 조사 */
        fun checkSecureKeyguard(context: Context): String {
            val keyguardManager: KeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return if (keyguardManager.isKeyguardSecure) { //화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함
                Logger.log("BiometricWrapper", "OK 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함")
                "OK"
            } else {
                Logger.log("BiometricWrapper","NOK 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함")
                "NOK"
            }
        }

        fun hasEnrolledFingerprintV23(context: Context): String {
            val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
            return if (!fingerprintManagerCompat.isHardwareDetected) {
                Logger.log("BiometricWrapper","NOK 하드웨어 없음")
                "NOK"
            } else {
                //조건확인2: 등록된 지문이 있는 단말
                if (fingerprintManagerCompat.hasEnrolledFingerprints().not()) {
                    Logger.log("BiometricWrapper","NOK 지문 없음")
                    "NOK"
                } else "OK"
            }
        }

        fun hasEnrolledFingerprintV28(context: Context): String {
            //조건확인1
            return if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                val fingerprintManagerCompat = FingerprintManagerCompat.from(context)

                //조건확인2
                if (fingerprintManagerCompat.hasEnrolledFingerprints().not()) {
                    Logger.log("BiometricWrapper","NOK 지문 없음")
                    "NOK"
                } else "OK"
            } else {
                "NOK"
            }
        }

        /**
         * 생체 인증 가능 체크(안드 M 이상에서만)
         * 각자의 단말에서 제공되는 기능에 따라 이용 가능여부
         * 각 버젼별 지문 사용 인증 여부 조사
         * 지문 스캐너 존재하는 단말일 것 : Android OS 6.0 이상, 지문센서 탑재
         * 화면 잠금 사용 중일 것 : 화면 잠금(드래그 이외의 패턴/지문/PIN 등 인증수단 적용)이 설정되어 있어야 함
         * Fingerprint API가 이용 가능할 것 : 지문이 하나라도 등록되어 있어야 함
         **/

        @JvmStatic
        fun isFingerprintAuthAvailable(context: Context, isAvailable: (String, String, String) -> Unit) {
            // The callback always receives three strings in the order version, screen lock,
            // enrolled fingerprints; below API 23 all three are "NOK" and no system service is
            // queried.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) isAvailable(isSupportAndroidVersion, isKeyGuardSecure(context), hasEnrolledFingerprints(context))
            else isAvailable("NOK", "NOK", "NOK") // 지문사용이 불가능한 조건
        }
    }

    fun pauseBiometric() {
        // Only API 23 to 27 pauses here; on API 28 and up a pause leaves the listener untouched.
        // Passing true keeps the stored request id so the resume can restart it.
        if(Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.P) {
            biometricListener.stopBiometric(pauseBiometric = true)
        }
    }

    fun restartBiometric() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  biometricListener.restartBiometric()
    }

    fun startBiometric(requestId : String) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) biometricListener.startBiometric(requestId)
    }

    fun stop() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) biometricListener.stop()
    }

    fun stopBiometric() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) biometricListener.stopBiometric(pauseBiometric = false)
    }

    fun onResume() {
        // Waits 500 ms before checking support again, so hardware, permission and enrolment are
        // re-read after the screen returns. Lost support reports "not exist" through stop()
        // instead of restarting.
        Handler().postDelayed({
            if(FingerprintUtil.supportedFingerprint(activity)) {
                restartBiometric()
            } else {
                stop()
            }
        }, 500)
    }
}
