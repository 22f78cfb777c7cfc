/*
 * Activity base, on top of the shared BaseActivity, that injects OSCIapPaymentActivity through a
 * Hilt activity component. A listener added in the constructor calls inject() once the context is
 * available. inject() reads the component from the manager built lazily in componentManager() and
 * calls injectOSCIapPaymentActivity with this activity. The injected flag limits that to a single
 * call, and ViewModel creation is routed through the component by wrapping the superclass factory.
 */
package com.valralio.component.inapppurchase;

import android.content.Context;

import iap.OSCIapPaymentComponent;

import com.valralio.service.ui.common.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Osc용 결제 Activity 컴포넌트 생성을 위한 BaseActivity Template
 */
public abstract class Hilt_OSCIapPaymentActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Raised before injecting, so repeated context callbacks or direct inject() calls are ignored.
     */
    private boolean injected = false;

    private ActivityComponentManager componentManager;

    /** The activity's Hilt component, built from the application's component (as Hilt generates it). */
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed in as the delegate for ViewModels the component does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    Hilt_OSCIapPaymentActivity() {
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
        if (!injected) {
            injected = true;
            ((OSCIapPaymentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectOSCIapPaymentActivity((OSCIapPaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
