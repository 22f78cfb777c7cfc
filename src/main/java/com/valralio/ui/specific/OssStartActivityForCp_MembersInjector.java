/*
 * Sets three fields of an OssStartActivityForCp: crossPlatformProvider, termsHelper and
 * loginHelper. The constructor, reached directly or through either create overload, only stores
 * the providers. Nothing is fetched until injectMembers calls get on each one, in the order
 * cross-platform provider, terms helper, login helper. Each static helper writes exactly one field
 * and can be called alone with a value that is already built.
 */
package com.valralio.ui.specific;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import crossplatform.CrossPlatformProvider;

import app.login2.LoginResultIntent;


import account2.TermsHelper;

public final class OssStartActivityForCp_MembersInjector implements MembersInjector<OssStartActivityForCp> {
  /**
   * Supplies the object written to the activity's crossPlatformProvider field; that field holds
   * the fetched value, not this provider.
   */
  private final Provider<CrossPlatformProvider> crossPlatformProvider;

  private final Provider<TermsHelper> termsHelperProvider;

  /**
   * Yields a LoginResultIntent, which is stored in the activity's loginHelper field.
   */
  private final Provider<LoginResultIntent> loginHelperProvider;

  public OssStartActivityForCp_MembersInjector(
      Provider<CrossPlatformProvider> crossPlatformProvider,
      Provider<TermsHelper> termsHelperProvider,
      Provider<LoginResultIntent> loginHelperProvider) {
    this.crossPlatformProvider = crossPlatformProvider;
    this.termsHelperProvider = termsHelperProvider;
    this.loginHelperProvider = loginHelperProvider;
  }

  public static MembersInjector<OssStartActivityForCp> create(
      Provider<CrossPlatformProvider> crossPlatformProvider,
      Provider<TermsHelper> termsHelperProvider,
      Provider<LoginResultIntent> loginHelperProvider) {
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
   * Overload for javax.inject.Providers; each is adapted through Providers.asDaggerProvider, in the same order as the
   * constructor parameters.
   */
  public static MembersInjector<OssStartActivityForCp> create(
      javax.inject.Provider<CrossPlatformProvider> crossPlatformProvider,
      javax.inject.Provider<TermsHelper> termsHelperProvider,
      javax.inject.Provider<LoginResultIntent> loginHelperProvider) {
    return new OssStartActivityForCp_MembersInjector(Providers.asDaggerProvider(crossPlatformProvider), Providers.asDaggerProvider(termsHelperProvider), Providers.asDaggerProvider(loginHelperProvider));
  }

  /**
   * Calls get afresh on every invocation, so a second injection of the same instance overwrites
   * all three fields.
   */
  @Override
  public void injectMembers(OssStartActivityForCp instance) {
    // If one get throws, the fields after it in this sequence are left unset.
    injectCrossPlatformProvider(instance, crossPlatformProvider.get());
    injectTermsHelper(instance, termsHelperProvider.get());
    injectLoginHelper(instance, loginHelperProvider.get());
  }
}
