package com.valralio.component.inapppurchase

import account.AccountProvider
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import app.api.CcsDataSource
import app.bms.payment.BmsPaymentDataSource
import app.ccs.CcsHeaders
import app.ccs.repository.PurchaseRepositoryImpl
import app.device.DeviceInfoHelper
import app.network.RetrofitFactory as BmsRetrofitFactory
import app.pkginfo.ValueSelector
import app.ccs.repository.SettingLocalDataStore
import app.ccs.repository.SettingRepositoryImpl
import app.endpoints.UrlConfig
import app.errors.IapPurchaseViewModel
import app.iap.billing.AppValidator
import app.iap.billing.PaymentParamsMapper
import app.iap.billing.PurchaseRequestUseCase
import app.identity.ExceptionsInfoStore
import app.offerwall.ServerAdRepository
import app.urlparse.UrlParser
import app.usecase.GoogleAdIdUseCase
import app.util.PermissionChecker
import app.v3check.MsdkDetector
import app.v3check.V3MsdkDetectViewModel
import com.skt.skaf.OA00018282.R
import com.valralio.arm.network.CcsRetrofit
import com.valralio.ccs.host.HostManager
import com.valralio.component.HiltTestChain
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.storeapi.payment.ShadowPostingWebView
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Provider
import network.OkHttpClientFactory
import network.RetrofitProvider
import nonce.NonceManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import paymentui.PaymentActivityInjector
import session.state.SessionHolder
import stubs.server.FdsHandlers
import stubs.server.StubServer
import usecase.SendFdsMessageUseCase

/**
 * Job 1, IAP payment web screen: the purchase intent the in-app service hands a calling app (ACTION_PURCHASE_RESERVATION
 * with its IapPaymentParams) starts IapPaymentActivity from the manifest. In a secure window the screen checks the
 * permissions and the signed-in account, runs the device scan, checks the caller's uid and signature (AppValidator) and asks
 * the billing server (PurchaseRepositoryImpl over BmsPaymentDataSource, the server stand-in) for the payment page, which it
 * posts with the ad id and a request id. The page (served by the stand-in) reports through IAPLibrary.onPaymentResult, and
 * the screen ends with that result: unpaid (responseCode 1) unless the test has set the purchase. A caller whose uid is not the
 * requesting package, or a remote-control app the scan finds (its notice shown and reported to the FDS log), ends it with code 12.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IapPaymentActivityTest.PaymentApp::class, shadows = [ShadowPostingWebView::class])
class IapPaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    private val logHost = HostManager.iapLog

    @Before
    fun setUp() {
        server = StubServer.start()
        serverUrl = server.url()
        HostManager.iapLog = server.url()
        server.state().loginTokens[TOKEN] = "user1"
        shadowOf(app).grantPermissions(*billing.BuildFlags.requiredPermissions(), Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = CALLER
            applicationInfo = ApplicationInfo().apply { packageName = CALLER; uid = CALLER_UID }
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c"))) }
        })
        shadowOf(app.packageManager).setPackagesForUid(CALLER_UID, CALLER)
    }

    @After
    fun tearDown() {
        HostManager.iapLog = logHost
        server.stop()
    }

    /** The screen started with the purchase intent InAppPurchaseStub.getPurchaseIntent builds, after its page was posted. */
    private fun startPurchase(): Pair<IapPaymentActivity, ShadowPostingWebView> {
        val params = IapPaymentParams(CALLER, "OneStore-InApp", CALLER_UID, 7, PRODUCT, "inapp", "Gem 100", "payload", Bundle(), true)
        val intent = Intent("com.valralio.component.iap.ACTION_PURCHASE_RESERVATION").setPackage(app.packageName)
            .putExtra("iap_payment_params", params)
        assertEquals(IapPaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(IapPaymentActivity::class.java, intent).setup().get()
        val page = Shadow.extract<ShadowPostingWebView>(screen.findViewById<WebView>(R.id.pay_browser))
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.postedUrl != null || screen.isFinishing) break
            Thread.sleep(20)
        }
        assertNotEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        return screen to page
    }

    /** What the page does in a browser: it is loaded with the posted data and calls IAPLibrary.onPaymentResult(id, resJson). */
    private fun openPage(screen: IapPaymentActivity, page: ShadowPostingWebView) {
        val connection = URL(page.postedUrl).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(page.postedData!!.toByteArray()) }
        val html = connection.inputStream.bufferedReader().readText()
        val call = Regex("IAPLibrary\\.onPaymentResult\\((\".*?\"), (\".*\")\\);").find(html)!!
        val bridge = page.getJavascriptInterface("IAPLibrary") as IapPaymentActivity.IapLibraryBridge
        bridge.onPaymentResult(JSONObject("{\"v\":${call.groupValues[1]}}").getString("v"), JSONObject("{\"v\":${call.groupValues[2]}}").getString("v"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun thePageOfTheBillingServerEndsTheScreenUnpaidUnlessThePurchaseWasSet() {
        val (screen, page) = startPurchase()

        assertEquals(server.url() + "/payment/page", page.postedUrl)
        assertTrue(page.postedData!!, page.postedData!!.contains("prodId=$PRODUCT") && page.postedData!!.contains("GoogleADID=ad-id-1"))
        openPage(screen, page)
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))

        server.state().purchases.add("$CALLER/$PRODUCT")
        val (paidScreen, paidPage) = startPurchase()
        openPage(paidScreen, paidPage)
        assertEquals(0, shadowOf(paidScreen).resultIntent.getIntExtra("responseCode", -1))
        assertTrue(shadowOf(paidScreen).resultIntent.getStringExtra("purchaseData")!!.contains(PRODUCT))
    }

    @Test
    fun aCallerWhoseUidIsNotTheRequestingPackageIsRefusedWithCode12() {
        shadowOf(app.packageManager).setPackagesForUid(CALLER_UID, "com.other.app")
        val (screen, page) = startPurchase()

        assertEquals(null, page.postedUrl)
        assertTrue(screen.isFinishing)
        assertEquals(12, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aRemoteControlAppFoundByTheScanEndsTheScreenWithCode12AfterItsNotice() {
        ShadowBuild.setManufacturer("samsung")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.teamviewer.quicksupport.market"
            versionName = "15.1.22"
        })
        val (screen, _) = startPurchase()
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowDialog.getLatestDialog()?.isShowing == true) break
            Thread.sleep(20)
        }
        val notice = ShadowDialog.getLatestDialog()!!
        assertTrue(texts(notice.window!!.decorView).contains(app.getString(strings.LimitConstants.REMOTE_DETECTED)))

        buttons(notice.window!!.decorView).single { it.text == app.getString(android.R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(12, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
        for (i in 0 until 200) {
            if (FdsHandlers.reports(server).isNotEmpty()) break
            Thread.sleep(25)
        }
        assertEquals("Remote", FdsHandlers.reports(server).single().getString("reason"))
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    private fun buttons(root: View) = views(root).filterIsInstance<Button>()

    /** Test application: the Hilt component chain down to the screen's members and view models, as AppComponent gives them. */
    class PaymentApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(component.AppComponent::class.java,
            GeneratedComponent::class.java, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java,
            com.valralio.service.ui.common.analytics.AnalyticsWebInterface.AnalyticsEntryPoint::class.java)) { _, m, _ ->
            when (m.name) {
                "retainedComponentBuilder" -> HiltTestChain.retainedComponentBuilder { ScreenComponent() }
                "telephonyProvider" -> fake<provider.TelephonyProvider>("getSimState" to TelephonyManager.SIM_STATE_READY)
                "getAdvertisingIdProvider" -> GoogleAdIdUseCase(ServerAdRepository.AdId("ad-id-1"))
                else -> throw UnsupportedOperationException(m.name)
            }
        }

        override fun generatedComponent(): Any = singleton
    }

    class ScreenComponent : ActivityComponent, GeneratedComponent, iap.IapPaymentComponent, DefaultViewModelFactories.ActivityEntryPoint {
        override fun injectIapPaymentActivity(activity: IapPaymentActivity) {
            PaymentActivityInjector.injectWebViewCookieHelper(activity, UrlParser(fake()))
            PaymentActivityInjector.injectAdIdUseCase(activity, GoogleAdIdUseCase(ServerAdRepository.AdId("ad-id-1")))
            PaymentActivityInjector.injectSettingsProvider(activity, fake())
            PaymentActivityInjector.injectAccountProvider(activity, accounts)
            PaymentActivityInjector.injectAppAssistProvider(activity, fake())
            PaymentActivityInjector.injectAppPlayerProvider(activity, fake())
            PaymentActivityInjector.injectTelephonyProvider(activity, fake())
            PaymentActivityInjector.injectDeviceUtil(activity, PermissionChecker(device()))
            iap.IapPaymentFieldInjector.setPaymentSession(activity, fake())
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                mapOf<Class<*>, Boolean>(IapPurchaseViewModel::class.java to true, V3MsdkDetectViewModel::class.java to true),
                object : ViewModelComponentBuilder {
                    override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle) = this
                    override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle) = this
                    override fun build(): ViewModelComponent = ViewModels()
                })
    }

    /** The two view models as AppComponent makes them, on the billing server stand-in. */
    class ViewModels : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
            val app = RuntimeEnvironment.getApplication()
            val config = UrlConfig.IdcKoreaUrl(serverUrl, serverUrl, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
            val urls = fake<urlmanager.UrlManager>("getUrlConfig" to config, "getUrls" to config)
            val headers = fake<CcsHeaders>("buildHeaders" to emptyMap<String, String>(), "build" to emptyMap<String, String>())
            val nonces = NonceManager()
            val ccs = CcsDataSource(headers, CcsRetrofit(urls, RetrofitProvider(OkHttpClientFactory())), SessionHolder(), nonces, urls)
            val bms = BmsPaymentDataSource(headers, BmsRetrofitFactory(urls, RetrofitProvider(OkHttpClientFactory())),
                SessionHolder(), nonces, ccs, urls)
            val purchases = PurchaseRepositoryImpl(ccs, bms, ValueSelector, accounts, fake())
            val settings = SettingRepositoryImpl(SettingLocalDataStore(app), ExceptionsInfoStore(app))
            return mapOf(
                IapPurchaseViewModel::class.java to Provider<ViewModel> {
                    IapPurchaseViewModel(accounts, fake(), PurchaseRequestUseCase(purchases), PaymentParamsMapper(fake(), fake()),
                        AppValidator(fake(), device()))
                },
                V3MsdkDetectViewModel::class.java to Provider<ViewModel> {
                    V3MsdkDetectViewModel(app, accounts, fake(), MsdkDetector(SendFdsMessageUseCase(RetrofitProvider(OkHttpClientFactory())), settings))
                })
        }

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        const val CALLER = "com.example.game"
        const val CALLER_UID = 10123
        const val PRODUCT = "gem100"
        const val TOKEN = "token-of-user1"
        var serverUrl = ""

        /** The signed-in store account: its login token is one the server issued. */
        val accounts: AccountProvider get() {
            val account = LoginInfo(accountType = "mobile", accountId = "01012345678", loginToken = TOKEN)
            return fake("getLoginInfo" to account, "loginInfo" to account, "currentAccount" to account, "isSameUser2" to true)
        }

        /** The device as DeviceProviderImpl reads it from the package manager (caller's packages by uid, signatures, permissions). */
        fun device(): provider.DeviceProvider {
            val app = RuntimeEnvironment.getApplication()
            return device2.DeviceProviderImpl(app, fake(), DeviceInfoHelper(app))
        }

        /** An interface whose named members answer as given; any other answers "" / false / 0 / null (defaults run as written). */
        inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T {
            val map = answers.toMap()
            return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, m, a ->
                when {
                    map.containsKey(m.name) -> map[m.name]
                    m.isDefault -> java.lang.reflect.InvocationHandler.invokeDefault(proxy, m, *(a ?: emptyArray()))
                    m.returnType == String::class.java -> ""
                    m.returnType == Boolean::class.javaPrimitiveType -> false
                    m.returnType == Int::class.javaPrimitiveType -> 0
                    m.returnType == List::class.java -> emptyList<Any>()
                    else -> null
                }
            } as T
        }
    }
}
