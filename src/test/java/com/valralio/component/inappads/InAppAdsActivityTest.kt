package com.valralio.component.inappads

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.igaworks.adpopcorn.OfferwallManager
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 1, the in-app ads offerwall: a calling app starts InAppAdsActivity (app_key, app_hash_key, package_name), created
 * from the manifest and injected through OneStoreApp's AppComponent with its view model (InAppAdsViewModel over
 * EventRepositoryImpl and IaaRepository). After the login screen answers, the view model asks the in-app ads server
 * stand-in (the dmpCert host of the app's UrlConfig) for the app's hash key and campaign history under the signed-in
 * session's login token, sets the user and opens the store offerwall ApOfferWallActivity_NT. The offerwall's own campaign
 * calls go to hosts fixed in the SDK: the test takes the participation the SDK reports from there, which reserves the
 * reward on the stand-in, and the close, which ends the screen with code 0.
 */
@RunWith(RobolectricTestRunner::class)
class InAppAdsActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private val server = StandInHosts.server()

    @Before
    fun setUp() {
        com.igaworks.adpopcorn.OfferwallReset.freshManager()
        server.state().loginTokens["token-1"] = "user1"
        server.state().iaaApps["com.example.game/app-key-1"] = arrayOf("hash-1", "MK007702")
        // the device has no Google Play services to give an ad id
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
    }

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

    @Test
    fun theOfferwallOpensForTheAppAndAParticipationReservesTheReward() {
        server.state().iaaReservations["user1/app-key-1"] = mutableListOf("campaign-1")
        // what the login screen leaves on the device: the store account with the login token the stand-in issued
        StoreAccount.signIn("token-1", "user1", "tstoreId", "user1")
        val screen = start("hash-1")

        var offerwall: Intent? = null
        StoreAccount.waitFor { offerwall = shadowOf(screen).nextStartedActivity; offerwall != null }
        assertEquals(ApOfferWallActivity_NT::class.java.name, offerwall!!.component!!.className)
        assertEquals("app-key-1", offerwall!!.getStringExtra("offerwallAppKey"))
        assertEquals("hash-1", offerwall!!.getStringExtra("offerwallHashKey"))
        assertEquals(listOf("campaign-1"), offerwall!!.getStringArrayListExtra("offerwallFilterCampaignList"))

        // the SDK reports a participation: the reward is reserved, then the landing page opens
        OfferwallManager.getInstance(app).notifyParticipateSuccess("https://landing.example/c9", "campaign-9", "tid-9", "app-key-1")
        StoreAccount.waitFor { server.state().iaaReservations["user1/app-key-1"]!!.contains("campaign-9") }
        assertEquals(listOf("campaign-1", "campaign-9"), server.state().iaaReservations["user1/app-key-1"])

        OfferwallManager.getInstance(app).notifyOfferwallClosed("app-key-1")
        assertTrue(screen.isFinishing)
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }

    /** A hash key other than the server's ends the screen with 12; with nobody signed in the server refuses the session: 9. */
    @Test
    fun aWrongHashKeyEndsWith12AndNoSignedInSessionWith9() {
        assertEquals(9, endingCode(start("hash-1")))
        // what the login screen leaves on the device: the store account with the login token the stand-in issued
        StoreAccount.signIn("token-1", "user1", "tstoreId", "user1")
        assertEquals(12, endingCode(start("hash-of-another-app")))
    }

    private fun endingCode(screen: Activity): Int {
        var dialog: android.app.Dialog? = null
        StoreAccount.waitFor { dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog(); dialog?.isShowing == true }
        val views = mutableListOf<android.view.View>()
        fun collect(view: android.view.View) {
            views.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(dialog!!.window!!.decorView)
        views.first { it is android.widget.Button && it.text == app.getString(android.R.string.ok) }.performClick()
        dialog!!.dismiss()

        assertTrue(screen.isFinishing)
        val code = shadowOf(screen).resultIntent.getIntExtra("responseCode", -1)
        // the notice shows the code the screen ends with
        assertTrue(views.any { it is android.widget.TextView && it !is android.widget.Button && it.text.endsWith("($code)") })
        return code
    }
}
