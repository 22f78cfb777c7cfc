package com.calbenor.gaa.slog.worker

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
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

/**
 * Job 7 (c), under OneStoreApp: WorkManager, initialised from OneStoreApp's configuration, creates SLogSendWorker through
 * AppComponent's worker factory (with its SendMessageUseCase) and runs it. The log server's host is hidden in LogConfig
 * and not replaced, so no report is sent here: a request without a message type ends the work failed, by the worker's rule.
 */
@RunWith(RobolectricTestRunner::class)
class SLogSendWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startWorkManager() = StoreAccount.startWorkManager()

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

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
