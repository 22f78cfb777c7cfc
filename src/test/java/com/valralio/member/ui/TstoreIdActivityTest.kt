package com.valralio.member.ui

import com.valralio.component.StoreAccount
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Job 7, store-ID login: a caller starts TstoreIdActivity (declared in the manifest) with its caller_info; the login page
 * asks TstoreIdViewModel, which OneStoreApp's AppComponent gives the screen through its Hilt view model factory, to
 * exchange the ID and password for the ID's auth token (MemberRepositoryImpl over the server stand-in), and the screen
 * ends with tstore_id / tstore_token. An ID the server has locked after five wrong passwords shows the server's message
 * and moves to the find-password page. Find ID: the stand-in sends the store IDs of the number or address the auth code
 * went to there; find password: the code sent to the ID's address, then the reset password (requestModifyPwd).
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
        type(screen, R.id.et_tstoreid_id, id)
        type(screen, R.id.et_tstoreid_pwd, pwd)
        click(screen, R.id.btn_tstoreid_login)
    }

    private fun type(screen: TstoreIdActivity, field: Int, text: String) {
        screen.findViewById<TextView>(field)!!.text = text
    }

    /** A tap (outside the click window that OnSingleClickListener shares between views). */
    private fun click(screen: TstoreIdActivity, view: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        OnSingleClickListener::class.java.getDeclaredField("lastClickedTime").apply { isAccessible = true }.setLong(null, 0L)
        screen.findViewById<View>(view)!!.performClick()
    }

    /** The message of the popup the screen shows, closed with its OK button. */
    private fun closePopup(): String {
        val popup = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val views = generateSequence(listOf(popup.window!!.decorView)) { level ->
            level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null }
        }.flatten().toList()
        views.filterIsInstance<Button>().single().performClick()
        return views.filter { it is TextView && it !is Button }.joinToString { (it as TextView).text }
    }

    private inline fun <reified T> page(screen: TstoreIdActivity): T =
        StoreAccount.awaitAnswer { screen.supportFragmentManager.findFragmentById(R.id.container) as? T }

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

    @Test
    fun findIdSendsTheStoreIdsOfTheLineOrAddressTheCodeWentToAndRefusesAWrongCode() {
        val line = "01055501234"
        StoreAccount.phoneWithSim(line)
        val state = StandInHosts.server().state()
        state.tstoreIds["finder01"] = arrayOf("Pass-1357", line, "finder@example.com")
        state.tstoreIds["finder02"] = arrayOf("Pass-2468", line, "")
        state.tstoreIds["neighbour01"] = arrayOf("Pass-9753", "01055509876", "")
        val screen = start()

        click(screen, R.id.btn_find_tstoreid_id)
        page<TstoreIdFindIdFragment>(screen)
        type(screen, R.id.et_tstoreid_find_id_phone_or_email, line)
        click(screen, R.id.btn_request_auth_number)
        assertEquals(screen.getString(R.string.msg_dialog_sent_cert_no), closePopup())
        val code = state.smsCodes[line]!!

        type(screen, R.id.et_tstoreid_find_id_auth_num, "%06d".format((code.toInt() + 1) % 1000000))
        click(screen, R.id.btn_confirm)
        assertEquals(screen.getString(R.string.msg_dialog_sent_id_fail), closePopup())
        assertEquals(null, state.sentIds[line])

        type(screen, R.id.et_tstoreid_find_id_auth_num, code)
        click(screen, R.id.btn_confirm)
        assertEquals(listOf("finder01", "finder02"), StoreAccount.awaitAnswer { state.sentIds[line] })

        click(screen, R.id.rb_email)
        type(screen, R.id.et_tstoreid_find_id_phone_or_email, "finder@example.com")
        click(screen, R.id.btn_request_auth_number)
        assertEquals(screen.getString(R.string.msg_dialog_sent_cert_no), closePopup())
        type(screen, R.id.et_tstoreid_find_id_auth_num, state.smsCodes["finder@example.com"]!!)
        click(screen, R.id.btn_confirm)
        assertEquals(listOf("finder01"), StoreAccount.awaitAnswer { state.sentIds["finder@example.com"] })
    }

    @Test
    fun aPasswordResetByTheCodeMailedForTheIdSignsInWithTheNewPasswordAndNotTheOld() {
        val state = StandInHosts.server().state()
        state.tstoreIds["resetter01"] = arrayOf("Old-pass135", "01055502222", "resetter@example.com")
        val screen = start()

        click(screen, R.id.btn_find_tstoreid_pwd)
        page<TstoreIdFindPwdFragment>(screen)
        type(screen, R.id.et_tstoreid_find_pwd_id, "resetter01")
        click(screen, R.id.rb_email)
        click(screen, R.id.btn_confirm)
        assertEquals(screen.getString(R.string.msg_dialog_sent_cert_no), closePopup())

        page<TstoreIdResetPwdFragment>(screen)
        type(screen, R.id.et_tstoreid_reset_pwd_cert_num, state.smsCodes["resetter@example.com"]!!)
        type(screen, R.id.et_tstoreid_reset_pwd_new_pwd1, "New-pass864")
        type(screen, R.id.et_tstoreid_reset_pwd_new_pwd2, "New-pass864")
        click(screen, R.id.btn_confirm)
        assertEquals(screen.getString(R.string.msg_dialog_success_reset_password), closePopup())
        page<TstoreIdLoginFragment>(screen)

        signIn(screen, "resetter01", "Old-pass135")
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(null, shadowOf(screen).resultIntent.getStringExtra("tstore_token"))

        val again = start()
        signIn(again, "resetter01", "New-pass864")
        StoreAccount.awaitAnswer { again.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        assertEquals("resetter01", state.userAuthTokens[shadowOf(again).resultIntent.getStringExtra("tstore_token")])
    }
}
