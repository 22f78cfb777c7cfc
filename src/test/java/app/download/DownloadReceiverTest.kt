package app.download

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadReceiverTest {

    private val events = ArrayList<String>()

    private val callback = object : DownloadReceiver.DownloadCallback {
        override fun onProgress(progress: Int) { events.add("progress $progress") }
        override fun onFailure() { events.add("failure") }
        override fun onSuccess() { events.add("success") }
        override fun onInstalled() { events.add("installed") }
    }

    private fun send(app: Application, intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun progressIsThePartOfTheTotalOnDiskAndInstallEndsTheRegistration() {
        val app = RuntimeEnvironment.getApplication()
        val receiver = DownloadReceiver()
        app.registerReceiver(receiver, DownloadReceiver.createIntentFilter())
        receiver.register("P7", callback)
        val part = File(app.cacheDir, "P7.apk").apply { writeBytes(ByteArray(512)) }

        send(app, Intent("com.valralio.downloader.action.PROGRESS")
            .putExtra("pid", "P7").putExtra("total", 0L).putExtra("path", part.path))
        send(app, Intent("com.valralio.downloader.action.PROGRESS")
            .putExtra("pid", "P7").putExtra("total", 2048L).putExtra("path", part.path))
        send(app, Intent("com.skt.skaf.Z0000OMPDL.COMPLETE").putExtra("pid", "P7"))
        send(app, Intent("com.valralio.installer.action.INSTALL_SUCCESS").putExtra("pid", "P7"))
        send(app, Intent("com.valralio.downloader.action.ERROR").putExtra("pid", "P7"))

        assertEquals(listOf("progress 0", "progress 25", "installed", "success"), events)
        assertEquals(false, receiver.isRegistered("P7"))
    }
}
