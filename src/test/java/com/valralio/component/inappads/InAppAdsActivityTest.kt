package com.valralio.component.inappads

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.valralio.component.StandInHosts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * session's login token. Under the real wiring no sign-in can be saved (AccountRepository2's AES_KEY_PLACEHOLDER), so
 * the session has no token: the server refuses it and the screen ends with responseCode 9 (no answer at all would give 6).
 */
@RunWith(RobolectricTestRunner::class)
class InAppAdsActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start(): Activity {
        val server = StandInHosts.server()
        server.state().loginTokens["token-1"] = "user1"
        server.state().iaaApps["com.example.game/app-key-1"] = arrayOf("hash-1", "MK007702")
        // the device has no Google Play services to give an ad id
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        val intent = Intent().setComponent(ComponentName(app, "com.valralio.component.inappads.InAppAdsActivity"))
            .putExtra("app_key", "app-key-1").putExtra("app_hash_key", "hash-1").putExtra("package_name", "com.example.game")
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
    fun withoutASignedInSessionTheServerRefusesAndTheScreenEndsWithCode9() {
        val screen = start()

        var dialog: android.app.Dialog? = null
        waitFor { dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog(); dialog?.isShowing == true }
        val views = mutableListOf<android.view.View>()
        fun collect(view: android.view.View) {
            views.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(dialog!!.window!!.decorView)
        assertTrue(views.any { it is android.widget.TextView && it !is android.widget.Button && it.text.endsWith("(9)") })
        views.first { it is android.widget.Button && it.text == app.getString(android.R.string.ok) }.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(9, shadowOf(screen).resultIntent.getIntExtra("responseCode", -1))
    }
}
