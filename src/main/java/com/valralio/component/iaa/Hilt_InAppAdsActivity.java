/*
 * Base activity that fills in the fields of InAppAdsActivity through a Hilt activity component.
 * The constructor registers a context-available listener. When the activity's context becomes
 * available during creation, that listener calls inject(). inject() asks componentManager() for
 * the lazily built component and passes this activity, cast to InAppAdsActivity, to
 * injectInAppAdsActivity. generatedComponent() uses the same manager, and the default ViewModel
 * factory is wrapped so the component can supply ViewModels.
 */
package com.valralio.component.iaa;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valralio.service.ui.common.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import iaa.AdsActivityComponent;
import com.valralio.component.inappads.InAppAdsActivity;

/** InAppAds 컴포넌트 생성을 위한 BaseActivity Template */
public abstract class Hilt_InAppAdsActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Set before the injection call, so later inject() calls do nothing, even if the first one
     * threw.
     */
    private boolean injected = false;

    private ActivityComponentManager componentManager;

    protected Hilt_InAppAdsActivity() {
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Synchronized so that concurrent first calls build only one manager for this activity.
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

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((AdsActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectInAppAdsActivity((InAppAdsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
