package com.valralio.component.inapppurchase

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
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import com.skt.skaf.OA00018282.R
import com.valralio.ccs.host.HostManager
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.storeapi.payment.ShadowPostingWebView
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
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
import stubs.server.FdsHandlers

/**
 * Job 1, IAP payment web screen, under OneStoreApp's AppComponent: IapPaymentActivity opens in a secure window from its
 * manifest entry. A purchase request (ACTION_PURCHASE_RESERVATION, as the in-app service builds it) from a signed-in user
 * asks the billing server (PurchaseRepositoryImpl over BmsPaymentDataSource, the server stand-in) for the payment page and
 * posts it; the page reports through IAPLibrary.onPaymentResult and the screen ends with that result: unpaid (1) unless the
 * test has set the purchase. With nobody signed in the screen opens the store's login, whose cancel ends it with 10. After
 * the login answers, the caller's uid is checked (a uid that is not the requesting package is refused with 12) and the
 * device scanned (a remote-control app ends the screen with 12 after its notice, reported to the FDS log). A billing
 * server's page handed on to the screen (ACTION_PAYMENT, as OSCIapPaymentActivity does) is posted, but the screen ends as
 * it resumes when that page's account is not the signed-in one. A subscription change (oldPurchaseToken, prorationMode) asks
 * PayPlanet's change-ready (its host on the stand-in through the app's UrlManager) and opens SubscriptionPaymentActivity with
 * the change's page for a subscription the user holds; the refusal of one the user does not hold is shown and ends it with 9.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class IapPaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StandInHosts.server()
    private val logHost = HostManager.iapLog

    @Before
    fun setUp() {
        HostManager.iapLog = server.url()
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
    }

    private fun start(intent: Intent): IapPaymentActivity {
        intent.setPackage(app.packageName)
        assertEquals(IapPaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(IapPaymentActivity::class.java, intent).setup().get()
        assertNotEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        return screen
    }

    /** The billing server's page handed on to the screen, after the screen posted it. */
    private fun startPayment(): Pair<IapPaymentActivity, ShadowPostingWebView> {
        val screen = start(Intent("com.valralio.component.iap.ACTION_PAYMENT").putExtra("package_name", CALLER)
            .putExtra("service_name", "OneStore-InApp").putExtra("productId", PRODUCT)
            .putExtra("url", server.url() + "/payment/page").putExtra("data", "prchsId=p1&prodId=$PRODUCT"))
        val page = Shadow.extract<ShadowPostingWebView>(screen.findViewById<WebView>(R.id.pay_browser))
        StoreAccount.waitFor { page.postedUrl != null }
        return screen to page
    }

    /** The purchase request InAppPurchaseStub.getPurchaseIntent builds (in the sandbox the screen makes the page address itself). */
    private fun startPurchase(commercial: Boolean = true): IapPaymentActivity {
        val params = IapPaymentParams(CALLER, "OneStore-InApp", CALLER_UID, 7, PRODUCT, "inapp", "Gem 100", "payload", Bundle(), commercial)
        return start(Intent("com.valralio.component.iap.ACTION_PURCHASE_RESERVATION").putExtra("iap_payment_params", params))
    }

    /** The store's login screen the purchase opens, answered as it answers its caller. */
    private fun answerLogin(screen: IapPaymentActivity, resultCode: Int, data: Intent?) {
        var login: Intent? = null
        StoreAccount.waitFor { shadowOf(screen).nextStartedActivityForResult?.intent?.also { login = it } != null }
        assertEquals("com.valralio.service.action.login.OSS_START", login!!.action)
        shadowOf(screen).receiveResult(login, resultCode, data)
    }

    @Test
    fun aSignedInPurchaseEndsWithThePagesResultUnpaidUnlessThePurchaseWasSet() {
        StoreAccount.signIn(TOKEN, "user1")
        assertEquals(1, payOnPage(startPurchase()).getIntExtra("responseCode", -1))

        server.state().setPurchase("user1", CALLER, PRODUCT, "inapp", "PURCHASED")
        try {
            val paid = payOnPage(startPurchase())
            assertEquals(0, paid.getIntExtra("responseCode", -1))
            assertTrue(paid.getStringExtra("purchaseData")!!.contains(PRODUCT))
        } finally {
            server.state().purchases.clear()
        }
    }

    @Test
    fun aSubscriptionChangeOpensTheChangePageOnlyForASubscriptionTheUserHolds() {
        // the PayPlanet host on the stand-in, through the app's own UrlManager
        StoreAccount.pointBillingAtStandIn()
        StoreAccount.signIn(TOKEN, "user1")
        val change = Bundle().apply { putString("oldPurchaseToken", "monthly"); putInt("prorationMode", 1) }
        fun startChange() = start(Intent("com.valralio.component.iap.ACTION_PURCHASE_RESERVATION").putExtra("iap_payment_params",
            IapPaymentParams(CALLER, "OneStore-InApp", CALLER_UID, 7, "yearly", "auto", "Yearly", "payload", change)))

        // the store's refusal of a subscription the user does not hold is shown, then the screen ends with 9
        val refused = startChange()
        buttons(notice("not subscribed")).single { it.text == app.getString(android.R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(refused.isFinishing)
        assertEquals(9, shadowOf(refused).resultIntent.getIntExtra("responseCode", -1))

        server.state().setPurchase("user1", CALLER, "monthly", "auto", "ACTIVE")
        try {
            val screen = startChange()
            val page = StoreAccount.awaitAnswer { shadowOf(screen).nextStartedActivityForResult }.intent
            assertEquals(SubscriptionPaymentActivity::class.java.name, app.packageManager.resolveActivity(page, 0)!!.activityInfo.name)
            assertTrue(page.getStringExtra("url")!!, page.getStringExtra("url")!!.startsWith(server.url() + "/payment/page?prchsId="))
        } finally {
            server.state().purchases.clear()
        }
    }

    @Test
    fun aHandedOnPageIsPostedButWithNobodySignedInTheScreenEndsAsItResumes() {
        val (screen, page) = startPayment()

        assertEquals(server.url() + "/payment/page", page.postedUrl)
        assertTrue(page.postedData!!, page.postedData!!.contains("prodId=$PRODUCT") && page.postedData!!.contains("PaymentUN="))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun aPurchaseWithNobodySignedInOpensTheLoginWhoseCancelEndsItWith10() {
        val screen = startPurchase()
        answerLogin(screen, Activity.RESULT_CANCELED, null)

        buttons(notice(app.getString(strings.LimitConstants.LOGIN_FAILED))).single { it.text == app.getString(android.R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(10, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aCallerWhoseUidIsNotTheRequestingPackageIsRefusedWithCode12() {
        shadowOf(app.packageManager).setPackagesForUid(CALLER_UID, "com.other.app")
        val screen = startPurchase()
        answerLogin(screen, Activity.RESULT_OK, Intent().putExtra("logintoken", "token-of-user1"))
        StoreAccount.waitFor { screen.isFinishing }

        assertNull(Shadow.extract<ShadowPostingWebView>(screen.findViewById<WebView>(R.id.pay_browser)).postedUrl)
        assertEquals(12, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aRemoteControlAppFoundByTheScanEndsTheScreenWithCode12AfterItsNotice() {
        ShadowBuild.setManufacturer("samsung")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.teamviewer.quicksupport.market"
            versionName = "15.1.22"
        })
        val reported = FdsHandlers.reports(server).size
        val screen = startPurchase(commercial = false)
        answerLogin(screen, Activity.RESULT_OK, Intent().putExtra("logintoken", "token-of-user1"))

        buttons(notice(app.getString(strings.LimitConstants.REMOTE_DETECTED))).single { it.text == app.getString(android.R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(12, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
        for (i in 0 until 200) {
            if (FdsHandlers.reports(server).size > reported) break
            Thread.sleep(25)
        }
        assertEquals("Remote", FdsHandlers.reports(server).drop(reported).single().getString("reason"))
    }

    @Test
    fun aLaunchWithNoKnownActionEndsWith9AfterItsNotice() {
        val screen = Robolectric.buildActivity(IapPaymentActivity::class.java, Intent(app, IapPaymentActivity::class.java)).setup().get()

        buttons(notice(app.getString(strings.LimitConstants.PAYMENT_ERROR))).single { it.text == app.getString(android.R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(9, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    /** The notice the screen shows, with [text] among its texts. */
    private fun notice(text: String): View {
        StoreAccount.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val root = ShadowDialog.getLatestDialog()!!.window!!.decorView
        assertTrue(views(root).filterIsInstance<TextView>().any { it.text.toString() == text })
        return root
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun buttons(root: View) = views(root).filterIsInstance<Button>()

    companion object {
        /** The screen [screen] starts next is created from its intent as Android creates it, run by [run], and its result handed back (and returned). */
        fun runNext(screen: Activity, run: (Activity) -> Unit = {}): Intent? {
            val started = StoreAccount.awaitAnswer { shadowOf(screen).nextStartedActivityForResult }
            val name = RuntimeEnvironment.getApplication().packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name
            val next = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), Intent(started.intent)).setup().get()
            run(next)
            StoreAccount.awaitAnswer { next.isFinishing.takeIf { it } }
            shadowOf(screen).receiveResult(started.intent, shadowOf(next).resultCode, shadowOf(next).resultIntent)
            return shadowOf(next).resultIntent
        }

        /** The page loaded with the data [page] posted: the payment id and result it hands IAPLibrary.onPaymentResult. */
        fun pageResult(page: ShadowPostingWebView): Pair<String, String> {
            StoreAccount.waitFor { page.postedUrl != null }
            val connection = URL(page.postedUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(page.postedData!!.toByteArray()) }
            val html = connection.inputStream.bufferedReader().readText()
            val call = Regex("IAPLibrary\\.onPaymentResult\\((\".*?\"), (\".*\")\\);").find(html)!!
            return JSONObject("{\"v\":${call.groupValues[1]}}").getString("v") to JSONObject("{\"v\":${call.groupValues[2]}}").getString("v")
        }

        /** What the page does in a browser: it is loaded with the posted data and calls IAPLibrary.onPaymentResult(id, resJson). */
        fun payOnPage(screen: IapPaymentActivity): Intent {
            val page = Shadow.extract<ShadowPostingWebView>(screen.findViewById<WebView>(R.id.pay_browser))
            val (id, result) = pageResult(page)
            (page.getJavascriptInterface("IAPLibrary") as IapPaymentActivity.IapLibraryBridge).onPaymentResult(id, result)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            return shadowOf(screen).resultIntent
        }

        const val CALLER = "com.example.game"
        const val CALLER_UID = 10123
        const val PRODUCT = "gem100"
        const val TOKEN = "token-of-user1"
    }
}
