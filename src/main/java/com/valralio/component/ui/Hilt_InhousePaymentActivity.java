package com.valralio.component.ui;

import android.content.Context;

import ui.InhousePaymentComponent;

import com.valralio.storeapi.payment.PaymentWebActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** 인하우스 결제 PaymentWebActivity 컴포넌트 생성을 위한 BaseActivity Template */
public abstract class Hilt_InhousePaymentActivity extends PaymentWebActivity {

    /**
     * Set once the first inject() call begins; later calls are no-ops.
     */
    private boolean injected = false;

    Hilt_InhousePaymentActivity() {
        // add on context available listener
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires when the Context becomes available, before onCreate, so injected fields
                // are ready.
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag flips before the injection call, so injection into InhousePaymentActivity
        // happens at most once.
        if (!injected) {
            injected = true;
            ((InhousePaymentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectInhousePaymentActivity((InhousePaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
