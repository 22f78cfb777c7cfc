/*
 * Payment web activity base that injects SubscriptionPaymentActivity from a Hilt activity
 * component. Its constructor hooks a context-available listener, and that callback runs inject().
 * inject() gets the component through componentManager(), which creates the
 * ActivityComponentManager on first use, and passes this activity to
 * injectSubscriptionPaymentActivity. generatedComponent() and the wrapped default ViewModel
 * factory use that same per-activity manager.
 */
package com.valralio.component.inapppurchase;

import android.content.Context;

import iap.SubscriptionPaymentComponent;

import com.valralio.storeapi.payment.PaymentWebActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** 구독 결제 PaymentWebActivity 컴포넌트 생성을 위한 BaseActivity Template */
public abstract class Hilt_SubscriptionPaymentActivity extends PaymentWebActivity implements GeneratedComponentManagerHolder {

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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Package-private, so subclasses have to live in this package; the listener is registered
     * here, before any lifecycle callback can fire.
     */
    Hilt_SubscriptionPaymentActivity() {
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
        // Only the first call injects: the flag is set ahead of the cast to
        // SubscriptionPaymentActivity, which throws ClassCastException for any other subclass
        // type.
        if (!injected) {
            injected = true;
            ((SubscriptionPaymentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectSubscriptionPaymentActivity((SubscriptionPaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
