/*
 * Activity base that calls inject() once its context becomes available, leaving each subclass to
 * supply that injection.
 */
package com.valralio.component.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class BaseActivity extends com.valralio.service.ui.common.activity.BaseActivity {

    private boolean injected = false;

    protected BaseActivity() {
        // add on context available listener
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

    /**
     * Redeclared abstract, so every concrete subclass must implement inject().
     */
    @Override
    protected abstract void inject();
}
