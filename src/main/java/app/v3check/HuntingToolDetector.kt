/*
 * Reports whether the current process's command line contains "hunting" by reading
 * /proc/self/cmdline line by line. Its arguments are NUL-separated, so usually all of them come
 * back as one line. Any error while reading gives false, and the reader is closed in finally.
 */
package app.v3check

import java.io.BufferedReader
import java.io.FileReader

object HuntingToolDetector {
    fun isHuntingRunning(): Boolean {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/self/cmdline"))
            var processName: String?
            while ((reader.readLine().also { processName = it }) != null) {
                if (processName != null && processName.contains("hunting")) {
                    return true
                }
            }
        } catch (ex: Throwable) {
            // ignore
        } finally {
            reader?.close()
        }
        return false
    }
}
