package app.member.login2

import account.AccountProvider
import app.device.info.SimInfo
import app.endpoints.UrlConfig
import app.fds.FdsKeyUseCase
import app.fds.FdsStore
import app.identity.ExceptionsInfoStore
import app.login.LoginOutcome2
import app.login.LoginType
import app.member.JoinValidator
import app.member.LoginInfoSaver
import com.valralio.api.model.CallerInfo
import network.ApiServiceFactory
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import login.IdLoginUseCase2
import login.MdnLoginUseCase2
import member.join.MdnJoinUseCase
import member.join.SocialJoinUseCase
import member.model.MemberInitData
import member.session.LoginRequest
import member.usecase.FindIdUseCase
import member.usecase.MemberQueryUseCase
import membermapper.MemberMapper
import memberimpl.MemberErrorMapper
import memberimpl.MemberRepositoryImpl
import memberimpl.MemberRequestMapper
import memberimpl.MemberResponseMapper
import memberimpl.MemberTermsMapper
import network.OkHttpClientFactory
import network.RetrofitProvider
import nonce.NonceManager
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The join with the age check and the login after it, through app.member.login2.MemberJoinFlow as AppComponent
 * builds it, over memberimpl.MemberRepositoryImpl and the server stand-in; and the setup wizard's store-ID lookup
 * (member.usecase.FindIdUseCase).
 */
@RunWith(RobolectricTestRunner::class)
class MemberJoinFlowTest {
    private lateinit var server: StubServer
    private val caller = CallerInfo("service", "com.example.caller", 5)
    private var account = LoginInfo()
    private val mdn = "01012345678"
    /** What the app's header builder says of the line: its number. */
    private val line = mapOf("x-planet-device-identity" to "msisdn:$mdn")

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
    private lateinit var flow: MemberJoinFlow
    private val telephony
        get() = fake<provider.TelephonyProvider>("getMdn" to { _ -> mdn }, "getNormalizedPhoneNumber" to { _ -> mdn }, "hasSim" to { _ -> true })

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
        repository = MemberRepositoryImpl(
            ccs, fake(), fake(), MemberMapper(), accounts, MemberErrorMapper(), telephony,
            LoginInfoSaver(accounts, fake<provider.MultiSimProvider>("getCurrentSimInfo" to { _ -> SimInfo() }, "getSelectedSimInfo" to { _ -> SimInfo() }),
                ExceptionsInfoStore(RuntimeEnvironment.getApplication())),
            MemberRequestMapper(), MemberResponseMapper(), MemberTermsMapper(), fake()
        )
        val resources = fake<provider.ResourceProvider>("getString" to { _ -> "title" })
        val validator = JoinValidator(telephony, fake())
        flow = MemberJoinFlow(
            IdLoginUseCase2(accounts, fake(), resources, repository), MdnLoginUseCase2(resources, repository),
            SocialJoinUseCase(repository, validator), MdnJoinUseCase(repository, validator),
            FdsKeyUseCase(FdsStore()), MemberQueryUseCase(repository), accounts, fake()
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Runs [action] and answers the first outcome of the flow that [wanted] accepts. */
    private fun <T : LoginOutcome2> awaitOutcome(wanted: Class<T>, action: suspend () -> Unit): T = runBlocking {
        val outcome = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { flow.resultFlow.first { wanted.isInstance(it) } } }
        action()
        wanted.cast(outcome.await())
    }

    private fun phoneJoinRequest() = LoginRequest().apply {
        initMember(MemberInitData(ApiConfigData(caller.callerPackageName, caller.callerServiceName), caller.inAppVersionCode, null, null))
        telcoResult.set(runBlocking { TelcoUseCase(repository).invoke(caller).getOrThrow() })
        socialInfo = com.valralio.service.data.dto.member.social.SocialInfo("mobile", mdn, "")
        userInfo.setJoinPolicyAgreementOneStore(true, true, true, true, true, false, false, false, false, false)
    }

    @Test
    fun aJoinWaitsForTheAgeCheckThenLogsTheNewMemberIn() {
        val request = phoneJoinRequest()

        val ageCheck = awaitOutcome(LoginOutcome2.NeedCheckJoinAge::class.java) { flow.doJoin(request, false, null) }
        assertEquals(LoginType.JOIN_MDN, ageCheck.loginType)

        request.userInfo.setJoin14AgeAsOver()
        val joined = awaitOutcome(LoginOutcome2.JoinSuccess::class.java) { flow.doJoin(request, false, null) }
        val login = awaitOutcome(LoginOutcome2.LoginResultReceived::class.java) { flow.doLogin(request, null, false, joined.loginType) }

        assertEquals(LoginType.MDN_AFTER_JOIN, login.loginType)
        assertEquals(login.result.loginToken, account.loginToken)
        assertEquals("mobile", account.accountType)
        assertTrue(server.state().loginTokens.containsKey(account.loginToken))
    }

    @Test
    fun refusingChangedTermsEndsTheLoginWith208() {
        val refused = awaitOutcome(LoginOutcome2.Error::class.java) { flow.postAgreeChange(phoneJoinRequest(), false, emptyList<Any>(), LoginType.MDN_AFTER_JOIN) }

        assertEquals(-208, refused.code)
    }

    @Test
    fun theStoreIdOfTheLineIsTheSignedInMembers() = runBlocking {
        val findId = FindIdUseCase(telephony, repository)
        assertEquals("", ((findId.fetchTStoreIdInfo(caller) as OneStoreResult.Success).data).userId)

        val telco = TelcoUseCase(repository).invoke(caller).getOrThrow()
        val login = MdnLoginUseCase2(fake("getString" to { _ -> "title" }), repository).loginWithMdnSafe(caller, telco).getOrThrow()
        val found: TStoreIdResponseData = (findId.fetchTStoreIdInfo(caller) as OneStoreResult.Success).data
        assertEquals(server.state().loginTokens[login.loginToken], found.userId)
    }
}
