/*
 * Sets four fields of an OssStartActivity: loginHelper, appAssistProvider, deviceProvider and
 * appPlayerProvider. Building the injector, directly or through either create overload, only
 * stores the four providers in constructor order. injectMembers later calls get on each one and
 * writes the results through the static helpers in that same order. Each helper assigns one field
 * and can be used alone with a ready value, so a caller can set a single dependency without
 * building providers.
 */
package com.valralio.ui.specific;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.login2.LoginResultIntent;

import provider.AppAssistProvider;
import provider.AppPlayerProvider;
import provider.DeviceProvider;


public final class OssStartActivity_MembersInjector implements MembersInjector<OssStartActivity> {
  /**
   * Yields a LoginResultIntent, which goes into the activity's loginHelper field rather than a
   * field named after its type.
   */
  private final Provider<LoginResultIntent> loginHelperProvider;

  /**
   * The activity fields share names with these providers but hold the fetched values.
   */
  private final Provider<AppAssistProvider> appAssistProvider;

  private final Provider<DeviceProvider> deviceProvider;

  private final Provider<AppPlayerProvider> appPlayerProvider;

  public OssStartActivity_MembersInjector(Provider<LoginResultIntent> loginHelperProvider,
      Provider<AppAssistProvider> appAssistProvider, Provider<DeviceProvider> deviceProvider,
      Provider<AppPlayerProvider> appPlayerProvider) {
    this.loginHelperProvider = loginHelperProvider;
    this.appAssistProvider = appAssistProvider;
    this.deviceProvider = deviceProvider;
    this.appPlayerProvider = appPlayerProvider;
  }

  public static MembersInjector<OssStartActivity> create(
      Provider<LoginResultIntent> loginHelperProvider,
      Provider<AppAssistProvider> appAssistProvider, Provider<DeviceProvider> deviceProvider,
      Provider<AppPlayerProvider> appPlayerProvider) {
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
   * Overload for javax.inject.Providers; each is adapted through Providers.asDaggerProvider, in the same order as the
   * constructor parameters.
   */
  public static MembersInjector<OssStartActivity> create(
      javax.inject.Provider<LoginResultIntent> loginHelperProvider,
      javax.inject.Provider<AppAssistProvider> appAssistProvider, javax.inject.Provider<DeviceProvider> deviceProvider,
      javax.inject.Provider<AppPlayerProvider> appPlayerProvider) {
    return new OssStartActivity_MembersInjector(Providers.asDaggerProvider(loginHelperProvider), Providers.asDaggerProvider(appAssistProvider), Providers.asDaggerProvider(deviceProvider), Providers.asDaggerProvider(appPlayerProvider));
  }

  /**
   * No value is cached here: each invocation calls get four times and overwrites the four fields,
   * even on an instance that was already injected.
   */
  @Override
  public void injectMembers(OssStartActivity instance) {
    // loginHelper is written first and appPlayerProvider last, so a get that throws leaves the
    // later fields unset.
    injectLoginHelper(instance, loginHelperProvider.get());
    injectAppAssistProvider(instance, appAssistProvider.get());
    injectDeviceProvider(instance, deviceProvider.get());
    injectAppPlayerProvider(instance, appPlayerProvider.get());
  }
}
