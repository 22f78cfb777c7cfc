/*
 * Writes the accountProvider field of a OneStoreMemberActivity from a stored AccountProvider
 * provider. Building the injector, through the constructor or either create overload, only keeps
 * the provider. injectMembers calls get and assigns the result through injectAccountProvider,
 * which can also be used by itself with a value already in hand.
 */
package com.valralio.ui.specific;

import account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;


public final class OneStoreMemberActivity_MembersInjector implements MembersInjector<OneStoreMemberActivity> {
  private final Provider<AccountProvider> accountProvider;

  public OneStoreMemberActivity_MembersInjector(Provider<AccountProvider> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<OneStoreMemberActivity> create(
      Provider<AccountProvider> accountProvider) {
    return new OneStoreMemberActivity_MembersInjector(accountProvider);
  }

  public static void injectAccountProvider(OneStoreMemberActivity instance,
      AccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  /**
   * Overload for a javax.inject.Provider; it is adapted through Providers.asDaggerProvider so both create paths produce the
   * same injector.
   */
  public static MembersInjector<OneStoreMemberActivity> create(
      javax.inject.Provider<AccountProvider> accountProvider) {
    return new OneStoreMemberActivity_MembersInjector(Providers.asDaggerProvider(accountProvider));
  }

  /**
   * Each call fetches a new value with get, so injecting the same activity again overwrites
   * accountProvider.
   */
  @Override
  public void injectMembers(OneStoreMemberActivity instance) {
    injectAccountProvider(instance, accountProvider.get());
  }
}
