package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

import androidx.credentials.CredentialManager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.profile.data.NidProfile;
import com.valralio.auth.AuthManager;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.storeapi.common.LoginType;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.valralio.storeapi.common.dto.NonceResult;
import com.skt.skaf.OA00018282.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Pair;
import stubs.server.StubState;

/**
 * Job 1, the G1 login chooser's social buttons: the Facebook button (the SDK stand-in's LoginButton answers at once with the
 * account signed in in the Facebook app, and its Graph "me" request gives the account's e-mail) signs in at the legacy store
 * API (login/facebook/v2) only with the token Facebook gave that account. Job 11, AuthManager's older adapters: the Google
 * button through GoogleApiClient and the sign-in screen (request 50984), the Naver button through OAuthLogin and the Naver
 * profile API, each over the account the test signs in on the device or in the Naver app.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginSocialTest {

    private final Date later = new Date(System.currentTimeMillis() + 3_600_000);

    @After
    public void signOutOfTheSdks() {
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.PROFILES.clear();
        NaverIdLoginSDK.INSTANCE.signIn(null);
        CredentialManager.Companion.setDeviceCredential(null);
    }

    @Test
    public void facebookSignsInTheFacebookAppsAccountOnlyWithItsTokenAndEndsTheChooserWithTheLoginResult() throws Exception {
        StubState state = StandInHosts.server().state();
        member("facebook/fb-chooser@example.com", "fb-token");
        MemberLoginActivity chooser = start("facebook");

        // A token Facebook never gave that account: the store refuses it (4327) and the chooser says the ID is invalid.
        signInOnFacebook("forged");
        chooser.findViewById(R.id.btn_social_facebook).performClick();
        Dialog invalidId = StoreAccount.awaitAnswer(() -> shows(ShadowDialog.getLatestDialog(), chooser.getString(R.string.msg_dialog_invalid_id)));
        invalidId.dismiss();
        assertFalse(chooser.isFinishing());
        assertFalse(state.loginTokens.containsValue("fb-chooser@example.com"));

        signInOnFacebook("fb-token");
        chooser.findViewById(R.id.btn_social_facebook).performClick();
        assertSignedIn(chooser, "fb-chooser@example.com");
    }

    @Test
    public void googleSignsInTheAccountPickedOnTheSignInScreen() {
        member("google/gg-chooser@example.com", "gg-id-token");
        CredentialManager.Companion.setDeviceCredential(new GoogleIdTokenCredential("gg-chooser@example.com", "gg-id-token"));
        MemberLoginActivity chooser = start(null);

        chooser.findViewById(R.id.btn_social_google).performClick();

        ShadowActivity.IntentForResult signIn = StoreAccount.awaitAnswer(() -> shadowOf(chooser).getNextStartedActivityForResult());
        assertEquals(AuthManager.RC_LOGIN_GOOGLE, signIn.requestCode);
        Activity screen = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).create().get();
        shadowOf(chooser).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertSignedIn(chooser, "gg-chooser@example.com");
    }

    @Test
    public void naverSignsInTheNaverAppsAccount() {
        member("naver/nv-chooser@example.com", "nv-token");
        NaverIdLoginSDK.INSTANCE.signIn(new Pair<>("nv-token", new NidProfile("nv-1", "nv-chooser@example.com", null)));
        MemberLoginActivity chooser = start(null);

        chooser.findViewById(R.id.btn_social_naver).performClick();

        assertSignedIn(chooser, "nv-chooser@example.com");
    }

    @Test
    public void aFacebookAccountNotYetAMemberGoesToTheSocialJoinWithTheAccount() throws Exception {
        StubState state = StandInHosts.server().state();
        state.socialAccounts.put("facebook/fb-joiner@example.com", "fb-new-token");
        AccessToken.setCurrentAccessToken(new AccessToken("fb-new-token", "fb-2", later, later));
        GraphRequest.PROFILES.put("fb-2", new JSONObject().put("id", "fb-2").put("email", "fb-joiner@example.com"));
        MemberLoginActivity chooser = start(null);

        chooser.findViewById(R.id.btn_social_facebook).performClick();

        Intent join = StoreAccount.awaitAnswer(() -> shadowOf(chooser).getNextStartedActivity());
        assertEquals(MemberJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(LoginType.social.name(), join.getStringExtra("member_join_type"));
        assertEquals("facebook", join.getStringExtra("account_type"));
        assertEquals("fb-joiner@example.com", join.getStringExtra("account_id"));
        assertEquals("fb-new-token", join.getStringExtra("account_access_token"));
        assertFalse(state.loginTokens.containsValue("fb-joiner@example.com"));
        assertFalse(chooser.isFinishing());
    }

    private static Dialog shows(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : dialog;
    }

    /** An account of that social service ("type/id") with the token the service gave it, joined to the store. */
    private static void member(String account, String token) {
        StandInHosts.server().state().socialAccounts.put(account, token);
        StandInHosts.server().state().socialMembers.add(account);
    }

    /** The chooser ends with 101 and the LoginResult of a login token the store issued to the account, and the login is kept. */
    private static void assertSignedIn(MemberLoginActivity chooser, String accountId) {
        StoreAccount.waitFor(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(101, shadowOf(chooser).getResultIntent().getIntExtra("return_code", 0));
        LoginResult result = (LoginResult) shadowOf(chooser).getResultIntent().getSerializableExtra("return_result");
        String loginToken = result.memCert.member.cert.value;
        assertEquals(accountId, StandInHosts.server().state().loginTokens.get(loginToken));
        assertEquals(loginToken, OneStoreAccountManager.getLastLoginInfo(chooser).getLoginToken());
    }

    private void signInOnFacebook(String token) throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken(token, "fb-1", later, later));
        GraphRequest.PROFILES.put("fb-1", new JSONObject().put("id", "fb-1").put("email", "fb-chooser@example.com"));
    }

    /**
     * The chooser as the store client starts it, on a phone with its SIM (MemberLoginActivityTest's), Naver login on; idType is
     * the kind of ID the store's main info names for the device.
     */
    private static MemberLoginActivity start(String idType) {
        MemberLoginActivityTest.phone("01077778888");
        MainInfoDto mainInfo = new MainInfoDto();
        mainInfo.idType = idType;
        mainInfo.isNaverOn = true;
        Intent intent = MemberLoginActivity.getIntent(RuntimeEnvironment.getApplication(), MemberLoginActivityTest.requestInfo(),
                new NonceResult(), MemberLoginActivityTest.telco(), mainInfo, "normal", null, false);
        return Robolectric.buildActivity(MemberLoginActivity.class, intent).setup().get();
    }
}
