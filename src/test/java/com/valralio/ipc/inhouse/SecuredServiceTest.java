package com.valralio.ipc.inhouse;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Job 2 (in-house IPC): an in-house app binds SecuredService, shakes hands with its RSA public key (the store answers
 * its own), then asks for the signed-in user's login token and the device's secured id.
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
}
