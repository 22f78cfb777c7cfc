/*
 * Writes one field of an InstallProgressActivity, commonUtil, from a stored VersionChecker
 * provider. The constructor and both create overloads only keep the provider. injectMembers
 * fetches a value with get and stores it through injectCommonUtil, which can also be called alone
 * with a ready value.
 */
package com.valralio.ui.specific;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;


import app.util.VersionChecker;

public final class InstallProgressActivity_MembersInjector implements MembersInjector<InstallProgressActivity> {
  private final Provider<VersionChecker> commonUtilProvider;

  public InstallProgressActivity_MembersInjector(Provider<VersionChecker> commonUtilProvider) {
    this.commonUtilProvider = commonUtilProvider;
  }

  public static MembersInjector<InstallProgressActivity> create(
      Provider<VersionChecker> commonUtilProvider) {
    return new InstallProgressActivity_MembersInjector(commonUtilProvider);
  }

  public static void injectCommonUtil(InstallProgressActivity instance,
      VersionChecker commonUtil) {
    instance.commonUtil = commonUtil;
  }

  /**
   * Overload for a javax.inject.Provider; it is adapted through Providers.asDaggerProvider so both create paths produce the
   * same injector.
   */
  public static MembersInjector<InstallProgressActivity> create(
      javax.inject.Provider<VersionChecker> commonUtilProvider) {
    return new InstallProgressActivity_MembersInjector(Providers.asDaggerProvider(commonUtilProvider));
  }

  /**
   * Calls get again on every invocation, so reinjecting the same activity replaces commonUtil with
   * a freshly fetched value.
   */
  @Override
  public void injectMembers(InstallProgressActivity instance) {
    injectCommonUtil(instance, commonUtilProvider.get());
  }
}
