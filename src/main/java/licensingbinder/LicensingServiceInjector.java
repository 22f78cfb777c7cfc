package licensingbinder;

import com.valralio.extern.licensing.LicensingService;
import com.valralio.extern.licensing.LicensingServiceStub;

/**
 * Members injector of LicensingService (the app component calls it): sets the binder the service returns from onBind.
 */
public final class LicensingServiceInjector {
  private LicensingServiceInjector() {
  }

  public static void injectBinder(LicensingService instance, LicensingServiceStub binder) {
    instance.binder = binder;
  }
}
