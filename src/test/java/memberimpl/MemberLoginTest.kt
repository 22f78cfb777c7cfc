package memberimpl

import account.AccountProvider
import app.endpoints.UrlConfig
import app.identity.ExceptionsInfoStore
import app.member.LoginInfoSaver
import app.device.info.SimInfo
import com.valralio.api.model.CallerInfo
import network.ApiServiceFactory
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.AuthSmsResult
import fds.FdsLoginInfoUseCase
import kotlinx.coroutines.runBlocking
import login.MdnLoginUseCase2
import login.TokenLoginService
import membermapper.MemberMapper
import network.OkHttpClientFactory
import network.RetrofitProvider
import nonce.NonceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.MemberRepository
import session.state.SessionHolder
import stubs.server.StubServer
import telco.TelcoUseCase
import java.lang.reflect.Proxy

/**
 * The phone-number (MDN) login through the member use cases as AppComponent joins them: TelcoUseCase,
 * MdnLoginUseCase2 and TokenLoginService over memberimpl.MemberRepositoryImpl and app.api.CcsDataSource
 * (network.ApiServiceFactory on the server stand-in's address; encoded bodies under a nonce the stand-in issued). The login saves the
 * account, whose token a later token login renews (answering the telco of the member's line); the line signs in as one
 * member, and the telco lookup answers its operator's; a token the server never issued is refused; an SMS certificate passes
 * only with the code the server sent to that number.
 */
@RunWith(RobolectricTestRunner::class)
class MemberLoginTest {
    private lateinit var server: StubServer
    private val caller = CallerInfo("service", "com.example.caller", 5)
    private var account = LoginInfo()
    private val mdn = "01012345678"
    /** What the app's header builder says of the line: its number and its network operator (SKT). */
    private val line = mapOf("x-planet-device-identity" to "msisdn:$mdn", "x-planet-network-info" to "\"SKT\";operator=\"45005\";sim-operator=\"45005\"")

    /** An interface whose named members answer as given; any other member answers "" / false / 0 / null. */
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            map[method.name]?.invoke(args ?: emptyArray()) ?: when (method.returnType) {
                String::class.java -> ""
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                else -> null
            }
        } as T
    }

    private lateinit var repository: MemberRepository

    @Before
    fun setUp() {
        server = StubServer.start()
        val config = UrlConfig.IdcKoreaUrl(server.url(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
        val urls = fake<urlmanager.UrlManager>("getUrlConfig" to { _ -> config }, "getUrls" to { _ -> config })
        val ccs = app.api.CcsDataSource(
            fake<app.ccs.CcsHeaders>("buildHeaders" to { _ -> line }, "build" to { _ -> line }),
            ApiServiceFactory(urls, RetrofitProvider(OkHttpClientFactory())),
            SessionHolder(), NonceManager(), urls
        )
        val accounts = fake<AccountProvider>(
            "getLoginInfo" to { _ -> account }, "getLoginInfo2" to { _ -> account },
            "saveLoginInfo" to { args -> account = args[0] as LoginInfo; Unit },
            "createOrUpdateAccount" to { args -> account = args[0] as LoginInfo; Unit },
        )
        val telephony = fake<provider.TelephonyProvider>("getMdn" to { _ -> mdn }, "getNormalizedPhoneNumber" to { _ -> mdn })
        repository = MemberRepositoryImpl(
            ccs, fake(), fake(), MemberMapper(), accounts, MemberErrorMapper(), telephony,
            LoginInfoSaver(accounts, fake<provider.MultiSimProvider>("getCurrentSimInfo" to { _ -> SimInfo() }, "getSelectedSimInfo" to { _ -> SimInfo() }),
                ExceptionsInfoStore(RuntimeEnvironment.getApplication())),
            MemberRequestMapper(), MemberResponseMapper(), MemberTermsMapper(), fake()
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private val resources get() = fake<provider.ResourceProvider>("getString" to { _ -> "title" })

    @Test
    fun phoneNumberLoginSavesTheAccountWhoseTokenATokenLoginRenews() = runBlocking {
        val telco = TelcoUseCase(repository).invoke(caller).getOrThrow()
        val login = MdnLoginUseCase2(resources, repository).loginWithMdnSafe(caller, telco).getOrThrow()

        assertEquals("mobile", account.accountType)
        assertEquals(mdn, account.accountId)
        assertEquals(login.loginToken, account.loginToken)
        assertTrue(server.state().loginTokens.containsKey(login.loginToken))

        val fds = FdsLoginInfoUseCase(repository, fake("getLoginInfo" to { _ -> account }))
        val renewed = TokenLoginService(resources, fake("getLoginInfo" to { _ -> account }), repository, fds)
            .requestTokenLogin(caller).getOrThrow()

        assertNotEquals(login.loginToken, renewed.loginToken)
        assertEquals(renewed.loginToken, account.loginToken)
        assertEquals(server.state().loginTokens[login.loginToken], server.state().loginTokens[renewed.loginToken])
        assertEquals("the telco of the member's line", "US001201", renewed.memCert.member.telcoCd)
    }

    @Test
    fun theLineIsOneMemberOfItsOperatorsTelco() = runBlocking {
        val telco = TelcoUseCase(repository).invoke(caller).getOrThrow()
        assertEquals("US001201", telco.telco_code)
        val first = MdnLoginUseCase2(resources, repository).loginWithMdnSafe(caller, telco).getOrThrow()
        val again = MdnLoginUseCase2(resources, repository).loginWithMdnSafe(caller, telco).getOrThrow()

        assertNotEquals(first.loginToken, again.loginToken)
        assertEquals(first.memCert.member.identifier, again.memCert.member.identifier)
    }

    @Test
    fun aTokenTheServerNeverIssuedIsRefused() = runBlocking {
        account = LoginInfo(accountType = "mobile", accountId = mdn, loginToken = "forged")
        val fds = FdsLoginInfoUseCase(repository, fake("getLoginInfo" to { _ -> account }))

        val result = TokenLoginService(resources, fake("getLoginInfo" to { _ -> account }), repository, fds).requestTokenLogin(caller)

        assertTrue(result.isFailure)
        assertEquals("forged", account.loginToken)
    }

    @Test
    fun anSmsCertificatePassesOnlyWithTheCodeSentToItsNumber() = runBlocking {
        val telco = TelcoUseCase(repository).invoke(caller).getOrThrow()
        val sms = repository.requestSms(caller, "request", "45005", "45005") as OneStoreResult.Success
        val sent = sms.data as AuthSmsResult
        val code = server.state().smsCodes.getValue(mdn)
        val wrong = if (code == "000000") "111111" else "000000"

        val refused = MdnLoginUseCase2(resources, repository)
            .loginWithMdnSafe(caller, telco, certificate = SmsCertificate(mdn, wrong, sent.signature, sent.signData))
        val accepted = MdnLoginUseCase2(resources, repository)
            .loginWithMdnSafe(caller, telco, certificate = SmsCertificate(mdn, code, sent.signature, sent.signData))

        assertTrue(refused.isFailure)
        assertTrue(accepted.isSuccess)
        assertEquals(accepted.getOrThrow().loginToken, account.loginToken)
    }
}
