package com.valralio.ipc.inhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valralio.extern.IapServicesApp;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.common.crypto.AsymmetryCryptoKey;
import com.valralio.ipc.common.crypto.AsymmetryCryptoTool;
import com.valralio.ipc.common.crypto.RSACrypto;

import java.security.KeyPair;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Job 2 (in-house IPC): an in-house app binds SecuredService, shakes hands with its RSA public key (the store answers
 * its own), then asks for the signed-in user's login token and the device's secured id; its silent login and logout go to
 * the member server (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IapServicesApp.class)
public class SecuredServiceTest {

    @Before
    public void setUp() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        IapServicesApp.signedInToken = "token-1";
    }

    @After
    public void tearDown() {
        IapServicesApp.signedInToken = null;
    }

    private RequestBinder bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, SecuredService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(SecuredService.class, intent).create().get().onBind(intent);
        return RequestBinder.Stub.asInterface(binder);
    }

    static final class HandShake extends ResultHandShake.Stub {
        final List<String> answers = new ArrayList<>();

        @Override public void onCompleted(String encodedPublicKey) {
            answers.add("key:" + encodedPublicKey);
        }

        @Override public void onNotAllowed() {
            answers.add("not allowed");
        }

        @Override public void onNotPermissionGranted() {
            answers.add("no permission");
        }
    }

    @Test
    public void anInhouseAppShakesHandsThenGetsTheLoginTokenAndSecuredId() throws Exception {
        RequestBinder inhouse = bind();
        RSACrypto rsa = RSACrypto.make();
        HandShake handShake = new HandShake();

        inhouse.requestHandShake("sdk", "service-key", handShake, rsa.getEncodedKey(rsa.generateKeyPair().getPublic()),
                new ApiConfigData(IapServicesApp.CALLER, "InhouseService"));

        assertEquals(1, handShake.answers.size());
        assertTrue(handShake.answers.get(0), handShake.answers.get(0).length() > "key:".length());
        assertEquals("token-1", inhouse.getLoginToken("sdk"));
        String securedId = inhouse.getSecuredId("sdk", null);
        assertTrue(securedId, securedId.matches("[0-9a-f]{64}"));
        assertTrue(!securedId.contains(IapServicesApp.DEVICE_ID));
    }

    @Test
    public void withoutThePhoneStatePermissionTheHandShakeSaysSoAndWithoutAServiceKeyItIsRefused() throws Exception {
        HandShake handShake = new HandShake();
        RequestBinder inhouse = bind();
        inhouse.requestHandShake("sdk", null, handShake, "key", new ApiConfigData(IapServicesApp.CALLER, "InhouseService"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        inhouse.requestHandShake("sdk", "service-key", handShake, "key", new ApiConfigData(IapServicesApp.CALLER, "InhouseService"));

        assertEquals("[not allowed, no permission]", handShake.answers.toString());
    }

    @Test
    public void theSilentLoginAndTheLogoutGoToTheMemberServer() throws Exception {
        StubServer server = StubServer.start();
        try {
            IapServicesApp.serverUrl = server.url() + "/";
            server.state().loginTokens.put("token-1", "user1");
            RequestBinder inhouse = bind();
            RSACrypto rsa = RSACrypto.make();
            KeyPair caller = rsa.generateKeyPair();
            HandShake handShake = new HandShake();
            inhouse.requestHandShake("sdk", "service-key", handShake, rsa.getEncodedKey(caller.getPublic()),
                    new ApiConfigData(IapServicesApp.CALLER, "InhouseService"));
            AsymmetryCryptoTool callerTool = new AsymmetryCryptoTool(new AsymmetryCryptoKey(
                    rsa.getPublicKey(handShake.answers.get(0).substring("key:".length())), caller.getPrivate()), rsa);

            List<Object> answers = new ArrayList<>();
            CountDownLatch loggedIn = new CountDownLatch(1);
            CountDownLatch answered = new CountDownLatch(2);
            inhouse.requestLoginSilent("sdk", "service-key", new ResultLogin.Stub() {
                @Override public void onSuccess(int code, ResultLoginData data) { answers.add(data); loggedIn.countDown(); answered.countDown(); }
                @Override public void onFail(int code, String message) { answers.add("fail " + code); loggedIn.countDown(); answered.countDown(); }
            });
            assertTrue(loggedIn.await(10, TimeUnit.SECONDS));
            ResultLoginData login = (ResultLoginData) answers.get(0);
            assertTrue("the caller gets its login data encrypted for it", callerTool.decrypt(login.sessionId) != null);
            assertNotEquals("the token login renewed the account's login token", "token-1", IapServicesApp.signedInToken);
            assertTrue(server.state().loginTokens.containsKey(IapServicesApp.signedInToken));

            inhouse.requestLogout("sdk", "service-key", new ResultCode.Stub() {
                @Override public void onSuccess(int code, String message) { answers.add(code + " " + message); answered.countDown(); }
                @Override public void onFail(int code, String message) { answers.add("fail " + code); answered.countDown(); }
            }, login);
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            assertEquals("103 Success Logout", answers.get(1));
        } finally {
            server.stop();
        }
    }
}
