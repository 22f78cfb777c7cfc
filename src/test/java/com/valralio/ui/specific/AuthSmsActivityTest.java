package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.valralio.storeapi.common.dto.NonceResult;
import com.skt.skaf.OA00018282.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubState;

/**
 * Job: the G1 SMS ownership check (AuthSmsActivity) as the login chooser starts it, when the store answers the MDN login
 * of a line whose device changed (4204, StubState.changedDeviceLines) on an SKT phone: the code the stand-in sends
 * to the line, typed in, signs the line in again.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthSmsActivityTest {
    private static final String LINE = "01077704211";

    @Test
    public void theCodeSentToTheLineSignsItIn() {
        MemberLoginActivity login = start();

        confirm(login, null);

        StoreAccount.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(101, shadowOf(login).getResultIntent().getIntExtra("return_code", 0));
        LoginResult result = (LoginResult) shadowOf(login).getResultIntent().getSerializableExtra("return_result");
        assertEquals(LINE, state().loginTokens.get(result.memCert.member.cert.value));
    }

    @Test
    public void aCodeOtherThanTheOneSentIsRefused() {
        MemberLoginActivity login = start();

        confirm(login, "000000x");

        StoreAccount.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertEquals(-303, shadowOf(login).getResultIntent().getIntExtra("return_code", 0));
    }

    /** The chooser's MDN login of the marked line, on a phone with its SKT SIM. */
    private static MemberLoginActivity start() {
        StoreAccount.signIn("token-1");
        MemberLoginActivityTest.phone(LINE);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("45005");
        state().changedDeviceLines.put(LINE, "4204");
        Intent intent = MemberLoginActivity.getIntent(app, MemberLoginActivityTest.requestInfo(), new NonceResult(),
                MemberLoginActivityTest.telco(), new MainInfoDto(), "normal", null, false);
        MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.btn_social_mdn).performClick();
        return login;
    }

    /**
     * The SMS screen the chooser started: asks for the code for the line it shows, types the code the stand-in sent (or
     * [wrongCode]) and confirms; its result goes back to the chooser.
     */
    private static void confirm(MemberLoginActivity login, String wrongCode) {
        Intent sms = StoreAccount.awaitAnswer(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(AuthSmsActivity.class.getName(), sms.getComponent().getClassName());
        AuthSmsActivity screen = Robolectric.buildActivity(AuthSmsActivity.class, sms).setup().get();
        assertEquals("Phone number 010-7770-4211", ((TextView) screen.findViewById(R.id.userNumber)).getText().toString());
        screen.findViewById(R.id.btnCertificateRequest).performClick();
        StoreAccount.waitFor(() -> screen.findViewById(R.id.btnConfirm).isEnabled());
        ((EditText) screen.findViewById(R.id.certificateNumber)).setText(wrongCode != null ? wrongCode : state().smsCodes.get(LINE));
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(login).receiveResult(sms, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static StubState state() {
        return StandInHosts.server().state();
    }
}
