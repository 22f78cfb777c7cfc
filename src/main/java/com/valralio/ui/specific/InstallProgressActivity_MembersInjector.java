package com.valralio.ui.specific;

import ce.f_2;
import ce.g_2;

import sd.a_2;

import app.util.VersionChecker;

/**
 * Sets the commonUtil field of InstallProgressActivity from a provider read on each injection.
 */
public final class InstallProgressActivity_MembersInjector implements a_2<InstallProgressActivity> {
  private final f_2<VersionChecker> commonUtilProvider;

  public InstallProgressActivity_MembersInjector(f_2<VersionChecker> commonUtilProvider) {
    this.commonUtilProvider = commonUtilProvider;
  }

  public static a_2<InstallProgressActivity> create(
      f_2<VersionChecker> commonUtilProvider) {
    return new InstallProgressActivity_MembersInjector(commonUtilProvider);
  }

  public static void injectCommonUtil(InstallProgressActivity instance,
      VersionChecker commonUtil) {
    instance.commonUtil = commonUtil;
  }

  /**
   * Overload for a de.a_2 provider; it is adapted through g_2.a so both create paths produce the
   * same injector.
   */
  public static a_2<InstallProgressActivity> create(
      de.a_2<VersionChecker> commonUtilProvider) {
    return new InstallProgressActivity_MembersInjector(g_2.a(commonUtilProvider));
  }

  @Override
  public void injectMembers(InstallProgressActivity instance) {
    injectCommonUtil(instance, commonUtilProvider.get());
  }
}
