package com.valralio.component.inapppurchase

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import billing.BuildFlags
import billing.PurchaseAction
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import com.valralio.storeapi.payment.ShadowPostingWebView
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

/**
 * Job 3, OSC in-app payment, under OneStoreApp: the store client starts OSCIapPaymentActivity (declared in the manifest)
 * with the billing info of an app's product and its own uid. OscIapPaymentViewModel, from AppComponent, opens the store's
 * login (OSS_START, run here as Android runs it), checks that the calling uid is the store client's and that the store
 * lists its signature (AppValidator over the server stand-in), asks the billing server for the payment page
 * (IapBillingCoordinator -> PurchaseRepositoryImpl) and hands it to IapPaymentActivity (ACTION_PAYMENT); the page's
 * result comes back as the screen's result: responseCode 1 (not paid) unless the test has set the purchase, then 0 with
 * the purchase, which is consumed at the IAP API. A refused login ends the screen with 10, a calling uid that is not the
 * store client's with 12; a request with no calling uid ends it at once with 9.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class OSCIapPaymentActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StandInHosts.server()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(*BuildFlags.requiredPermissions(), Manifest.permission.READ_PHONE_STATE)
        StoreAccount.installListedCaller(STORE_CLIENT, STORE_CLIENT_UID)
    }

    private fun start(callingUid: Int, billingInfo: String = BILLING_INFO): OSCIapPaymentActivity {
        val intent = Intent().setComponent(ComponentName(app, OSCIapPaymentActivity::class.java))
            .putExtra(OSCIapPaymentActivity.KEY_BILLING_INFO, billingInfo)
            .putExtra(OSCIapPaymentActivity.KEY_AFTER_ACTION, PurchaseAction.Consume.code)
            .putExtra(OSCIapPaymentActivity.KEY_CALLING_UID, callingUid)
        assertEquals(OSCIapPaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(OSCIapPaymentActivity::class.java, intent).setup().get()
    }

    private fun pay(): Intent {
        val screen = start(STORE_CLIENT_UID)
        IapPaymentActivityTest.runNext(screen)
        IapPaymentActivityTest.runNext(screen) { IapPaymentActivityTest.payOnPage(it as IapPaymentActivity) }
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent
    }

    @Test
    fun aSignedInPaymentEndsWithThePagesResultUnpaidUnlessThePurchaseWasSet() {
        StoreAccount.signIn(TOKEN)
        StoreAccount.pointBillingAtStandIn()
        assertEquals(1, pay().getIntExtra("responseCode", -1))

        server.state().setPurchase(StoreAccount.USER, GAME, PRODUCT, "inapp", "PURCHASED")
        try {
            val paid = pay()
            assertEquals(0, paid.getIntExtra("responseCode", -1))
            assertTrue(paid.getStringExtra("purchaseData")!!.contains(PRODUCT))
            assertEquals(null, server.state().purchase(StoreAccount.USER, GAME, PRODUCT))
        } finally {
            server.state().purchases.clear()
        }
    }

    @Test
    fun aRefusedLoginEndsWith10AndACallingUidNotTheStoreClientsWith12() {
        val refused = start(STORE_CLIENT_UID)
        val login = StoreAccount.awaitAnswer { shadowOf(refused).nextStartedActivityForResult }
        shadowOf(refused).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        StoreAccount.awaitAnswer { refused.isFinishing.takeIf { it } }
        assertEquals(10, shadowOf(refused).resultIntent.getIntExtra("responseCode", -1))

        StoreAccount.signIn(TOKEN)
        StoreAccount.installListedCaller(GAME, GAME_UID)
        val other = start(GAME_UID)
        IapPaymentActivityTest.runNext(other)
        StoreAccount.awaitAnswer { other.isFinishing.takeIf { it } }
        assertEquals(12, shadowOf(other).resultIntent.getIntExtra("responseCode", -1))
    }

    @Test
    fun aRequestWithNoCallingUidEndsWithCode9() {
        val screen = start(0)

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(9, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    companion object {
        const val STORE_CLIENT = "com.skt.skaf.A000Z00040"
        const val STORE_CLIENT_UID = 10200
        const val GAME = "com.example.game"
        const val GAME_UID = 10123
        const val PRODUCT = "gem100"
        const val TOKEN = "token-of-osc-user"
        const val BILLING_INFO = "{\"packageName\":\"$GAME\",\"productType\":\"inapp\",\"partnerInAppId\":\"$PRODUCT\"," +
            "\"partnerProdName\":\"Gem 100\",\"developerPayload\":\"payload\"}"
    }
}
