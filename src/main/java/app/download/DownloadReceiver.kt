/*
 * Relays download and install broadcasts to callbacks registered per pid. A caller registers a
 * DownloadCallback under a pid and registers this receiver with the filter from
 * createIntentFilter. onReceive then reads the "pid" extra of each broadcast and sends progress,
 * completion, failure or install results to the matching callback. Failure and install results
 * remove the registration, so a registration gets at most one of those two callbacks.
 */
package app.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import log.Logger
import java.io.File

class DownloadReceiver : BroadcastReceiver() {
    /**
     * Maps each pid to the one callback that receives its broadcasts; entries leave only through
     * unregister, which onReceive also calls after failure and install results.
     */
    private val callbacks: HashMap<String, DownloadCallback> = HashMap()

    /**
     * Action strings of the first broadcast source. Each one is handled exactly like its
     * counterpart in DownOnestoreCallback, where INSTALL_FAILED counts as an error and
     * INSTALL_SUCCESS as an install.
     */
    private interface DownSystemCallback {
        companion object {
            const val ACTION_COMPLETE = "com.skt.skaf.Z0000OMPDL.COMPLETE"
            const val ACTION_ERROR = "com.skt.skaf.Z0000OMPDL.ERROR"
            const val ACTION_PROGRESS = "com.skt.skaf.Z0000OMPDL.PROGRESS"
            const val ACTION_INSTALLED = "com.skt.skaf.Z0000OMPDL.INSTALLED"
        }
    }

    private interface DownOnestoreCallback {
        companion object {
            const val INSTALL_SUCCESS = "com.valralio.installer.action.INSTALL_SUCCESS"
            const val INSTALL_FAILED = "com.valralio.installer.action.INSTALL_FAILED"
            const val ACTON_COMPLETE = "com.valralio.downloader.action.COMPLETE"
            const val ACTION_ERROR = "com.valralio.downloader.action.ERROR"
            const val ACTION_PROGRESS = "com.valralio.downloader.action.PROGRESS"
            const val ACTION_INSTALLED = "com.valralio.downloader.action.INSTALLED"
        }
    }

    interface DownloadCallback {
        fun onProgress(progress: Int)

        fun onFailure()

        fun onSuccess()

        fun onInstalled()
    }

    /**
     * Keeps the first callback for a pid. A second register with the same pid is ignored until
     * unregister removes the entry, so a caller replacing a callback must unregister first.
     */
    fun register(pid: String, callback: DownloadCallback) {
        if (!callbacks.containsKey(pid)) {
            callbacks[pid] = callback
        }
    }

    fun isRegistered(pid: String): Boolean {
        return callbacks.containsKey(pid)
    }

    fun unregister(pid: String) {
        callbacks.remove(pid)
    }

    /**
     * Finds the callback through the "pid" extra; a broadcast for a pid with no registered
     * callback changes nothing.
     */
    public override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        Logger.debug("DownloadBroadcastReceiver", "onReceive: $action")

        when (action) {
            DownSystemCallback.ACTION_PROGRESS, DownOnestoreCallback.ACTION_PROGRESS -> {
                val pid: String = intent.getStringExtra("pid") ?: ""
                if (callbacks.containsKey(pid)) {
                    val size: Long = intent.getLongExtra("total", -1L)
                    val path: String = intent.getStringExtra("path") ?: ""
                    // percentage of the downloaded file size against the announced total
                    var percentage: Int = 0
                    // A total of -1 marks an absent "total" extra, so the progress stays 0. For
                    // example, 512 bytes on disk against a total of 2048 gives (100*512)/2048 =
                    // 25. A total of 0 also leaves the progress at 0, and a file larger than the
                    // total reports above 100.
                    if (path.isNotEmpty() && size != -1L && size != 0L) {
                        percentage = File(path).let { file ->
                            if (file.exists()) {
                                ((100 * file.length()) / size).toInt()
                            } else {
                                0
                            }
                        }
                    }
                    callbacks[pid]?.onProgress(percentage)
                } else {
                    return
                }
            }

            // Completion calls onInstalled and keeps the registration, so later progress and
            // install broadcasts for the same pid still reach the callback.
            DownSystemCallback.ACTION_COMPLETE, DownOnestoreCallback.ACTON_COMPLETE -> {
                val pid: String = intent.getStringExtra("pid") ?: ""
                callbacks[pid]?.onInstalled()
            }

            // The callback is removed after onFailure, so later broadcasts for this pid are
            // ignored until it is registered again.
            DownSystemCallback.ACTION_ERROR, DownOnestoreCallback.ACTION_ERROR, DownOnestoreCallback.INSTALL_FAILED -> {
                val pid: String = intent.getStringExtra("pid") ?: ""
                callbacks[pid]?.onFailure()
                unregister(pid)
            }

            // Same order as the failure branch: onSuccess runs first, then removal ends tracking
            // for the pid.
            DownSystemCallback.ACTION_INSTALLED, DownOnestoreCallback.INSTALL_SUCCESS, DownOnestoreCallback.ACTION_INSTALLED -> {
                val pid: String = intent.getStringExtra("pid") ?: ""
                callbacks[pid]?.onSuccess()
                unregister(pid)
            }
        }
    }

    companion object FilterFactory {
        /**
         * Lists all ten actions that onReceive handles. The receiver must be registered with this
         * filter, since an action left out here is never delivered.
         */
        fun createIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(DownSystemCallback.ACTION_PROGRESS)
                addAction(DownSystemCallback.ACTION_COMPLETE)
                addAction(DownSystemCallback.ACTION_ERROR)
                addAction(DownSystemCallback.ACTION_INSTALLED)

                addAction(DownOnestoreCallback.ACTION_PROGRESS)
                addAction(DownOnestoreCallback.ACTON_COMPLETE)
                addAction(DownOnestoreCallback.ACTION_ERROR)
                addAction(DownOnestoreCallback.ACTION_INSTALLED)
                addAction(DownOnestoreCallback.INSTALL_SUCCESS)
                addAction(DownOnestoreCallback.INSTALL_FAILED)
            }
        }
    }
}
