package com.valralio.api.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.TermsInfo;
import com.cysanix.tstore.v4.bean.UserBase;
import com.skplanet.android.common.net.HttpClient;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.MemberCertificate;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.NetStateManager;
import com.cysanix.tstore.commonsys.RuntimeConfig;
import com.valralio.api.ccs.MemberV5Api;
import com.valralio.api.common.AppPlayerWrapper;
import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.model.exception.CommonBusinessLogicError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;
import java.util.TimeZone;

import stubs.server.StoreApiHandlers;
import stubs.server.StubServer;

/**
 * The store API client (job 1 of the API part): StoreApiManager set up as ServiceManager sets it up, its StoreHostManager
 * pointed at the server stand-in through the app's own host setting (the HOSTCCS entry of the server data), and the API
 * classes it hands out calling the stand-in and parsing its XML answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreApiManagerTest {
    private StubServer server;
    private StoreApiHandlers.TlsFront tls;
    private StoreApiManager manager;

    @Before
    public void setUp() throws Exception {
        // StoreApiManager and the device utilities it sets up are process-wide singletons: each test starts them afresh.
        for (Class<?> type : new Class<?>[] {StoreApiManager.class, DeviceWrapper.class, AppAssist.class, NetStateManager.class,
                AppPlayerWrapper.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        server = StubServer.start();
        // The Google member the tests sign in, with the token Google gave it.
        server.state().socialAccounts.put("google/tester@example.com", "auth-token");
        server.state().socialMembers.add("google/tester@example.com");
        tls = StoreApiHandlers.startTls(server);
        String serverData = new JSONObject().put("HOSTCCS", tls.host()).put("HOSTBMS", tls.host()).toString();
        StoreApiManager.createStoreApiManager(app, new StoreApiManager.ApiContext() {
            @Override public String getServiceName() { return "OneStore-OSS"; }
            @Override public String getIDLPOCPackageName() { return app.getPackageName(); }
            @Override public String getMbrNo() { return null; }
            @Override public String getSessionId() { return null; }
        }, serverData);
        StoreApiHttpClient.getInstance(new HttpClient.HttpClientListener() {
            @Override public void sendGA(SkpHttpRequest request, SkpHttpResponse response, String category) { }
            @Override public void setDebugLogData(SkpHttpRequest request, SkpHttpResponse response, long resultTime) { }
            @Override public void clearStatisticsData() { }
        });
        manager = StoreApiManager.getInstance();

        // The cipher nonce, as the app's nonce manager fetches it before a sign-in, goes into the default header.
        JSONObject cipher;
        try (InputStream in = new URL(server.url() + "/miscellaneous/auth/nonce/v3").openStream()) {
            cipher = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONObject("cipher");
        }
        RequestInfo current = manager.getRequestInfoHeaderBuilder(false).getRequestInfo();
        manager.updateDefaultHeader(manager.getRequestInfoHeaderBuilder(true).appendNonceInfo(current,
                cipher.getString("nonce"), cipher.getString("iv"), cipher.getString("algorithm"), null, null));
    }

    @After
    public void tearDown() {
        tls.stop();
        server.stop();
    }

    @Test
    public void signInThenTheTermsAgreedAreReadBackForThatUser() throws Exception {
        MemberCertificate certificate = manager.getLoginV5Api(null)
                .loginID(5000, "google", "tester@example.com", "auth-token", null, "SKT", null, null, true, null, null);
        assertEquals(0, certificate.resultCode);
        assertEquals("tester@example.com", certificate.member.identifier);
        assertNotNull(certificate.member.token);
        assertTrue(certificate.eToken.startsWith("eToken="));

        RequestInfo current = manager.getRequestInfoHeaderBuilder(false).getRequestInfo();
        manager.updateDefaultHeader(manager.getRequestInfoHeaderBuilder(true)
                .updateRequestInfo(current, null, certificate, null, null));

        MemberV5Api member = manager.getMemberV5Api(null);
        ArrayList<TermsInfo> agree = new ArrayList<>();
        agree.add(new TermsInfo(CommonEnum.TermsItemV5.OneStore, "1.0.0"));
        agree.add(new TermsInfo(CommonEnum.TermsItemV5.PushReception));
        member.inquiryAgreeSetting(5000, agree, null, null);
        member.inquiryAgreeSetting(5000, null, new ArrayList<>(Collections.singletonList(CommonEnum.TermsItemV5.PushReception)), null);

        UserBase terms = member.inquiryMemberTerms(5000);
        assertEquals("tester@example.com", terms.user.identifier);
        assertEquals(1, terms.user.descriptions.size());
        assertEquals("onestore", terms.user.descriptions.get(0).name);
        assertEquals("1.0.0", terms.user.descriptions.get(0).type);
    }

    @Test
    public void theTokenLoginAcceptsOnlyATokenASignInIssued() throws Exception {
        MemberCertificate signIn = manager.getLoginV5Api(null)
                .loginID(5000, "google", "tester@example.com", "auth-token", null, "SKT", null, null, true, null, null);

        MemberCertificate again = manager.getLoginV5Api(null).loginWidthToken(5000, signIn.member.token, true);
        assertEquals(0, again.resultCode);
        assertEquals("tester@example.com", again.member.identifier);

        MemberCertificate refused = manager.getLoginV5Api(null).loginWidthToken(5000, "0123456789abcdef", true);
        assertEquals(2001, refused.resultCode);
        assertEquals(null, refused.member);
    }

    @Test
    public void aCallWithoutASignedInCookieIsRefusedAsAnExpiredCookie() throws Exception {
        RequestInfo current = manager.getRequestInfoHeaderBuilder(false).getRequestInfo();
        MemberCertificate foreign = new MemberCertificate();
        foreign.eToken = "eToken=0123456789abcdef";
        manager.updateDefaultHeader(manager.getRequestInfoHeaderBuilder(true).updateRequestInfo(current, null, foreign, null, null));
        try {
            manager.getMemberV5Api(null).inquiryMemberTerms(5000);
            fail("an eToken the server never issued must be refused");
        } catch (CommonBusinessLogicError e) {
            assertEquals(String.valueOf(CCSErrorCode.EXPIRE_COOKIE.getCode()), e.getErrCode());
        }
    }

    @Test
    public void theNonceCallKeepsTheServerClockGapInRealTimeOnADeviceOutsideGmt() throws Exception {
        // The stand-in runs on this machine's clock, so the gap its Date header gives is under a minute.
        RuntimeConfig.getInstance().setTimeGap(24 * 60 * 60 * 1000L);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        try {
            assertNotNull(manager.getOtherClassificationV5Api(null).getCipherNonce(5000));
        } finally {
            TimeZone.setDefault(zone);
        }
        long gap = RuntimeConfig.getInstance().getTimeGap();
        assertTrue("gap " + gap, Math.abs(gap) < 60 * 1000L);
    }
}
