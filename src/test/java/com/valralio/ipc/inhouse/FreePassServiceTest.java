package com.valralio.ipc.inhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.valralio.ccs.host.HostManager;
import com.valralio.component.StoreAccount;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.common.crypto.RSACrypto;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import stubs.server.SignedHashHandlers;
import stubs.server.StubServer;

/**
 * Job 2, the FreePassService variant of the in-house IPC, under the app as it starts (OneStoreApp): unlike SecuredService,
 * its request stub checks the calling app's signature on the device against the signing hashes the store lists for it
 * (asked of the CCS server stand-in) before it shakes hands or answers, so a listed app gets the store's key and an answer
 * and the signed-in member's login token, and an app signed otherwise gets neither.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePassServiceTest {
    private static final String CALLER = "com.example.game";
    private static final int CALLER_UID = 10123;
    private StubServer server;
    private String callerHash;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        HostManager.INSTANCE.updateUrl(server.url() + "/", server.url() + "/", server.url() + "/");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);

        // the calling app, installed under its own uid and signed with its own key
        callerHash = StoreAccount.installCaller(CALLER, CALLER_UID);
    }

    @After
    public void tearDown() {
        ShadowBinder.reset();
        StoreAccount.forgetTokens();
        server.stop();
    }

    private RequestBinder bind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, FreePassService.class));
        assertNotNull("declared in the manifest", app.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(FreePassService.class, intent).create().get().onBind(intent);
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
    public void aListedAppShakesHandsAndGetsTheLoginToken() throws Exception {
        SignedHashHandlers.list(server, CALLER, callerHash);
        StoreAccount.signIn("token-1");
        RequestBinder freePass = bind();
        RSACrypto rsa = RSACrypto.make();
        HandShake handShake = new HandShake();

        freePass.requestHandShake("sdk", "service-key", handShake, rsa.getEncodedKey(rsa.generateKeyPair().getPublic()),
                new ApiConfigData(CALLER, "InhouseService"));

        assertEquals(1, handShake.answers.size());
        assertTrue(handShake.answers.get(0), handShake.answers.get(0).length() > "key:".length());
        assertEquals("token-1", freePass.getLoginToken("sdk"));
    }

    @Test
    public void anAppSignedOtherwiseIsRefused() throws Exception {
        SignedHashHandlers.list(server, CALLER, "ff99");
        RequestBinder freePass = bind();
        HandShake handShake = new HandShake();

        freePass.requestHandShake("sdk", "service-key", handShake, "key", new ApiConfigData(CALLER, "InhouseService"));

        assertEquals("[not allowed]", handShake.answers.toString());
        assertNull(freePass.getLoginToken("sdk"));
    }
}
