/*
 * Activity base over AbstractIapActivity that injects PayActivity through a Hilt activity
 * component. The constructor registers a context-available listener, and its callback runs
 * inject(). inject() takes the component from the lazily created ActivityComponentManager and
 * passes this activity to injectPayActivity. The injected3 flag limits that to one call, and the
 * wrapped default ViewModel factory uses the same component.
 */
package com.valralio.component.ui;

import android.content.Context;

import ui.PayComponent;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** PayActivity 컴포넌트 생성을 위한 BaseActivity Template */
public abstract class Hilt_PayActivity extends AbstractIapActivity implements GeneratedComponentManagerHolder {

    private boolean injected3 = false;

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
     * Package-private, so only classes in this package can extend it; registering here puts the
     * listener in place before the activity is created.
     */
    Hilt_PayActivity() {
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
        // The cast throws ClassCastException unless this object is a PayActivity; injected3 is set
        // first.
        if (!injected3) {
            injected3 = true;
            ((PayComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectPayActivity((PayActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
