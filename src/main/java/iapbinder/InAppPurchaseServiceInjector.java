package iapbinder;

import com.valralio.extern.iap.InAppPurchaseService;
import com.valralio.extern.iap.InAppPurchaseStub;

/**
 * Members injector of InAppPurchaseService (the app component calls it): sets the binder the service returns from onBind.
 */
public final class InAppPurchaseServiceInjector {
  private InAppPurchaseServiceInjector() {
  }

  public static void injectBinder(InAppPurchaseService instance, InAppPurchaseStub binder) {
    instance.inAppPurchaseStub = binder;
  }
}
