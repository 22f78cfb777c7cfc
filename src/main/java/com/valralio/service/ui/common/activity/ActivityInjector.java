package com.valralio.service.ui.common.activity;

/**
 * Injector the activity component implements for CommonWebActivity.
 */
public interface ActivityInjector {
    void injectCommonWebActivity(CommonWebActivity activity);
}
