package com.valralio.service.ui.common.activity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CommonWebActivity as Hilt writes it: its activity component injects it through ActivityInjector.injectCommonWebActivity.
 */
public abstract class Hilt_CommonWebActivity extends HiltWebActivityBase {
    @Override
    protected void injectInto(Object component) {
        ((ActivityInjector) component).injectCommonWebActivity((CommonWebActivity) UnsafeCasts.unsafeCast(this));
    }
}
