package com.valralio.extern.iap;

/**
 * Injects the fields of InAppGlobalPurchaseService; the app's service component implements it.
 */
public interface InAppGlobalPurchaseService_GeneratedInjector {
  void injectInAppGlobalPurchaseService(InAppGlobalPurchaseService service);
}
