package com.valralio.extern.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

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
 * Job 3 (public IAP API) under the app as it starts (OneStoreApp): a calling app binds InAppPurchaseService and calls
 * IInAppPurchaseService. InAppPurchaseStub runs the billing use cases through the mobile executor (login token of the
 * store account, billing environment and caller check, then the request) against the server stand-in, where nothing is
 * paid until the test sets a purchase. The caller is installed and listed; the IAP API host is the stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseServiceTest {
    private static final String CALLER = "com.example.game";

    @Before
    public void setUp() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        StoreAccount.installListedCaller(CALLER, 10123);
        StoreAccount.pointBillingAtStandIn();
    }

    @After
    public void tearDown() {
        StoreAccount.forgetCaller(CALLER);
    }

    private IInAppPurchaseService bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, InAppPurchaseService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(InAppPurchaseService.class, intent).create().get().onBind(intent);
        return IInAppPurchaseService.Stub.asInterface(binder);
    }

    @Test
    public void aSignedInCallerSeesOnlyWhatWasPaidAndConsumesItOnce() throws Exception {
        StoreAccount.signIn("token-of-user1");
        IInAppPurchaseService iap = bind();
        assertEquals(0, iap.isBillingSupported(5, CALLER));
        Intent purchase = iap.getPurchaseIntent(6, CALLER, "gem100", "Gem 100", "inapp", "payload").getParcelable("purchaseIntent");
        assertNotNull("the payment screen is declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(purchase, 0));

        Bundle unpaid = iap.getPurchases(6, CALLER, "inapp", null);
        assertEquals(0, unpaid.getInt("responseCode"));
        assertTrue(unpaid.getStringArrayList("productIdList").isEmpty());

        StandInHosts.server().state().setPurchase(StoreAccount.USER, CALLER, "gem100", "inapp", "PURCHASED");
        Bundle paid = iap.getPurchases(6, CALLER, "inapp", null);
        assertEquals(Collections.singletonList("gem100"), paid.getStringArrayList("productIdList"));
        assertEquals(0, iap.manageRecurringProduct(6, CALLER, "cancel", "gem100").getInt("responseCode"));

        Bundle consumed = iap.consumePurchase(6, CALLER, "gem100");
        assertEquals(0, consumed.getInt("responseCode"));
        assertEquals("gem100", consumed.getString("purchaseToken"));
        // what was not bought (or is already consumed) is refused: 8, item not owned
        assertEquals(8, iap.consumePurchase(6, CALLER, "gem100").getInt("responseCode"));
        assertEquals(8, iap.manageRecurringProduct(6, CALLER, "cancel", "gem100").getInt("responseCode"));
    }

    @Test
    public void productDetailsAnswerOnlyTheRegisteredProductsAskedFor() throws Exception {
        StoreAccount.signIn("token-of-user1");
        StandInHosts.server().state().products.put(CALLER + "/gem100", new JSONObject().put("productId", "gem100")
                .put("type", "inapp").put("title", "Gem 100").put("price", "1200").put("priceCurrencyCode", "KRW").toString());
        Bundle ids = new Bundle();
        ids.putStringArrayList("productDetailList", new ArrayList<>(Arrays.asList("gem100", "unknown")));

        Bundle details = bind().getProductDetails(6, CALLER, "inapp", ids);
        assertEquals(0, details.getInt("responseCode"));
        assertEquals(1, details.getStringArrayList("productDetailList").size());
        JSONObject gem = new JSONObject(details.getStringArrayList("productDetailList").get(0));
        assertEquals("gem100", gem.getString("productId"));
        assertEquals("Gem 100", gem.getString("title"));
        assertEquals("1200", gem.getString("price"));
        assertEquals("KRW", gem.getString("priceCurrencyCode"));
    }

    @Test
    public void withNobodySignedInBillingAsksForALogin() throws Exception {
        IInAppPurchaseService iap = bind();
        assertEquals(10, iap.isBillingSupported(5, CALLER));
        Intent login = iap.getLoginIntent(6, CALLER).getParcelable("loginIntent");
        assertEquals("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN", login.getAction());
        assertEquals(CALLER, login.getStringExtra("package_name"));
    }

    @Test
    public void aLoginTokenTheStoreNoLongerKnowsAsksForALogin() throws Exception {
        // the billing server answers 10; the executor logs in again with the account's token, which the store refuses too
        StoreAccount.signIn("token-of-user1");
        StoreAccount.forgetTokens();
        StandInHosts.server().state().setPurchase(StoreAccount.USER, CALLER, "gem100", "inapp", "PURCHASED");

        assertEquals(10, bind().getPurchases(6, CALLER, "inapp", null).getInt("responseCode"));
    }
}
