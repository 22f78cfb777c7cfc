/*
 * Wraps device and package-manager lookups for the app: a normalised model code, package info, the
 * package names that share a uid, and signing signatures.
 */
package app.device

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import app.pkginfo.getPackageInfoCompat
import app.pkginfo.getSigningSignatures

class DeviceInfoHelper(
    val context: Context
) {
    /**
     * Cases are checked in order, and the first substring match wins. For example, "HTC Desire HD"
     * contains both "HTC Desire" and "HD" and yields "A9191", while "HTC Desire S" yields
     * "DESIRE". A model that matches none of the cases is returned unchanged.
     */
    fun getDeviceModelCode(): String {
        return when {
            Build.MODEL.contains("IM-A600S") -> "IM-A600S"
            Build.MODEL.contains("IM-A630K") -> "(KT)IM-A630K"
            Build.MODEL.contains("IM-A650S") -> "IM-A650S"
            Build.MODEL.contains("HTC Sensation Z710e") -> "HTC_Sensation_Z710e"
            Build.MODEL.contains("HTC Raider X710e") -> "HTC_Raider_X710e"
            Build.MODEL.contains("HTC Desire") -> if (Build.MODEL.contains("HD")) "A9191" else "DESIRE"
            Build.MODEL.contains("Nexus S") -> "SHW-M200S"
            Build.MODEL.contains("LT15i") -> "ARC"
            Build.MODEL.contains("ST18i") -> "RAY"
            Build.MODEL.contains("Nexus One") -> "NEXUS-ONE"
            Build.MODEL.contains("Galaxy Nexus") -> "SHW-M420S"
            Build.MODEL.contains("HTC_S710E") -> "HTC-S710E"
            Build.MODEL.contains("HTC-X315E") -> "HTC_X315E"
            Build.MODEL.contains("SU950") -> "LG-SU950"
            Build.MODEL.contains("Nexus 4") -> "Nexus_4"
            Build.MODEL.contains("Nexus 5") -> "Nexus_5"
            else -> Build.MODEL
        }
    }

    fun getPackageInfo(packageName: String, flag: Int): PackageInfo {
        return context.packageManager.getPackageInfoCompat(packageName, flag)
    }
    
    fun getPackageNamesForUid(uid: Int): List<String> {
        // A null array from getPackagesForUid becomes an empty list, so callers never see null.
        return context.packageManager.getPackagesForUid(uid)?.toList() ?: emptyList()
    }
    
    /**
     * Throws NameNotFoundException when the package is not installed.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(packageName: String): Array<out Signature?>? {
        val pm = context.packageManager
        return pm.getSigningSignatures(packageName)
    }
}
