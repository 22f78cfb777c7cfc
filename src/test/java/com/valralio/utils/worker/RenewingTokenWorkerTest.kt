package com.valralio.utils.worker

import android.app.Application
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Token renewal (job 3): RenewingTokenWorker.start enqueues the unique work and WorkManager creates the worker through
 * OneStoreApp's worker factory (AppComponent's workerFactoryMap). The worker renews the signed-in member's login token
 * with a token login at the member stand-in and the renewed token is kept on the device; with nobody signed in the work fails.
 */
@RunWith(RobolectricTestRunner::class)
class RenewingTokenWorkerTest {

    @Before
    fun startWorkManager() = StoreAccount.startWorkManager()

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun signedInMembersTokenIsRenewedAndKept() {
        val app = RuntimeEnvironment.getApplication()
        val accounts = StoreAccount.accounts()
        // what an earlier sign-in left on the device: the store account with a login token the stand-in issued
        StoreAccount.signIn("token-1", "user1", "tstoreId", "user1")

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(app))
        StoreAccount.waitFor { accounts.getLoginInfo2().loginToken != "token-1" }
        val renewed = accounts.getLoginInfo2().loginToken
        assertNotEquals("token-1", renewed)
        assertEquals("user1", StandInHosts.server().state().loginTokens[renewed])
    }

    @Test
    fun withoutSignedInMemberTheAppsWorkerFailsTheWork() {
        val app = RuntimeEnvironment.getApplication()

        assertEquals(WorkInfo.State.FAILED, runWorker(app))
    }

    private fun runWorker(app: Application): WorkInfo.State {
        RenewingTokenWorker.start(app)
        return StoreAccount.awaitWork {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("RENEWING_TOKEN_WORKER").get().single().state
        }
    }
}
