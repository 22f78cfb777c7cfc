package com.valralio.member.ui

import com.valralio.component.StoreAccount
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.skt.skaf.OA00018282.R
import com.valralio.api.model.CallerInfo
import com.valralio.component.StandInHosts
import com.valralio.ui.common.OnSingleClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Job 7, store-ID login: a caller starts TstoreIdActivity (declared in the manifest) with its caller_info; the login page
 * asks TstoreIdViewModel, which OneStoreApp's AppComponent gives the screen through its Hilt view model factory, to
 * exchange the ID and password for the ID's auth token (MemberRepositoryImpl over the server stand-in), and the screen
 * ends with tstore_id / tstore_token. An ID the server has locked after five wrong passwords shows the server's message
 * and moves to the find-password page.
 */
@RunWith(RobolectricTestRunner::class)
class TstoreIdActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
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
    }

    @Test
    fun theIdAndPasswordSignInAndTheScreenReturnsTheIdsToken() {
        val screen = start()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is TstoreIdLoginFragment)

        signIn(screen, "tester01", "secret-1")

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("tester01", shadowOf(screen).resultIntent.getStringExtra("tstore_id"))
        val token = shadowOf(screen).resultIntent.getStringExtra("tstore_token")
        assertEquals("tester01", StandInHosts.server().state().userAuthTokens[token])
    }

    @Test
    fun anIdLockedAfterFiveWrongPasswordsShowsTheServersMessageAndOpensFindPassword() {
        StandInHosts.server().state().lockedIds.add("locked01")
        val screen = start()

        signIn(screen, "locked01", "secret-1")

        StoreAccount.awaitAnswer { screen.supportFragmentManager.findFragmentById(R.id.container) as? TstoreIdFindPwdFragment }
        assertEquals("password failed 5 times", ShadowToast.getTextOfLatestToast())
        assertTrue(!screen.isFinishing)
    }
}
