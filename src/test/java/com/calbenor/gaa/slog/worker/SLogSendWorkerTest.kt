package com.calbenor.gaa.slog.worker

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubs.server.SLogHandlers

/**
 * Job 7 (c), under OneStoreApp: WorkManager, initialised from OneStoreApp's configuration, creates SLogSendWorker through
 * AppComponent's worker factory (with its SendMessageUseCase) and runs it. The log server's host stays hidden in LogConfig;
 * the tests' plugin routes it, as every host outside this machine, to the server stand-in (its proxy route), whose slog
 * handlers take the report. A request without a message type ends the work failed, by the worker's rule.
 */
@RunWith(RobolectricTestRunner::class)
class SLogSendWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startWorkManager() = StoreAccount.startWorkManager()

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun aLogWithItsTypeIsReportedToTheLogServer() {
        val work = OneTimeWorkRequestBuilder<SLogSendWorker>().setInputData(workDataOf(
            "messageType" to "install", "commandId" to "cmd-7",
            "messageKey" to arrayOf("pid", "result"), "messageValue" to arrayOf("0000012345", "ok"),
            "appendixKey" to arrayOf("invoiceNo"), "appendixValue" to arrayOf("inv-1")
        )).build()
        WorkManager.getInstance(app).enqueue(work)

        val state = StoreAccount.awaitWork { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state }

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val report = SLogHandlers.reports(StandInHosts.server()).single { it.optString("commandId") == "cmd-7" }
        assertEquals("install", report.getString("messageType"))
        assertEquals(app.packageName, report.getString("packageName"))
        assertEquals("pid = 0000012345 \nresult = ok \n", report.getString("messageCode"))
        val pair = report.getJSONArray("messageBody").getJSONObject(0)
        assertEquals("invoiceNo" to "inv-1", pair.getString("key") to pair.getString("value"))
    }

    @Test
    fun aLogWithoutMessageTypeFailsInTheAppsWorker() {
        val work = OneTimeWorkRequestBuilder<SLogSendWorker>().build()
        WorkManager.getInstance(app).enqueue(work)

        val state = StoreAccount.awaitWork { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state }

        assertEquals(WorkInfo.State.FAILED, state)
        // the worker itself refused the input: it was made by the app's factory and ran
        assertTrue(ShadowLog.getLogs().any { log ->
            generateSequence(log.throwable) { it.cause }.any { it is IllegalArgumentException && it.message == "type is required" }
        })
    }
}
