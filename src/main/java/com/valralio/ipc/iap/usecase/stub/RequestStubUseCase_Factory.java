/*
 * Dagger factory for RequestStubUseCase that holds one provider of ClientSessionManager. get()
 * pulls a value from that provider and hands it to newInstance, the static path that builds the
 * use case without a factory.
 */
package com.valralio.ipc.iap.usecase.stub;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;


import client.ClientSessionManager;

public final class RequestStubUseCase_Factory implements Factory<RequestStubUseCase> {
  private final Provider<ClientSessionManager> inAppRepositoryProvider;

  public RequestStubUseCase_Factory(Provider<ClientSessionManager> inAppRepositoryProvider) {
    this.inAppRepositoryProvider = inAppRepositoryProvider;
  }

  @Override
  public RequestStubUseCase get() {
    // No instance is kept, so every call returns a new RequestStubUseCase built around whatever
    // the provider yields at that moment.
    return newInstance(inAppRepositoryProvider.get());
  }

  public static RequestStubUseCase_Factory create(
      javax.inject.Provider<ClientSessionManager> inAppRepositoryProvider) {
    // Wraps the javax.inject.Provider so this overload and the Provider overload share one constructor.
    return new RequestStubUseCase_Factory(Providers.asDaggerProvider(inAppRepositoryProvider));
  }

  public static RequestStubUseCase_Factory create(
      Provider<ClientSessionManager> inAppRepositoryProvider) {
    return new RequestStubUseCase_Factory(inAppRepositoryProvider);
  }

  public static RequestStubUseCase newInstance(ClientSessionManager inAppRepository) {
    return new RequestStubUseCase(inAppRepository);
  }
}
