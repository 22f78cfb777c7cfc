/*
 * Base activity that sets up Hilt field injection for the authenticator activity. The constructor
 * registers a context-available listener that calls inject. inject then gets the generated
 * component from a lazily created ActivityComponentManager and passes the activity, cast to
 * AuthenticatorActivity, to injectAuthenticatorActivity.
 */
package com.valralio.account;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valralio.service.ui.common.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import di.AuthenticatorActivityInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private ActivityComponentManager componentManager;

    InjectableActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registering in the constructor makes injection run when the activity dispatches context
        // availability during its creation.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Synchronized so concurrent callers share one manager, created on first use.
     */
    public final synchronized ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so any later call does nothing, even one that
            // follows a failed injection.
            injected = true;
            ((AuthenticatorActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAuthenticatorActivity((AuthenticatorActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
