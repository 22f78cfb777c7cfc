package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.skt.skaf.OA00018282.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubState;

/**
 * Job 1, the books app's login chooser (MemberLoginForBooksActivity.getIntent's extras), declared in the manifest and
 * created under OneStoreApp: it offers only the kind of the account the books app names (here a store ID, US011502),
 * whose sign-in runs in TstoreIdLoginActivity, and ends with what that screen answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginForBooksActivityTest {

    @Test
    public void theStoreIdAccountSignsInAtTheStoreAndEndsTheChooserWithTheLoginResult() {
        StubState state = StandInHosts.server().state();
        state.tstoreIds.put("books-id-1", new String[] {"pass-1", "01033334444", "books@example.com"});
        MemberLoginForBooksActivity chooser = start("01033334444");
        TstoreIdLoginActivity screen = signIn(chooser, "books-id-1");

        StoreAccount.waitFor(screen::isFinishing);
        returnTo(chooser, screen);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(101, shadowOf(chooser).getResultIntent().getIntExtra("return_code", 0));
        LoginResult result = (LoginResult) shadowOf(chooser).getResultIntent().getSerializableExtra("return_result");
        String loginToken = result.memCert.member.cert.value;
        assertEquals("books-id-1", state.loginTokens.get(loginToken));
        assertEquals(loginToken, OneStoreAccountManager.getLastLoginInfo(chooser).getLoginToken());
    }

    /** The store ID screen ends with -309 on the auth-info mismatch (4341); the chooser tells of it and stays open. */
    @Test
    public void anAuthInfoMismatchOfTheStoreIdShowsTheMismatchPopupAndKeepsTheChooser() {
        StubState state = StandInHosts.server().state();
        state.tstoreIds.put("books-id-2", new String[] {"pass-1", "01033335555", "books@example.com"});
        state.refusedLines.put("01033335555", "4341");
        MemberLoginForBooksActivity chooser = start("01033335555");
        TstoreIdLoginActivity screen = signIn(chooser, "books-id-2");

        StoreAccount.waitFor(screen::isFinishing);
        assertEquals(-309, shadowOf(screen).getResultIntent().getIntExtra("return_code", 0));
        returnTo(chooser, screen);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(chooser.getString(R.string.msg_mismatch_id), ((TextView) popup.findViewById(R.id.popupContent)).getText().toString());
        popup.findViewById(R.id.buttonConfirm).performClick();
        assertFalse(chooser.isFinishing());
        assertFalse(state.loginTokens.containsValue("books-id-2"));
    }

    private static MemberLoginForBooksActivity start(String line) {
        MemberLoginActivityTest.phone(line);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = MemberLoginForBooksActivity.getIntent(app, MemberLoginActivityTest.requestInfo(), new NonceResult(),
                MemberLoginActivityTest.telco(), "US011502", "books@example.com", "user-key-1");
        assertEquals(MemberLoginForBooksActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(MemberLoginForBooksActivity.class, intent).setup().get();
    }

    /** The account's one button opens the store ID screen, where the ID's password is entered. */
    private static TstoreIdLoginActivity signIn(MemberLoginForBooksActivity chooser, String id) {
        chooser.findViewById(R.id.btn_social).performClick();
        Intent login = shadowOf(chooser).getNextStartedActivity();
        assertEquals(TstoreIdLoginActivity.class.getName(), login.getComponent().getClassName());
        TstoreIdLoginActivity screen = Robolectric.buildActivity(TstoreIdLoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.et_tstoreid_id)).setText(id);
        ((EditText) screen.findViewById(R.id.et_tstoreid_pwd)).setText("pass-1");
        screen.findViewById(R.id.btn_tstoreid_login).performClick();
        return screen;
    }

    private static void returnTo(MemberLoginForBooksActivity chooser, TstoreIdLoginActivity screen) {
        shadowOf(chooser).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
