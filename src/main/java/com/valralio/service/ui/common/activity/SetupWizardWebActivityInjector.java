package com.valralio.service.ui.common.activity;

/**
 * Injector the activity component implements for SetupWizardWebActivity (the same BaseOssWebActivity fields as
 * ActivityInjector.injectCommonWebActivity sets, through WebActivityInjector).
 */
public interface SetupWizardWebActivityInjector {
    void injectSetupWizardWebActivity(SetupWizardWebActivity activity);
}
