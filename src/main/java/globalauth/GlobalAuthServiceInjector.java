package globalauth;

import com.valralio.extern.auth.GlobalAuthService;

import auth.AuthBinder;

/**
 * Members injector of GlobalAuthService (the app component calls it): sets the binder the service returns from onBind.
 */
public final class GlobalAuthServiceInjector {
  private GlobalAuthServiceInjector() {
  }

  public static void injectBinder(GlobalAuthService instance, AuthBinder binder) {
    instance.binder = binder;
  }
}
