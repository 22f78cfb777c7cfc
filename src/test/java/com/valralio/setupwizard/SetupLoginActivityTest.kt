package com.valralio.setupwizard

import com.valralio.component.HiltTestChain
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.member.JoinValidator
import com.google.android.setupcompat.template.FooterBarMixin
import com.google.android.setupdesign.GlifLayout
import com.skt.skaf.OA00018282.R
import com.valralio.member.ui.TstoreIdActivityTest
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import deviceinfo.DeviceInfoUseCase
import java.lang.reflect.Proxy
import java.util.Locale
import javax.inject.Provider
import login.IdLoginUseCase2
import login.MdnLoginUseCase2
import member.join.SocialJoinUseCase
import member.usecase.FindIdUseCase
import member.usecase.MemberQueryUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.MemberRepository
import telco.TelcoUseCase

/**
 * Job 8, the setup-wizard login: the setup wizard opens SetupLoginActivity, which asks SetupWizardLoginViewModel (from
 * the activity component's Hilt view model factory, as AppComponent's SetupWizardLoginViewModel key builds it) whether
 * the device can run the store's wizard login (DeviceInfoUseCase: Korean language, READ_PRIVILEGED_PHONE_STATE and a
 * cellular network). A device that cannot ends the screen with result 1010; one that can shows the start page with its
 * next button, and the wizard's cancel ends it with result 7. The screen is the manifest's declaration (MEMBER section).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupLoginActivityTest.SetupApp::class)
class SetupLoginActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    @After
    fun tearDown() = Locale.setDefault(locale)

    private fun start(): SetupLoginActivity {
        val intent = Intent().setComponent(ComponentName(app, SetupLoginActivity::class.java))
        val screen = Robolectric.buildActivity(SetupLoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun aDeviceThatCannotRunTheWizardLoginEndsWith1010() {
        Locale.setDefault(Locale.US)
        supported = true

        val screen = start()

        assertTrue(screen.isFinishing)
        assertEquals(1010, shadowOf(screen).resultCode)
    }

    @Test
    fun aSupportedDeviceShowsTheStartPageAndCancelEndsWith7() {
        Locale.setDefault(Locale.KOREA)
        supported = true

        val screen = start()

        assertTrue(!screen.isFinishing)
        val wizard = screen.findViewById<GlifLayout>(R.id.view_root)!!
        val footer = wizard.getMixin(FooterBarMixin::class.java)
        assertEquals(screen.getString(R.string.start_next_button), footer.primaryButton.text.toString())
        footer.secondaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(7, shadowOf(screen).resultCode)
    }

    /** Test application: the Hilt component chain down to the screen's injector and view model factory. */
    class SetupApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = object : GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            component.AppComponent, account2.SocialPreferProvider {
            override fun getSocialPreferHelper() = account2.SocialPreferHelper(this@SetupApp, answering())
            override fun telephonyProvider(): provider.TelephonyProvider = telephony()
            override fun permissionChecker(): app.util.PermissionChecker = answering()
            override fun getSettingsProvider(): provider.SettingsProvider = answering()
            override fun resourceProvider(): provider.ResourceProvider = answering()
            override fun accountProvider(): account.AccountProvider = answering()
            override val resourceProvider: provider.ResourceProvider get() = answering()
            override val appAssistProvider: provider.AppAssistProvider get() = answering()
            override val webUrlGenerator: web.WebUrlGenerator get() = answering()
            override fun retainedComponentBuilder() = HiltTestChain.retainedComponentBuilder { ScreenComponent() }
        }

        override fun generatedComponent(): Any = singleton
    }

    /** The activity component: AppComponent's injectSetupLoginActivity (setupui.SetupLoginActivityInjector) and view model factory. */
    class ScreenComponent : ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint, i8.ActivityInjector {
        override fun injectSetupLoginActivity(activity: SetupLoginActivity) {
            setupui.SetupLoginActivityInjector.injectDeviceProvider(activity, device())
            setupui.SetupLoginActivityInjector.injectAppPlayerProvider(activity, answering())
            setupui.SetupLoginActivityInjector.injectViewUtil(activity, app.social.auth.SocialAuthWithActivityManager())
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            HiltTestChain.viewModelFactory(SetupWizardLoginViewModel::class.java) { ViewModels() }
    }

    /** SetupWizardLoginViewModel as AppComponent's case 11 builds it. */
    class ViewModels : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(SetupWizardLoginViewModel::class.java to Provider<ViewModel> {
            val members: MemberRepository = answering()
            val appInfo = object : provider.AppInfoManager by answering<provider.AppInfoManager>() {
                override val packageName: String get() = RuntimeEnvironment.getApplication().packageName
            }
            SetupWizardLoginViewModel(appInfo, DeviceInfoUseCase(device(), telephony()), TelcoUseCase(members),
                FindIdUseCase(telephony(), members), MdnLoginUseCase2(answering(), members),
                SocialJoinUseCase(members, JoinValidator(telephony(), device())), IdLoginUseCase2(answering(), answering(), answering(), members),
                MemberQueryUseCase(members))
        })

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        /** Whether the device grants READ_PRIVILEGED_PHONE_STATE and has a cellular network. */
        var supported = false

        fun device(): provider.DeviceProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.DeviceProvider::class.java)) { _, m, _ ->
            when {
                m.name == "isPermissionGranted" -> supported
                m.returnType == Boolean::class.javaPrimitiveType -> false
                m.returnType == Int::class.javaPrimitiveType -> 0
                else -> null
            }
        } as provider.DeviceProvider

        fun telephony(): provider.TelephonyProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.TelephonyProvider::class.java)) { _, m, _ ->
            when {
                m.name == "isCellularConnected" -> supported
                m.returnType == Boolean::class.javaPrimitiveType -> false
                m.returnType == Int::class.javaPrimitiveType -> 0
                m.returnType == String::class.java -> ""
                else -> null
            }
        } as provider.TelephonyProvider

        inline fun <reified T> answering(): T = TstoreIdActivityTest.answering()
    }
}
