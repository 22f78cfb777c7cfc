/*
 * Answers two device questions for the biometric code: whether the screen is interactive, and
 * whether fingerprint authentication can be used now. Below API 23 the screen always counts as on,
 * while fingerprint support is always false.
 */
package com.valralio.service.usecase.biometric

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import log.Logger

object FingerprintUtil {
    private const val TAG = "FingerprintUtil"

    /**
     * Below API 23 this returns true without asking PowerManager.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun isScreenOn(context: Context) = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else getPowerManager(context).isInteractive

    fun supportedFingerprint(context: Context): Boolean {
        var isSupport = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.log(TAG, "OK 지문인증을 지원하는 단말일 것 : Android OS 6.0 이상, 지문센서 탑재")
            // API 28 and up checks USE_BIOMETRIC; API 23 to 27 checks USE_FINGERPRINT.
            val permission = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Manifest.permission.USE_BIOMETRIC else Manifest.permission.USE_FINGERPRINT
            val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
            // All three must hold, so a sensor with no enrolled finger or a denied permission
            // yields false.
            if (fingerprintManagerCompat.isHardwareDetected &&
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED &&
                fingerprintManagerCompat.hasEnrolledFingerprints()) {
                isSupport = true
            }
        }
        return isSupport
    }

    private fun getPowerManager(context: Context): PowerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
}
