package com.valralio.service.ui.common.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The part the Hilt bases of the web screens (Hilt_CommonWebActivity, Hilt_SetupWizardWebActivity, PAY's BaseMembershipActivity and BasePaymentActivity) share: once a context is
 * available (before onCreate reads the injected fields), the activity component injects the screen through {@link #injectInto}.
 */
public abstract class HiltWebActivityBase extends BaseOssWebActivity implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private ActivityComponentManager componentManager;

    protected HiltWebActivityBase() {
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
            injectInto(((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
        }
    }

    /** Calls the screen's own inject method of the activity component. */
    protected abstract void injectInto(Object component);
}
