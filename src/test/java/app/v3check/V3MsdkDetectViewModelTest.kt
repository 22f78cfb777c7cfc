package app.v3check

import account.AccountProvider
import android.app.Application
import android.os.Looper
import app.ccs.repository.SettingLocalDataStore
import app.ccs.repository.SettingRepositoryImpl
import app.identity.ExceptionsInfoStore
import com.valralio.ccs.host.HostManager
import com.valralio.service.data.dto.member.LoginInfo
import java.lang.reflect.Proxy
import network.OkHttpClientFactory
import network.RetrofitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import provider.AppPlayerProvider
import stubs.server.FdsHandlers
import stubs.server.StubServer
import usecase.SendFdsMessageUseCase

/**
 * The newer device scan (what the in-app payment screen runs): V3MsdkDetectViewModel over MsdkDetector, with the app's
 * settings (SettingRepositoryImpl over the exceptions info) and FDS report. The scan engine cannot be had (its stand-in
 * refuses the licence keys), so on an ARM device the scan is "not checked" (UNKNOWN) and a failure report goes to the
 * FDS log host with the path, the user's login token and the product id.
 */
@RunWith(RobolectricTestRunner::class)
class V3MsdkDetectViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private val logHost = HostManager.iapLog

    @Before
    fun setUp() {
        server = StubServer.start()
        FdsHandlers.register(server)
        HostManager.iapLog = server.url()
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
    }

    @After
    fun tearDown() {
        HostManager.iapLog = logHost
        server.stop()
    }

    private fun model(): V3MsdkDetectViewModel {
        val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountProvider::class.java)) { _, m, _ ->
            if (m.returnType == LoginInfo::class.java) LoginInfo(loginToken = "token-1") else null
        } as AccountProvider
        val players = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppPlayerProvider::class.java)) { _, _, _ -> false } as AppPlayerProvider
        val settings = SettingRepositoryImpl(SettingLocalDataStore(app), ExceptionsInfoStore(app))
        return V3MsdkDetectViewModel(app, account, players,
            MsdkDetector(SendFdsMessageUseCase(RetrofitProvider(OkHttpClientFactory())), settings))
    }

    @Test
    fun withoutTheEngineTheScanIsNotCheckedAndTheFailureIsReported() {
        val model = model()
        model.initialize("iap", "product-1")
        model.runDetectionIfInitialized()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(V3MsdkDetectViewModel.DetectionResult.UNKNOWN, model.result.value)

        model.reportFailure("Unknown")
        for (i in 0 until 200) {
            if (FdsHandlers.reports(server).isNotEmpty()) break
            Thread.sleep(25)
        }
        val report = FdsHandlers.reports(server).single()
        assertEquals("Unknown", report.getString("reason"))
        assertEquals("iap", report.getString("path"))
        assertEquals("token-1", report.getString("loginToken"))
        assertEquals("product-1", report.getString("productId"))
    }
}
