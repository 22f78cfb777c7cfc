package com.calbenor.gaa.slog.worker

import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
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
    fun startWorkManager() {
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val configuration = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun aLogWithoutMessageTypeFailsInTheAppsWorker() {
        val work = OneTimeWorkRequestBuilder<SLogSendWorker>().build()
        WorkManager.getInstance(app).enqueue(work)

        val deadline = System.currentTimeMillis() + 10_000
        var state = WorkInfo.State.ENQUEUED
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            state = WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state
            Thread.sleep(20)
        }

        assertEquals(WorkInfo.State.FAILED, state)
        // the worker itself refused the input: it was made by the app's factory and ran
        assertTrue(ShadowLog.getLogs().any { log ->
            generateSequence(log.throwable) { it.cause }.any { it is IllegalArgumentException && it.message == "type is required" }
        })
    }
}
