package com.valralio.component.inapppurchase;

import android.content.Context;

import iap.OSCIapPaymentComponent;

import com.valralio.service.ui.common.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Osc용 결제 Activity 컴포넌트 생성을 위한 BaseActivity Template
 */
abstract class Hilt_OSCIapPaymentActivity extends BaseActivity {

    /**
     * Set once the first inject() call begins; later calls are no-ops for this instance.
     */
    private boolean injected = false;

    Hilt_OSCIapPaymentActivity() {
        // add on context available listener
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires when the activity's Context becomes available, before onCreate, so
                // injected fields exist for subclass setup.
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag flips before the injection call, so injection into OSCIapPaymentActivity
        // happens at most once.
        if (!injected) {
            injected = true;
            ((OSCIapPaymentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectOSCIapPaymentActivity((OSCIapPaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
