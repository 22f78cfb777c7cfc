/*
 * Fills the inhouseRequestStub field of a FreePassService. injectMembers draws one
 * FreePassRequestStub from the held provider and assigns it through the static
 * injectInhouseRequestStub, which other code can also call with a value it already has.
 */
package com.valralio.ipc.inhouse;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;


public final class FreePassService_MembersInjector implements MembersInjector<FreePassService> {
  private final Provider<FreePassRequestStub> inhouseRequestStubProvider;

  public FreePassService_MembersInjector(
      Provider<FreePassRequestStub> inhouseRequestStubProvider) {
    this.inhouseRequestStubProvider = inhouseRequestStubProvider;
  }

  @Override
  public void injectMembers(FreePassService instance) {
    injectInhouseRequestStub(instance, inhouseRequestStubProvider.get());
  }

  public static MembersInjector<FreePassService> create(
      javax.inject.Provider<FreePassRequestStub> inhouseRequestStubProvider) {
    return new FreePassService_MembersInjector(Providers.asDaggerProvider(inhouseRequestStubProvider));
  }

  public static MembersInjector<FreePassService> create(
      Provider<FreePassRequestStub> inhouseRequestStubProvider) {
    return new FreePassService_MembersInjector(inhouseRequestStubProvider);
  }

  public static void injectInhouseRequestStub(FreePassService instance,
      FreePassRequestStub inhouseRequestStub) {
    // The field is written directly, so it must not be private; any value set earlier is
    // overwritten.
    instance.inhouseRequestStub = inhouseRequestStub;
  }
}
