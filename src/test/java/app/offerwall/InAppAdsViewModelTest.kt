package app.offerwall

import android.os.Looper
import app.usecase.GoogleAdIdUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The offerwall flow's rules in InAppAdsViewModel, on the in-app ads server stand-in: the common point follows the
 * app's point code and the ad id is sent URL-encoded; an app the server holds no hash key for fails with code 9, and a
 * server that does not answer with code 6.
 */
@RunWith(RobolectricTestRunner::class)
class InAppAdsViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
        server.state().loginTokens["token-1"] = "user1"
        server.state().iaaApps["com.example.game/app-key-1"] = arrayOf("hash-1", "mk007702")
    }

    @After
    fun tearDown() = server.stop()

    private fun flow(packageName: String, adId: String = "ad id+1 "): Outcome {
        val model = InAppAdsViewModel(ServerAdRepository.create(server.url(), "token-1"), GoogleAdIdUseCase(ServerAdRepository.AdId(adId)))
        model.startOfferWallFlow(RuntimeEnvironment.getApplication(), "token-1", packageName, "app-key-1", "hash-1")
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            model.resultLiveData.value?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no outcome")
    }

    @Test
    fun theCommonPointFollowsThePointCodeAndTheAdIdIsEncoded() {
        val result = flow("com.example.game") as Outcome.CampaignResult

        assertTrue(result.isFlag())
        assertEquals("ad+id%2B1", result.getUsn())
    }

    @Test
    fun anAppWithoutAHashKeyFailsWith9AndNoAnswerWith6() {
        assertEquals(9, (flow("com.example.other") as Outcome.Failure).getCode())
        server.stop()
        assertEquals(6, (flow("com.example.game") as Outcome.Failure).getCode())
    }
}
