/*
 * Builds MakeIntentUseCase objects from a ClientSessionManager taken from a provider on each get()
 * call. MakeIntentUseCase is a dependency of both request stub factories. The create overloads
 * accept Dagger or javax.inject providers, and the latter is wrapped first.
 */
package com.valralio.ipc.iap.usecase.iap;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import client.ClientSessionManager;

public final class MakeIntentUseCase_Factory implements Factory<MakeIntentUseCase> {
  /**
   * This field holds a ClientSessionManager provider despite its inAppRepository name.
   * CommandUseCase_Factory's field of the same name holds the same type.
   */
  private final Provider<ClientSessionManager> inAppRepositoryProvider;

  public MakeIntentUseCase_Factory(Provider<ClientSessionManager> inAppRepositoryProvider) {
    this.inAppRepositoryProvider = inAppRepositoryProvider;
  }

  @Override
  public MakeIntentUseCase get() {
    // Every call asks the provider again and builds a new MakeIntentUseCase around the returned
    // session manager.
    return newInstance(inAppRepositoryProvider.get());
  }

  public static MakeIntentUseCase_Factory create(
      javax.inject.Provider<ClientSessionManager> inAppRepositoryProvider) {
    return new MakeIntentUseCase_Factory(Providers.asDaggerProvider(inAppRepositoryProvider));
  }

  public static MakeIntentUseCase_Factory create(
      Provider<ClientSessionManager> inAppRepositoryProvider) {
    return new MakeIntentUseCase_Factory(inAppRepositoryProvider);
  }

  public static MakeIntentUseCase newInstance(ClientSessionManager inAppRepository) {
    return new MakeIntentUseCase(inAppRepository);
  }
}
