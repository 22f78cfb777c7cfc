package usecase

import com.valralio.ccs.host.HostManager
import kotlinx.coroutines.runBlocking
import network.OkHttpClientFactory
import network.RetrofitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.FdsHandlers
import stubs.server.StubServer

/**
 * The device-scan failure report: MsdkDetector's client values go out as the FDS report's path, login token and
 * product id on the IAP log host (pointed at the server stand-in), and only a 2xx answer counts as sent.
 */
@RunWith(RobolectricTestRunner::class)
class SendFdsMessageUseCaseTest {
    private lateinit var server: StubServer
    private val logHost = HostManager.iapLog

    @Before
    fun setUp() {
        server = StubServer.start()
        FdsHandlers.register(server)
        HostManager.iapLog = server.url()
    }

    @After
    fun tearDown() {
        HostManager.iapLog = logHost
        server.stop()
    }

    @Test
    fun theReportCarriesTheClientValuesAndA2xxIsSent() = runBlocking {
        val sent = SendFdsMessageUseCase(RetrofitProvider(OkHttpClientFactory()))
            .send("Init Fail!", "/data/app/base.apk", "login-token-1", "0000123456")

        assertTrue(sent)
        val report = FdsHandlers.reports(server).last()
        assertEquals("Init Fail!", report.getString("reason"))
        assertEquals("/data/app/base.apk", report.getString("path"))
        assertEquals("login-token-1", report.getString("loginToken"))
        assertEquals("0000123456", report.getString("productId"))
    }

    @Test
    fun aRefusedReportIsNotSent() = runBlocking {
        assertFalse(SendFdsMessageUseCase(RetrofitProvider(OkHttpClientFactory())).send("", "path", "token", "product"))
    }
}
