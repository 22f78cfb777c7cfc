package com.valralio.component.ui

import android.Manifest
import android.app.Application
import com.valralio.component.StoreAccount
import com.valralio.ipc.iap.IapServiceTest
import com.valralio.ipc.iap.ResultIap
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

/**
 * Job 4, the IAP command screen under OneStoreApp as the legacy IAP library in a calling app uses it: the app gets the
 * screen from makeIntent("command") as it does for the pay screen (PayActivityTest.callerIntent) and starts it with its
 * query ("param") and the request's identifier. For a signed-in caller the query goes to the IAP v4 query page (on the
 * stand-in) and its answer reaches the caller's ResultIap; a failed query reaches onError (-1). With nobody signed in
 * CommandActivity answers the login failure (-4) on the caller's ResultIap, sends no query and finishes.
 */
@RunWith(RobolectricTestRunner::class)
class CommandActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        StoreAccount.installListedCaller(PayActivityTest.CALLER, PayActivityTest.CALLER_UID)
    }

    @After
    fun tearDown() {
        ShadowBinder.reset()
    }

    @Test
    fun aSignedInCallersQueryIsAnsweredFromTheStore() {
        StoreAccount.pointBillingAtStandIn()
        StoreAccount.signIn(PayActivityTest.TOKEN)
        IapServiceTest.registerApp("OA00067890")
        try {
            fun ask(method: String): IapServiceTest.Answers {
                val answers = IapServiceTest.Answers()
                val intent = PayActivityTest.callerIntent("command", answers).putExtra("identifier", "req-1")
                    .putExtra("param", IapServiceTest.command(method, "OA00067890"))
                val screen = Robolectric.buildActivity(CommandActivity::class.java, intent).setup().get()
                StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
                return answers
            }

            assertEquals(listOf("gem100", "gem500"), IapServiceTest.productIds(ask("request_product_info").responses.single()))
            assertEquals(listOf("gem500"), IapServiceTest.productIds(ask("request_purchase_history").responses.single()))
            val failed = ask("request_unknown")
            assertEquals(listOf("req-1 -1"), failed.errors)
            assertEquals(emptyList<String>(), failed.responses)
        } finally {
            StoreAccount.forgetCaller(PayActivityTest.CALLER)
        }
    }

    @Test
    fun withNobodySignedInTheQueryIsAnsweredWithTheLoginFailure() {
        val answers = ArrayList<String>()
        val intent = PayActivityTest.callerIntent("command", object : ResultIap.Stub() {
            override fun onResponse(response: String) {
                answers.add(response)
            }

            override fun onError(identifier: String, code: Int, message: String) {
                answers.add("$identifier $code")
            }
        }).putExtra("identifier", "req-1").putExtra("param", JSONObject().put("api_version", "5").put("plugin_version", "16.00.00")
            .put("debug_mode", false).put("request_data", JSONObject().put("method", "request_product_info")
                .put("param", JSONObject().put("appid", PayActivityTest.APP_ID)).toString()).toString())
        assertEquals(CommandActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val screen = Robolectric.buildActivity(CommandActivity::class.java, intent).setup().get()

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(listOf("req-1 -4"), answers)
    }
}
