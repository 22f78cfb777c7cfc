/*
 * Builds IapRequestStub objects from four use-case dependencies that are held as providers. get()
 * asks each provider once, in the order handshake, request-stub, make-intent, command. It hands
 * the results to newInstance, which calls the constructor with the same argument order. The two
 * create overloads differ only in the provider type they accept, and the javax.inject form wraps
 * each provider first. Calling newInstance directly with ready objects skips the providers.
 */
package com.valralio.ipc.iap;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.valralio.ipc.iap.usecase.iap.CommandUseCase;
import com.valralio.ipc.iap.usecase.iap.MakeIntentUseCase;
import com.valralio.ipc.iap.usecase.stub.HandShakeUseCase;
import com.valralio.ipc.iap.usecase.stub.RequestStubUseCase;

public final class IapRequestStub_Factory implements Factory<IapRequestStub> {
  /**
   * Providers are stored rather than instances, so each dependency is resolved only when get()
   * runs, and each follows its own provider's scope.
   */
  private final Provider<HandShakeUseCase> handShakeUseCaseProvider;

  private final Provider<RequestStubUseCase> requestStubUseCaseProvider;

  private final Provider<MakeIntentUseCase> makeIntentUseCaseProvider;

  private final Provider<CommandUseCase> commandUseCaseProvider;

  public IapRequestStub_Factory(Provider<HandShakeUseCase> handShakeUseCaseProvider,
      Provider<RequestStubUseCase> requestStubUseCaseProvider,
      Provider<MakeIntentUseCase> makeIntentUseCaseProvider,
      Provider<CommandUseCase> commandUseCaseProvider) {
    this.handShakeUseCaseProvider = handShakeUseCaseProvider;
    this.requestStubUseCaseProvider = requestStubUseCaseProvider;
    this.makeIntentUseCaseProvider = makeIntentUseCaseProvider;
    this.commandUseCaseProvider = commandUseCaseProvider;
  }

  @Override
  public IapRequestStub get() {
    // Arguments are evaluated left to right, so the handshake provider is asked first. A failure
    // in any provider stops construction before the stub exists.
    return newInstance(handShakeUseCaseProvider.get(), requestStubUseCaseProvider.get(), makeIntentUseCaseProvider.get(), commandUseCaseProvider.get());
  }

  public static IapRequestStub_Factory create(
      javax.inject.Provider<HandShakeUseCase> handShakeUseCaseProvider,
      javax.inject.Provider<RequestStubUseCase> requestStubUseCaseProvider,
      javax.inject.Provider<MakeIntentUseCase> makeIntentUseCaseProvider,
      javax.inject.Provider<CommandUseCase> commandUseCaseProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider to fit the Dagger
    // Provider fields. The result matches the overload below.
    return new IapRequestStub_Factory(Providers.asDaggerProvider(handShakeUseCaseProvider), Providers.asDaggerProvider(requestStubUseCaseProvider), Providers.asDaggerProvider(makeIntentUseCaseProvider), Providers.asDaggerProvider(commandUseCaseProvider));
  }

  public static IapRequestStub_Factory create(
      Provider<HandShakeUseCase> handShakeUseCaseProvider,
      Provider<RequestStubUseCase> requestStubUseCaseProvider,
      Provider<MakeIntentUseCase> makeIntentUseCaseProvider,
      Provider<CommandUseCase> commandUseCaseProvider) {
    return new IapRequestStub_Factory(handShakeUseCaseProvider, requestStubUseCaseProvider, makeIntentUseCaseProvider, commandUseCaseProvider);
  }

  /**
   * This parameter order must match the IapRequestStub constructor, because the values are
   * forwarded positionally.
   */
  public static IapRequestStub newInstance(HandShakeUseCase handShakeUseCase,
      RequestStubUseCase requestStubUseCase, MakeIntentUseCase makeIntentUseCase,
      CommandUseCase commandUseCase) {
    return new IapRequestStub(handShakeUseCase, requestStubUseCase, makeIntentUseCase, commandUseCase);
  }
}
