/*
 * Arms a per-token timer that, after timeoutMillis (90 minutes by default), stops the work with
 * reason 3. The lock-guarded map keeps each token's Runnable so cancel can hand that same instance
 * back to the RunnableScheduler.
 */
package work.scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class WorkTimeoutScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {

    private val lock = Any()
    private val scheduled = mutableMapOf<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        // stop reason 3: the work ran past its time limit
        val runnable = Runnable { launcher.stopWorkWithReason(token, 3) }

        synchronized(lock) {
            scheduled[token] = runnable
        }

        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        // Removing under the lock means a repeated cancel finds null and does nothing.
        val runnable: Runnable? = synchronized(lock) { scheduled.remove(token) }
        runnable?.let(runnableScheduler::cancel)
    }
}
