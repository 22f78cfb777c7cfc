package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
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

/**
 * Job 2, the G1 join as the login chooser starts it for a phone (MemberJoinActivity.getIntent's extras), declared in the
 * manifest and created under OneStoreApp: the terms, the age check, the join and the MDN login at the store API.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJoinActivityTest {

    @Test
    public void aPhoneAgreesToTheTermsConfirmsItsAgeJoinsAndIsSignedIn() {
        MemberLoginActivityTest.phone("01077778888");
        Intent intent = MemberJoinActivity.getIntent(RuntimeEnvironment.getApplication(), MemberLoginActivityTest.requestInfo(),
                LoginType.mobile.name(), new NonceResult(), MemberLoginActivityTest.telco());
        MemberJoinActivity screen = Robolectric.buildActivity(MemberJoinActivity.class, intent).setup().get();

        screen.findViewById(R.id.allagree_layout).performClick();
        screen.findViewById(R.id.agree).performClick();
        // no age chosen yet: the join asks for it; "14 or older" joins again
        Dialog age = StoreAccount.awaitAnswer(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        age.findViewById(R.id.buttonConfirm).performClick();

        StoreAccount.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(102, shadowOf(screen).getResultIntent().getIntExtra("return_code", 0));
        LoginResult result = (LoginResult) shadowOf(screen).getResultIntent().getSerializableExtra("return_result");
        assertEquals("01077778888", StandInHosts.server().state().loginTokens.get(result.memCert.member.cert.value));
    }
}
