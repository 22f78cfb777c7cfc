package com.valralio.utils.worker

import android.app.Application
import android.os.Looper
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog

/**
 * Token renewal (job 3): RenewingTokenWorker.start enqueues the unique work and WorkManager creates the worker through
 * OneStoreApp's worker factory (AppComponent's workerFactoryMap). Under the real wiring no sign-in can be saved
 * (AccountRepository2's AES_KEY_PLACEHOLDER), so the worker finds no signed-in member and the work fails without a request.
 */
@RunWith(RobolectricTestRunner::class)
class RenewingTokenWorkerTest {

    /**
     * WorkManager as OneStoreApp, its Configuration.Provider, initialises it, once per test (its instance is static). The
     * process and application process names are the package name, as on a device (Robolectric leaves them unset),
     * so WorkManager runs the work in this process.
     */
    @Before
    fun startWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val configuration = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun withoutSignedInMemberTheAppsWorkerFailsTheWork() {
        val app = RuntimeEnvironment.getApplication()

        assertEquals(WorkInfo.State.FAILED, runWorker(app))
        // the app's factory created the worker: WorkManager reports no worker it could not create
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ERROR && it.tag.startsWith("WM-") })
    }

    private fun runWorker(app: Application): WorkInfo.State {
        RenewingTokenWorker.start(app)
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // WorkManager hands the worker's result back on the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            val state = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RENEWING_TOKEN_WORKER").get().single().state
            if (state.isFinished || System.currentTimeMillis() > deadline) return state
            Thread.sleep(20)
        }
    }
}
