/*
 * Wraps PackageManager lookups so callers can pass plain Int flags on every API level. From API 33
 * the flags are wrapped in the typed Flags objects; below that the older Int overloads are called.
 * getSigningSignatures picks the signing API by level and returns an empty array when no signing
 * data is present.
 */
package app.pkginfo

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Build

private val signatureFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    PackageManager.GET_SIGNING_CERTIFICATES
} else {
    PackageManager.GET_SIGNATURES
}

fun PackageManager.getInstalledApplicationsCompat(flags: Int): List<ApplicationInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getInstalledApplications(PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        getInstalledApplications(flags)
    }

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        getPackageInfo(packageName, flags)
    }

/**
 * On API 28 and above, a package with multiple signers reports its current signers. A
 * single-signer package reports its certificate history instead, which can include rotated older
 * certificates. An unknown package makes getPackageInfo throw NameNotFoundException rather than
 * return an empty array.
 */
fun PackageManager.getSigningSignatures(packageName: String): Array<Signature> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val signingInfo = getPackageInfoCompat(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
        if (signingInfo == null) {
            arrayOf()
        } else if (signingInfo.hasMultipleSigners()) {
            signingInfo.apkContentsSigners
        } else {
            signingInfo.signingCertificateHistory
        }
    } else {
        getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: arrayOf()
    }
}

fun PackageManager.queryIntentActivitiesCompat(intent: Intent, flags: Int): List<ResolveInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        queryIntentActivities(intent, flags)
    }
