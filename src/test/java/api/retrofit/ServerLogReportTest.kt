package api.retrofit

import android.os.Looper
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.calbenor.gaa.slog.worker.SLogSendWorker
import com.valralio.ccs.host.HostManager
import com.valralio.component.OneStoreApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import stubs.server.SlogHandlers
import stubs.server.StubServer

/**
 * The server log: a report sent by the log worker (SLogSendWorker, made by OneStoreApp's worker factory over the
 * component's SendMessageUseCase, RetrofitModule's MessageApi on LogConfig's log host) reaches the log host the app's own
 * host setting names (HostManager.iapLog, pointed at the server stand-in before the app starts).
 */
@RunWith(RobolectricTestRunner::class)
class ServerLogReportTest {
    companion object {
        private lateinit var server: StubServer
        private val logHost = HostManager.iapLog

        @BeforeClass
        @JvmStatic
        fun pointTheLogHostAtTheServerStandIn() {
            server = StubServer.start()
            HostManager.iapLog = server.url()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            HostManager.iapLog = logHost
            server.stop()
        }
    }

    /** WorkManager as OneStoreApp's Configuration.Provider initialises it, in the app's own process. */
    @Before
    fun startWorkManager() {
        val app = RuntimeEnvironment.getApplication() as OneStoreApp
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val configuration = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun aReportOfTheLogWorkerReachesTheLogHostOfTheAppsHostSetting() {
        val app = RuntimeEnvironment.getApplication()
        val work = OneTimeWorkRequest.Builder(SLogSendWorker::class.java).setInputData(Data.Builder()
            .putString("messageType", "ERROR").putString("commandId", "UnknownHostException")
            .putStringArray("messageKey", arrayOf("detailmessage"))
            .putStringArray("messageValue", arrayOf("java.net.UnknownHostException: h")).build()).build()
        WorkManager.getInstance(app).enqueue(work)

        val deadline = System.currentTimeMillis() + 10_000
        var state: WorkInfo.State
        do {
            shadowOf(Looper.getMainLooper()).idle()
            state = WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state
            if (!state.isFinished) Thread.sleep(20)
        } while (!state.isFinished && System.currentTimeMillis() < deadline)

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val report = SlogHandlers.reports(server).single()
        assertEquals("/slog/unknown/report", report.getString("_path"))
        assertEquals(app.packageName, report.getString("packageName"))
        assertEquals("UnknownHostException", report.getString("commandId"))
        assertEquals("detailmessage = java.net.UnknownHostException: h \n", report.getString("messageCode"))
    }
}
