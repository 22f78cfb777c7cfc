package com.valralio.extern.licensing;

/**
 * Injects the fields of LicensingService; the app's service component implements it.
 */
public interface LicensingService_GeneratedInjector {
  void injectLicensingService(LicensingService service);
}
