package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.valralio.api.common.RequestInfo;
import com.valralio.common.Constant;
import com.valralio.component.StoreAccount;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.LoginType;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.skt.skaf.OA00018282.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, the G1 login chooser as the store client starts it (MemberLoginActivity.getIntent's extras), declared in the
 * manifest and created under OneStoreApp.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginActivityTest {

    @Test
    public void theStoreIdLoginEndsTheChooserWithItsLoginResult() {
        MemberLoginActivity screen = start();

        screen.findViewById(R.id.btn_social_tstore).performClick();

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(TstoreIdLoginActivity.class.getName(), login.getComponent().getClassName());
        LoginResult result = new LoginResult(new NonceResult(), new TelcoResult(), null, "mbr-1", "session-1");
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("return_result", result));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(101, shadowOf(screen).getResultIntent().getIntExtra("return_code", 0));
        assertEquals("session-1", ((LoginResult) shadowOf(screen).getResultIntent().getSerializableExtra("return_result")).sessionId);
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

    private static MemberLoginActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        RequestInfo requestInfo = ServiceManager.createManager(app).createRequestInfo("OneStore-OSS", "com.example.store", null, null);
        TelcoResult telco = new TelcoResult();
        telco.telco_code = "US001201";
        telco.telco_type = "mobile";
        telco.telco_deviceType = "";
        Intent intent = MemberLoginActivity.getIntent(app, requestInfo, new NonceResult(), telco, new MainInfoDto(), "normal", null, false);
        return Robolectric.buildActivity(MemberLoginActivity.class, intent).setup().get();
    }
}
