package com.valralio.extern.auth;

/**
 * Injects the fields of GlobalAuthService; the app's service component implements it.
 */
public interface GlobalAuthService_GeneratedInjector {
  void injectGlobalAuthService(GlobalAuthService service);
}
