package app.iaa

import app.endpoints.UrlConfig
import app.errors2.TracerException
import calbenor.service.data.iaa.dto.IaaCampaignHistoryDto
import calbenor.service.data.iaa.dto.IaaHashKeyDto
import kotlinx.coroutines.runBlocking
import network.OkHttpClientFactory
import network.RetrofitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import urlmanager.UrlManager

/**
 * The in-app ads server calls (hash key, campaign history, reward reservation) as IaaRepository sends them, on the
 * server stand-in at the host the app reads for them (the dmpCert url of its UrlConfig).
 */
@RunWith(RobolectricTestRunner::class)
class IaaRepositoryTest {
    private lateinit var server: StubServer
    private lateinit var repository: IaaRepository

    @Before
    fun setUp() {
        server = StubServer.start()
        val config = UrlConfig.IdcKoreaUrl("", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            server.url() + "/", "", "", "")
        val urls = object : UrlManager {
            @Suppress("UNCHECKED_CAST")
            override fun <T : UrlConfig> getUrls(): T = config as T
            override fun addListener(listener: UrlManager.UrlChangeListener) {}
            override fun updateUrls(urls: UrlConfig) {}
        }
        repository = IaaRepository(urls, RetrofitProvider(OkHttpClientFactory()))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun hashKeyOfTheAppAndOneReservationPerCampaign() = runBlocking {
        server.state().loginTokens["token-1"] = "user1"
        server.state().iaaApps["com.example.game/app-key"] = arrayOf("hash-1", "MK007702")

        val hashKey = repository.requestHashKey("token-1", "com.example.game", "app-key") as IaaHashKeyDto.Response
        assertEquals("0", hashKey.result)
        assertEquals("hash-1", hashKey.hashKey)
        assertEquals("MK007702", hashKey.pointClsfCd)

        assertEquals("0", repository.reserveReward("token-1", "tid-1", "app-key", "campaign-7").result)
        assertEquals("3001", repository.reserveReward("token-1", "tid-2", "app-key", "campaign-7").result)
        val history = repository.requestCampaignHistory("token-1", "app-key") as IaaCampaignHistoryDto.Response
        assertEquals(listOf("campaign-7"), history.campaignKeyList)

        // a token the server never issued is refused
        assertEquals("2001", repository.requestHashKey("token-x", "com.example.game", "app-key").result)
    }

    @Test
    fun aServerThatDoesNotAnswerGivesACauseException() = runBlocking {
        server.stop()
        val unanswered = runCatching { repository.requestHashKey("token-1", "com.example.game", "app-key") }

        assertTrue(unanswered.exceptionOrNull().toString(), unanswered.exceptionOrNull() is TracerException.CauseException)
    }
}
