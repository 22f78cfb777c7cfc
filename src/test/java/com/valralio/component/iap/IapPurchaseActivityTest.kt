package com.valralio.component.iap

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import com.valralio.component.inapppurchase.IapPaymentActivityTest
import com.valralio.storeapi.payment.IapPaymentActivity
import com.valralio.storeapi.payment.ShadowPostingWebView
import com.valralio.ui.specific.AuthStartActivity
import com.valralio.ui.specific.OssStartActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The legacy purchase screen under OneStoreApp, started by another app with the intent its own getIntent builds (its
 * component name and extras): it checks the caller's uid and listed signature, opens the store login (OSS_START), asks the
 * legacy store API for the payment (IapApiManager's billing, on the server stand-in) and opens the page in the legacy
 * payment screen storeapi.payment.IapPaymentActivity; the page's result reaches the caller as the screen hands it back:
 * responseCode 1 (not paid) unless the test has set the purchase, then 0 with the purchase. A cancelled login answers 10.
 * Billing's 40111 (a member the store asks for an identity check) opens AuthStartActivity; leaving it unchecked answers 9.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class IapPurchaseActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInHosts.server()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.INTERNET)
        StoreAccount.installListedCaller(CALLER, CALLER_UID)
    }

    @After
    fun tearDown() {
        StoreAccount.forgetCaller(CALLER)
        server.state().extraAuthMembers.remove(StoreAccount.USER)
    }

    private fun start(): IapPurchaseActivity {
        val intent = IapPurchaseActivity.getIntent("OneStore-InApp", true, CALLER_UID, 5, CALLER, PRODUCT, "Gem 100", "inapp", "payload")
        assertEquals(IapPurchaseActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(IapPurchaseActivity::class.java, intent).setup().get()
    }

    private fun pay(): Intent {
        val screen = start()
        IapPaymentActivityTest.runNext(screen)
        IapPaymentActivityTest.runNext(screen) { payOnPage(it as IapPaymentActivity) }
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent
    }

    /** What the page does in a browser: it is loaded with the posted data and calls IAPLibrary.onPaymentResult(id, resJson). */
    private fun payOnPage(screen: IapPaymentActivity) {
        val page = Shadow.extract<ShadowPostingWebView>(screen.mWebView)
        val (id, result) = IapPaymentActivityTest.pageResult(page)
        (page.getJavascriptInterface("IAPLibrary") as IapPaymentActivity.IapJsInterface).onPaymentResult(id, result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSignedInMembersPaymentAnswersThePagesResultUnpaidUnlessThePurchaseWasSet() {
        StoreAccount.signIn(TOKEN)
        assertEquals(1, pay().getIntExtra("responseCode", -1))

        server.state().setPurchase(StoreAccount.USER, CALLER, PRODUCT, "inapp", "PURCHASED")
        val paid = pay()
        assertEquals(0, paid.getIntExtra("responseCode", -1))
        assertEquals(PRODUCT, JSONObject(paid.getStringExtra("purchaseData")!!).getString("productId"))
    }

    @Test
    fun signedOutItOpensTheStoreLoginWhoseCancelAnswers10() {
        val screen = start()

        val login = StoreAccount.awaitAnswer { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(OssStartActivity::class.java.name, login.intent.component!!.className)
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        assertTrue(screen.isFinishing)
        assertEquals(10, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aMemberTheStoreAsksForAnIdentityCheckGoesToAuthStartWhoseCancelAnswers9() {
        StoreAccount.signIn(TOKEN)
        server.state().extraAuthMembers.add(StoreAccount.USER)
        val screen = start()
        val signedIn = IapPaymentActivityTest.runNext(screen)!!

        val started = StoreAccount.awaitAnswer { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(AuthStartActivity::class.java.name, app.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
        val auth = Robolectric.buildActivity(AuthStartActivity::class.java, Intent(started.intent)).setup().get()
        assertEquals(StoreAccount.USER, server.state().sessions[auth.requestInfo!!.eToken])
        assertEquals(signedIn.getStringExtra("telco_cd"), auth.telcoCd)
        assertEquals(1, auth.authType)
        assertFalse(auth.usePassEnvQAMode)
        auth.onBackPressedDispatcher.onBackPressed()
        assertTrue(auth.isFinishing)
        shadowOf(screen).receiveResult(started.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        assertTrue(screen.isFinishing)
        assertEquals(9, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    companion object {
        const val CALLER = "com.example.legacygame"
        const val CALLER_UID = 10131
        const val PRODUCT = "gem100"
        const val TOKEN = "token-of-legacy-purchase-user"
    }
}
