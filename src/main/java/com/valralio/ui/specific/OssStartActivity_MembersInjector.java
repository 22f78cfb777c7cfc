package com.valralio.ui.specific;

import ce.f_2;
import ce.g_2;

import app.login2.LoginResultIntent;

import provider.AppAssistProvider;
import provider.AppPlayerProvider;
import provider.DeviceProvider;

import sd.a_2;

/**
 * Fills four fields of OssStartActivity; the providers are kept and read on each injectMembers
 * call.
 */
public final class OssStartActivity_MembersInjector implements a_2<OssStartActivity> {
  private final f_2<LoginResultIntent> loginHelperProvider;

  private final f_2<AppAssistProvider> appAssistProvider;

  private final f_2<DeviceProvider> deviceProvider;

  private final f_2<AppPlayerProvider> appPlayerProvider;

  public OssStartActivity_MembersInjector(f_2<LoginResultIntent> loginHelperProvider,
      f_2<AppAssistProvider> appAssistProvider, f_2<DeviceProvider> deviceProvider,
      f_2<AppPlayerProvider> appPlayerProvider) {
    this.loginHelperProvider = loginHelperProvider;
    this.appAssistProvider = appAssistProvider;
    this.deviceProvider = deviceProvider;
    this.appPlayerProvider = appPlayerProvider;
  }

  public static a_2<OssStartActivity> create(
      f_2<LoginResultIntent> loginHelperProvider,
      f_2<AppAssistProvider> appAssistProvider, f_2<DeviceProvider> deviceProvider,
      f_2<AppPlayerProvider> appPlayerProvider) {
    return new OssStartActivity_MembersInjector(loginHelperProvider, appAssistProvider, deviceProvider, appPlayerProvider);
  }

  public static void injectAppAssistProvider(OssStartActivity instance,
      AppAssistProvider appAssistProvider) {
    instance.appAssistProvider = appAssistProvider;
  }

  public static void injectAppPlayerProvider(OssStartActivity instance,
      AppPlayerProvider appPlayerProvider) {
    instance.appPlayerProvider = appPlayerProvider;
  }

  public static void injectDeviceProvider(OssStartActivity instance,
      DeviceProvider deviceProvider) {
    instance.deviceProvider = deviceProvider;
  }

  public static void injectLoginHelper(OssStartActivity instance, LoginResultIntent loginHelper) {
    instance.loginHelper = loginHelper;
  }

  /**
   * Overload for de.a_2 providers; each is adapted through g_2.a, in the same order as the
   * constructor parameters.
   */
  public static a_2<OssStartActivity> create(
      de.a_2<LoginResultIntent> loginHelperProvider,
      de.a_2<AppAssistProvider> appAssistProvider, de.a_2<DeviceProvider> deviceProvider,
      de.a_2<AppPlayerProvider> appPlayerProvider) {
    return new OssStartActivity_MembersInjector(g_2.a(loginHelperProvider), g_2.a(appAssistProvider), g_2.a(deviceProvider), g_2.a(appPlayerProvider));
  }

  /**
   * Fields are set in this order; if one provider's get() throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(OssStartActivity instance) {
    injectLoginHelper(instance, loginHelperProvider.get());
    injectAppAssistProvider(instance, appAssistProvider.get());
    injectDeviceProvider(instance, deviceProvider.get());
    injectAppPlayerProvider(instance, appPlayerProvider.get());
  }
}
