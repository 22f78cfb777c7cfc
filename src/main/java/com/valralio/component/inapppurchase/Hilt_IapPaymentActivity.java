/*
 * Payment web activity base that injects IapPaymentActivity through a Hilt activity component.
 * Construction registers a context-available listener whose callback calls inject(). inject()
 * takes the component from the lazily created ActivityComponentManager and hands this activity to
 * injectIapPaymentActivity once. The superclass's ViewModel factory is wrapped so ViewModels can
 * come from the same component.
 */
package com.valralio.component.inapppurchase;

import android.content.Context;

import iap.IapPaymentComponent;

import com.valralio.storeapi.payment.PaymentWebActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * 결제 PaymentWebActivity의 컴포넌트 생성을 위한 BaseActivity Template
 */
public abstract class Hilt_IapPaymentActivity extends PaymentWebActivity implements GeneratedComponentManagerHolder {

    private boolean injected = false;

    private ActivityComponentManager componentManager;

    /** The activity's Hilt component, built from the application's component (as Hilt generates it). */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Creates the manager on first use and reuses it for the life of this object.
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
     * Package-private, so only classes in this package can extend it.
     */
    Hilt_IapPaymentActivity() {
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
        // The cast to IapPaymentActivity throws ClassCastException if the running subclass is some
        // other type; the flag is raised first, so a failed injection is not retried.
        if (!injected) {
            injected = true;
            ((IapPaymentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectIapPaymentActivity((IapPaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
