package com.valralio.utils.worker

import account.AccountProvider
import android.app.Application
import android.os.Looper
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.auth.RenewingTokenUseCase
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.response.OneStoreResult
import login.TokenLoginUseCase
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import provider.MultiSimProvider
import provider.ResourceProvider
import repository.MemberRepository
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * Token renewal (job 3): RenewingTokenWorker.start enqueues the unique work, WorkManager creates the worker through
 * the application's worker factory (the assisted factory registered under the worker's name, as AppComponent's
 * workerFactoryMap does) and the worker renews the signed-in member's token with a token login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RenewingTokenWorkerTest.WorkApp::class)
class RenewingTokenWorkerTest {

    /**
     * WorkManager as the app's Configuration.Provider initialises it, once per test (its instance is static). The
     * process and application process names are the package name, as on a device (Robolectric leaves them unset),
     * so WorkManager runs the work in this process.
     */
    @Before
    fun startWorkManager() {
        val app = RuntimeEnvironment.getApplication() as WorkApp
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val configuration = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun signedInMemberTokenIsRenewedByTheWorker() {
        val app = RuntimeEnvironment.getApplication() as WorkApp
        app.signedIn = LoginInfo(accountType = "tstoreId", accountId = "member1", loginToken = "token1")

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(app))
        assertEquals(listOf(CallerInfo("OneStore-OSS", app.packageName, 0)), app.tokenLogins)
    }

    @Test
    fun withoutSignedInMemberTheWorkFailsWithoutRequest() {
        val app = RuntimeEnvironment.getApplication() as WorkApp

        assertEquals(WorkInfo.State.FAILED, runWorker(app))
        assertTrue(app.tokenLogins.isEmpty())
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

    /** The application as OneStoreApp is for WorkManager: a Configuration.Provider with the Hilt worker factory. */
    class WorkApp : Application(), Configuration.Provider {
        var signedIn = LoginInfo()
        val tokenLogins = mutableListOf<CallerInfo>()

        private val accounts = answering(AccountProvider::class.java) { name, _ ->
            if (name == "getLoginInfo2") signedIn else throw UnsupportedOperationException(name)
        }
        private val members = answering(MemberRepository::class.java) { name, args ->
            if (name != "requestTokenLogin") throw UnsupportedOperationException(name)
            tokenLogins += args[0] as CallerInfo
            OneStoreResult.Success("renewed")
        }
        private val useCase = RenewingTokenUseCase(accounts,
            answering(MultiSimProvider::class.java) { name, _ -> throw UnsupportedOperationException(name) },
            TokenLoginUseCase(answering(ResourceProvider::class.java) { _, _ -> "1.0.0" }, accounts, members))

        private val workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOf(
            "com.valralio.utils.worker.RenewingTokenWorker" to
                RenewingTokenWorker_AssistedFactory_Impl.create(RenewingTokenWorker_Factory.create(Provider { useCase }))
                    as Provider<androidx.hilt.work.WorkerAssistedFactory<out androidx.work.ListenableWorker>>))

        override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setWorkerFactory(workerFactory).build()
    }

    companion object {
        /** An interface whose abstract members answer through [answer]; its defaults run as written. */
        fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                if (method.isDefault) java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
                else answer(method.name, args ?: emptyArray())
            })
    }
}
