package com.valralio.ipc.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.common.crypto.RSACrypto;

import java.security.KeyPair;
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

/**
 * Job 1 (IAP client IPC) under the app as it starts (OneStoreApp): a calling app, installed under its own uid and
 * signed with its own key, binds IapService and talks to its RequestBinder as the IAP SDK does: a handshake with its own
 * RSA public key (the store checks the caller's signature against the hashes the store lists, asked of the server
 * stand-in, and answers its own public key), then a request id and the intent of the payment screen, carrying an
 * encrypted ticket. A caller whose signature the store does not list is refused at every step.
 */
@RunWith(RobolectricTestRunner.class)
public class IapServiceTest {
    private static final String CALLER = "com.example.game";
    private static final int CALLER_UID = 10123;
    private String callerHash;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);

        // the calling app, installed under its own uid and signed with its own key
        callerHash = StoreAccount.installCaller(CALLER, CALLER_UID);
    }

    @After
    public void tearDown() {
        ShadowBinder.reset();
    }

    private RequestBinder bind() {
        return bind(IapService.class);
    }

    private RequestBinder bind(Class<? extends Service> service) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, service));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(service, intent).create().get().onBind(intent);
        return RequestBinder.Stub.asInterface(binder);
    }

    /** What the store answers to a handshake. */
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

    static final class Callback extends ResultIap.Stub {
        @Override public void onResponse(String response) {
        }

        @Override public void onError(String identifier, int code, String message) {
        }
    }

    @Test
    public void aListedCallerShakesHandsAndGetsThePaymentScreenWithAnEncryptedTicket() throws Exception {
        SignedHashHandlers.list(StandInHosts.server(), CALLER, callerHash);
        RequestBinder iap = bind();
        RSACrypto rsa = RSACrypto.make();
        KeyPair caller = rsa.generateKeyPair();
        HandShake handShake = new HandShake();

        iap.requestHandShake("sdk", handShake, rsa.getEncodedKey(caller.getPublic()),
                new ApiConfigData(CALLER, "GameService"));

        assertEquals(1, handShake.answers.size());
        assertTrue(handShake.answers.get(0), handShake.answers.get(0).length() > "key:".length());
        assertNotNull(Long.valueOf(iap.getUniqueId("sdk")));

        Callback callback = new Callback();
        Intent pay = iap.makeIntent("sdk", callback, "pay");
        assertEquals("com.valralio.component.ui.PayActivity", pay.getComponent().getClassName());
        assertEquals(CALLER, pay.getStringExtra("package_name"));
        assertEquals("GameService", pay.getStringExtra("service_name"));
        String ticket = pay.getStringExtra("ticket");
        assertTrue("the ticket travels encrypted", ticket.length() > 16);

        assertNull("an unknown screen type", iap.makeIntent("sdk", callback, "other"));
    }

    @Test
    public void aCallerTheStoreDoesNotListIsRefused() throws Exception {
        SignedHashHandlers.list(StandInHosts.server(), CALLER, "ff99");
        RequestBinder iap = bind();
        HandShake handShake = new HandShake();

        iap.requestHandShake("sdk", handShake, "key", new ApiConfigData(CALLER, "GameService"));

        assertEquals("not allowed", handShake.answers.get(0));
        assertNull(iap.getUniqueId("sdk"));
        assertNull(iap.makeIntent("sdk", new Callback(), "pay"));
    }

    @Test
    public void theTestModeServiceShakesHandsWithACallerTheStoreDoesNotList() throws Exception {
        SignedHashHandlers.list(StandInHosts.server(), CALLER, "ff99");
        RSACrypto rsa = RSACrypto.make();
        HandShake handShake = new HandShake();

        bind(FreePassService.class).requestHandShake("sdk", handShake, rsa.getEncodedKey(rsa.generateKeyPair().getPublic()),
                new ApiConfigData(CALLER, "GameService"));

        assertTrue(handShake.answers.get(0), handShake.answers.get(0).startsWith("key:"));
    }

    @Test
    public void withoutThePhoneStatePermissionTheHandShakeSaysSo() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        HandShake handShake = new HandShake();

        bind().requestHandShake("sdk", handShake, "key", new ApiConfigData(CALLER, "GameService"));

        assertEquals("no permission", handShake.answers.get(0));
    }
}
