package com.valralio.extern.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.gaa.extern.iap.IGlobalInAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4 (global IAP API) under the app as it starts (OneStoreApp): a calling app binds InAppGlobalPurchaseService and
 * calls IGlobalInAppService (iap.stub.InAppGlobalPurchaseStub): the store's code, then the purchases and their
 * acknowledgement through the same billing use cases as job 3. Nobody can be signed in in this tree (the account
 * storage's key is a placeholder), so those ask the caller to log in (10).
 */
@RunWith(RobolectricTestRunner.class)
public class InAppGlobalPurchaseServiceTest {
    private static final String CALLER = "com.example.game";

    private IGlobalInAppService bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, InAppGlobalPurchaseService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(InAppGlobalPurchaseService.class, intent).create().get().onBind(intent);
        return IGlobalInAppService.Stub.asInterface(binder);
    }

    @Test
    public void theStoreCodeIsAnsweredAndPurchasesAskForALogin() throws Exception {
        IGlobalInAppService iap = bind();
        assertEquals("MKT_ONE", iap.getStoreInfoExtraParams(7, CALLER, new Bundle()).getString("storeCode"));

        assertEquals(10, iap.getPurchasesExtraParams(7, CALLER, "inapp", null, new Bundle()).getInt("responseCode"));
        assertEquals(10, iap.acknowledgePurchaseExtraParams(7, CALLER, "sub_monthly", new Bundle()).getInt("responseCode"));
    }
}
