/*
 * Base service that injects itself through Hilt. onCreate calls inject before super.onCreate.
 * inject takes the generated component from a ServiceComponentManager and hands the service, as
 * AuthenticationService, to injectAuthenticationService. The injected flag limits this to one run.
 */
package com.valralio.account;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import di.AuthenticationServiceInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableService extends Service implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Subclasses may override this to supply another manager; componentManager calls it only
     * inside the lock.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public void onCreate() {
        // Injecting first means members are set before any base onCreate work runs.
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AuthenticationServiceInjector) generatedComponent()).injectAuthenticationService((AuthenticationService) UnsafeCasts.unsafeCast(this));
        }
    }
}
