package login

import account.AccountProvider
import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.device.info.SimInfo
import app.endpoints.UrlConfig
import app.identity.ExceptionsInfoStore
import app.member.JoinValidator
import app.member.LoginInfoSaver
import com.google.android.setupcompat.template.FooterBarMixin
import com.google.android.setupdesign.GlifLayout
import com.skt.skaf.OA00018282.R
import com.valralio.arm.network.CcsRetrofit
import com.valralio.component.HiltTestChain
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.setupwizard.SetupLoginActivity
import com.valralio.setupwizard.SetupWizardLoginViewModel
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import deviceinfo.DeviceInfoUseCase
import member.join.SocialJoinUseCase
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import repository.MemberRepository
import session.state.SessionHolder
import stubs.server.StubServer
import telco.TelcoUseCase
import java.lang.reflect.Proxy
import java.util.Locale
import javax.inject.Provider

/**
 * Issue 10 jobs 1 and 8 through the manifest's SetupLoginActivity: the wizard's next step asks the member server (the
 * stand-in) for the line's telecom and the store ID registered to it (FindIdUseCase); a line that holds a phone-number
 * member is signed in by its number (MdnLoginUseCase2) and the account is saved with the token the server issued; a line
 * that holds another kind of store ID shows that ID masked and signs nobody in.
 * The screen's view model is built as AppComponent builds it, over memberimpl.MemberRepositoryImpl and app.api.CcsDataSource.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupWizardLoginTest.WizardApp::class)
class SetupWizardLoginTest {
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        Locale.setDefault(Locale.KOREA)
        server = StubServer.start()
        account = LoginInfo()
    }

    @After
    fun tearDown() {
        server.stop()
        Locale.setDefault(locale)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLineHoldingAPhoneNumberMemberIsSignedInByItsNumber() {
        server.state().lineUserStatus = "mobile"
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(SetupLoginActivity::class.java,
            Intent().setComponent(ComponentName(app, SetupLoginActivity::class.java))).setup().get()
        idleUntil { screen.findViewById<GlifLayout>(R.id.view_root)!!.getMixin(FooterBarMixin::class.java).primaryButton != null }

        screen.findViewById<GlifLayout>(R.id.view_root)!!.getMixin(FooterBarMixin::class.java).primaryButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }

        assertEquals("mobile", account.accountType)
        assertEquals(MDN, account.accountId)
        assertTrue(server.state().loginTokens.containsKey(account.loginToken))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aLineHoldingAnotherStoreIdShowsItMaskedAndNextEndsTheWizard() {
        server.state().loginTokens["token"] = "someone@naver.com"
        server.state().lineUserStatus = "naver"
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(SetupLoginActivity::class.java,
            Intent().setComponent(ComponentName(app, SetupLoginActivity::class.java))).setup().get()
        val footer = { screen.findViewById<GlifLayout>(R.id.view_root)!!.getMixin(FooterBarMixin::class.java) }
        idleUntil { footer().primaryButton != null }

        footer().primaryButton.performClick()
        idleUntil { screen.findViewById<TextView>(R.id.tv_setupwizard_id) != null }

        assertEquals(screen.getString(R.string.another_id_message, "someo**@naver.com"),
            screen.findViewById<TextView>(R.id.tv_setupwizard_id)!!.text.toString())
        assertEquals("", account.loginToken)
        footer().primaryButton.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** The application: the Hilt component chain down to the screen's injector and view model factory. */
    class WizardApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = object : GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            component.AppComponent, account2.SocialPreferProvider {
            override fun getSocialPreferHelper() = account2.SocialPreferHelper(this@WizardApp, fake())
            override fun telephonyProvider(): provider.TelephonyProvider = telephony()
            override fun permissionChecker(): app.util.PermissionChecker = fake()
            override fun getSettingsProvider(): provider.SettingsProvider = fake()
            override fun resourceProvider(): provider.ResourceProvider = fake()
            override fun accountProvider(): AccountProvider = accounts()
            override val resourceProvider: provider.ResourceProvider get() = fake()
            override val appAssistProvider: provider.AppAssistProvider get() = fake()
            override val webUrlGenerator: web.WebUrlGenerator get() = fake()
            override fun retainedComponentBuilder() = HiltTestChain.retainedComponentBuilder { ScreenComponent() }
        }

        override fun generatedComponent(): Any = singleton
    }

    /** The activity component: AppComponent's injectSetupLoginActivity and view model factory. */
    class ScreenComponent : ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint, i8.ActivityInjector {
        override fun injectSetupLoginActivity(activity: SetupLoginActivity) {
            setupui.SetupLoginActivityInjector.injectDeviceProvider(activity, fake("isPermissionGranted" to { _ -> true }))
            setupui.SetupLoginActivityInjector.injectAppPlayerProvider(activity, fake())
            setupui.SetupLoginActivityInjector.injectViewUtil(activity, app.social.auth.SocialAuthWithActivityManager())
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            HiltTestChain.viewModelFactory(SetupWizardLoginViewModel::class.java) { ViewModels() }
    }

    /** SetupWizardLoginViewModel as AppComponent's case 11 builds it, over the member repository on the server stand-in. */
    class ViewModels : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(SetupWizardLoginViewModel::class.java to Provider<ViewModel> {
            val members = members()
            val appInfo = object : provider.AppInfoManager by fake<provider.AppInfoManager>() {
                override val packageName: String get() = RuntimeEnvironment.getApplication().packageName
            }
            val resources = fake<provider.ResourceProvider>("getString" to { _ -> "title" })
            SetupWizardLoginViewModel(appInfo, DeviceInfoUseCase(fake("isPermissionGranted" to { _ -> true }), telephony()), TelcoUseCase(members),
                FindIdUseCase(telephony(), members), MdnLoginUseCase2(resources, members),
                SocialJoinUseCase(members, JoinValidator(telephony(), fake())), IdLoginUseCase2(accounts(), fake(), resources, members),
                MemberQueryUseCase(members))
        })

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        const val MDN = "01012345678"
        lateinit var server: StubServer
        var account = LoginInfo()

        /** An interface whose named members answer as given; any other member answers "" / false / 0 / null. */
        inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T {
            val map = answers.toMap()
            return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
                map[method.name]?.invoke(args ?: emptyArray()) ?: when (method.returnType) {
                    String::class.java -> ""
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Long::class.javaPrimitiveType -> 0L
                    else -> null
                }
            } as T
        }

        /** A Korean phone on a cellular network with a SIM whose number is [MDN]. */
        fun telephony(): provider.TelephonyProvider = fake("getMdn" to { _ -> MDN }, "getNormalizedPhoneNumber" to { _ -> MDN },
            "isCellularConnected" to { _ -> true }, "hasSim" to { _ -> true })

        fun accounts(): AccountProvider = fake(
            "getLoginInfo" to { _ -> account }, "getLoginInfo2" to { _ -> account },
            "saveLoginInfo" to { args -> account = args[0] as LoginInfo; Unit },
            "createOrUpdateAccount" to { args -> account = args[0] as LoginInfo; Unit },
        )

        /** The member repository as AppComponent's case 13 builds it, its CCS client on the server stand-in. */
        fun members(): MemberRepository {
            val config = UrlConfig.IdcKoreaUrl(server.url(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
            val urls = fake<urlmanager.UrlManager>("getUrlConfig" to { _ -> config }, "getUrls" to { _ -> config })
            val ccs = app.api.CcsDataSource(
                fake<app.ccs.CcsHeaders>("buildHeaders" to { _ -> emptyMap<String, String>() }, "build" to { _ -> emptyMap<String, String>() }),
                CcsRetrofit(urls, RetrofitProvider(OkHttpClientFactory())), SessionHolder(), NonceManager(), urls
            )
            val accounts = accounts()
            return MemberRepositoryImpl(
                ccs, fake(), fake(), MemberMapper(), accounts, MemberErrorMapper(), telephony(),
                LoginInfoSaver(accounts, fake<provider.MultiSimProvider>("getCurrentSimInfo" to { _ -> SimInfo() }, "getSelectedSimInfo" to { _ -> SimInfo() }),
                    ExceptionsInfoStore(RuntimeEnvironment.getApplication())),
                MemberRequestMapper(), MemberResponseMapper(), MemberTermsMapper(), fake()
            )
        }
    }
}
