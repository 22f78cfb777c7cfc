package com.valralio.extern.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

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
 * Job 3 (public IAP API): a calling app binds InAppPurchaseService and calls IInAppPurchaseService. InAppPurchaseStub
 * runs the billing use cases through the mobile executor (login token of the store account, billing environment and
 * caller check, then the request) against the server stand-in, where nothing is paid until the test sets a purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IapServicesApp.class)
public class InAppPurchaseServiceTest {
    private static final String CALLER = IapServicesApp.CALLER;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        IapServicesApp.serverUrl = server.url() + "/";
        IapServicesApp.signedInToken = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IInAppPurchaseService bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, InAppPurchaseService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(InAppPurchaseService.class, intent).create().get().onBind(intent);
        return IInAppPurchaseService.Stub.asInterface(binder);
    }

    @Test
    public void aSignedInCallerSeesOnlyWhatWasPaidAndConsumesIt() throws Exception {
        IapServicesApp.signedInToken = "token-of-user1";
        server.state().loginTokens.put("token-of-user1", "user1");
        IInAppPurchaseService iap = bind();

        Bundle unpaid = iap.getPurchases(6, CALLER, "inapp", null);
        assertEquals(0, unpaid.getInt("responseCode"));
        assertTrue(unpaid.getStringArrayList("productIdList").isEmpty());

        server.state().purchases.add(CALLER + "/gem100");
        Bundle paid = iap.getPurchases(6, CALLER, "inapp", null);
        assertEquals(Collections.singletonList("gem100"), paid.getStringArrayList("productIdList"));

        Bundle consumed = iap.consumePurchase(6, CALLER, "gem100");
        assertEquals(0, consumed.getInt("responseCode"));
        assertEquals("gem100", consumed.getString("purchaseToken"));
        assertTrue(server.state().purchases.isEmpty());
    }

    @Test
    public void consumingWhatWasNotBoughtIsRefused() throws Exception {
        IapServicesApp.signedInToken = "token-of-user1";
        server.state().loginTokens.put("token-of-user1", "user1");

        assertEquals(8, bind().consumePurchase(6, CALLER, "gem100").getInt("responseCode"));
    }

    @Test
    public void withNobodySignedInBillingAsksForALogin() throws Exception {
        assertEquals(10, bind().isBillingSupported(5, CALLER));
    }
}
