package com.valralio.service.ui.common.activity;

/**
 * Injector the activity component implements for CommonActivity.
 */
public interface ActivityInjector {
    void injectCommonActivity(CommonActivity activity);
}
