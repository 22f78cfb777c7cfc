/*
 * Logs, under "Measure_Time" and only with debug logging on, the gap since the previous call and
 * since the last reset, both formatted as mm:ss::SSS. Both times start at 0 and are shared by
 * every caller, so call with reset = true first.
 */
package log

import android.util.Log
import app.config.AppEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

object TimeLogger {
    private var startTime = 0L
    private var lastTime = 0L

    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("mm:ss::SSS", Locale.getDefault())
    }

    fun logElapsed(msg: String) {
        logElapsedWithReset(msg, false)
    }

    fun logElapsedWithReset(msg: String, reset: Boolean) {
        if (AppEnvironment.isDebugLogging) {
            val current = System.currentTimeMillis()
            if (reset) {
                startTime = current
                lastTime = current
            }
            Log.d(
                "Measure_Time",
                "[${dateFormat.format(current - lastTime)}] [${dateFormat.format(current - startTime)}]     $msg"
            )
            // Advances lastTime only after printing, so the first bracket always measures from the
            // previous call.
            lastTime = current
        }
    }
}
