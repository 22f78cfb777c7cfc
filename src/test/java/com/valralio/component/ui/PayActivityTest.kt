package com.valralio.component.ui

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import com.valralio.component.inapppurchase.IapPaymentActivity
import com.valralio.component.inapppurchase.IapPaymentActivityTest
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.common.ResultHandShake
import com.valralio.ipc.common.crypto.AsymmetryCryptoKey
import com.valralio.ipc.common.crypto.AsymmetryCryptoTool
import com.valralio.ipc.common.crypto.RSACrypto
import com.valralio.ipc.iap.IapService
import com.valralio.ipc.iap.RequestBinder
import com.valralio.ipc.iap.ResultIap
import com.valralio.storeapi.payment.ShadowPostingWebView
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowBinder

/**
 * Job 4, the IAP pay screen under OneStoreApp as the legacy IAP library in a calling app uses it: the app binds IapService,
 * shakes hands with its RSA key, asks makeIntent("pay") for the screen, reads its ticket with its own key and starts the
 * screen with the ticket, its payment request ("param") and the request's identifier. PayActivity asks the billing server
 * stand-in for the payment page for the signed-in user (PayResultUseCase -> PurchaseRepositoryImpl), opens it in
 * IapPaymentActivity (ACTION_PAYMENT) and answers the page's result through the caller's ResultIap: unpaid (1) unless the
 * test has set the purchase; with nobody signed in it answers the login failure (-2) and opens no page. A debug request
 * (debug_mode) is posted encrypted by the self-test use case to the IAP v4 host's payment.iap, whose page is that of the
 * request's app and product.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class PayActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StandInHosts.server()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        StoreAccount.installListedCaller(CALLER, CALLER_UID)
    }

    @After
    fun tearDown() {
        ShadowBinder.reset()
    }

    private class Answers : ResultIap.Stub() {
        val responses = ArrayList<String>()
        val errors = ArrayList<Int>()
        override fun onResponse(response: String) {
            responses.add(response)
        }

        override fun onError(identifier: String, code: Int, message: String) {
            errors.add(code)
        }
    }

    /** The pay screen as the calling app starts it, with the ticket it has read and its payment request. */
    private fun start(answers: Answers, debug: Boolean = false): PayActivity {
        val intent = callerIntent("pay", answers).putExtra("identifier", "req-1")
            .putExtra("param", JSONObject().put("api_version", "5").put("plugin_version", "16.00.00").put("debug_mode", debug)
                .put("appid", APP_ID).put("product_id", PRODUCT).put("product_name", "Gem 100").toString())
        assertEquals(PayActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
    }

    private fun pay(debug: Boolean = false): String {
        val answers = Answers()
        val screen = start(answers, debug)
        IapPaymentActivityTest.runNext(screen) { IapPaymentActivityTest.payOnPage(it as IapPaymentActivity) }
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        return answers.responses.single()
    }

    @Test
    fun aSignedInPaymentAnswersThePagesResultUnpaidUnlessThePurchaseWasSet() {
        StoreAccount.signIn(TOKEN)
        assertEquals(1, JSONObject(pay()).getInt("responseCode"))

        server.state().setPurchase(StoreAccount.USER, CALLER, PRODUCT, "inapp", "PURCHASED")
        try {
            val paid = JSONObject(pay())
            assertEquals(0, paid.getInt("responseCode"))
            assertEquals(PRODUCT, paid.getJSONObject("purchaseDetail").getString("productId"))
        } finally {
            server.state().purchases.clear()
        }
    }

    @Test
    fun aDebugPaymentAnswersThePageOfItsAppAndProductFromTheSelfTestRequest() {
        StoreAccount.pointBillingAtStandIn()
        server.state().appIds[APP_ID] = CALLER
        try {
            assertEquals(1, JSONObject(pay(debug = true)).getInt("responseCode"))
            server.state().setPurchase(StoreAccount.USER, CALLER, PRODUCT, "inapp", "PURCHASED")
            assertEquals(PRODUCT, JSONObject(pay(debug = true)).getJSONObject("purchaseDetail").getString("productId"))
        } finally {
            StoreAccount.forgetCaller(CALLER)
        }
    }

    @Test
    fun withNobodySignedInTheLoginFailureIsAnsweredAndNoPageOpened() {
        val answers = Answers()
        val screen = start(answers)

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(listOf(-2), answers.errors)
        assertTrue(answers.responses.isEmpty())
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
    }

    companion object {
        /**
         * What the calling app does before it starts a legacy IAP screen: binds IapService, shakes hands with its RSA key,
         * asks makeIntent([kind]) for the screen with its [answers] binder, and puts back the ticket it has read with its own key.
         */
        @JvmStatic
        fun callerIntent(kind: String, answers: ResultIap): Intent {
            val service = Intent().setComponent(ComponentName(RuntimeEnvironment.getApplication(), IapService::class.java))
            val iap = RequestBinder.Stub.asInterface(Robolectric.buildService(IapService::class.java, service).create().get().onBind(service))
            val rsa = RSACrypto.make()
            val key = rsa.generateKeyPair()
            var storeKey = ""
            iap.requestHandShake("sdk", object : ResultHandShake.Stub() {
                override fun onCompleted(encodedPublicKey: String) {
                    storeKey = encodedPublicKey
                }

                override fun onNotAllowed() {}
                override fun onNotPermissionGranted() {}
            }, rsa.getEncodedKey(key.public), ApiConfigData(CALLER, "GameService"))
            val intent = iap.makeIntent("sdk", answers, kind)
            val ticket = AsymmetryCryptoTool(AsymmetryCryptoKey(rsa.getPublicKey(storeKey), key.private), rsa).decrypt(intent.getStringExtra("ticket"))
            return intent.putExtra("ticket", ticket)
        }

        const val CALLER = "com.example.game"
        const val CALLER_UID = 10123
        const val APP_ID = "OA00012345"
        const val PRODUCT = "gem100"
        const val TOKEN = "token-of-pay-user"
    }
}
