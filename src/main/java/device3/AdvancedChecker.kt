package device3

import android.content.Context
import com.calbenor.common.framework.impl.player.data.AppPlayerV1
import log.Logger
import java.io.File
import java.net.NetworkInterface

/**
 * The emulator traces of the detection profile that device3.EmulatorDetector (build fields) and the package scan do
 * not look at: the profile's files (nox, andy, x86, etc under its dirs), Genymotion files, QEMU pipes, QEMU drivers
 * in /proc/tty/drivers and /proc/cpuinfo, emulator system properties (at least min_properties_threshold of them) and
 * the emulator's own IP address.
 */
internal class AdvancedChecker(private val context: Context) {

    private fun anyFileExists(paths: List<String>): Boolean = paths.any { File(it).exists() }

    private fun hasProfileFiles(v: AppPlayerV1): Boolean {
        val names = v.files.nox + v.files.andy + v.files.x86 + v.files.etc
        val dirs = v.dirs ?: arrayListOf("/")
        return dirs.any { dir -> names.any { File(dir, it).exists() } }
    }

    private fun hasQemuDrivers(v: AppPlayerV1): Boolean =
        listOf("/proc/tty/drivers", "/proc/cpuinfo").any { path ->
            val text = try { File(path).takeIf { it.canRead() }?.readText() } catch (e: Exception) { null } ?: ""
            v.qemu_drivers.any { it.isNotEmpty() && text.contains(it) }
        }

    private fun systemProperty(key: String): String = try {
        (Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as? String).orEmpty()
    } catch (e: Exception) {
        ""
    }

    /** Each property of the profile counts when it is set and, where the profile gives a value, holds that value. */
    private fun hasEmulatorProperties(v: AppPlayerV1): Boolean {
        val threshold = v.min_properties_threshold.firstOrNull()?.let { Integer.decode(it) } ?: return false
        val found = v.properties.flatMap { it.entries }.count { (key, expected) ->
            val value = systemProperty(key)
            value.isNotEmpty() && (expected.isEmpty() || value.contains(expected, true))
        }
        return found >= threshold
    }

    private fun hasEmulatorIp(v: AppPlayerV1): Boolean = try {
        val addresses = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }.mapNotNull { it.hostAddress }
        addresses.any { it in v.ip }
    } catch (e: Exception) {
        false
    }

    /** True at the first trace found; the checks run in the order above. */
    fun check(appPlayer: AppPlayerV1): Boolean {
        val detected = hasProfileFiles(appPlayer) || anyFileExists(appPlayer.geny_files) || anyFileExists(appPlayer.pipes) ||
            hasQemuDrivers(appPlayer) || hasEmulatorProperties(appPlayer) || hasEmulatorIp(appPlayer)
        Logger.debug("GASP_DetectRole", "advanced check on ${context.packageName}: $detected")
        return detected
    }
}
