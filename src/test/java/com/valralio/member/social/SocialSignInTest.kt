package com.valralio.member.social

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.credentials.CredentialManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import billing.BuildFlags
import click.DebouncedClickListener
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.profile.data.NidProfile
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.member.ui.MemberJoinFragment
import com.valralio.member.ui.MemberJoinTermsFragment
import com.valralio.member.ui.MemberLoginFragment
import com.valralio.member.ui.MemberUsedIdFragment
import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.service.data.request.member.TermItemDetail
import com.valralio.ui.common.JoinAgeCheckPopup
import com.valralio.ui.member.R
import com.valralio.ui.specific.CommonWebActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.util.Date
import member.jointerms.MemberActivityViewModel
import memberjoin.ReJoinViewModel
import app.login.LoginState4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Job 11, the social sign-in adapters, where the app starts them in the member start flow (OssStartActivity from its
 * manifest action, under OneStoreApp): the login page's Facebook and Naver buttons (a caller's mobile_to_id start opens that
 * page) run FacebookLoginHandler / NaverWithActivityLogin through SocialAuthWithActivityManager over the SDK stand-ins, and
 * the used-ID page's button runs NateLogin through the app's own web sign-in screen (WEB_SIGN_IN); the account the SDK gives
 * signs in at the member stand-in only with the token its sign-in service gave it. A kept social account is checked by its
 * SDK's access token (SocialAuthManager): 0 signs it in in the background with that token, 1 shows the used-ID page (job 9),
 * whose other-ID button hands the login page the used ID.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {

    private val later = Date(System.currentTimeMillis() + 3_600_000)

    @Before
    fun aPhoneWithItsSim() = StoreAccount.phoneWithSim("01012345678", *BuildFlags.requiredPermissions())

    @After
    fun signOutOfTheSdks() {
        AccessToken.setCurrentAccessToken(null)
        GraphRequest.PROFILES.clear()
        NaverIdLoginSDK.signIn(null)
        CredentialManager.deviceCredential = null
    }

    @Test
    fun facebookOnTheLoginPageSignsInTheAccountTheFacebookAppGives() {
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", "fb-1", later, later))
        GraphRequest.PROFILES["fb-1"] = JSONObject().put("id", "fb-1").put("email", "fb@example.com")
        member("facebook/fb@example.com", "fb-token")
        val screen = start("mobile_to_id")

        tap(page<MemberLoginFragment>(screen), R.id.btn_social_facebook)

        val data = signedIn(screen)
        assertEquals("fb@example.com", StandInHosts.server().state().loginTokens[data.webToken])
        val kept = StoreAccount.awaitAnswer { StoreAccount.accounts().getLoginInfo2().takeIf { it.accountType == "facebook" } }
        assertEquals("fb@example.com", kept.accountId)
        assertEquals("fb-token", kept.userAuthToken)
    }

    @Test
    fun facebookWithoutAnAccountOrWithAnotherServicesTokenEndsWithoutASignIn() {
        // No account in the Facebook app: the SDK's error shows the social failure popup, whose OK ends the login with -202.
        val noAccount = start("mobile_to_id")
        tap(page<MemberLoginFragment>(noAccount), R.id.btn_social_facebook)
        val popup = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val ok = ArrayList<View>()
        popup.window!!.decorView.findViewsWithText(ok, noAccount.getString(R.string.msg_dialog_social_fail), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, ok.size)
        popup.window!!.decorView.findViewsWithText(ok.apply { clear() }, noAccount.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT)
        ok.single().performClick()
        assertEquals(ResultLoginData.CODE.FAIL_NO_COMPLETE, failed(noAccount))

        // A token Facebook never gave that account: the member server refuses the sign-in (4320, invalid social auth), which
        // the login page takes as no change: it stays open, and no token is issued.
        AccessToken.setCurrentAccessToken(AccessToken("forged", "fb-1", later, later))
        GraphRequest.PROFILES["fb-1"] = JSONObject().put("id", "fb-1").put("email", "fb@example.com")
        val state = StandInHosts.server().state()
        member("facebook/fb@example.com", "fb-token")
        val issued = state.loginTokens.size
        val refused = start("mobile_to_id")
        val login = page<MemberLoginFragment>(refused)
        val events = ArrayList<LoginState4>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch {
            ViewModelProvider(login)[ReJoinViewModel::class.java].uiEvents.collect { events += it }
        }
        tap(login, R.id.btn_social_facebook)
        StoreAccount.awaitAnswer { events.lastOrNull() as? LoginState4.Init }
        watch.cancel()
        assertFalse(refused.isFinishing)
        assertEquals(issued, state.loginTokens.size)
    }

    @Test
    fun naverOnTheLoginPageSignsInTheAccountTheNaverAppGives() {
        NaverIdLoginSDK.signIn("nv-token" to NidProfile(id = "nv-1", email = "nv@example.com"))
        member("naver/nv@example.com", "nv-token")
        val screen = start("mobile_to_id")

        tap(page<MemberLoginFragment>(screen), R.id.btn_social_naver)

        val data = signedIn(screen)
        assertEquals("nv@example.com", StandInHosts.server().state().loginTokens[data.webToken])
        val kept = StoreAccount.awaitAnswer { StoreAccount.accounts().getLoginInfo2().takeIf { it.accountType == "naver" } }
        assertEquals("nv@example.com", kept.accountId)
    }

    @Test
    fun googleOnTheLoginPageSignsInTheDevicesGoogleAccount() {
        CredentialManager.deviceCredential = GoogleIdTokenCredential("gg@example.com", "gg-id-token")
        member("google/gg@example.com", "gg-id-token")
        val screen = start("mobile_to_id")

        tap(page<MemberLoginFragment>(screen), R.id.btn_social_google)

        assertEquals("gg@example.com", StandInHosts.server().state().loginTokens[signedIn(screen).webToken])
    }

    @Test
    fun aKeptNateAccountSignsInAgainOnTheUsedIdPageThroughTheWebSignIn() {
        member("nate/nate-user", "nate-code")
        val screen = startKeeping("nate", "nate-user")
        val usedId = page<MemberUsedIdFragment>(screen)

        tap(usedId, R.id.btn_login_used_id)

        val request = StoreAccount.awaitAnswer { shadowOf(screen).nextStartedActivityForResult }
        assertEquals("com.valralio.service.action.login.WEB_SIGN_IN", request.intent.action)
        assertEquals("nate", request.intent.getStringExtra("type"))
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("type", "nate").putExtra("authCode", "nate-code").putExtra("state", "signed-in"))
        val data = signedIn(screen)
        assertEquals("nate-user", StandInHosts.server().state().loginTokens[data.webToken])
    }

    @Test
    fun aKeptSocialAccountWhoseTokenCannotBeRenewedGetsTheUsedIdPage() {
        // Facebook data access expired (1): the used-ID page shows the kept ID, and its other-ID button hands it to the login page.
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", "fb-1", later, Date(System.currentTimeMillis() - 1_000)))
        val expired = startKeeping("facebook", "fb@example.com")
        val usedId = page<MemberUsedIdFragment>(expired)
        assertEquals("fb@example.com", usedId.requireView().findViewById<TextView>(R.id.tv_used_id)!!.text.toString())
        tap(usedId, R.id.btn_login_another_id)
        assertEquals("fb@example.com", page<MemberLoginFragment>(expired).requireArguments().getString("mbrId"))
    }

    @Test
    fun aKeptSocialAccountWithAValidTokenSignsInInTheBackground() {
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", "fb-1", later, later))
        member("facebook/fb@example.com", "fb-token")
        val valid = startKeeping("facebook", "fb@example.com")
        assertEquals("fb@example.com", StandInHosts.server().state().loginTokens[signedIn(valid).webToken])
    }

    /**
     * A Naver account that has not joined the store: the member stand-in answers "not a member" (4200), and the login
     * page hands the start flow on to the join page, no login token issued; the join page's Naver button opens the terms page.
     */
    private fun naverNotYetAMembersTermsPage(email: String): Pair<OssStartActivity, MemberJoinTermsFragment> {
        NaverIdLoginSDK.signIn("nv-new-token" to NidProfile(id = "nv-2", email = email))
        val state = StandInHosts.server().state()
        state.socialAccounts["naver/$email"] = "nv-new-token"
        val issued = state.loginTokens.size
        val screen = start("mobile_to_id")

        tap(page<MemberLoginFragment>(screen), R.id.btn_social_naver)

        val join = page<MemberJoinFragment>(screen)
        assertFalse(screen.isFinishing)
        assertEquals(issued, state.loginTokens.size)
        tap(join, R.id.btn_social_naver)
        return screen to page<MemberJoinTermsFragment>(screen)
    }

    @Test
    fun naverNotYetAMemberGoesToTheJoinPageAndItsTerms() {
        // The terms page (job 9), with the join terms of the line's telco (SKT: the SKT and the KT/LGT personal-information
        // terms); its back button goes back to the join page.
        val (screen, terms) = naverNotYetAMembersTermsPage("new@example.com")
        val request = ViewModelProvider(screen)[MemberActivityViewModel::class.java].getInitState()
        assertEquals("new@example.com", request.socialInfo!!.socialUserId)
        assertEquals(listOf(TermsItemV5.OneStore, TermsItemV5.OneStoreEBank, TermsItemV5.PrivacyPolicy, TermsItemV5.SKTPprovidePI,
            TermsItemV5.KTLGTProvidePI, TermsItemV5.PushReception, TermsItemV5.NightPushReception, TermsItemV5.AppExecuteAccess),
            request.userList.map { (it as TermItemDetail).termType })
        tap(terms, R.id.btn_back)
        page<MemberJoinFragment>(screen)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun naverNotYetAMemberJoinsFromTheTermsPageOnceItsEssentialTermsAreAgreed() {
        val (screen, terms) = naverNotYetAMembersTermsPage("joining@example.com")
        val page = terms.requireView()
        val listed = ArrayList<View>()
        page.findViewsWithText(listed, screen.getString(res.R.string.sktpi_terms), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, listed.size)

        // Agree-all checks every term; with the store's own term unchecked again confirm joins no one.
        tap(terms, R.id.btn_join_terms_agree_all)
        page.findViewsWithText(listed.apply { clear() }, screen.getString(res.R.string.text_store_terms), View.FIND_VIEWS_WITH_TEXT)
        val storeRow = listed.single().parent as View
        val storeTerm = storeRow.findViewById<CheckBox>(R.id.cb_terms_join)!!
        // The row's detail opens the term's page in the web screen the other terms lists use.
        storeRow.findViewById<View>(R.id.btn_show_terms_detail)!!.performClick()
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        val request = ViewModelProvider(screen)[MemberActivityViewModel::class.java].getInitState()
        assertEquals(request.userList.map { it as TermItemDetail }.single { it.termType == TermsItemV5.OneStore }.linkUrl, web.getStringExtra("URL"))
        storeTerm.isChecked = false
        tap(terms, R.id.btn_join_terms_confirm)
        assertFalse(page.findViewById<View>(R.id.btn_join_terms_confirm)!!.isEnabled)
        assertFalse(ShadowDialog.getLatestDialog() is JoinAgeCheckPopup)
        assertFalse("naver/joining@example.com" in StandInHosts.server().state().socialMembers)

        // All agreed, confirm asks the age; 14 or over joins the account, and the new member signs in (102, the join).
        storeTerm.isChecked = true
        tap(terms, R.id.btn_join_terms_confirm)
        val age = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is JoinAgeCheckPopup } }
        age.window!!.decorView.findViewsWithText(listed.apply { clear() }, screen.getString(R.string.action_do_14_over), View.FIND_VIEWS_WITH_TEXT)
        listed.single().performClick()
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(ResultLoginData.CODE.JOIN, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
        val data = shadowOf(screen).resultIntent.getParcelableExtra<ResultLoginData>("return_result")!!
        assertEquals("joining@example.com", StandInHosts.server().state().loginTokens[data.webToken])
        assertTrue("naver/joining@example.com" in StandInHosts.server().state().socialMembers)
    }

    /** An account of that social service ("type/id") with the token the service gave it, joined to the store. */
    private fun member(account: String, token: String) {
        StandInHosts.server().state().socialAccounts[account] = token
        StandInHosts.server().state().socialMembers += account
    }

    /** The caller's intent: the manifest's OSS_START action, resolved to the declared screen. */
    private fun start(processType: String? = null): OssStartActivity {
        return Robolectric.buildActivity(OssStartActivity::class.java, StoreAccount.ossStartIntent(processType))
            .setup().get()
    }

    /**
     * A start with nobody signed in asks for the personal-information agreement; while it is asked a sign-in of that kind is
     * kept on the device (as another store app keeps one in the shared account store), then the user agrees.
     */
    private fun startKeeping(accountType: String, accountId: String): OssStartActivity {
        val screen = start()
        val dialog = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        StoreAccount.signIn("kept-$accountType", accountType = accountType, accountId = accountId)
        val agree = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(agree, screen.getString(R.string.action_member_piagreement_confirm), View.FIND_VIEWS_WITH_TEXT)
        agree.single().performClick()
        return screen
    }

    /** The member page the start flow's nav host shows now, once its view is up. */
    private inline fun <reified T : Fragment> page(screen: OssStartActivity): T {
        val host = screen.supportFragmentManager.findFragmentById(R.id.member_nav_host_fragment)!!
        return StoreAccount.awaitAnswer { (host.childFragmentManager.primaryNavigationFragment as? T)?.takeIf { it.view != null } }
    }

    /** A user's tap, well after any earlier one (the app-wide double-tap guard, DebouncedClickListener, drops taps 300 ms apart). */
    private fun tap(page: Fragment, id: Int) {
        ReflectionHelpers.setStaticField(DebouncedClickListener::class.java, "lastClickTime", 0L)
        page.requireView().findViewById<View>(id)!!.performClick()
    }

    private fun signedIn(screen: OssStartActivity): ResultLoginData {
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(ResultLoginData.CODE.LOGIN, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
        return shadowOf(screen).resultIntent.getParcelableExtra("return_result")!!
    }

    private fun failed(screen: OssStartActivity): Int {
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent.getIntExtra("return_code", 0)
    }

    @Test
    fun facebookWhoseProfileCannotBeReadShowsTheSocialFailurePopup() {
        // The Facebook app gives its token, but the Graph profile request fails (no profile comes back).
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", "fb-1", later, later))
        member("facebook/fb@example.com", "fb-token")
        val screen = start("mobile_to_id")

        tap(page<MemberLoginFragment>(screen), R.id.btn_social_facebook)

        val popup = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val shown = ArrayList<View>()
        popup.window!!.decorView.findViewsWithText(shown, screen.getString(R.string.msg_dialog_social_fail), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        assertFalse(screen.isFinishing)
    }
}
