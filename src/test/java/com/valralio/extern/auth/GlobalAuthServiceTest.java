package com.valralio.extern.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.gaa.extern.auth.IGlobalAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 6 (global sign-in) under the app as it starts (OneStoreApp): a calling app binds GlobalAuthService and calls
 * beginSignIn. AuthBinder hands the caller to the token login handler: with no store account on the device the answer
 * is code 10 with the store's sign-in intent for that caller.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalAuthServiceTest {

    @Test
    public void withNoStoreAccountTheCallerGetsTheSignInIntent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, GlobalAuthService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(GlobalAuthService.class, intent).create().get().onBind(intent);

        Bundle result = IGlobalAuthService.Stub.asInterface(binder).beginSignIn("com.example.game", new Bundle());

        assertEquals(10, result.getInt("responseCode"));
        Intent signIn = result.getParcelable("signInIntent");
        assertEquals("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN", signIn.getAction());
        assertEquals(context.getPackageName(), signIn.getPackage());
        assertEquals("com.example.game", signIn.getStringExtra("package_name"));
    }
}
