/*
 * Holds the device checks that the fingerprint classes share. supportedFingerprint requires API 23
 * or above, detected hardware, the matching permission and at least one enrolled fingerprint.
 * isScreenOn uses PowerManager interactivity so that callbacks and delayed restarts act only while
 * the screen is on.
 */
package com.valralio.storeapi.payment

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.valralio.utils.OssLog

internal object FingerprintUtil {
    private val LOG_TAG = FingerprintUtil::class.java.simpleName

    fun supportedFingerprint(context: Context): Boolean {

        var supportedFingerprint = false
        // 최소 Android OS M 이상에서 동작할 수 있도록 처리
        if (Build.VERSION.SDK_INT >= 23) {

            OssLog.d(LOG_TAG, "OK 지문인증을 지원하는 단말일 것 : Android OS 6.0 이상, 지문센서 탑재")

            // The permission checked depends on the API level: USE_BIOMETRIC on 28 and above,
            // USE_FINGERPRINT below.
            val PERMISSION_USE_FINGERPRINT = if(Build.VERSION.SDK_INT >= 28) Manifest.permission.USE_BIOMETRIC else Manifest.permission.USE_FINGERPRINT

            val mFingerprintManagerCompat = FingerprintManagerCompat.from(context)

            // All three conditions must hold; && stops early, so enrolment is not queried when
            // hardware or permission is missing.
            if (mFingerprintManagerCompat.isHardwareDetected && context.checkSelfPermission(
                    PERMISSION_USE_FINGERPRINT
                ) == PackageManager.PERMISSION_GRANTED && mFingerprintManagerCompat.hasEnrolledFingerprints()
            ) {
                supportedFingerprint = true
            }
        }

        return supportedFingerprint
    }

    /**
     * 디바이스의 power gate way를 return
     *
     * @param context
     * @return PowerManager
     */
    fun getPowerManager(context: Context): PowerManager {
        return context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    /**
     * 화면이 켜져 있는 경우 true, 닫혀있는 경우 false return
     *
     * @param context
     * @return
     */
    @TargetApi(23)
    fun isScreenOn(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 the screen is assumed on; otherwise PowerManager.isInteractive decides.
            true
        } else getPowerManager(context).isInteractive
    }
}
