package com.valralio.extern.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.gaa.extern.iap.IGlobalInAppService;
import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 4 (global IAP API) under the app as it starts (OneStoreApp): a calling app binds InAppGlobalPurchaseService and
 * calls IGlobalInAppService (iap.stub.InAppGlobalPurchaseStub): the store's code, the purchases of a signed-in caller
 * and their acknowledgement, through the same billing use cases as job 3, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppGlobalPurchaseServiceTest {
    private static final String CALLER = "com.example.game";

    @Before
    public void setUp() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        StoreAccount.installListedCaller(CALLER, 10123);
        StoreAccount.pointBillingAtStandIn();
        StoreAccount.signIn("token-of-user1");
    }

    @After
    public void tearDown() {
        StoreAccount.forgetCaller(CALLER);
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

        StandInHosts.server().state().setPurchase(StoreAccount.USER, CALLER, "sub_monthly", "auto", "ACTIVE");
        Bundle purchases = iap.getPurchasesExtraParams(7, CALLER, "inapp", null, new Bundle());
        assertEquals(0, purchases.getInt("responseCode"));
        assertEquals(Collections.singletonList("sub_monthly"), purchases.getStringArrayList("productIdList"));

        Bundle acknowledged = iap.acknowledgePurchaseExtraParams(7, CALLER, "sub_monthly", new Bundle());
        assertEquals(0, acknowledged.getInt("responseCode"));
        assertEquals("sub_monthly", acknowledged.getString("purchaseToken"));
        assertEquals(8, iap.acknowledgePurchaseExtraParams(7, CALLER, "gem100", new Bundle()).getInt("responseCode"));
    }

    @Test
    public void productDetailsAnswerOnlyTheRegisteredProductsAskedFor() throws Exception {
        StandInHosts.server().state().products.put(CALLER + "/sub_monthly", new JSONObject().put("productId", "sub_monthly")
                .put("type", "auto").put("title", "Monthly").put("price", "3300").toString());
        Bundle ids = new Bundle();
        ids.putStringArrayList("productDetailList", new ArrayList<>(Arrays.asList("sub_monthly", "unknown")));

        Bundle details = bind().getProductDetailsExtraParams(7, CALLER, "auto", ids, new Bundle());
        ArrayList<String> answered = details.getStringArrayList("productDetailList");
        assertEquals(1, answered.size());
        JSONObject sub = new JSONObject(answered.get(0));
        assertEquals("Monthly", sub.getString("title"));
        assertEquals("3300", sub.getString("price"));
    }
}
