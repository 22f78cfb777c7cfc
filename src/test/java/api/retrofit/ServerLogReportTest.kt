package api.retrofit

import com.valralio.ccs.host.HostManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SlogHandlers
import stubs.server.StubServer
import usecase.SendMessageUseCase

/**
 * The server log: a report sent through the chain AppComponent builds (RetrofitModule's MessageApi on LogConfig's log
 * host, its MessageSender and DeviceInfoProvider, SendMessageUseCase) reaches the log host the app's own host setting
 * names (HostManager.iapLog, pointed at the server stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class ServerLogReportTest {
    private lateinit var server: StubServer
    private val logHost = HostManager.iapLog

    @Before
    fun setUp() {
        server = StubServer.start()
        HostManager.iapLog = server.url()
    }

    @After
    fun tearDown() {
        HostManager.iapLog = logHost
        server.stop()
    }

    @Test
    fun aReportReachesTheLogHostOfTheAppsHostSetting() = runBlocking {
        val module = RetrofitModule()
        val app = RuntimeEnvironment.getApplication()
        val send = SendMessageUseCase(ClientFactory.createClient(module, app),
            SessionFactory.createSession(module, ConfigFactory.createConfig(module)))

        assertTrue(send("ERROR", "UnknownHostException", listOf("detailmessage"), listOf("java.net.UnknownHostException: h"), null, null))

        val report = SlogHandlers.reports(server).single()
        assertEquals("/slog/unknown/report", report.getString("_path"))
        assertEquals(app.packageName, report.getString("packageName"))
        assertEquals("UnknownHostException", report.getString("commandId"))
        assertEquals("detailmessage = java.net.UnknownHostException: h \n", report.getString("messageCode"))
    }
}
