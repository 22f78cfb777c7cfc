package login

import account.AccountProvider
import app.social.auth.SocialAuthManager
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.request.member.MdnLoginRequestData
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ResourceProvider
import provider.TelephonyProvider
import repository.MemberRepository
import telco.TelcoUseCase
import java.lang.reflect.Proxy

/**
 * The login retry of the member use cases (login.SocialLoginRetry over MdnLoginUseCase / IdLoginUseCase):
 * which login it makes for the stored account, what the MDN login request carries, and its error codes.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRetryTest {

    private val caller = CallerInfo("service", "com.example.caller", 5)
    private val mdnRequests = mutableListOf<MdnLoginRequestData>()

    /** An interface whose named members answer as given (suspend ones included); the others are not called. */
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            (map[method.name] ?: error("unexpected call ${method.name}")).invoke(args ?: emptyArray())
        } as T
    }

    private fun memberRepository(telco: OneStoreResult<Any>) = fake<MemberRepository>(
        "findTelco" to { _ -> telco },
        "loginWithMdn" to { args -> mdnRequests += args[1] as MdnLoginRequestData; OneStoreResult.Success("logged in") },
    )

    private fun telephony(mdn: String) = fake<TelephonyProvider>(
        "getMdn" to { _ -> mdn }, "getSubscriberId" to { _ -> "450051234567890" }, "getSimSerialNumber" to { _ -> "8982050000000000001" },
    )

    private fun retry(account: LoginInfo, mdn: String, telco: OneStoreResult<Any>): SocialLoginRetry {
        val repository = memberRepository(telco)
        val resources = fake<ResourceProvider>("getString" to { _ -> "title" })
        return SocialLoginRetry(
            fake<AccountProvider>("getLoginInfo" to { _ -> account }),
            telephony(mdn),
            MdnLoginUseCase(resources, repository),
            IdLoginUseCase(resources, repository),
            SocialAuthManager(RuntimeEnvironment.getApplication()),
            TelcoUseCase(repository),
        )
    }

    @Test
    fun mobileAccountRetriesWithAnMdnLoginWithoutAutoLogin() = runBlocking {
        val result = retry(LoginInfo(accountType = "mobile"), "01012345678", OneStoreResult.Success(TelcoResult())).retryLogin(caller)

        assertEquals(OneStoreResult.Success("logged in"), result)
        val request = mdnRequests.single()
        assertEquals("N", request.chattingPlusYn)
        assertEquals("N", request.extraAuthProxyYn)
        assertTrue(request.isForegroundCall)
    }

    @Test
    fun mobileAccountWithoutAPhoneNumberFailsWith40005() = runBlocking {
        val result = retry(LoginInfo(accountType = "mobile"), "", OneStoreResult.Success(TelcoResult())).retryLogin(caller)

        assertEquals(OneStoreResult.Failure("40005", "mdn is empty"), result)
        assertTrue(mdnRequests.isEmpty())
    }

    @Test
    fun failedTelcoLookupStopsTheRetry() = runBlocking {
        val result = retry(LoginInfo(accountType = "mobile"), "01012345678", OneStoreResult.Failure("500", "down")).retryLogin(caller)

        assertEquals(OneStoreResult.Failure("40005", "telcoInfo is null"), result)
        assertTrue(mdnRequests.isEmpty())
    }
}
