package com.valralio.component.iaa;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valralio.service.ui.common.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import iaa.AdsActivityComponent;

/** InAppAds 컴포넌트 생성을 위한 BaseActivity Template */
public abstract class Hilt_InAppAdsActivity extends BaseActivity {

    /**
     * Guards inject() so the member-injection call runs at most once per instance, even if both
     * the context listener and a subclass call it.
     */
    private boolean injected = false;

    Hilt_InAppAdsActivity() {
        // add on context available listener
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Injection waits until a Context is available, because generatedComponent() needs
                // the attached activity context before the component can be built.
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag is set before the injection call, so a re-entrant call during injection returns
        // without injecting twice.
        if (!injected) {
            injected = true;
            ((AdsActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectInAppAdsActivity((InAppAdsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
