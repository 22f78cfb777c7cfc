/*
 * Payment web activity base that injects InhousePaymentActivity through a Hilt activity component.
 * A listener added during construction runs inject() when the context is available. inject() reads
 * the component from componentManager(), which creates the ActivityComponentManager once and keeps
 * it, and hands this activity to injectInhousePaymentActivity. generatedComponent() and the
 * wrapped default ViewModel factory share that manager.
 */
package com.valralio.component.ui;

import android.content.Context;

import ui.InhousePaymentComponent;

import com.valralio.storeapi.payment.PaymentWebActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** 인하우스 결제 PaymentWebActivity 컴포넌트 생성을 위한 BaseActivity Template */
public abstract class Hilt_InhousePaymentActivity extends PaymentWebActivity implements GeneratedComponentManagerHolder {

    /**
     * Raised before injecting, so repeat calls are no-ops and a failed injection is not tried
     * again.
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
        // The superclass factory is passed in as the delegate for ViewModels the component does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    Hilt_InhousePaymentActivity() {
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
        // The cast throws ClassCastException unless the running object is an
        // InhousePaymentActivity.
        if (!injected) {
            injected = true;
            ((InhousePaymentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectInhousePaymentActivity((InhousePaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
