package com.valralio.component.ui;

import android.content.Context;

import ui.CommandComponent;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Parent chain used by CommandActivity; its injection goes through CommandComponent.
 */
public abstract class Hilt_CommandActivity extends AbstractIapActivity {

    /**
     * A separate flag so this class's injection is tracked apart from any flag in
     * AbstractIapActivity.
     */
    private boolean injected2 = false;

    Hilt_CommandActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires before onCreate, once the Context is attached; the override below decides
                // what actually gets injected.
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
