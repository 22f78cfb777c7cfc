/*
 * Reports whether the device matches a fixed device hash, lists an x86 ABI and has a home activity
 * in one of the given packages.
 */
package app.launcher

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import provider.DeviceProvider

class LauncherChecker(
    private val packageManager: PackageManager,
    private val packageNameList: MutableList<String>,
    private val deviceProvider: DeviceProvider,
) {
    // True if any listed package provides a home (launcher) activity
    private fun hasHomeActivity(): Boolean {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)

        // One intent is reused, with its package reset before each resolve. firstOrNull stops at
        // the first package that matches.
        val pkg = packageNameList.firstOrNull { name ->
            intent.setPackage(name)
            intent.resolveActivity(packageManager) != null
        }
        return !pkg.isNullOrEmpty()
    }

    private fun hasX86Abi(): Boolean {
        val abis = Build.SUPPORTED_ABIS
        val matches = abis.filter { it.contains("x86", ignoreCase = true) }
        return matches.isNotEmpty()
    }

    private fun isAllowedDevice(): Boolean {
        val id = deviceProvider.getDeviceHashes()
        return id.contains("27196e386b875e76adf700e7ea84e4c6eee33dfa")
    }

    val isHomeLauncherPresent: Boolean
        get() = isAllowedDevice() && hasX86Abi() && hasHomeActivity()

    init {
        // This appends to the list the caller passed in, so the caller's list gains this entry
        // too.
        packageNameList.add("com.ldmnq.launcher3")
    }
}
