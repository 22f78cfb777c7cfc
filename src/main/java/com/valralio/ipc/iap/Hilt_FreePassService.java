/*
 * Base service that attaches a dependency component to FreePassService and injects its fields when
 * the service is created. componentManager() creates the ServiceComponentManager once, and
 * generatedComponent() reads the component from it. inject() casts that component to
 * FreePassService_GeneratedInjector and uses it to fill this instance. onCreate calls inject()
 * before super.onCreate(), so a subclass that calls super first sees its fields already set.
 */
package com.valralio.ipc.iap;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_FreePassService extends Service implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  /**
   * The field is volatile so that a thread reading a non-null manager outside the lock also sees
   * it fully built. The lock object ensures only one manager is created.
   */
  private volatile ServiceComponentManager componentManager;

  // Lazily creates the component manager using double-checked locking.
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

  /**
   * Creates the component manager. Subclasses may override this.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * This flag is set before the injector runs, so a repeated or re-entrant call to inject() does
   * nothing.
   */
  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FreePassService_GeneratedInjector) generatedComponent()).injectFreePassService(((FreePassService) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first so the fields are already set while the rest of the Service start-up
    // runs.
    inject();
    super.onCreate();
  }
}
