/*
 * Decides whether the app runs inside a PC app player by running four checks in a fixed order and
 * stopping at the first one that reports true. The factory builds each checker from a Context and
 * a SignatureChecker. The basic, advanced and package checks all receive the same AppPlayerV1, and
 * the host environment check takes no argument.
 */
package device3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import app.devicekey.SignatureChecker
import com.calbenor.common.framework.impl.player.data.AppPlayerV1
import log.Logger

internal class AppPlayerDetector private constructor(
    private val packageManager: PackageManager,
    private val basicChecker: EmulatorDetector,
    private val advancedChecker: AdvancedChecker,
    private val environmentChecker: HostEnvironmentChecker,
) {
    /**
     * Starts with three fixed entries. Each run of checkPackageName appends the AppPlayerV1
     * package names, so the list lives on the instance and keeps its contents between calls.
     */
    private val packageBlocklist = mutableListOf(
        "com.google.android.launcher.layouts.genymotion",
        "com.bluestacks",
        "com.bignox.app"
    )

    private fun checkPackageName(appPlayer: AppPlayerV1): Boolean {
        addPackageNames(appPlayer)

        // API 33 and later need the flags wrapped in ApplicationInfoFlags, while older releases
        // take the int overload, so both branches request the same metadata.
        val apps: List<ApplicationInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        }

        apps.forEach { info ->
            val packageName = info.packageName
            // The package name must match an entry exactly, with case counted, and the first hit
            // ends the scan with true.
            if (packageBlocklist.contains(packageName)) {
                Logger.debug("GASP_DetectRole", "Detected $packageName")
                return true
            }
        }

        return false
    }

    private fun addPackageNames(appPlayer: AppPlayerV1) {
        packageBlocklist.addAll(appPlayer.packageName)
    }

    /**
     * Later checks run only when all earlier ones return false, so the installed-package scan and
     * the growth of the blocklist happen only after the basic and advanced checks fail.
     */
    internal fun isAppPlayer(appPlayer: AppPlayerV1): Boolean {
        if (basicChecker.isEmulator(appPlayer)) {
            Logger.info("GASP_DetectRole", "checkBasic true")
            return true
        } else if (advancedChecker.check(appPlayer)) {
            Logger.info("GASP_DetectRole", "checkAdvanced true")
            return true
        } else if (checkPackageName(appPlayer)) {
            Logger.info("GASP_DetectRole", "checkPackageName true")
            return true
        } else if (environmentChecker.isDetected()) {
            Logger.info("GASP_DetectRole", "checkLDPlayer9Detect true")
            return true
        } else {
            Logger.info("GASP_DetectRole", "Not AppPlayer")
            return false
        }
    }

    companion object DetectorFactory {
        fun create(context: Context, platformKeyChecker: SignatureChecker): AppPlayerDetector {
            val packageManager: PackageManager = context.packageManager
            val basicChecker = EmulatorDetector()
            val advancedChecker = AdvancedChecker(context)
            val buildChecker = X86AbiChecker()
            val environmentChecker = HostEnvironmentChecker(context, platformKeyChecker, buildChecker)
            return AppPlayerDetector(packageManager, basicChecker, advancedChecker, environmentChecker)
        }
    }
}
