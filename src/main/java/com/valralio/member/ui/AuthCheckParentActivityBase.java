/*
 * Hooks Hilt member injection into an activity's startup. The constructor registers a
 * context-available listener, and that listener calls inject(). inject() takes the activity
 * component from a lazily built ActivityComponentManager and passes this instance to the
 * component's injector. The injected flag limits this to one run.
 */
package com.valralio.member.ui;

import android.content.Context;

import com.valralio.service.ui.common.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import component.AuthCheckParentActivity_GeneratedInjector;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AuthCheckParentActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {

    private boolean injected;

    private ActivityComponentManager componentManager;

    /**
     * Package-private, so only subclasses in this package can extend it. The listener has to be
     * added here, before the activity receives its context, or injection would never be triggered.
     */
    AuthCheckParentActivityBase() {
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AuthCheckParentActivityBase.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * synchronized so concurrent first callers end up sharing one manager instead of each building
     * one.
     */
    public final synchronized ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a nested call to inject() returns at
            // once. The cast to AuthCheckParentActivity fails at runtime for any other subclass.
            this.injected = true;
            ((AuthCheckParentActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAuthCheckParentActivity((AuthCheckParentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
