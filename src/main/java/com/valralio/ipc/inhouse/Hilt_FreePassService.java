/*
 * Base for the service: it lazily creates one ServiceComponentManager and, in onCreate, uses that
 * manager's generated component to inject the service's fields. componentManager() uses
 * double-checked locking on a volatile field so that concurrent callers share one manager.
 */
package com.valralio.ipc.inhouse;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_FreePassService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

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

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so later inject() calls do nothing even if a subclass
      // calls it again.
      injected = true;
      // Casts this service to FreePassService for member injection
      ((FreePassService_GeneratedInjector) generatedComponent()).injectFreePassService(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate() so the fields are set before any code that runs after
    // it uses them.
    inject();
    super.onCreate();
  }
}
