/*
 * Fills two fields of an AuthStartActivity from providers kept since construction. Building the
 * injector, directly or through either create overload, only stores the providers. No value is
 * fetched until injectMembers calls get on each one and writes the results through the static
 * helpers, mdnLimitCancelUseCase first and accountProvider second. The static helpers can also set
 * a single field on an existing instance, with no provider involved.
 */
package com.valralio.ui.specific;

import account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;


import app.usecase.CommonUseCase;

public final class AuthStartActivity_MembersInjector implements MembersInjector<AuthStartActivity> {
  /**
   * Source of the value stored in the activity's mdnLimitCancelUseCase field, which holds a
   * CommonUseCase.
   */
  private final Provider<CommonUseCase> mdnLimitCancelUseCaseProvider;

  private final Provider<AccountProvider> accountProvider;

  public AuthStartActivity_MembersInjector(
      Provider<CommonUseCase> mdnLimitCancelUseCaseProvider,
      Provider<AccountProvider> accountProvider) {
    this.mdnLimitCancelUseCaseProvider = mdnLimitCancelUseCaseProvider;
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<AuthStartActivity> create(
      Provider<CommonUseCase> mdnLimitCancelUseCaseProvider,
      Provider<AccountProvider> accountProvider) {
    return new AuthStartActivity_MembersInjector(mdnLimitCancelUseCaseProvider, accountProvider);
  }

  public static void injectAccountProvider(AuthStartActivity instance,
      AccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  public static void injectMdnLimitCancelUseCase(AuthStartActivity instance,
      CommonUseCase mdnLimitCancelUseCase) {
    instance.mdnLimitCancelUseCase = mdnLimitCancelUseCase;
  }

  /**
   * Overload for javax.inject.Providers; each is adapted through Providers.asDaggerProvider before use, so both create paths
   * produce the same injector.
   */
  public static MembersInjector<AuthStartActivity> create(
      javax.inject.Provider<CommonUseCase> mdnLimitCancelUseCaseProvider,
      javax.inject.Provider<AccountProvider> accountProvider) {
    return new AuthStartActivity_MembersInjector(Providers.asDaggerProvider(mdnLimitCancelUseCaseProvider), Providers.asDaggerProvider(accountProvider));
  }

  /**
   * Calls get on each provider every time it runs, so injecting the same activity twice fetches
   * both values again and overwrites both fields.
   */
  @Override
  public void injectMembers(AuthStartActivity instance) {
    injectMdnLimitCancelUseCase(instance, mdnLimitCancelUseCaseProvider.get());
    injectAccountProvider(instance, accountProvider.get());
  }
}
