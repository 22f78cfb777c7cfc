package com.valralio.service.ui.common.activity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SetupWizardWebActivity as Hilt writes it: its activity component injects it through SetupWizardWebActivityInjector.injectSetupWizardWebActivity.
 */
public abstract class Hilt_SetupWizardWebActivity extends HiltWebActivityBase {
    @Override
    protected void injectInto(Object component) {
        ((SetupWizardWebActivityInjector) component).injectSetupWizardWebActivity((SetupWizardWebActivity) UnsafeCasts.unsafeCast(this));
    }
}
