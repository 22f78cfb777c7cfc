package com.valralio.extern.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.gaa.extern.iap.IGlobalInAppService;
import com.valralio.extern.IapServicesApp;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Job 4 (global IAP API): a calling app binds InAppGlobalPurchaseService and calls IGlobalInAppService
 * (iap.stub.InAppGlobalPurchaseStub): the store's code, the purchases of a signed-in caller and their acknowledgement,
 * through the same billing use cases as job 3, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IapServicesApp.class)
public class InAppGlobalPurchaseServiceTest {
    private static final String CALLER = IapServicesApp.CALLER;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        IapServicesApp.serverUrl = server.url() + "/";
        IapServicesApp.signedInToken = "token-of-user1";
        server.state().loginTokens.put("token-of-user1", "user1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IGlobalInAppService bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, InAppGlobalPurchaseService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(InAppGlobalPurchaseService.class, intent).create().get().onBind(intent);
        return IGlobalInAppService.Stub.asInterface(binder);
    }

    @Test
    public void aPaidPurchaseIsListedAndAcknowledged() throws Exception {
        IGlobalInAppService iap = bind();
        assertEquals("MKT_ONE", iap.getStoreInfoExtraParams(7, CALLER, new Bundle()).getString("storeCode"));

        server.state().purchases.add(CALLER + "/sub_monthly");
        Bundle purchases = iap.getPurchasesExtraParams(7, CALLER, "inapp", null, new Bundle());
        assertEquals(0, purchases.getInt("responseCode"));
        assertEquals(Collections.singletonList("sub_monthly"), purchases.getStringArrayList("productIdList"));

        Bundle acknowledged = iap.acknowledgePurchaseExtraParams(7, CALLER, "sub_monthly", new Bundle());
        assertEquals(0, acknowledged.getInt("responseCode"));
        assertEquals("sub_monthly", acknowledged.getString("purchaseToken"));
        assertEquals(8, iap.acknowledgePurchaseExtraParams(7, CALLER, "gem100", new Bundle()).getInt("responseCode"));
    }
}
