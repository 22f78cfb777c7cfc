package com.valralio.member.ui;

import android.content.Context;

import com.valralio.service.ui.common.activity.BaseActivity;

import component.AuthCheckParentActivity_GeneratedInjector;
import injection.Casts;
import injection.ComponentHolder;
import listener.ContextListener;

/**
 * Base for AuthCheckParentActivity. Injection is requested from a context-available listener, so
 * it runs once a context exists, not in the constructor.
 */
abstract class AuthCheckParentActivityBase extends BaseActivity {

    private boolean injected;

    AuthCheckParentActivityBase() {
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new ContextListener() {
            @Override
            public void onContextAvailable(Context context) {
                AuthCheckParentActivityBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes any later call a no-op, so members are injected at most once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            ((AuthCheckParentActivity_GeneratedInjector) ((ComponentHolder) Casts.cast(this)).generatedComponent()).injectAuthCheckParentActivity((AuthCheckParentActivity) Casts.cast(this));
        }
    }
}
