/*
 * Reports the host environment only when the platform key check and the x86 ABI check both pass
 * and either a home launcher from homePackages resolves or the mount table lists a shared folder.
 * The conditions are short-circuited left to right, so the launcher query and the mount command
 * run only after the first two pass.
 */
package device3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.devicekey.SignatureChecker
import java.io.BufferedReader
import java.io.InputStreamReader

internal class HostEnvironmentChecker(
    context: Context,
    private val platformKeyChecker: SignatureChecker,
    private val buildChecker: X86AbiChecker
) {

    private val packageManager: PackageManager = context.packageManager
    private val homePackages = mutableListOf<String>().apply {
        add("com.ldmnq.launcher3")
    }

    private fun hasHomeLauncher(): Boolean {
        homePackages.forEach { item ->
            val homeIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                setPackage(item)
            }
            // resolveActivity returns null when that package has no home activity, so the loop
            // moves on to the next package.
            val component: ComponentName? = homeIntent.resolveActivity(packageManager)
            if (component != null) return item.isNotEmpty()
        }
        return false
    }

    private fun hasSharedMount(): Boolean {
        val mounts = listOf("/mnt/shared/Pictures", "/mnt/shared/Applications")
        // Any exception while starting the command or reading its output gives false instead of
        // propagating.
        return try {
            val process = Runtime.getRuntime().exec("mount")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String
            while (reader.readLine().also { line = it } != null) {
                // The match ignores case and accepts either path anywhere in the line, so one
                // matching line is enough.
                val hits = mounts.filter { line.contains(it, true) }
                if (hits.isNotEmpty()) return true
            }
            process.waitFor()
            false
        } catch (_: Exception) {
            false
        }
    }

    internal fun isDetected(): Boolean {
        return platformKeyChecker.hasKeyTwo() &&
                buildChecker.supportsX86Abi() &&
                (hasHomeLauncher() || hasSharedMount())
    }
}
