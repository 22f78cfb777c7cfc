package com.valralio.ipc.inhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
 * Job 2, the FreePassService variant of the in-house IPC: unlike SecuredService, its request stub checks the caller's
 * signature against the hashes the store lists before it shakes hands or answers, so a listed app gets the store's key
 * and the signed-in user's login token, and an app signed otherwise gets neither.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IapServicesApp.class)
public class FreePassServiceTest {

    @Before
    public void setUp() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        IapServicesApp.signedInToken = "token-1";
    }

    @After
    public void tearDown() {
        IapServicesApp.signedInToken = null;
        IapServicesApp.callerHash = IapServicesApp.CALLER_HASH;
    }

    private RequestBinder bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, FreePassService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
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
        RequestBinder freePass = bind();
        RSACrypto rsa = RSACrypto.make();
        HandShake handShake = new HandShake();

        freePass.requestHandShake("sdk", "service-key", handShake, rsa.getEncodedKey(rsa.generateKeyPair().getPublic()),
                new ApiConfigData(IapServicesApp.CALLER, "InhouseService"));

        assertEquals(1, handShake.answers.size());
        assertTrue(handShake.answers.get(0), handShake.answers.get(0).length() > "key:".length());
        assertEquals("token-1", freePass.getLoginToken("sdk"));
    }

    @Test
    public void anAppSignedOtherwiseIsRefused() throws Exception {
        IapServicesApp.callerHash = "ff99";
        RequestBinder freePass = bind();
        HandShake handShake = new HandShake();

        freePass.requestHandShake("sdk", "service-key", handShake, "key", new ApiConfigData(IapServicesApp.CALLER, "InhouseService"));

        assertEquals("[not allowed]", handShake.answers.toString());
        assertNull(freePass.getLoginToken("sdk"));
    }
}
