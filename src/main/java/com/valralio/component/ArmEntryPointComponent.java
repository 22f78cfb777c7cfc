package com.valralio.component;

import be.GeneratedComponent;

import cc.AppEntryPoint;

import com.valralio.api.ccs.ArmHilt;
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface;
import com.valralio.utils.ContentProviderUtilitiesEntryPoint;

import account.AccountProvider;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dialog.provider.DialogProvider;

import account2.SocialPreferProvider;

import we.SingletonComponent;

/**
 * Singleton component type. It carries the application injector, the ARM entry point and the
 * builders for the retained and service components.
 */
public abstract class ArmEntryPointComponent implements ArmHilt, OneStoreAppInjector, AccountProvider, SocialPreferProvider, AnalyticsWebInterface.AnalyticsEntryPoint, ContentProviderUtilitiesEntryPoint, AppEntryPoint, DialogProvider, od.b_2.a_2, wd.a_2.a_3, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, SingletonComponent {
}
