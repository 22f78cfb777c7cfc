package com.valralio.extern.iap;

/**
 * Injects the fields of InAppPurchaseService; the app's service component implements it.
 */
public interface InAppPurchaseService_GeneratedInjector {
  void injectInAppPurchaseService(InAppPurchaseService service);
}
