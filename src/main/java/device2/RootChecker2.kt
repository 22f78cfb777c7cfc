/*
 * Decides whether the device looks rooted by running a fixed sequence of checks, where the first
 * positive check wins. The checks are build tags and type, the platform signature fingerprint
 * (read back from DeviceProvider), known su-related file paths, and, when asked, starting an su
 * process. isRooted is the single entry point. It also turns unexpected failures into a fixed
 * answer.
 */
package device2

import android.os.Build
import android.os.Environment

import provider.DeviceProvider

import java.io.File

class RootChecker2(private val deviceProvider: DeviceProvider) {
    companion object {
    }

    // Whether the platform is signed with a known certificate fingerprint.
    private val hasSuperuserPackage: Boolean
        get() {
            return deviceProvider.platformSignatures.contains("27196e386b875e76adf700e7ea84e4c6eee33dfa")
        }

    /**
     * Needs both the "releasekey" tag and the "user" build type. When both hold, isRooted returns
     * false before any other check runs.
     */
    private fun isProductionBuild() = Build.TAGS.contains(other = "releasekey", ignoreCase = true)
            && Build.TYPE == "user"

    /**
     * Counts as rooted when the su process merely starts. The process is destroyed in finally
     * whether or not starting it succeeded. When checkSu is false, nothing is spawned and the
     * result is false.
     */
    private fun canExecuteSu(checkSu: Boolean): Boolean {
        if (checkSu) {
            var process: Process? = null
            return try {
                process = ProcessBuilder().command("su").start()
                true
            } catch (t: Throwable) {
                false
            } finally {
                process?.destroy()
            }
        }
        return false
    }

    private fun hasSuBinary(): Boolean {
        val paths = arrayOf(
            Environment.getRootDirectory().absolutePath + "/su",
            Environment.getRootDirectory().absolutePath + "/bin/su",
            Environment.getRootDirectory().absolutePath + "/bin/.ext/.su",
            Environment.getRootDirectory().absolutePath + "/xbin/su",
            Environment.getRootDirectory().absolutePath + "/usr/we-need-root/su-backup",
            "/sbin/su",
            Environment.getRootDirectory().absolutePath + "/app/Superuser.apk",
            Environment.getRootDirectory().absolutePath + "/bin/failsafe/su",
            Environment.getRootDirectory().absolutePath + "/sd/xbin/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            Environment.getRootDirectory().absolutePath + "/xbin/whoami",
            Environment.getRootDirectory().absolutePath + "/xbin/.ext/.su",
            "/data/data/com.noshufou.android.su"
        )

        //checks the su binary paths.
        var count = 0
        // A single existing path is enough for a true result, and every path is checked even after
        // a match.
        for (path in paths) {
            //check if the path exists
            if ((File(path).exists())) {
                count++
            }
        }
        return count > 0
    }

    /**
     * The checks run in order and stop at the first that decides. A non-production build whose
     * tags lack "release-keys" counts as rooted before the signature, file and su checks run. A
     * NoSuchMethodError is caught before the general Error case and reports rooted. Any other
     * Exception or Error reports not rooted.
     */
    fun isRooted(checkSu: Boolean): Boolean {
        return try {
            when {
                isProductionBuild() -> false
                // Official builds are signed with release keys.
                !Build.TAGS.contains(other = "release-keys", ignoreCase = true) -> true
                hasSuperuserPackage -> true
                hasSuBinary() -> true
                canExecuteSu(checkSu = checkSu) -> true
                else -> false
            }
        } catch (e: NoSuchMethodError) {
            true
        } catch (e: Exception) {
            false
        } catch (e: Error) {
            false
        }
    }
}
