package authservice;

import com.valralio.extern.auth.GlobalAuthService;
import com.valralio.extern.auth.GlobalAuthService_GeneratedInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of GlobalAuthService (the form Hilt_IapService has): builds the service component on demand and injects
 * the service's fields before the Service lifecycle runs.
 */
public abstract class AuthServiceBase extends android.app.Service implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GlobalAuthService_GeneratedInjector) generatedComponent()).injectGlobalAuthService((GlobalAuthService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
