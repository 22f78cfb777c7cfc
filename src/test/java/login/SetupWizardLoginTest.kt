package login

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.credentials.CredentialManager
import cc.AppEntryPoint
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.setupcompat.template.FooterBarMixin
import com.google.android.setupdesign.GlifLayout
import com.skt.skaf.OA00018282.R
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import com.valralio.setupwizard.SetupLoginActivity
import dagger.hilt.EntryPoints
import java.util.Locale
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The phone-number login and the setup-wizard login through the manifest's SetupLoginActivity: the wizard's next step asks the member server (the
 * stand-in) for the line's telecom and the store ID registered to it (FindIdUseCase); a line that holds a phone-number
 * member is signed in by its number (MdnLoginUseCase2) and the account is kept on the device with the token the server
 * issued, and the wizard offers the move to an ID; a line that holds another kind of store ID shows that ID masked and
 * signs nobody in; a line that holds no store ID signs in with the device's Google account (the Credential Manager stand-in),
 * and an account that has not joined gets the join terms page, whose join (SocialJoinUseCase) is followed by its sign-in; a
 * join refused as already joined (22100, MemberJoinErrors' AlreadyJoinedMember) goes on to the sign-in.
 * The screen, its view model and the member repository are OneStoreApp's AppComponent's (memberimpl.MemberRepositoryImpl
 * over app.api.CcsDataSource on the shared server stand-in); the kept account is read through the app's AccountProvider.
 */
@RunWith(RobolectricTestRunner::class)
class SetupWizardLoginTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StandInHosts.server()
    private val locale = Locale.getDefault()

    /** A Korean phone on a cellular network with a SIM whose number is [MDN], the wizard's privileged permission granted. */
    @Before
    fun setUp() {
        Locale.setDefault(Locale.KOREA)
        StoreAccount.phoneWithSim(MDN, "android.permission.READ_PRIVILEGED_PHONE_STATE")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
        server.state().loginTokens.clear()
        server.state().lineMembers.remove(MDN)
    }

    @After
    fun tearDown() {
        server.state().lineUserStatus = ""
        CredentialManager.deviceCredential = null
        server.state().socialAccounts.remove("google/$GOOGLE_ID")
        server.state().socialMembers.remove("google/$GOOGLE_ID")
        Locale.setDefault(locale)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(): SetupLoginActivity = Robolectric.buildActivity(SetupLoginActivity::class.java,
        Intent().setComponent(ComponentName(app, SetupLoginActivity::class.java))).setup().get()

    private fun footer(screen: SetupLoginActivity) = screen.findViewById<GlifLayout>(R.id.view_root)!!.getMixin(FooterBarMixin::class.java)

    @Test
    fun aLineHoldingAPhoneNumberMemberIsSignedInByItsNumber() {
        server.state().lineUserStatus = "mobile"
        val screen = start()
        idleUntil { footer(screen).primaryButton != null }

        footer(screen).primaryButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }

        val accounts = EntryPoints.get(app, AppEntryPoint::class.java).accountProvider()
        idleUntil { accounts.getLoginInfo2().loginToken.isNotEmpty() }
        val account = accounts.getLoginInfo2()
        assertEquals("mobile", account.accountType)
        assertEquals(MDN, account.accountId)
        assertTrue(server.state().loginTokens.containsKey(account.loginToken))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aLineHoldingAnotherStoreIdShowsItMaskedAndNextEndsTheWizard() {
        server.state().lineMembers[MDN] = "someone@naver.com"
        server.state().lineUserStatus = "naver"
        val screen = start()
        idleUntil { footer(screen).primaryButton != null }

        footer(screen).primaryButton.performClick()
        idleUntil { screen.findViewById<TextView>(R.id.tv_setupwizard_id) != null }

        assertEquals(screen.getString(R.string.another_id_message, "someo**@naver.com"),
            screen.findViewById<TextView>(R.id.tv_setupwizard_id)!!.text.toString())
        assertTrue(EntryPoints.get(app, AppEntryPoint::class.java).accountProvider().getLoginInfo2().isEmpty)
        footer(screen).primaryButton.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /**
     * A line that holds no store ID, on a device signed in to a Google account the stand-in holds that has not joined: the
     * start page's next signs in with Google, and the stand-in's "not a member" opens the join terms page.
     */
    private fun joinTermsOfAGoogleAccount(): SetupLoginActivity {
        CredentialManager.deviceCredential = GoogleIdTokenCredential(GOOGLE_ID, "gg-id-token")
        server.state().socialAccounts["google/$GOOGLE_ID"] = "gg-id-token"
        val screen = start()
        idleUntil { footer(screen).primaryButton != null }
        footer(screen).primaryButton.performClick()
        idleUntil { footer(screen).primaryButton.text == screen.getString(R.string.join_terms_button) }
        return screen
    }

    /** The over-14 confirmation and agree-all, then the terms page's join; waits for the screen to end. */
    private fun agreeAndJoin(screen: SetupLoginActivity) {
        screen.findViewById<View>(R.id.layout_14age)!!.performClick()
        screen.findViewById<View>(R.id.layout_agree_all)!!.performClick()
        footer(screen).primaryButton.performClick()
        idleUntil { screen.isFinishing }
    }

    private fun assertSignedInWithGoogle(screen: SetupLoginActivity) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val account = EntryPoints.get(app, AppEntryPoint::class.java).accountProvider().getLoginInfo2()
        assertEquals("google", account.accountType)
        assertEquals(GOOGLE_ID, account.accountId)
        assertEquals(GOOGLE_ID, server.state().loginTokens[account.loginToken])
    }

    @Test
    fun aGoogleAccountNotYetAMemberJoinsOnTheTermsPageAndIsSignedIn() {
        val screen = joinTermsOfAGoogleAccount()

        agreeAndJoin(screen)

        assertTrue(server.state().socialMembers.contains("google/$GOOGLE_ID"))
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.join_success_message)))
        assertSignedInWithGoogle(screen)
    }

    @Test
    fun aJoinRefusedAsAlreadyJoinedFallsThroughToTheSignIn() {
        val screen = joinTermsOfAGoogleAccount()
        // The account joins elsewhere while the terms page shows: the stand-in refuses this join with 22100.
        server.state().socialMembers += "google/$GOOGLE_ID"

        agreeAndJoin(screen)

        assertFalse(ShadowToast.showedToast(screen.getString(R.string.join_success_message)))
        assertSignedInWithGoogle(screen)
    }

    @Test
    fun theJoinWaitsForTheOver14Confirmation() {
        val screen = joinTermsOfAGoogleAccount()

        screen.findViewById<View>(R.id.layout_agree_all)!!.performClick()
        footer(screen).primaryButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }

        assertFalse(screen.isFinishing)
        assertFalse(server.state().socialMembers.contains("google/$GOOGLE_ID"))
    }

    @Test
    fun aGoogleMemberAskedToAgreeToChangedTermsIsSignedInWithGoogleOnceAgreed() {
        CredentialManager.deviceCredential = GoogleIdTokenCredential(GOOGLE_ID, "gg-id-token")
        server.state().socialAccounts["google/$GOOGLE_ID"] = "gg-id-token"
        server.state().socialMembers += "google/$GOOGLE_ID"
        server.state().changedTerms[MDN] = arrayOf("US010603", "3.0")
        try {
            val screen = start()
            idleUntil { footer(screen).primaryButton != null }
            footer(screen).primaryButton.performClick()
            val agree = ArrayList<View>()
            idleUntil {
                ShadowDialog.getLatestDialog()?.window?.decorView?.findViewsWithText(agree.apply { clear() },
                    screen.getString(R.string.change_terms_agree_single), View.FIND_VIEWS_WITH_TEXT)
                agree.isNotEmpty()
            }
            // The server lists the changed term no more once the member has agreed to it.
            server.state().changedTerms.remove(MDN)

            agree.single().performClick()
            idleUntil { screen.isFinishing }

            assertSignedInWithGoogle(screen)
        } finally {
            server.state().changedTerms.remove(MDN)
        }
    }

    companion object {
        const val GOOGLE_ID = "wizard@gmail.com"

        const val MDN = "01012345678"
    }
}
