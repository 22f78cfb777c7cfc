/*
 * Declares the activity-level injection component type. It is one abstract class with no body that
 * merges many per-activity injector interfaces with Hilt's ActivityComponent and the entry points
 * for default ViewModel factories and for building fragment and view components. Its members come
 * only from those interfaces, so adding or removing an injector changes which activities this
 * component can inject. Because it implements PermissionSettingActivityInjector, an object of this
 * type passes the cast that HiltActivityBase.inject applies to the activity's generated component.
 */
package com.valralio.component;

import iaa.AdsActivityComponent;

import component.AuthCheckParentActivity_GeneratedInjector;

import di.AuthenticatorActivityInjector;

import injection.OcbCardActivityInjector;

import iap.IapPaymentComponent;
import iap.OSCIapPaymentComponent;
import iap.SubscriptionManagementComponent;
import iap.SubscriptionPaymentComponent;

import dagger.hilt.internal.GeneratedComponent;

import ui.CommandComponent;
import ui.InhousePaymentComponent;
import ui.PayComponent;

import com.valralio.ui.specific.AuthStartActivity_GeneratedInjector;
import com.valralio.ui.specific.AuthWebActivity_GeneratedInjector;
import com.valralio.ui.specific.InstallProgressActivity_GeneratedInjector;
import com.valralio.ui.specific.IntegratedZenlaTorActivity_GeneratedInjector;
import com.valralio.ui.specific.OneStoreMemberActivity_GeneratedInjector;
import com.valralio.ui.specific.OssStartActivityForCp_GeneratedInjector;
import com.valralio.ui.specific.OssStartActivity_GeneratedInjector;
import com.valralio.ui.specific.WebSignInActivity_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The i8, k8 and webview ActivityInjector types are written fully qualified because they share a
 * simple name with the com.valralio.service one.
 */
public abstract class ActivityInjectorComponent implements AuthenticatorActivityInjector, AuthCheckParentActivity_GeneratedInjector, OcbCardActivityInjector, InhousePaymentComponent, IapPaymentComponent, PermissionSettingActivityInjector, AdsActivityComponent, OSCIapPaymentComponent, SubscriptionManagementComponent, SubscriptionPaymentComponent, CommandComponent, PayComponent, com.valralio.service.ui.common.activity.ActivityInjector, com.valralio.service.ui.common.activity.SetupWizardWebActivityInjector, com.valralio.service.ui.common.activity.PopupActivityInjector, i8.ActivityInjector, k8.ActivityInjector, app.payment.webview.ActivityInjector, AuthStartActivity_GeneratedInjector, AuthWebActivity_GeneratedInjector, InstallProgressActivity_GeneratedInjector, IntegratedZenlaTorActivity_GeneratedInjector, OneStoreMemberActivity_GeneratedInjector, OssStartActivityForCp_GeneratedInjector, OssStartActivity_GeneratedInjector, WebSignInActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
