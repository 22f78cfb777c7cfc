package com.valralio.extern.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3 (public IAP API) under the app as it starts (OneStoreApp): a calling app binds InAppPurchaseService and calls
 * IInAppPurchaseService. InAppPurchaseStub runs the billing use cases through the mobile executor, which first reads the
 * store account: the app's account storage cannot hold a sign-in in this tree (its key is a placeholder), so nobody is
 * signed in and the caller is asked to log in (10) before any billing request.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseServiceTest {
    private static final String CALLER = "com.example.game";

    private IInAppPurchaseService bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, InAppPurchaseService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(InAppPurchaseService.class, intent).create().get().onBind(intent);
        return IInAppPurchaseService.Stub.asInterface(binder);
    }

    @Test
    public void withNobodySignedInBillingAsksForALogin() throws Exception {
        IInAppPurchaseService iap = bind();

        assertEquals(10, iap.isBillingSupported(5, CALLER));
        assertEquals(10, iap.getPurchases(6, CALLER, "inapp", null).getInt("responseCode"));
    }
}
