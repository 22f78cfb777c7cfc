package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.component.StoreAccount;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skt.skaf.OA00018282.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2, re-agreement to changed terms as the login screens start it (AuthChangeAgreementActivity.getIntent's extras: the
 * terms the sign-in named and its eToken), declared in the manifest and created under OneStoreApp.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthChangeAgreementActivityTest {

    @Test
    public void agreeingToTheChangedTermsSendsTheirVersionsForTheSignIn() throws Exception {
        MemberLoginActivityTest.phone("01099990000");
        RequestInfo requestInfo = MemberLoginActivityTest.requestInfo();
        MemberCertificate signIn = StoreApiManager.getInstance().getLoginV5Api(requestInfo).loginMDN(5000, "US001201", "", false, null);
        ReAgreementDto dto = new ReAgreementDto();
        dto.eToken = signIn.eToken;
        dto.onestore = "Y/forced/onestore/20260101/2.1";
        Intent intent = AuthChangeAgreementActivity.getIntent(RuntimeEnvironment.getApplication(), dto, requestInfo);
        AuthChangeAgreementActivity screen = Robolectric.buildActivity(AuthChangeAgreementActivity.class, intent).setup().get();

        screen.findViewById(R.id.agree).performClick();

        StoreAccount.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        RequestInfo signedIn = ServiceManager.getInstance().createRequestInfo(requestInfo, signIn.eToken);
        Description terms = StoreApiManager.getInstance().getMemberV5Api(signedIn).inquiryMemberTerms(5000).user.descriptions.get(0);
        assertEquals("onestore", terms.name);
        assertEquals("2.1", terms.type);
    }
}
