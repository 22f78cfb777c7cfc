package com.valralio.account;

import android.content.Context;

import com.valralio.service.ui.common.activity.BaseActivity;

import contextaware.OnContextAvailableListener;
import di.AuthenticatorActivityInjector;
import hilt.ComponentAccessor;
import hilt.GeneratedComponentHolder;

/**
 * Activity base that injects AuthenticatorActivity as soon as a context is attached.
 */
abstract class InjectableActivity extends BaseActivity {
    private boolean injected = false;

    InjectableActivity() {
        super();
        // The listener is registered in the constructor so it is in place before the context
        // becomes available.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Flag prevents a second injection if the callback fires again.
        if (!injected) {
            injected = true;
            ((AuthenticatorActivityInjector) ((GeneratedComponentHolder) ComponentAccessor.cast(this)).generatedComponent()).injectAuthenticatorActivity((AuthenticatorActivity) ComponentAccessor.cast(this));
        }
    }
}
