package app.iap.billing

import account.AccountProvider
import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import api.retrofit.RetrofitModule
import app.api.CcsDataSource
import app.endpoints.UrlConfig
import app.ccs.repository.ApkSignedHashRepositoryImpl
import app.header.HeaderBuilder
import app.httpheaders.CipherHeaderBuilder
import app.iap.MobileIapRepository
import app.iap.extern.IapExternDataSourceImpl
import app.identity.ExceptionsInfoStore
import app.identity.SignedHashCacheProvider
import app.member.LoginInfoSaver
import app.pkginfo.getSha1Fingerprint
import app.request.header.HeaderUtil
import app.request.header.RequestHeaderProvider
import app.request.header.TelephonyHeaderBuilder
import app.social.auth.SocialAuthManager
import app.telephony.SimInfoProvider2
import cache.InMemoryEnvModeCache
import cache.InMemoryStringCache
import com.valralio.arm.network.CcsRetrofit
import com.valralio.component.ArmEntryPointComponent
import com.valralio.component.StandInHosts
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.request.inapp.IapAcknowledgeParams
import com.valralio.service.data.request.inapp.IapConsumeParams
import com.valralio.service.data.request.inapp.IapPurchaseInfoParams
import crossplatformmodule.CrossPlatformModule
import crossplatformmodule.ProvideCrossPlatformProviderFactory
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import login.CpTokenLoginUseCase
import login.IdLoginUseCase
import login.MdnLoginUseCase
import login.SocialLoginRetry
import login.TokenLoginUseCase
import memberimpl.MemberErrorMapper
import memberimpl.MemberRepositoryImpl
import memberimpl.MemberRequestMapper
import memberimpl.MemberResponseMapper
import memberimpl.MemberTermsMapper
import membermapper.MemberMapper
import network.OkHttpClientFactory
import network.RetrofitProvider
import network.service.CommercialExternRetrofit
import network.service.RetrofitServiceGenerator
import network.service.SandboxExternRetrofit
import nonce.NonceModule
import nonce.ProvideNonceHolderFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBinder
import session.state.SessionHolder
import stubs.server.SignedHashHandlers
import telco.TelcoUseCase
import urlmodule.UrlManagerFactory
import usecase.SendMessageUseCase
import java.lang.reflect.Proxy

/**
 * Jobs 3 and 4 (public and global IAP API) for a signed-in caller: the billing use cases that InAppPurchaseStub and
 * InAppGlobalPurchaseStub hand each call to, over IapExecuteManager, MobileIapRepository and IapExternDataSourceImpl,
 * built as AppComponent builds them from the providers of the app as it starts (OneStoreApp), against the shared server
 * stand-in, where nothing is paid until the test sets a purchase. Only the store account is a test double: the app's
 * own account storage cannot hold a sign-in in this tree (its key is a placeholder), so here it holds a login token the
 * stand-in issued. The caller is installed under its own uid, signed with the hash the store lists for it. The IAP API
 * host (the API center's, which only the tracer's QA server data changes) is set on the stand-in through the UrlManager's
 * own update.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInBillingTest {
    private val server = StandInHosts.server()
    private lateinit var purchases: IapGetPurchasesUseCase
    private lateinit var consume: ConsumeUseCase
    private lateinit var acknowledge: AcknowledgeUseCase

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val signature = Signature("0a1b2c3d4e5f")
        val caller = PackageInfo().apply {
            packageName = CALLER
            applicationInfo = ApplicationInfo().apply { packageName = CALLER; uid = CALLER_UID }
            signatures = arrayOf(signature)
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(signature)) }
        }
        shadowOf(context.packageManager).installPackage(caller)
        shadowOf(context.packageManager).setPackagesForUid(CALLER_UID, CALLER)
        ShadowBinder.setCallingUid(CALLER_UID)
        SignedHashHandlers.list(server, CALLER, signature.getSha1Fingerprint())
        server.state().loginTokens[TOKEN] = "user1"

        val login = LoginInfo().apply { accountType = "mobile"; loginToken = TOKEN }
        val account = Proxy.newProxyInstance(AccountProvider::class.java.classLoader, arrayOf(AccountProvider::class.java)) { _, method, _ ->
            if (method.returnType == LoginInfo::class.java) login else throw AssertionError("not expected: AccountProvider.${method.name}")
        } as AccountProvider

        // the singleton component's own providers; the rest as AppComponent builds it
        val app = EntryPoints.get(context, ArmEntryPointComponent::class.java)
        val telephony = app.telephonyProvider()
        val device = app.deviceProvider()
        val appInfo = app.appInfoProvider()
        val assist = app.appAssistProvider()
        val settings = app.settingsProvider
        val resources = app.resourceProvider()
        // the IAP API hosts (the API center's and its sandbox) on the server stand-in, through the UrlManager's own update
        val urls = UrlManagerFactory.create(telephony, appInfo)
        urls.updateUrls(urls.getUrls<UrlConfig.IdcKoreaUrl>().copy(sdkApi = server.url() + "/", sandboxApi = server.url() + "/"))
        val http = OkHttpClientFactory()
        val crossPlatform = ProvideCrossPlatformProviderFactory.provide(CrossPlatformModule(), context, appInfo)
        val sessions = SessionHolder()
        val nonces = ProvideNonceHolderFactory.provide(NonceModule())
        val headers = RequestHeaderProvider(HeaderBuilder(TelephonyHeaderBuilder(telephony), app.appPlayerProvider(), device, assist,
            appInfo, CipherHeaderBuilder(device, telephony, settings, appInfo, assist, crossPlatform, nonces), sessions, settings), HeaderUtil())
        val ccs = CcsDataSource(headers, CcsRetrofit(urls, RetrofitProvider(http)), sessions, nonces, urls)
        val member = MemberRepositoryImpl(ccs, assist, appInfo, MemberMapper(), account, MemberErrorMapper(), telephony,
            LoginInfoSaver(account, SimInfoProvider2(context, telephony), ExceptionsInfoStore(context)), MemberRequestMapper(),
            MemberResponseMapper(), MemberTermsMapper(), resources)
        val cpTokenLogin = CpTokenLoginUseCase(member, crossPlatform)
        val log = RetrofitModule().run { SendMessageUseCase(createLocalDataSource(context), createRemoteDataSource(getService())) }
        val generator = RetrofitServiceGenerator(RetrofitProvider(http))
        val iap = MobileIapRepository(InMemoryEnvModeCache(), InMemoryStringCache(),
            IapExternDataSourceImpl(CommercialExternRetrofit(urls, generator), SandboxExternRetrofit(urls, generator)))
        val executor = IapExecuteManager(EnvUseCase(account, iap), AppValidator(ApkSignedHashRepositoryImpl(ccs, SignedHashCacheProvider()), device),
            account, InAppLoginTokenUseCase(context, account, crossPlatform, TokenLoginUseCase(resources, account, member), cpTokenLogin,
                SocialLoginRetry(account, telephony, MdnLoginUseCase(resources, member), IdLoginUseCase(resources, member),
                    SocialAuthManager(context), TelcoUseCase(member))),
            crossPlatform, log, cpTokenLogin)
        purchases = IapGetPurchasesUseCase(iap, executor)
        consume = ConsumeUseCase(iap, executor)
        acknowledge = AcknowledgeUseCase(iap, executor)
    }

    @After
    fun tearDown() {
        ShadowBinder.reset()
        server.state().purchases.removeIf { it.startsWith("$CALLER/") }
        server.state().loginTokens.remove(TOKEN)
    }

    @Test
    fun aSignedInCallerSeesOnlyWhatWasPaidAndConsumesItOnce() = runBlocking {
        val unpaid = purchases.invokeToBundle(IapPurchaseInfoParams(6, CALLER, "inapp", "", null))
        assertEquals(0, unpaid.getInt("responseCode"))
        assertTrue(unpaid.getStringArrayList("productIdList")!!.isEmpty())

        server.state().purchases.add("$CALLER/gem100")
        val paid = purchases.invokeToBundle(IapPurchaseInfoParams(6, CALLER, "inapp", "", null))
        assertEquals(listOf("gem100"), paid.getStringArrayList("productIdList"))

        val consumed = consume.invokeToBundle(IapConsumeParams(6, CALLER, "gem100", null))
        assertEquals(0, consumed.getInt("responseCode"))
        assertEquals("gem100", consumed.getString("purchaseToken"))
        assertFalse(server.state().purchases.contains("$CALLER/gem100"))
        // what was not bought (or is already consumed) is refused: 8, item not owned
        assertEquals(8, consume.invokeToBundle(IapConsumeParams(6, CALLER, "gem100", null)).getInt("responseCode"))
    }

    @Test
    fun theGlobalApiAcknowledgesOnlyAPaidPurchase() = runBlocking {
        server.state().purchases.add("$CALLER/sub_monthly")

        val acknowledged = acknowledge.invokeToBundle(IapAcknowledgeParams(7, CALLER, "sub_monthly", Bundle()))
        assertEquals(0, acknowledged.getInt("responseCode"))
        assertEquals("sub_monthly", acknowledged.getString("purchaseToken"))
        assertEquals(8, acknowledge.invokeToBundle(IapAcknowledgeParams(7, CALLER, "gem100", Bundle())).getInt("responseCode"))
    }

    @Test
    fun aLoginTokenTheStoreNoLongerKnowsAsksForALogin() = runBlocking {
        // the billing server answers 10; the executor logs in again with the account's token, which the store refuses too
        server.state().loginTokens.remove(TOKEN)
        server.state().purchases.add("$CALLER/gem100")
        assertEquals(10, purchases.invokeToBundle(IapPurchaseInfoParams(6, CALLER, "inapp", "", null)).getInt("responseCode"))
    }

    companion object {
        private const val CALLER = "com.example.game"
        private const val CALLER_UID = 10123
        private const val TOKEN = "token-of-user1"
    }
}
