/*
 * Fills the freeRequestStub field of an existing FreePassService with a FreeRequestStub taken from
 * a provider. Either create overload builds the injector. injectMembers then asks the provider for
 * one stub and passes it to the static setter, which assigns the field directly.
 */
package com.valralio.ipc.iap;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class FreePassService_MembersInjector implements MembersInjector<FreePassService> {
  private final Provider<FreeRequestStub> freeRequestStubProvider;

  public FreePassService_MembersInjector(Provider<FreeRequestStub> freeRequestStubProvider) {
    this.freeRequestStubProvider = freeRequestStubProvider;
  }

  public static MembersInjector<FreePassService> create(
      Provider<FreeRequestStub> freeRequestStubProvider) {
    return new FreePassService_MembersInjector(freeRequestStubProvider);
  }

  public static void injectFreeRequestStub(FreePassService instance,
      FreeRequestStub freeRequestStub) {
    instance.freeRequestStub = freeRequestStub;
  }

  /**
   * Gives the same result as the other create, after wrapping the javax.inject provider with
   * Providers.asDaggerProvider to match the field type.
   */
  public static MembersInjector<FreePassService> create(
      javax.inject.Provider<FreeRequestStub> freeRequestStubProvider) {
    return new FreePassService_MembersInjector(
        Providers.asDaggerProvider(freeRequestStubProvider));
  }

  @Override
  public void injectMembers(FreePassService instance) {
    // The provider is asked again on every call, so whether two services share one stub depends on
    // that provider's scope.
    injectFreeRequestStub(instance, freeRequestStubProvider.get());
  }
}
