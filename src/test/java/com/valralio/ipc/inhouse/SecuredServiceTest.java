package com.valralio.ipc.inhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.IBinder;
import android.telephony.TelephonyManager;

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

/**
 * Job 2 (in-house IPC) under the app as it starts (OneStoreApp): an in-house app binds SecuredService, shakes hands
 * with its RSA public key (the store answers its own), then asks for the login token and the device's secured id, and
 * for a silent login. The app's account storage cannot hold a sign-in in this tree (its key is a placeholder), so
 * nobody is signed in: the login token is empty and the silent login fails without a token login.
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

    private RequestBinder shakeHands() throws Exception {
        RequestBinder inhouse = bind();
        RSACrypto rsa = RSACrypto.make();
        HandShake handShake = new HandShake();
        inhouse.requestHandShake("sdk", "service-key", handShake, rsa.getEncodedKey(rsa.generateKeyPair().getPublic()),
                new ApiConfigData(CALLER, "InhouseService"));
        assertEquals(1, handShake.answers.size());
        assertTrue(handShake.answers.get(0), handShake.answers.get(0).length() > "key:".length());
        return inhouse;
    }

    @Test
    public void anInhouseAppShakesHandsThenGetsTheLoginTokenAndSecuredId() throws Exception {
        RequestBinder inhouse = shakeHands();

        assertEquals("nobody is signed in", "", inhouse.getLoginToken("sdk"));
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
    public void withNobodySignedInTheSilentLoginFails() throws Exception {
        RequestBinder inhouse = shakeHands();
        List<String> answers = new ArrayList<>();

        inhouse.requestLoginSilent("sdk", "service-key", new ResultLogin.Stub() {
            @Override public void onSuccess(int code, ResultLoginData data) { answers.add("success " + code); }
            @Override public void onFail(int code, String message) { answers.add("fail " + code); }
        });

        assertEquals("[fail -202]", answers.toString());
    }
}
