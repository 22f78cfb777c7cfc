/*
 * Reads version and flag data from PackageInfo: the version code is widened to Long below API 28,
 * a missing version name becomes "unknown", and the system-app check requires applicationInfo to
 * be non-null or it throws.
 */
package app.pkginfo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build

fun PackageInfo.getLongVersionCodeCompat(): Long {
    return if (Build.VERSION.SDK_INT >= 28) {
        longVersionCode
    } else {
        versionCode.toLong()
    }
}

fun PackageInfo.getVersionNameOrUnknown(): String {
    return versionName ?: "unknown"
}

fun PackageInfo.isSystemApp() = (applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0
