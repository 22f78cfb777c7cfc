package com.valralio.ipc.inhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.Activity;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.ccs.repository.SettingLocalDataStore;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;
import com.valralio.component.ui.InhousePaymentActivity;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.common.crypto.AsymmetryCryptoKey;
import com.valralio.ipc.common.crypto.AsymmetryCryptoTool;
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
import org.json.JSONObject;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import com.valralio.storeapi.payment.ShadowPostingWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job 2 (in-house IPC) under the app as it starts (OneStoreApp): an in-house app binds SecuredService, shakes hands
 * with its RSA public key (the store answers its own), then asks for the signed-in member's login token and the device's
 * secured id; its silent login, logout, withdrawal and login auto update go to the member server (the shared stand-in, which
 * issued the sign-in's token; an auto update the server refuses as expired holds the token expired), and its DMP inquiry is refused.
 * Its payment request gets the in-house payment screen with the billing stand-in's page, and its pay result reads the order's state. These are the requests of PAY's job 6 (the com.valralio.work
 * runnables, which nothing in the app creates) as the app runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuredServiceTest {
    private static final String CALLER = "com.example.game";
    private static final int CALLER_UID = 10123;
    private static final String DEVICE_ID = "356938035643809";
    private static final String SUBSCRIBER_ID = "450050123456789";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(DEVICE_ID);
        shadowOf(telephony).setSubscriberId(SUBSCRIBER_ID);

        // the in-house app, installed under its own uid
        PackageInfo caller = new PackageInfo();
        caller.packageName = CALLER;
        caller.applicationInfo = new ApplicationInfo();
        caller.applicationInfo.packageName = CALLER;
        caller.applicationInfo.uid = CALLER_UID;
        shadowOf(app.getPackageManager()).installPackage(caller);
        shadowOf(app.getPackageManager()).setPackagesForUid(CALLER_UID, CALLER);
        ShadowBinder.setCallingUid(CALLER_UID);
    }

    @After
    public void tearDown() {
        ShadowBinder.reset();
        StoreAccount.forgetTokens();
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

    /** What the caller reads the store's answers with, once it has shaken hands: its private key and the store's public key. */
    private AsymmetryCryptoTool callerTool;

    private RequestBinder shakeHands() throws Exception {
        RequestBinder inhouse = bind();
        RSACrypto rsa = RSACrypto.make();
        KeyPair caller = rsa.generateKeyPair();
        HandShake handShake = new HandShake();
        inhouse.requestHandShake("sdk", "service-key", handShake, rsa.getEncodedKey(caller.getPublic()),
                new ApiConfigData(CALLER, "InhouseService"));
        assertEquals(1, handShake.answers.size());
        assertTrue(handShake.answers.get(0), handShake.answers.get(0).length() > "key:".length());
        callerTool = new AsymmetryCryptoTool(new AsymmetryCryptoKey(
                rsa.getPublicKey(handShake.answers.get(0).substring("key:".length())), caller.getPrivate()), rsa);
        return inhouse;
    }

    /** The answers of a login request: its success code and the caller's login data, or the failure's code. */
    static final class Login extends ResultLogin.Stub {
        final List<Object> answers = new ArrayList<>();

        @Override public void onSuccess(int code, ResultLoginData data) { answers.add(code); answers.add(data); }

        @Override public void onFail(int code, String message) { answers.add("fail " + code); }

        ResultLoginData data() {
            assertEquals(101, answers.get(0));
            return (ResultLoginData) answers.get(1);
        }
    }

    private static Login loginSilent(RequestBinder inhouse) throws Exception {
        Login login = new Login();
        inhouse.requestLoginSilent("sdk", "service-key", login);
        return login;
    }

    /** The answer of a request that answers on a ResultCode. */
    static final class Answer extends ResultCode.Stub {
        String answer;

        @Override public void onSuccess(int code, String message) { answer = code + " " + message; }

        @Override public void onFail(int code, String message) { answer = "fail " + code; }
    }

    @Test
    public void anInhouseAppShakesHandsThenGetsTheLoginTokenAndSecuredId() throws Exception {
        StoreAccount.signIn("token-1");
        RequestBinder inhouse = shakeHands();

        assertEquals("token-1", inhouse.getLoginToken("sdk"));
        String securedId = inhouse.getSecuredId("sdk", null);
        assertTrue(securedId, securedId.matches("[0-9a-f]{64}"));
        assertFalse(securedId.contains(DEVICE_ID));
    }

    @Test
    public void withoutThePhoneStatePermissionTheHandShakeSaysSoAndWithoutAServiceKeyItIsRefused() throws Exception {
        HandShake handShake = new HandShake();
        RequestBinder inhouse = bind();
        inhouse.requestHandShake("sdk", null, handShake, "key", new ApiConfigData(CALLER, "InhouseService"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        inhouse.requestHandShake("sdk", "service-key", handShake, "key", new ApiConfigData(CALLER, "InhouseService"));

        assertEquals("[not allowed, no permission]", handShake.answers.toString());
    }

    @Test
    public void theSilentLoginAndTheLogoutGoToTheMemberServer() throws Exception {
        StoreAccount.signIn("token-1");
        RequestBinder inhouse = shakeHands();

        ResultLoginData login = loginSilent(inhouse).data();
        assertNotNull("the caller gets its login data encrypted for it", callerTool.decrypt(login.sessionId));
        for (int i = 0; i < 100 && "token-1".equals(StoreAccount.accounts().getLoginInfo2().getLoginToken()); i++) Thread.sleep(50);
        String renewed = StoreAccount.accounts().getLoginInfo2().getLoginToken();
        assertNotEquals("the token login renewed the account's login token", "token-1", renewed);
        assertTrue(StandInHosts.server().state().loginTokens.containsKey(renewed));

        // a second login is open too; the caller names a login by its data as it reads them
        ResultLoginData second = loginSilent(inhouse).data();
        login.decrypt(callerTool);
        second.decrypt(callerTool);
        assertTrue(StandInHosts.server().state().sessions.containsKey(login.eToken));
        Answer logout = new Answer();
        inhouse.requestLogout("sdk", "service-key", logout, login);
        assertEquals("103 Success Logout", logout.answer);
        assertFalse("the logout ended the session of the login", StandInHosts.server().state().sessions.containsKey(login.eToken));
        Answer again = new Answer();
        inhouse.requestLogout("sdk", "service-key", again, login);
        assertTrue("a session already ended is refused: " + again.answer, again.answer.startsWith("fail "));
        Answer other = new Answer();
        inhouse.requestLogout("sdk", "service-key", other, second);
        assertEquals("the second login stayed open", "103 Success Logout", other.answer);
    }

    @Test
    public void theWithdrawalEndsTheSignedInMemberAtTheMemberServer() throws Exception {
        StoreAccount.signIn("token-1");
        RequestBinder inhouse = shakeHands();
        ResultLoginData login = loginSilent(inhouse).data();
        assertTrue(StandInHosts.server().state().loginTokens.containsValue(StoreAccount.USER));

        Answer withdraw = new Answer();
        inhouse.requestWithdraw("sdk", "service-key", withdraw, login, "mobile");

        assertEquals("104 Success Logout", withdraw.answer);
        assertFalse("the member is gone", StandInHosts.server().state().loginTokens.containsValue(StoreAccount.USER));
    }

    @Test
    public void theLoginAutoUpdateAnswersANewSessionOfTheSignedInMember() throws Exception {
        StoreAccount.signIn("token-1");
        RequestBinder inhouse = shakeHands();
        Login update = new Login();

        inhouse.requestLoginAutoUpdate("sdk", "service-key", update);

        String eToken = callerTool.decrypt(update.data().eToken);
        assertEquals("the stand-in's new session of the member", StoreAccount.USER, StandInHosts.server().state().sessions.get(eToken));
    }

    @Test
    public void anExpiredTokensAutoUpdateIsRefusedAndTheTokenHeldExpired() throws Exception {
        StoreAccount.signIn("token-expired");
        StandInHosts.server().state().expiredLoginTokens.add("token-expired");
        RequestBinder inhouse = shakeHands();
        Login refused = new Login();
        inhouse.requestLoginAutoUpdate("sdk", "service-key", refused);

        // The server would take the token now; the app holds it as expired (4324) and does not ask again.
        StandInHosts.server().state().expiredLoginTokens.remove("token-expired");
        new SettingLocalDataStore(RuntimeEnvironment.getApplication()); // the store as the next start builds it
        Login again = new Login();
        inhouse.requestLoginAutoUpdate("sdk", "service-key", again);

        assertEquals("[fail -202]", refused.answers.toString());
        assertEquals("[fail -202]", again.answers.toString());
    }

    @Test
    public void theDmpInquiryIsRefused() throws Exception {
        RequestBinder inhouse = bind();
        Login dmp = new Login();
        inhouse.requestInquireMemberForDmp("sdk", "service-key", dmp);

        assertEquals("[fail -202]", dmp.answers.toString());
        assertTrue(inhouse.getInquiredMemberInfoForDmp("sdk", "service-key").isEmpty());
    }

    /** The answers of a payment request: the payment screen's intent, a payment's id, or the failure's code. */
    static final class Payment extends ResultPayment.Stub {
        final List<Object> answers = new ArrayList<>();

        @Override public void onFail(int reason, int code, String message) { answers.add("fail " + code); }

        @Override public void onGiftPaymentSuccess(String purchaseId, boolean showMessage) { answers.add("gift"); }

        @Override public void onPaymentSuccess(String orderId, int point, String currency, String price, String message,
                                               String purchaseId, boolean gift) { answers.add("paid " + purchaseId); }

        @Override public void onStartPayPlanetUI(Intent intent, boolean showMessage) { answers.add(intent); }
    }

    /** The caller's getPayResultV2 for its order of the product, as the store answers it (decrypted): its purchase state. */
    private String payResult(RequestBinder inhouse, ResultLoginData login, String product) throws Exception {
        String purchaser = new JSONObject().put("specifier", "sdk").put("serviceKey", "service-key")
                .put("eToken", login.eToken).put("eTokenSession", login.sessionId).toString();
        String order = "{\"prchsCaseCd\":\"OR020301\",\"prchsReqPathCd\":\"inapp\",\"price\":1200,\"count\":1,"
                + "\"productList\":[{\"prodId\":\"" + product + "\"}]}";
        String answer = callerTool.decrypt(inhouse.getPayResultV2(purchaser, callerTool.encrypt(order)));
        return new JSONObject(answer).optString("prchsState");
    }

    /** The page the screen posted, fetched as the web view would (the stand-in's page). */
    private static String fetch(ShadowPostingWebView page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getPostedUrl()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(page.getPostedData().getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    @Config(shadows = ShadowPostingWebView.class)
    public void aPaymentOpensThePaymentScreenWhosePageGivesThePaymentIdBackAndThePayResultReadsTheStoresState() throws Exception {
        StoreAccount.signIn("token-1");
        RequestBinder inhouse = shakeHands();
        ResultLoginData login = loginSilent(inhouse).data();
        Payment payment = new Payment();
        String billing = "<billing amount=\"1200\" purchasePath=\"inapp\"><relation content=\"gem100\"/></billing>";

        inhouse.requestPayment("sdk", "service-key", payment, "gem100", callerTool.encrypt(billing), false, login, false);

        // a new order needs the payment page: the caller is handed the screen, which posts the page kept for it
        Intent intent = (Intent) payment.answers.get(0);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(InhousePaymentActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        InhousePaymentActivity screen = Robolectric.buildActivity(InhousePaymentActivity.class, intent).setup().get();
        ShadowPostingWebView page = Shadow.extract(screen.findViewById(com.skt.skaf.OA00018282.R.id.pay_browser));
        StoreAccount.waitFor(() -> page.getPostedUrl() != null);
        assertTrue("the page closes the screen", fetch(page).contains("android.webview_finish()"));
        ((InhousePaymentActivity.AndroidBridge) page.getJavascriptInterface("android")).webview_finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(intent.getStringExtra("payment_id"), shadowOf(screen).getResultIntent().getStringExtra("payment_id"));

        // the page took no payment: the order is still to be paid; another member's purchase of the product, or the
        // member's purchase of another app's product of that id, does not pay it; the member's own purchase does
        assertEquals("payment", payResult(inhouse, login, "gem100"));
        StandInHosts.server().state().setPurchase("another-user", CALLER, "gem100", "inapp", "PURCHASED");
        StandInHosts.server().state().setPurchase(StoreAccount.USER, "com.example.other", "gem100", "inapp", "PURCHASED");
        try {
            assertEquals("payment", payResult(inhouse, login, "gem100"));
            StandInHosts.server().state().setPurchase(StoreAccount.USER, CALLER, "gem100", "inapp", "PURCHASED");
            assertEquals("free", payResult(inhouse, login, "gem100"));
        } finally {
            StandInHosts.server().state().purchases.clear();
        }
    }

    @Test
    public void withNobodySignedInTheSilentLoginFails() throws Exception {
        assertEquals("[fail -202]", loginSilent(shakeHands()).answers.toString());
    }
}
