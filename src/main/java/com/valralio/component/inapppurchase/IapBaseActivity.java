package com.valralio.component.inapppurchase;

import android.content.Context;

import iap.SubscriptionManagementComponent;

import com.valralio.service.ui.common.activity.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * 구독 관리 적용을 위한 Activity Template
 */

public abstract class IapBaseActivity extends BaseActivity {

    /**
     * Set once the first inject() call begins, so later calls do not inject again.
     */
    private boolean injected = false;

    IapBaseActivity() {
        // add on context available listener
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
        // The cast in the injection call requires the runtime instance to be a
        // SubscriptionManagementActivity; other subclasses fail with ClassCastException.
        if (!injected) {
            injected = true;
            ((SubscriptionManagementComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectSubscriptionManagementActivity((SubscriptionManagementActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
