/*
 * Provides two device checks used by the authenticators. The first tells whether the device is
 * interactive. The second tells whether fingerprint hardware, the permission and an enrolled
 * fingerprint are all present. Below API 23 the device is taken as interactive and fingerprint
 * support as absent.
 */
package biometric.auth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import log.Logger

object FingerprintUtil {

    private val TAG = "FingerprintUtil"

    private fun getPowerManager(context: Context): PowerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun isInteractive2(context: Context): Boolean =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                true
            } else {
                getPowerManager(context).isInteractive
            }

    fun hasFingerprintPermission(context: Context): Boolean {
        var hasFingerprint = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.debug(TAG, "OK 지문인증을 지원하는 단말일 것 : Android OS 6.0 이상, 지문센서 탑재")
            // API 28 and higher check USE_BIOMETRIC, and lower levels check USE_FINGERPRINT.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Manifest.permission.USE_BIOMETRIC
            } else {
                @Suppress("DEPRECATION")
                Manifest.permission.USE_FINGERPRINT
            }

            val fpManager = FingerprintManagerCompat.from(context)
            // All three must hold. The permission and enrollment are checked only after hardware
            // is detected.
            if (fpManager.isHardwareDetected &&
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED &&
                fpManager.hasEnrolledFingerprints()) {
                hasFingerprint = true
            }
        }

        return hasFingerprint
    }
}
