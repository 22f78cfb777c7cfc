/*
 * Answers device and app questions for the DeviceInfoProvider interface by reading Android
 * platform state: build properties, the telephony service, the package manager and the file
 * system. Each override reads fresh values on every call and keeps no state besides the Context it
 * was built with. Lookups that fail inside a try block fall back to fixed results such as
 * "unknown" or false instead of propagating.
 */
package app.device2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import java.io.File
import java.util.Locale
import domain.DeviceInfoProvider

class DeviceInfo(private val context: Context) : DeviceInfoProvider {

    /**
     * Picks the first app-specific external files directory that is on non-removable storage and
     * currently mounted, or null when none qualifies. Null entries in the returned array, which
     * stand for storage that is not available, are dropped first.
     */
    private fun findExternalStorageDir(): File? {
        return context.getExternalFilesDirs(null)
            .filterNotNull()
            .filter {
                try {
                    !Environment.isExternalStorageRemovable(it) &&
                        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState(it)
                } catch (ex: IllegalArgumentException) {
                    false
                }
            }
            .firstOrNull()
    }

    private fun getExternalStoragePath(): String {
        // With no usable directory this is empty.
        return findExternalStorageDir()?.absolutePath ?: ""
    }

    /**
     * True only for strings that parse as an Int, so "14" passes while "S", an empty string or a
     * value beyond Int range fail.
     */
    private fun isNumeric(value: String): Boolean {
        return try {
            value.toInt()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Normalizes the release string to major.minor: "13.1.2" becomes "13.1", "14" becomes "14.0",
     * and a non-numeric single part such as "S" is returned unchanged.
     */
    override fun getOsVersion(): String {
        val version = Build.VERSION.RELEASE

        // Trailing empty pieces are dropped, so "12." splits to ["12"] and takes the "12.0"
        // branch.
        val versionParts = version.split(Regex("\\.")).dropLastWhile { it.isEmpty() }

        return when {
            versionParts.size >= 2 -> {
                val major = versionParts[0]
                val minor = versionParts[1]
                "$major.$minor"
            }
            versionParts.size == 1 && isNumeric(versionParts[0]) -> {
                "${versionParts[0]}.0"
            }
            else -> version
        }
    }

    /**
     * Splits the network operator code after its first three characters, so "310260" gives
     * "310/260". A code shorter than three characters, including an empty one, gives "unknown",
     * and a code of exactly three gives "310/".
     */
    override fun getCarrierCode(): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperatorStr = telephonyManager.getNetworkOperator()
        return if (networkOperatorStr != null && networkOperatorStr.length >= 3) {
            val mcc = networkOperatorStr.substring(0, 3)
            val mnc = networkOperatorStr.substring(3, networkOperatorStr.length)
            "$mcc/$mnc"
        } else {
            "unknown"
        }
    }

    /**
     * Decides in three steps. User builds whose tags contain "releasekey" are not rooted. Tags
     * containing "release-keys" are rooted only if a listed file exists. Any other tags, including
     * null tags, count as rooted.
     */
    override fun isRooted(): Boolean {
        val tags = Build.TAGS
        val type = Build.TYPE
        if (tags != null && type != null &&
            tags.lowercase(Locale.getDefault()).contains("releasekey") && type == "user"
        ) {
            return false
        }

        // Release-signed builds are only treated as rooted when a known su binary or root app is present
        if (tags != null && tags.lowercase(Locale.getDefault()).contains("release-keys")) {
            // Holds the system root directory from Environment.getRootDirectory(), which prefixes
            // most of the probe paths; the remaining paths are absolute.
            val externalStoragePath = Environment.getRootDirectory().absolutePath

            val paths = arrayOf(
                "${externalStoragePath}/su", "${externalStoragePath}/bin/su",
                "${externalStoragePath}/bin/.ext/.su",
                "${externalStoragePath}/xbin/su",
                "${externalStoragePath}/usr/we-need-root/su-backup",
                "/sbin/su",
                "${externalStoragePath}/app/Superuser.apk",
                "${externalStoragePath}/bin/failsafe/su",
                "${externalStoragePath}/sd/xbin/su",
                "/data/local/su",
                "/data/local/bin/su",
                "/data/local/xbin/su",
                "${externalStoragePath}/xbin/whoami",
                "${externalStoragePath}/xbin/.ext/.su",
                "/data/data/com.noshufou.android.su",
                "/data/data/com.topjohnwu.magisk"
            )

            // The first path that exists ends the search with true.
            for (path in paths) {
                val file = File(path)
                if (file.exists()) {
                    return true
                }
            }

            return false
        }

        return true
    }

    /**
     * Reads FLAG_DEBUGGABLE from this app's own ApplicationInfo. On API 33 and above it uses the
     * PackageInfoFlags overload instead of the deprecated int-flags call. Any exception, including
     * a null applicationInfo hitting the !!, yields false.
     */
    override fun isDebuggable(): Boolean {
        return try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            val appInfo = packageInfo.applicationInfo
            (appInfo!!.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns this package's versionName, or "unknown" when the name is null or the lookup throws
     * NameNotFoundException; other exceptions propagate.
     */
    override fun getAppVersion(): String {
        return try {
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            pInfo.versionName ?: "unknown"
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    override fun getPackageName(): String {
        return context.packageName
    }
}
