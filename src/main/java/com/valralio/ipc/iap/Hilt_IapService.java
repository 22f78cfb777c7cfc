/*
 * Base service that attaches a dependency component to IapService and injects its fields when the
 * service is created. componentManager() creates the ServiceComponentManager once, and
 * generatedComponent() returns its component. inject() casts that component to
 * IapService_GeneratedInjector and fills this instance. onCreate calls inject() before
 * super.onCreate(), so the fields are set before the subclass code that follows its super call.
 */
package com.valralio.ipc.iap;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_IapService extends Service implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  /**
   * The field is volatile so that the unlocked null check in componentManager() never sees a
   * partly built manager. The lock object serialises creation.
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
   * This flag is set before the injector call, so calling inject() again, even re-entrantly, skips
   * a second injection.
   */
  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      injected = true;
      ((IapService_GeneratedInjector) generatedComponent()).injectIapService(((IapService) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate() means the fields are filled before any start-up work that
    // follows.
    inject();
    super.onCreate();
  }
}
