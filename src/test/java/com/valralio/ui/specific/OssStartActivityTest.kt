package com.valralio.ui.specific

import com.valralio.component.StoreAccount
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.member.login2.AutoLoginUseCase
import authsms.AuthChangeAgreementDialog
import authsms.AuthSmsDialog
import billing.BuildFlags
import cc.AppEntryPoint
import dagger.hilt.EntryPoints
import com.valralio.component.PermissionSettingActivity
import com.valralio.component.StandInHosts
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.member.ui.AuthCheckParentActivity
import com.valralio.member.ui.MemberLoginFragment
import com.valralio.member.ui.MemberStartFragment
import androidx.fragment.app.Fragment
import app.ccs.repository.SettingLocalDataStore
import com.valralio.ccs.host.HostManager
import com.valralio.storeapi.common.ModeType
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.ui.member.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/**
 * Job 9, the member start flow: a caller opens the store's login start screen by its manifest action (OSS_START);
 * OssStartActivity hosts the member nav graph, whose start page MemberStartFragment runs the auto login's pre-work
 * (MemberPreWorkUseCase through the start page's view model). Without the phone-state permission the page asks for the
 * permissions (PermissionSettingActivity); a refusal ends the screen with return code -207, the pre-work's permission
 * failure. With the permissions and a SIM, nobody signed in: after the personal-information agreement the line is signed in
 * by its phone number (AutoLoginUseCase's MDN login at the member server stand-in) and the screen ends with the login
 * (return code 101), the login token the server issued, its eToken, session and telecom code; the account is kept on the
 * device, and a second start with it kept signs in by its login token. The member server's codes come to the start page as
 * app.member.MemberLoginErrors translates them: an FDS certification code opens the certification page
 * (IntegratedZenlaTorActivity); a sign-in (code 0) whose essential terms changed asks for the re-agreement and keeps nothing
 * until it is agreed, then signs in;
 * a line whose device changed (4204) is asked for the SMS code sent to it (AuthSmsDialog) and signs in only with that code;
 * a kept token refused as another device's (4338) goes to the login page (MemberLoginFragment) when the agreement is given;
 * an under-14 line (2999) is sent to the guardian consent (AuthCheckParentActivity) and signs in once the guardian's consent
 * is registered; a line asked for the SMS check
 * (4409) whose SMS cannot be sent goes to the integrated CI page.
 */
@RunWith(RobolectricTestRunner::class)
class OssStartActivityTest {

    @Test
    fun aRefusedPermissionEndsTheStartFlowWith207() {
        val screen = Robolectric.buildActivity(OssStartActivity::class.java, StoreAccount.ossStartIntent()).setup().get()

        val host = screen.supportFragmentManager.findFragmentById(R.id.member_nav_host_fragment)!!
        assertTrue(StoreAccount.awaitAnswer { host.childFragmentManager.primaryNavigationFragment } is MemberStartFragment)
        val request = StoreAccount.awaitAnswer { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(PermissionSettingActivity::class.java.name, request.intent.component!!.className)

        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(-207, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
    }

    @Test
    fun aPhoneNumberMemberIsSignedInByItsNumberAndTheScreenEndsWithTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        StoreAccount.phoneWithSim("01012345678", *BuildFlags.requiredPermissions())
        val screen = Robolectric.buildActivity(OssStartActivity::class.java, StoreAccount.ossStartIntent()).setup().get()

        // Nobody is signed in: the page asks for the personal-information agreement, then signs the line in by its number.
        val dialog = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val agree = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(agree, screen.getString(R.string.action_member_piagreement_confirm), View.FIND_VIEWS_WITH_TEXT)
        agree.single().performClick()

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(ResultLoginData.CODE.LOGIN, result.getIntExtra("return_code", 0))
        val data = result.getParcelableExtra<ResultLoginData>("return_result")!!
        val token = data.webToken
        assertTrue(StandInHosts.server().state().loginTokens.containsKey(token))
        assertTrue(data.eToken!!.isNotEmpty() && data.sessionId!!.isNotEmpty())
        assertEquals("US001201", result.getStringExtra("telco_cd"))
        val accounts = EntryPoints.get(app, AppEntryPoint::class.java).accountProvider()
        val kept = StoreAccount.awaitAnswer { accounts.getLoginInfo2().takeIf { it.loginToken.isNotEmpty() } }
        assertEquals("mobile", kept.accountType)
        assertTrue(StandInHosts.server().state().loginTokens.containsKey(kept.loginToken))

        // A second start with that account kept signs in by its login token, with no agreement asked.
        val second = Robolectric.buildActivity(OssStartActivity::class.java, StoreAccount.ossStartIntent()).setup().get()
        StoreAccount.awaitAnswer { second.isFinishing.takeIf { it } }
        assertEquals(ResultLoginData.CODE.LOGIN, shadowOf(second).resultIntent.getIntExtra("return_code", 0))
    }

    /** Starts the flow on a phone with [number] and agrees to the personal-information terms the page asks for. */
    private fun startAndAgree(number: String): OssStartActivity {
        StoreAccount.phoneWithSim(number, *BuildFlags.requiredPermissions())
        val screen = Robolectric.buildActivity(OssStartActivity::class.java, StoreAccount.ossStartIntent()).setup().get()
        val dialog = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val agree = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(agree, screen.getString(R.string.action_member_piagreement_confirm), View.FIND_VIEWS_WITH_TEXT)
        agree.single().performClick()
        return screen
    }

    @Test
    fun aKeptTokenTheServerRefusesIsFollowedByTheLinesSignInByItsNumber() {
        StoreAccount.phoneWithSim("01077704325", *BuildFlags.requiredPermissions())
        StoreAccount.accounts().createOrUpdateAccount(LoginInfo(accountType = "mobile", accountId = "01077704325", loginToken = "never-issued"))
        StoreAccount.waitFor { StoreAccount.accounts().getLoginInfo2().loginToken == "never-issued" }
        // An earlier test's token login stays cached: its 5-second reset is a main-looper message Robolectric drops between tests.
        ReflectionHelpers.getStaticField<AtomicReference<*>>(AutoLoginUseCase::class.java, "pendingLoginResult").set(null)

        // The token login is refused (4325, invalid login token): the start goes on with the agreement and the line's number.
        val screen = startAndAgree("01077704325")

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(ResultLoginData.CODE.LOGIN, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
        val token = shadowOf(screen).resultIntent.getParcelableExtra<ResultLoginData>("return_result")!!.webToken
        assertTrue(StandInHosts.server().state().loginTokens.containsKey(token))
        StoreAccount.waitFor { StoreAccount.accounts().getLoginInfo2().loginToken == token }
    }

    @Test
    fun aLineTheServerAsksToCertifyOpensTheCertificationPage() {
        StandInHosts.server().state().fdsCertLines["01077704415"] = "4415"
        val screen = startAndAgree("01077704415")

        val page = StoreAccount.awaitAnswer {
            shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == IntegratedZenlaTorActivity::class.java.name }
        }
        val url = page.getStringExtra("load_url")!!
        assertTrue(url, url.contains("/mobilepoc/authRequest.omp?method=app") && url.contains("caller=com.example.caller"))
        val certification = Robolectric.buildActivity(IntegratedZenlaTorActivity::class.java, page).setup().get()
        assertEquals(url, shadowOf(certification.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aSignInWhoseEssentialTermsChangedAsksForTheReAgreementThenSignsInOnceAgreed() {
        val state = StandInHosts.server().state()
        state.changedTerms["01077700603"] = arrayOf("US010603", "3.0")
        val screen = startAndAgree("01077700603")

        val dialog = StoreAccount.awaitAnswer {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is AuthChangeAgreementDialog }
        }
        assertFalse(screen.isFinishing)
        assertEquals("", StoreAccount.accounts().getLoginInfo2().loginToken)

        // Agreed: the server keeps the term's version and the sign-in goes on.
        val agree = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(agree, screen.getString(R.string.memberui_reagree_agree), View.FIND_VIEWS_WITH_TEXT)
        agree.single().performClick()
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(ResultLoginData.CODE.LOGIN, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
        assertEquals("3.0", state.agreedTerms[state.lineMembers["01077700603"]]!!["US010603"])
    }

    /** The SMS step a changed line's start shows: types [code] (the one sent to [number] unless given) and confirms it. */
    private fun answerSms(screen: OssStartActivity, number: String, code: String? = null) {
        val dialog = StoreAccount.awaitAnswer { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is AuthSmsDialog } }
        val sent = StoreAccount.awaitAnswer { StandInHosts.server().state().smsCodes[number] }
        // The dialog takes the code only once the send's answer has reached it (before that, confirm is a failed send).
        StoreAccount.awaitAnswer { ReflectionHelpers.getField<Any?>(dialog, "smsResult") }
        val views = dialog.window!!.decorView
        views.getFocusables(View.FOCUS_DOWN).filterIsInstance<EditText>().single().setText(code ?: sent)
        val confirm = ArrayList<View>()
        views.findViewsWithText(confirm, screen.getString(R.string.memberui_sms_auth_confirm), View.FIND_VIEWS_WITH_TEXT)
        confirm.single().performClick()
    }

    @Test
    fun aLineWhoseDeviceChangedSignsInWithTheSmsCodeSentToIt() {
        StandInHosts.server().state().changedDeviceLines["01077704204"] = "4204"
        val screen = startAndAgree("01077704204")
        answerSms(screen, "01077704204")

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        val result = shadowOf(screen).resultIntent
        assertEquals(ResultLoginData.CODE.LOGIN, result.getIntExtra("return_code", 0))
        val token = result.getParcelableExtra<ResultLoginData>("return_result")!!.webToken
        assertTrue(StandInHosts.server().state().loginTokens.containsKey(token))
    }

    @Test
    fun aWrongSmsCodeIsRefusedAndNothingIsKept() {
        StandInHosts.server().state().changedDeviceLines["01077704205"] = "4204"
        val screen = startAndAgree("01077704205")
        answerSms(screen, "01077704205", "0000000")

        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(-202, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
        val accounts = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java).accountProvider()
        assertEquals("", accounts.getLoginInfo2().loginToken)
        assertTrue(StandInHosts.server().state().changedDeviceLines.containsKey("01077704205"))
    }

    /** The member page the start flow's nav host shows now, once its view is up. */
    private inline fun <reified T : Fragment> page(screen: OssStartActivity): T {
        val host = screen.supportFragmentManager.findFragmentById(R.id.member_nav_host_fragment)!!
        return StoreAccount.awaitAnswer { (host.childFragmentManager.primaryNavigationFragment as? T)?.takeIf { it.view != null } }
    }

    @Test
    fun aKeptTokenRefusedAsAnotherDevicesGoesToTheLoginPageWithoutASignIn() {
        val state = StandInHosts.server().state()
        state.refusedLines["01077704338"] = "4338"
        StoreAccount.phoneWithSim("01077704338", *BuildFlags.requiredPermissions())
        SettingLocalDataStore(RuntimeEnvironment.getApplication()).setAgreed(true)
        StoreAccount.signIn("kept-4338", accountId = "01077704338")
        ReflectionHelpers.getStaticField<AtomicReference<*>>(AutoLoginUseCase::class.java, "pendingLoginResult").set(null)
        val issued = state.loginTokens.size

        // TokenLoginFail(false): with the agreement already given the start goes to the account choice, not the line's sign-in.
        val screen = Robolectric.buildActivity(OssStartActivity::class.java, StoreAccount.ossStartIntent()).setup().get()

        page<MemberLoginFragment>(screen)
        assertFalse(screen.isFinishing)
        assertEquals(issued, state.loginTokens.size)
        assertEquals("kept-4338", StoreAccount.accounts().getLoginInfo2().loginToken)
    }

    /** The start of a line the server answers 2999 (under 14), up to the guardian consent screen it opens. */
    private fun guardianConsentOpened(line: String): Pair<OssStartActivity, ShadowActivity.IntentForResult> {
        StandInHosts.server().state().refusedLines[line] = "2999"
        val screen = startAndAgree(line)
        return screen to StoreAccount.awaitAnswer {
            shadowOf(screen).nextStartedActivityForResult?.takeIf { it.intent.component?.className == AuthCheckParentActivity::class.java.name }
        }
    }

    @Test
    fun anUnder14LinesSignInAsksForTheGuardiansConsentWhoseCancelGoesToTheLoginPage() {
        val (screen, consent) = guardianConsentOpened("01077702999")
        assertEquals(ModeType.login, consent.intent.getSerializableExtra("process_type"))
        assertEquals("US001201", consent.intent.getStringExtra("telco_cd"))
        assertEquals(32, consent.intent.getStringExtra("web_token")!!.length)

        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        page<MemberLoginFragment>(screen)
        assertFalse(screen.isFinishing)
        assertEquals("", StoreAccount.accounts().getLoginInfo2().loginToken)
    }

    @Test
    fun anUnder14LineSignsInOnceTheGuardianConsents() {
        val (screen, consent) = guardianConsentOpened("01077702998")

        // The guardian's verification page answers the consent screen, which registers the guardian at the server.
        val parent = Robolectric.buildActivity(AuthCheckParentActivity::class.java, consent.intent).setup().get()
        parent.findViewById<TextView>(R.id.et_auth_check_parent_birthday)!!.setText("${Calendar.getInstance().get(Calendar.YEAR) - 5}0101")
        parent.findViewById<TextView>(R.id.et_auth_check_parent_email)!!.setText("parent@example.com")
        parent.findViewById<View>(R.id.btn_request_auth_parent)!!.performClick()
        val page = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(page.intent, Activity.RESULT_OK, Intent().putExtra("result", "guardian-token"))
        StoreAccount.awaitAnswer { parent.isFinishing.takeIf { it } }

        shadowOf(screen).receiveResult(consent.intent, shadowOf(parent).resultCode, shadowOf(parent).resultIntent)
        StoreAccount.awaitAnswer { screen.isFinishing.takeIf { it } }
        assertEquals(ResultLoginData.CODE.LOGIN, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
    }

    @Test
    fun aLineAskedForTheSmsCheckWhoseSmsCannotBeSentGoesToTheIntegratedCiPage() {
        StandInHosts.server().state().refusedLines["01077704409"] = "4409"
        val screen = startAndAgree("01077704409")

        val page = StoreAccount.awaitAnswer {
            shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == IntegratedZenlaTorActivity::class.java.name }
        }
        assertEquals(HostManager.OneStoreWebUrlGenerator().integrateciUrl, page.getStringExtra("load_url"))
        assertFalse(screen.isFinishing)
    }
}
