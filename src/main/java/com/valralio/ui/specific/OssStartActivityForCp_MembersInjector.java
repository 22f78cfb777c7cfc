package com.valralio.ui.specific;

import ce.f_2;
import ce.g_2;

import crossplatform.CrossPlatformProvider;

import app.login2.LoginResultIntent;

import sd.a_2;

import account2.TermsHelper;

/**
 * Fills three fields of OssStartActivityForCp; the providers are kept and read on each
 * injectMembers call.
 */
public final class OssStartActivityForCp_MembersInjector implements a_2<OssStartActivityForCp> {
  private final f_2<CrossPlatformProvider> crossPlatformProvider;

  private final f_2<TermsHelper> termsHelperProvider;

  private final f_2<LoginResultIntent> loginHelperProvider;

  public OssStartActivityForCp_MembersInjector(
      f_2<CrossPlatformProvider> crossPlatformProvider,
      f_2<TermsHelper> termsHelperProvider,
      f_2<LoginResultIntent> loginHelperProvider) {
    this.crossPlatformProvider = crossPlatformProvider;
    this.termsHelperProvider = termsHelperProvider;
    this.loginHelperProvider = loginHelperProvider;
  }

  public static a_2<OssStartActivityForCp> create(
      f_2<CrossPlatformProvider> crossPlatformProvider,
      f_2<TermsHelper> termsHelperProvider,
      f_2<LoginResultIntent> loginHelperProvider) {
    return new OssStartActivityForCp_MembersInjector(crossPlatformProvider, termsHelperProvider, loginHelperProvider);
  }

  public static void injectCrossPlatformProvider(OssStartActivityForCp instance,
      CrossPlatformProvider crossPlatformProvider) {
    instance.crossPlatformProvider = crossPlatformProvider;
  }

  public static void injectLoginHelper(OssStartActivityForCp instance,
      LoginResultIntent loginHelper) {
    instance.loginHelper = loginHelper;
  }

  public static void injectTermsHelper(OssStartActivityForCp instance, TermsHelper termsHelper) {
    instance.termsHelper = termsHelper;
  }

  /**
   * Overload for de.a_2 providers; each is adapted through g_2.a, in the same order as the
   * constructor parameters.
   */
  public static a_2<OssStartActivityForCp> create(
      de.a_2<CrossPlatformProvider> crossPlatformProvider,
      de.a_2<TermsHelper> termsHelperProvider,
      de.a_2<LoginResultIntent> loginHelperProvider) {
    return new OssStartActivityForCp_MembersInjector(g_2.a(crossPlatformProvider), g_2.a(termsHelperProvider), g_2.a(loginHelperProvider));
  }

  /**
   * Fields are set in this order; if one provider's get() throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(OssStartActivityForCp instance) {
    injectCrossPlatformProvider(instance, crossPlatformProvider.get());
    injectTermsHelper(instance, termsHelperProvider.get());
    injectLoginHelper(instance, loginHelperProvider.get());
  }
}
