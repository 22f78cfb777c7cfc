package com.valralio.service.ui.common.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SetupWizardWebActivity as Hilt writes it: once a context is available (before onCreate reads the injected
 * fields), its activity component injects it through SetupWizardWebActivityInjector.injectSetupWizardWebActivity.
 */
public abstract class Hilt_SetupWizardWebActivity extends BaseOssWebActivity implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private ActivityComponentManager componentManager;

    Hilt_SetupWizardWebActivity() {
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
            ((SetupWizardWebActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectSetupWizardWebActivity((SetupWizardWebActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
