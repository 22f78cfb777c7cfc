package iapbinder;

import com.valralio.extern.iap.InAppGlobalPurchaseService;

import iap.stub.InAppGlobalPurchaseStub;

/**
 * Members injector of InAppGlobalPurchaseService (the app component calls it): sets the binder the service returns from onBind.
 */
public final class InAppGlobalPurchaseServiceInjector {
  private InAppGlobalPurchaseServiceInjector() {
  }

  public static void injectBinder(InAppGlobalPurchaseService instance, InAppGlobalPurchaseStub binder) {
    instance.inAppGlobalPurchaseStub = binder;
  }
}
