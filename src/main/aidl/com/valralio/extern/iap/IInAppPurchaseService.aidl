package com.valralio.extern.iap;

import android.os.Bundle;

// Public in-app purchase API (InAppPurchaseService -> InAppPurchaseStub).
interface IInAppPurchaseService {
    int isBillingSupported(int apiVersion, String packageName);
    Bundle getProductDetails(int apiVersion, String packageName, String productType, in Bundle extraParam);
    Bundle getPurchaseIntent(int apiVersion, String packageName, String productId, String productName, String productType, String developerPayload);
    Bundle getPurchaseIntentExtraParams(int apiVersion, String packageName, String productId, String productName, String productType, String developerPayload, in Bundle extraParam);
    Bundle getPurchases(int apiVersion, String packageName, String productType, String continuationKey);
    Bundle consumePurchase(int apiVersion, String packageName, String purchaseId);
    Bundle manageRecurringProduct(int apiVersion, String packageName, String action, String purchaseId);
    Bundle getLoginIntent(int apiVersion, String packageName);
}
