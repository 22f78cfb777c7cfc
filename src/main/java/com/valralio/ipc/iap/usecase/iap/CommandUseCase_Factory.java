/*
 * Builds CommandUseCase objects from a ClientSessionManager and a WorkIapCommandUseCase, each
 * taken from a provider when get() runs. CommandUseCase is in turn a dependency of
 * FreeRequestStub_Factory and IapRequestStub_Factory. The create overloads accept Dagger or
 * javax.inject providers, and the latter is wrapped first.
 */
package com.valralio.ipc.iap.usecase.iap;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import client.ClientSessionManager;

public final class CommandUseCase_Factory implements Factory<CommandUseCase> {
  /**
   * This field holds a ClientSessionManager provider despite its inAppRepository name. It feeds
   * the first constructor argument.
   */
  private final Provider<ClientSessionManager> inAppRepositoryProvider;

  private final Provider<WorkIapCommandUseCase> workIapCommandUseCaseProvider;

  public CommandUseCase_Factory(Provider<ClientSessionManager> inAppRepositoryProvider,
      Provider<WorkIapCommandUseCase> workIapCommandUseCaseProvider) {
    this.inAppRepositoryProvider = inAppRepositoryProvider;
    this.workIapCommandUseCaseProvider = workIapCommandUseCaseProvider;
  }

  @Override
  public CommandUseCase get() {
    // The session manager is resolved before the work use case. Each get() call asks both
    // providers again.
    return newInstance(inAppRepositoryProvider.get(), workIapCommandUseCaseProvider.get());
  }

  public static CommandUseCase_Factory create(
      javax.inject.Provider<ClientSessionManager> inAppRepositoryProvider,
      javax.inject.Provider<WorkIapCommandUseCase> workIapCommandUseCaseProvider) {
    return new CommandUseCase_Factory(Providers.asDaggerProvider(inAppRepositoryProvider), Providers.asDaggerProvider(workIapCommandUseCaseProvider));
  }

  public static CommandUseCase_Factory create(
      Provider<ClientSessionManager> inAppRepositoryProvider,
      Provider<WorkIapCommandUseCase> workIapCommandUseCaseProvider) {
    return new CommandUseCase_Factory(inAppRepositoryProvider, workIapCommandUseCaseProvider);
  }

  /**
   * This calls the CommandUseCase constructor positionally: the ClientSessionManager comes first,
   * then the WorkIapCommandUseCase.
   */
  public static CommandUseCase newInstance(ClientSessionManager inAppRepository,
      WorkIapCommandUseCase workIapCommandUseCase) {
    return new CommandUseCase(inAppRepository, workIapCommandUseCase);
  }
}
