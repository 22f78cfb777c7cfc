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
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import stubs.server.SignedHashHandlers;
import stubs.server.StubState;

/**
 * Job 1 (IAP client IPC) under the app as it starts (OneStoreApp): a calling app, installed under its own uid and
 * signed with its own key, binds IapService and talks to its RequestBinder as the IAP SDK does: a handshake with its own
 * RSA public key (the store checks the caller's signature against the hashes the store lists, asked of the server
 * stand-in, and answers its own public key), then a request id and the intent of the payment screen, carrying an
 * encrypted ticket. A caller whose signature the store does not list is refused at every step. A signed-in caller's command
 * (a query of the IAP v4 query page, on the stand-in) is answered on its ResultIap; a failed one reaches onError.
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

    /** What the store answers to a command. */
    public static final class Answers extends ResultIap.Stub {
        public final List<String> responses = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();

        @Override public void onResponse(String response) {
            responses.add(response);
        }

        @Override public void onError(String identifier, int code, String message) {
            errors.add(identifier + " " + code);
        }
    }

    /** A command as the IAP SDK sends it: its query ("request_data": the method and its parameters) and versions. */
    public static String command(String method, String appId) throws Exception {
        return new JSONObject().put("api_version", "5").put("plugin_version", "16.00.00").put("debug_mode", false)
                .put("request_data", new JSONObject().put("method", method).put("param", new JSONObject().put("appid", appId)).toString())
                .toString();
    }

    /** The product ids of a command's answer, in order. */
    public static List<String> productIds(String response) throws Exception {
        JSONObject result = new JSONObject(response).getJSONObject("result");
        assertEquals("0000", result.getString("code"));
        JSONArray products = result.getJSONArray("product");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) ids.add(products.getJSONObject(i).getString("id"));
        ids.sort(null);
        return ids;
    }

    /** Registers [appId] on the stand-in as the calling app's, with two products and the second one bought. */
    public static void registerApp(String appId) throws Exception {
        StubState state = StandInHosts.server().state();
        state.appIds.put(appId, CALLER);
        state.products.put(CALLER + "/gem100", new JSONObject().put("productId", "gem100").put("type", "inapp").put("title", "Gem 100")
                .put("price", "1200").toString());
        state.products.put(CALLER + "/gem500", new JSONObject().put("productId", "gem500").put("type", "inapp").put("title", "Gem 500")
                .put("price", "5000").toString());
        state.setPurchase(StoreAccount.USER, CALLER, "gem500", "inapp", "PURCHASED");
    }

    @Test
    public void aSignedInCallersCommandIsAnsweredFromTheStore() throws Exception {
        SignedHashHandlers.list(StandInHosts.server(), CALLER, callerHash);
        StoreAccount.pointBillingAtStandIn();
        StoreAccount.signIn("token-of-command-user");
        registerApp("OA00054321");
        try {
            RequestBinder iap = bind();
            RSACrypto rsa = RSACrypto.make();
            iap.requestHandShake("sdk", new HandShake(), rsa.getEncodedKey(rsa.generateKeyPair().getPublic()),
                    new ApiConfigData(CALLER, "GameService"));
            Answers answers = new Answers();

            iap.requestCommand("sdk", answers, "req-1", command("request_product_info", "OA00054321"));
            iap.requestCommand("sdk", answers, "req-2", command("request_purchase_history", "OA00054321"));
            iap.requestCommand("sdk", answers, "req-3", command("request_unknown", "OA00054321"));

            assertEquals(2, answers.responses.size());
            assertEquals(Arrays.asList("gem100", "gem500"), productIds(answers.responses.get(0)));
            assertEquals(Arrays.asList("gem500"), productIds(answers.responses.get(1)));
            assertEquals(Arrays.asList("req-3 -1"), answers.errors);
        } finally {
            StoreAccount.forgetCaller(CALLER);
        }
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
