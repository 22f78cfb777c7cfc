package com.valralio.member.ui

import com.valralio.component.HiltTestChain
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.member.login.TstoreIdViewModel
import com.skt.skaf.OA00018282.R
import com.valralio.api.model.CallerInfo
import com.valralio.service.core.exceptions.common.TstoreIdLoginError
import com.valralio.service.data.request.tstoreid.CertTstoreOneIdRequestData
import com.valralio.service.data.response.OneStoreResult
import com.valralio.ui.common.OnSingleClickListener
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
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider
import member.usecase.AuthEmailUseCase
import member.usecase.AuthSmsUseCase
import member.usecase.InquirySignatureUseCase
import member.usecase.TstoreIdFindUserIdUseCase
import member.usecase.TstoreIdModifyPwdUseCase
import member.usecase.TstoreIdUserAuthTokenUseCase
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
import org.robolectric.shadows.ShadowToast
import repository.MemberRepository

/**
 * Job 7, store-ID login: a caller starts TstoreIdActivity with its caller_info; the login page asks TstoreIdViewModel
 * (through the activity component's Hilt view model factory, as AppComponent's TstoreIdViewModel key gives it) to
 * exchange the ID and password for the ID's auth token, and the screen ends with tstore_id / tstore_token. A fifth
 * wrong password shows the server's message and moves to the find-password page.
 * The member repository the use cases call stands for memberimpl.MemberRepositoryImpl (MEMBER, not built yet: it waits
 * for CORE's app.api.CcsDataSource): it answers the ID's token for its one password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TstoreIdActivityTest.TstoreIdApp::class)
class TstoreIdActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val info = ActivityInfo().apply {
            name = TstoreIdActivity::class.java.name
            packageName = app.packageName
            theme = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
        }
        shadowOf(app.packageManager).addOrUpdateActivity(info)
        // one click window is shared by every view (OnSingleClickListener): start each test outside it
        OnSingleClickListener::class.java.getDeclaredField("lastClickedTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun start(): TstoreIdActivity {
        val intent = Intent().setComponent(ComponentName(app, TstoreIdActivity::class.java))
            .putExtra("caller_info", CallerInfo("OneStore-InApp", "com.example.game", 0))
        return Robolectric.buildActivity(TstoreIdActivity::class.java, intent).setup().get()
    }

    private fun signIn(screen: TstoreIdActivity, id: String, pwd: String) {
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<TextView>(R.id.et_tstoreid_id)!!.text = id
        screen.findViewById<TextView>(R.id.et_tstoreid_pwd)!!.text = pwd
        screen.findViewById<TextView>(R.id.btn_tstoreid_login)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theIdAndPasswordSignInAndTheScreenReturnsTheIdsToken() {
        val screen = start()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is TstoreIdLoginFragment)

        signIn(screen, "tester01", "secret-1")

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("tester01", shadowOf(screen).resultIntent.getStringExtra("tstore_id"))
        assertEquals("token-tester01", shadowOf(screen).resultIntent.getStringExtra("tstore_token"))
    }

    @Test
    fun aFifthWrongPasswordShowsTheServersMessageAndOpensFindPassword() {
        val screen = start()

        signIn(screen, "locked01", "secret-1")

        assertEquals("5 wrong passwords", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is TstoreIdFindPwdFragment)
        assertTrue(!screen.isFinishing)
    }

    /** Test application: the Hilt component chain down to the screen's view model factory. */
    class TstoreIdApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = object : GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            component.AppComponent {
            override fun telephonyProvider(): provider.TelephonyProvider = answering()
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

    class ScreenComponent : ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint {
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            HiltTestChain.viewModelFactory(TstoreIdViewModel::class.java) { ViewModels() }
    }

    /** TstoreIdViewModel as AppComponent's view model component builds it, over the member repository below. */
    class ViewModels : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(TstoreIdViewModel::class.java to Provider<ViewModel> {
            val app = RuntimeEnvironment.getApplication()
            val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.ResourceProvider::class.java)) { _, _, args ->
                app.getString(args[0] as Int)
            } as provider.ResourceProvider
            TstoreIdViewModel(resources, TstoreIdUserAuthTokenUseCase(members), AuthSmsUseCase(answering(), members), AuthEmailUseCase(members),
                TstoreIdFindUserIdUseCase(members), InquirySignatureUseCase(members), TstoreIdModifyPwdUseCase(members))
        })

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        /** The member server's store-ID sign-in: "<id>" with password "secret-1" gets "token-<id>"; locked01 is locked. */
        val members = Proxy.newProxyInstance(MemberRepository::class.java.classLoader, arrayOf(MemberRepository::class.java)) { _, m, args ->
            if (m.name != "certTstoreOneId") throw UnsupportedOperationException(m.name)
            val request = args[1] as CertTstoreOneIdRequestData
            when {
                request.id == "locked01" -> OneStoreResult.Failure("9005", "locked", TstoreIdLoginError.TstoreIdPwd5TimesFailError("5 wrong passwords"))
                request.pw == "secret-1" -> OneStoreResult.Success<Any>("token-${request.id}")
                else -> OneStoreResult.Failure("9001", "wrong password")
            }
        } as MemberRepository

        /** A provider on which every call answers false / 0 / null. */
        inline fun <reified T> answering(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            when (m.returnType) { Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 0; else -> null }
        } as T
    }
}
