package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valralio.common.Constant;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.service.ui.common.DefaultBrowserJavaScriptInterface;
import com.valralio.storeapi.common.LoginType;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.skt.skaf.OA00018282.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The guardian's verification page of job 2, where the code starts it: the G1 join (MemberJoinActivity, under OneStoreApp)
 * of a user under 14 opens the guardian consent (AuthCheckParentActivity), whose phone button starts AuthWebActivity with
 * the verification address. The page's answer on its "android" bridge (android_sendMessage) goes back to the consent
 * screen and on to the join, which sends the guardian's token with the MDN join to the stand-in and signs the phone in;
 * a page closed without an answer joins nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthWebActivityTest {

    private MemberJoinActivity join;
    private Intent consentIntent;
    private AuthCheckParentActivity consent;
    private Intent webIntent;
    private AuthWebActivity web;
    private WebView page;

    @Test
    public void theGuardiansVerificationPageHandsItsTokenToTheJoin() {
        openVerificationPage("01033334444");
        String url = webIntent.getStringExtra("load_url");
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(url, url.contains("parentEmail=parent@example.com"));

        ((DefaultBrowserJavaScriptInterface) shadowOf(page).getJavascriptInterface("android")).android_sendMessage("guardian-token", "0000", "ok");
        shadowOf(web.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        Intent answer = shadowOf(web).getResultIntent();
        assertEquals("guardian-token", answer.getStringExtra("result"));
        assertEquals("0000", answer.getStringExtra("resultCode"));

        shadowOf(consent).receiveResult(webIntent, Activity.RESULT_OK, answer);
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        Intent consentAnswer = shadowOf(consent).getResultIntent();
        assertEquals(Constant.REQUEST_CODE_MDN_AUTH, consentAnswer.getIntExtra("process_type", 0));

        shadowOf(join).receiveResult(consentIntent, Activity.RESULT_OK, consentAnswer);
        StoreAccount.waitFor(join::isFinishing);
        assertEquals(102, shadowOf(join).getResultIntent().getIntExtra("return_code", 0));
        LoginResult result = (LoginResult) shadowOf(join).getResultIntent().getSerializableExtra("return_result");
        assertEquals("01033334444", StandInHosts.server().state().loginTokens.get(result.memCert.member.cert.value));
    }

    @Test
    public void aPageClosedWithoutAnAnswerJoinsNobody() {
        openVerificationPage("01033335555");

        ((DefaultBrowserJavaScriptInterface) shadowOf(page).getJavascriptInterface("android")).webview_finish();
        shadowOf(web.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());

        // a join's guardian consent stays open for another try; nothing is joined or signed in
        shadowOf(consent).receiveResult(webIntent, Activity.RESULT_CANCELED, shadowOf(web).getResultIntent());
        assertFalse(consent.isFinishing());
        assertFalse(join.isFinishing());
        assertFalse(StandInHosts.server().state().loginTokens.containsValue("01033335555"));
    }

    /** The G1 join of a phone under 14, through the guardian consent, to the page its phone button opens. */
    private void openVerificationPage(String number) {
        MemberLoginActivityTest.phone(number);
        Intent intent = MemberJoinActivity.getIntent(RuntimeEnvironment.getApplication(), MemberLoginActivityTest.requestInfo(),
                LoginType.mobile.name(), new NonceResult(), MemberLoginActivityTest.telco());
        join = Robolectric.buildActivity(MemberJoinActivity.class, intent).setup().get();
        join.findViewById(R.id.allagree_layout).performClick();
        join.findViewById(R.id.agree).performClick();
        Dialog age = StoreAccount.awaitAnswer(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        age.findViewById(R.id.buttonCancel).performClick();

        // under 14: the guardian's email and the user's birthday, then the phone verification
        consentIntent = shadowOf(join).getNextStartedActivity();
        consent = Robolectric.buildActivity(AuthCheckParentActivity.class, consentIntent).setup().get();
        consent.findViewById(R.id.join14check_dateofbirth_input).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 5, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(consent.getMainLooper()).idle();
        ((TextView) consent.findViewById(R.id.join14check_deputyemail_input)).setText("parent@example.com");
        ((ViewGroup) consent.findViewById(R.id.area_auth_buttons)).getChildAt(0).performClick();

        webIntent = shadowOf(consent).getNextStartedActivity();
        web = Robolectric.buildActivity(AuthWebActivity.class, webIntent).setup().get();
        page = web.findViewById(R.id.web_view);
    }
}
