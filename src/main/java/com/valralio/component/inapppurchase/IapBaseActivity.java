/*
 * Activity base for subscription management that injects itself through a Hilt activity component.
 * The constructor adds a listener that calls inject() when the context becomes available. inject()
 * builds or reuses the ActivityComponentManager, reads its component as
 * SubscriptionManagementComponent and passes this activity to
 * injectSubscriptionManagementActivity. The wrapped ViewModel factory draws on the same component.
 */
package com.valralio.component.inapppurchase;

import android.content.Context;

import iap.SubscriptionManagementComponent;

import com.valralio.service.ui.common.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * 구독 관리 적용을 위한 Activity Template
 */

public abstract class IapBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    private boolean injected = false;

    private ActivityComponentManager componentManager;

    /** The activity's Hilt component, built from the application's component (as Hilt generates it). */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Lazily created under the object lock, so there is one manager per activity.
     */
    public final synchronized ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Package-private constructor, so only classes in this package can extend this base.
     */
    IapBaseActivity() {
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

    @Override
    protected void inject() {
        // The concrete subclass must be a SubscriptionManagementActivity, or the cast throws
        // ClassCastException; the flag is set first, which keeps injection to one attempt.
        if (!injected) {
            injected = true;
            ((SubscriptionManagementComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectSubscriptionManagementActivity((SubscriptionManagementActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
