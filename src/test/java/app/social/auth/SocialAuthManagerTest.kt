package app.social.auth

import com.facebook.AccessToken
import com.valralio.service.data.dto.member.LoginInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SocialAuthManagerTest {

    private val facebookUser = LoginInfo(accountType = "facebook", accountId = "fb-user", loginToken = "login-token")

    @After
    fun signOutOfTheStandIn() = AccessToken.setCurrentAccessToken(null)

    @Test
    fun facebookAccessTokenComesFromTheSignedInAccount() = runBlocking {
        val later = Date(System.currentTimeMillis() + 3_600_000)
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", "fb-user", later, later))

        val result = SocialAuthManager(RuntimeEnvironment.getApplication()).getAccessTokenAsync(facebookUser)

        assertEquals(0, result.resultCode)
        assertEquals("fb-token", result.token)
    }

    @Test
    fun facebookWithoutSignedInAccountAnswersNoToken() = runBlocking {
        val result = SocialAuthManager(RuntimeEnvironment.getApplication()).getAccessTokenAsync(facebookUser)

        assertEquals(2, result.resultCode)
        assertEquals("", result.token)
    }

    @Test
    fun expiredFacebookDataAccessIsReportedWithoutRefresh() = runBlocking {
        val earlier = Date(System.currentTimeMillis() - 1_000)
        val later = Date(System.currentTimeMillis() + 3_600_000)
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", "fb-user", later, earlier))

        val result = SocialAuthManager(RuntimeEnvironment.getApplication()).getAccessTokenAsync(facebookUser)

        assertEquals(1, result.resultCode)
    }
}
