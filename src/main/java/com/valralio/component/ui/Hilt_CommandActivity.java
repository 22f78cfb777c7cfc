/*
 * Activity base over AbstractIapActivity that injects CommandActivity through a Hilt activity
 * component. The constructor registers a context-available listener that calls inject(). inject()
 * gets the component from the lazily created ActivityComponentManager and calls
 * injectCommandActivity with this activity, guarded by the injected2 flag. The default ViewModel
 * factory is wrapped so ViewModels can be supplied by the same component.
 */
package com.valralio.component.ui;

import android.content.Context;

import ui.CommandComponent;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CommandActivity extends AbstractIapActivity implements GeneratedComponentManagerHolder {

    /**
     * Private to this class and set before the injection call, so only the first inject() does any
     * work.
     */
    private boolean injected2 = false;

    private ActivityComponentManager componentManager;

    /** The activity's Hilt component, built from the application's component (as Hilt generates it). */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Synchronized lazy creation, giving one manager per activity object.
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
     * Package-private, so subclasses must be in this package.
     */
    Hilt_CommandActivity() {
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
        if (!injected2) {
            injected2 = true;
            ((CommandComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectCommandActivity((CommandActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
