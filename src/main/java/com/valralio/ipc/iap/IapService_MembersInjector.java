/*
 * Fills the iapRequestStub field of an existing IapService with an IapRequestStub taken from a
 * provider. Either create overload builds the injector. injectMembers asks the provider for one
 * stub and passes it to the static setter, which assigns the field directly.
 */
package com.valralio.ipc.iap;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class IapService_MembersInjector implements MembersInjector<IapService> {
  private final Provider<IapRequestStub> iapRequestStubProvider;

  public IapService_MembersInjector(Provider<IapRequestStub> iapRequestStubProvider) {
    this.iapRequestStubProvider = iapRequestStubProvider;
  }

  public static MembersInjector<IapService> create(
      Provider<IapRequestStub> iapRequestStubProvider) {
    return new IapService_MembersInjector(iapRequestStubProvider);
  }

  public static void injectIapRequestStub(IapService instance, IapRequestStub iapRequestStub) {
    instance.iapRequestStub = iapRequestStub;
  }

  /**
   * This overload wraps the javax.inject provider with Providers.asDaggerProvider, then builds the
   * same injector as the overload above.
   */
  public static MembersInjector<IapService> create(
      javax.inject.Provider<IapRequestStub> iapRequestStubProvider) {
    return new IapService_MembersInjector(
        Providers.asDaggerProvider(iapRequestStubProvider));
  }

  @Override
  public void injectMembers(IapService instance) {
    // The provider is asked again on every call, so stub sharing between services depends on the
    // provider's scope.
    injectIapRequestStub(instance, iapRequestStubProvider.get());
  }
}
