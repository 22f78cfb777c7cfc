package com.valralio.service.ui.common.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CommonWebActivity as Hilt writes it: once a context is available (before onCreate reads the injected
 * fields), its activity component injects it through ActivityInjector.injectCommonWebActivity.
 */
public abstract class Hilt_CommonWebActivity extends BaseOssWebActivity implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private ActivityComponentManager componentManager;

    Hilt_CommonWebActivity() {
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final synchronized ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    protected void inject() {
        // The flag is set first, so a second call never injects twice.
        if (!injected) {
            injected = true;
            ((ActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectCommonWebActivity((CommonWebActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
