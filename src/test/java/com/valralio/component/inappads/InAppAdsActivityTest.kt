package com.valralio.component.inappads

import com.valralio.component.HiltTestChain
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.offerwall.InAppAdsViewModel
import app.offerwall.ServerAdRepository
import app.usecase.GoogleAdIdUseCase
import com.igaworks.adpopcorn.OfferwallManager
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT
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
import iaa.AdsActivityComponent
import java.lang.reflect.Proxy
import javax.inject.Provider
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
import stubs.server.StubServer

/**
 * Job 1, the in-app ads offerwall: a calling app starts InAppAdsActivity (app_key, app_hash_key, package_name); after the
 * login screen answers, InAppAdsViewModel checks the app's hash key and reads the campaign history on the in-app ads server
 * stand-in (IaaRepository, at the dmpCert host of the app's UrlConfig), sets the user and opens the store offerwall
 * ApOfferWallActivity_NT. The offerwall's own campaign calls go to hosts fixed in the SDK: the test takes the participation
 * the SDK reports from there, which reserves the reward on the stand-in, and the close, which ends the screen with code 0.
 * The application holds what AppComponent (not built yet) gives the screen, as Hilt's component chain.
 * Kept in src/test/pending until the screen builds: it moves to src/test/java when start.txt lets iaa/AdsActivityComponent.java
 * in and ads.txt lets InAppAdsActivity and Hilt_InAppAdsActivity in. The manifest then also needs the SDK's application
 * meta-data igaworks_reward_server_type = "server" (without any application meta-data the SDK's validateRewardServerSetup
 * throws and the offerwall never opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InAppAdsActivityTest.AdsApp::class)
class InAppAdsActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        com.igaworks.adpopcorn.OfferwallReset.freshManager()
        server = StubServer.start()
        server.state().loginTokens["token-1"] = "user1"
        server.state().iaaApps["com.example.game/app-key-1"] = arrayOf("hash-1", "MK007702")
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
    }

    @After
    fun tearDown() = server.stop()

    private fun start(hashKey: String): Activity {
        val intent = Intent().setComponent(ComponentName(app, "com.valralio.component.inappads.InAppAdsActivity"))
            .putExtra("app_key", "app-key-1").putExtra("app_hash_key", hashKey).putExtra("package_name", "com.example.game")
        assertEquals(InAppAdsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(InAppAdsActivity::class.java, intent).setup().get()
        // the login screen answers with the user's login token
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals(login.intent, shadowOf(screen).nextStartedActivity)
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("logintoken", "token-1"))
        return screen
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun theOfferwallOpensForTheAppAndAParticipationReservesTheReward() {
        server.state().iaaReservations["user1/app-key-1"] = mutableListOf("campaign-1")
        val screen = start("hash-1")

        var offerwall: Intent? = null
        waitFor { offerwall = shadowOf(screen).nextStartedActivity; offerwall != null }
        assertEquals(ApOfferWallActivity_NT::class.java.name, offerwall!!.component!!.className)
        assertEquals("app-key-1", offerwall!!.getStringExtra("offerwallAppKey"))
        assertEquals("hash-1", offerwall!!.getStringExtra("offerwallHashKey"))
        assertEquals(listOf("campaign-1"), offerwall!!.getStringArrayListExtra("offerwallFilterCampaignList"))

        // the SDK reports a participation: the reward is reserved, then the landing page opens
        OfferwallManager.getInstance(app).notifyParticipateSuccess("https://landing.example/c9", "campaign-9", "tid-9", "app-key-1")
        waitFor { server.state().iaaReservations["user1/app-key-1"]!!.contains("campaign-9") }
        assertEquals(listOf("campaign-1", "campaign-9"), server.state().iaaReservations["user1/app-key-1"])

        OfferwallManager.getInstance(app).notifyOfferwallClosed("app-key-1")
        assertTrue(screen.isFinishing)
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aHashKeyOtherThanTheServersEndsTheScreenWithCode12() {
        val screen = start("hash-of-another-app")

        var dialog: android.app.Dialog? = null
        waitFor { dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog(); dialog?.isShowing == true }
        val views = mutableListOf<android.view.View>()
        fun collect(view: android.view.View) {
            views.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(dialog!!.window!!.decorView)
        assertTrue(views.any { it is android.widget.TextView && it !is android.widget.Button && it.text.endsWith("(12)") })
        views.first { it is android.widget.Button && it.text == app.getString(android.R.string.ok) }.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(12, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    /** Test application: the Hilt component chain down to the screen's injector and view model, over the stand-in. */
    class AdsApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = object : GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            component.AppComponent {
            override fun telephonyProvider(): provider.TelephonyProvider = answering()
            override fun permissionChecker(): app.util.PermissionChecker = answering()
            override fun accountProvider(): account.AccountProvider = answering()
            override fun getSettingsProvider(): provider.SettingsProvider = answering()
            override fun resourceProvider(): provider.ResourceProvider = answering()
            override val resourceProvider: provider.ResourceProvider get() = answering()
            override val appAssistProvider: provider.AppAssistProvider get() = answering()
            override val webUrlGenerator: web.WebUrlGenerator get() = answering()
            override fun retainedComponentBuilder() = HiltTestChain.retainedComponentBuilder { ScreenComponent() }
        }

        override fun generatedComponent(): Any = singleton
    }

    class ScreenComponent : ActivityComponent, GeneratedComponent, AdsActivityComponent, DefaultViewModelFactories.ActivityEntryPoint {
        override fun injectInAppAdsActivity(activity: InAppAdsActivity) {
            activity.accountProvider = answering()
            activity.appPlayerProvider = answering()
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            HiltTestChain.viewModelFactory(InAppAdsViewModel::class.java) { ViewModels() }
    }

    class ViewModels : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            mapOf(InAppAdsViewModel::class.java to Provider<ViewModel> { InAppAdsViewModel(ServerAdRepository.create(server.url(), "token-1"), GoogleAdIdUseCase(ServerAdRepository.AdId("ad-id-1"))) })

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        lateinit var server: StubServer

        /** A provider on which every call answers false / 0 / null (no app player installed, no stored login, no SIM). */
        inline fun <reified T> answering(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            when (m.returnType) { Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 0; else -> null }
        } as T
    }
}
