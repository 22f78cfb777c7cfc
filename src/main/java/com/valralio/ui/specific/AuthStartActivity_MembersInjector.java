package com.valralio.ui.specific;

import account.AccountProvider;

import ce.f_2;
import ce.g_2;

import sd.a_2;

import app.usecase.CommonUseCase;

/**
 * Fills the injected fields of AuthStartActivity from providers, which are read on each injection
 * rather than held as values.
 */
public final class AuthStartActivity_MembersInjector implements a_2<AuthStartActivity> {
  private final f_2<CommonUseCase> mdnLimitCancelUseCaseProvider;

  private final f_2<AccountProvider> accountProvider;

  /**
   * The providers are kept, not resolved, so each injectMembers call takes a fresh get() from
   * each.
   */
  public AuthStartActivity_MembersInjector(
      f_2<CommonUseCase> mdnLimitCancelUseCaseProvider,
      f_2<AccountProvider> accountProvider) {
    this.mdnLimitCancelUseCaseProvider = mdnLimitCancelUseCaseProvider;
    this.accountProvider = accountProvider;
  }

  public static a_2<AuthStartActivity> create(
      f_2<CommonUseCase> mdnLimitCancelUseCaseProvider,
      f_2<AccountProvider> accountProvider) {
    return new AuthStartActivity_MembersInjector(mdnLimitCancelUseCaseProvider, accountProvider);
  }

  public static void injectAccountProvider(AuthStartActivity instance,
      AccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  /**
   * Static so callers can set this one field directly without building an injector.
   */
  public static void injectMdnLimitCancelUseCase(AuthStartActivity instance,
      CommonUseCase mdnLimitCancelUseCase) {
    instance.mdnLimitCancelUseCase = mdnLimitCancelUseCase;
  }

  /**
   * Overload for de.a_2 providers; each is adapted through g_2.a before use, so both create paths
   * produce the same injector.
   */
  public static a_2<AuthStartActivity> create(
      de.a_2<CommonUseCase> mdnLimitCancelUseCaseProvider,
      de.a_2<AccountProvider> accountProvider) {
    return new AuthStartActivity_MembersInjector(g_2.a(mdnLimitCancelUseCaseProvider), g_2.a(accountProvider));
  }

  /**
   * The use case is set before the account provider; a provider whose get() fails leaves later
   * fields unset.
   */
  @Override
  public void injectMembers(AuthStartActivity instance) {
    injectMdnLimitCancelUseCase(instance, mdnLimitCancelUseCaseProvider.get());
    injectAccountProvider(instance, accountProvider.get());
  }
}
