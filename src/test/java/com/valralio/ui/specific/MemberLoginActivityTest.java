package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.cysanix.tstore.assist.DeviceWrapper;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.common.Constant;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.LoginType;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.skt.skaf.OA00018282.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 1, the G1 login chooser as the store client starts it (MemberLoginActivity.getIntent's extras), declared in the
 * manifest and created under OneStoreApp.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginActivityTest {

    @Test
    public void theStoreIdLoginSignsInOnlyWithTheIdsPasswordAndEndsTheChooserWithTheLoginResult() {
        StandInHosts.server().state().tstoreIds.put("store-id-1", new String[] {"pass-1", "01077778888", "id1@example.com"});
        phone("01077778888");
        MemberLoginActivity chooser = start();
        chooser.findViewById(R.id.btn_social_tstore).performClick();
        Intent login = shadowOf(chooser).getNextStartedActivity();
        TstoreIdLoginActivity screen = Robolectric.buildActivity(TstoreIdLoginActivity.class, login).setup().get();

        signIn(screen, "store-id-1", "wrong");
        StoreAccount.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(screen.isFinishing());
        assertFalse(StandInHosts.server().state().loginTokens.containsValue("store-id-1"));

        signIn(screen, "store-id-1", "pass-1");
        StoreAccount.waitFor(screen::isFinishing);
        shadowOf(chooser).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(101, shadowOf(chooser).getResultIntent().getIntExtra("return_code", 0));
        LoginResult result = (LoginResult) shadowOf(chooser).getResultIntent().getSerializableExtra("return_result");
        String loginToken = result.memCert.member.cert.value;
        assertEquals("store-id-1", StandInHosts.server().state().loginTokens.get(loginToken));
        assertEquals(loginToken, OneStoreAccountManager.getLastLoginInfo(chooser).getLoginToken());
    }

    @Test
    public void anMdnLoginOnADeviceWithoutAPhoneNumberGoesToTheMobileJoin() {
        StoreAccount.signIn("token-1");
        MemberLoginActivity screen = start();

        screen.findViewById(R.id.btn_social_mdn).performClick();

        Intent join = StoreAccount.awaitAnswer(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(MemberJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(LoginType.mobile.name(), join.getStringExtra("member_join_type"));
    }

    @Test
    public void anMdnLoginOnAPhoneWithItsSimSignsInAtTheStoreAndEndsTheChooser() {
        StoreAccount.signIn("token-1");
        phone("01055556666");
        MemberLoginActivity screen = start();

        screen.findViewById(R.id.btn_social_mdn).performClick();

        StoreAccount.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(101, shadowOf(screen).getResultIntent().getIntExtra("return_code", 0));
        LoginResult result = (LoginResult) shadowOf(screen).getResultIntent().getSerializableExtra("return_result");
        assertEquals("01055556666", StandInHosts.server().state().loginTokens.get(result.memCert.member.cert.value));
    }

    private static void signIn(TstoreIdLoginActivity screen, String id, String password) {
        ((EditText) screen.findViewById(R.id.et_tstoreid_id)).setText(id);
        ((EditText) screen.findViewById(R.id.et_tstoreid_pwd)).setText(password);
        screen.findViewById(R.id.btn_tstoreid_login).performClick();
    }

    private static MemberLoginActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = MemberLoginActivity.getIntent(app, requestInfo(), new NonceResult(), telco(), new MainInfoDto(), "normal", null, false);
        return Robolectric.buildActivity(MemberLoginActivity.class, intent).setup().get();
    }

    /**
     * The store client's request info, with the cipher of a nonce the stand-in issued (the store API encrypts under it).
     * ServiceManager keeps the app of the process's first test, and with it UserManager's context (where a login is
     * kept): UserManager is given this test's app, as a device's process has one.
     */
    static RequestInfo requestInfo() {
        RequestInfo requestInfo = ServiceManager.createManager(RuntimeEnvironment.getApplication())
                .createRequestInfo("OneStore-OSS", "com.example.store", null, null);
        UserManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        try {
            JSONObject cipher = new JSONObject(new String(new URL(StandInHosts.server().url() + "/miscellaneous/auth/nonce/v3")
                    .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("cipher");
            return StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true).appendNonceInfo(requestInfo,
                    cipher.getString("nonce"), cipher.getString("iv"), cipher.getString("algorithm"), null, null).getRequestInfo();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A phone with its SIM (StoreAccount.phoneWithSim, and the network) as the app's process sees it: DeviceWrapper keeps the
     * context it was first given for the process, here the app of an earlier test, so it is given this test's app.
     */
    static void phone(String number) {
        StoreAccount.phoneWithSim(number, Manifest.permission.INTERNET);
        ReflectionHelpers.setStaticField(DeviceWrapper.class, "sInstance", null);
        DeviceWrapper.initialize(RuntimeEnvironment.getApplication());
    }

    static TelcoResult telco() {
        TelcoResult telco = new TelcoResult();
        telco.telco_code = "US001201";
        telco.telco_type = "mobile";
        telco.telco_deviceType = "";
        return telco;
    }
}
