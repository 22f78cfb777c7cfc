package com.valralio.service.ui.common.activity;

/**
 * Injector the activity component implements for SimpleActivity.
 */
public interface PopupActivityInjector {
    void injectSimpleActivity(SimpleActivity simpleActivity);
}
