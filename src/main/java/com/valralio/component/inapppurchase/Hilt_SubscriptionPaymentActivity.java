package com.valralio.component.inapppurchase;

import android.content.Context;

import iap.SubscriptionPaymentComponent;

import com.valralio.storeapi.payment.PaymentWebActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** 구독 결제 PaymentWebActivity 컴포넌트 생성을 위한 BaseActivity Template */
public abstract class Hilt_SubscriptionPaymentActivity extends PaymentWebActivity {

    /**
     * Set once the first inject() call begins; later calls are no-ops.
     */
    private boolean injected = false;

    Hilt_SubscriptionPaymentActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires when the Context becomes available, before onCreate, so subclass setup
                // sees injected fields.
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag flips before the injection call, so injection into SubscriptionPaymentActivity
        // runs at most once.
        if (!injected) {
            injected = true;
            ((SubscriptionPaymentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectSubscriptionPaymentActivity((SubscriptionPaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
