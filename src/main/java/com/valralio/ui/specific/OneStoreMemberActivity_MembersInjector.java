package com.valralio.ui.specific;

import account.AccountProvider;

import ce.f_2;
import ce.g_2;

import sd.a_2;

/**
 * Sets the accountProvider field of OneStoreMemberActivity from a provider read on each injection.
 */
public final class OneStoreMemberActivity_MembersInjector implements a_2<OneStoreMemberActivity> {
  private final f_2<AccountProvider> accountProvider;

  public OneStoreMemberActivity_MembersInjector(f_2<AccountProvider> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static a_2<OneStoreMemberActivity> create(
      f_2<AccountProvider> accountProvider) {
    return new OneStoreMemberActivity_MembersInjector(accountProvider);
  }

  public static void injectAccountProvider(OneStoreMemberActivity instance,
      AccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  /**
   * Overload for a de.a_2 provider; it is adapted through g_2.a so both create paths produce the
   * same injector.
   */
  public static a_2<OneStoreMemberActivity> create(
      de.a_2<AccountProvider> accountProvider) {
    return new OneStoreMemberActivity_MembersInjector(g_2.a(accountProvider));
  }

  @Override
  public void injectMembers(OneStoreMemberActivity instance) {
    injectAccountProvider(instance, accountProvider.get());
  }
}
