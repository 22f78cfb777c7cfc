/*
 * Declares the application-wide component type, combining Hilt's SingletonComponent with app-level
 * injectors and entry points, including OneStoreAppInjector. Because of that interface, an object
 * of this type can pass the cast in HiltApplicationBase.hiltInternalInject, which calls
 * injectOneStoreApp on the application's generated component.
 */
package com.valralio.component;

import dagger.hilt.internal.GeneratedComponent;

import cc.AppEntryPoint;

import com.valralio.api.ccs.ArmHilt;
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface;
import com.valralio.utils.ContentProviderUtilitiesEntryPoint;


import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dialog.provider.DialogProvider;

import account2.SocialPreferProvider;

import dagger.hilt.components.SingletonComponent;

/**
 * The class body is empty; every member comes from the listed interfaces.
 */
public abstract class ArmEntryPointComponent implements ArmHilt, OneStoreAppInjector, component.AppComponent, SocialPreferProvider, AnalyticsWebInterface.AnalyticsEntryPoint, ContentProviderUtilitiesEntryPoint, AppEntryPoint, DialogProvider, od.b_2.a_2, reward.RewardService, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, SingletonComponent {
}
