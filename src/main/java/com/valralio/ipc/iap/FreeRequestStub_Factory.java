/*
 * Builds FreeRequestStub objects from four use-case dependencies that are held as providers. get()
 * asks each provider once, in the order handshake, request-stub, make-intent, command. It passes
 * the results to newInstance, which calls the constructor in the same argument order. The two
 * create overloads differ only in the provider type they accept, and the javax.inject form wraps
 * each provider first. newInstance can also be called directly with ready instances, which skips
 * the providers entirely.
 */
package com.valralio.ipc.iap;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.valralio.ipc.iap.usecase.iap.CommandUseCase;
import com.valralio.ipc.iap.usecase.iap.MakeIntentUseCase;
import com.valralio.ipc.iap.usecase.stub.HandShakeUseCase;
import com.valralio.ipc.iap.usecase.stub.RequestStubUseCase;

public final class FreeRequestStub_Factory implements Factory<FreeRequestStub> {
  /**
   * Providers are kept instead of instances, so each dependency is resolved only when get() runs,
   * under whatever scope that provider has.
   */
  private final Provider<HandShakeUseCase> handShakeUseCaseProvider;

  private final Provider<RequestStubUseCase> requestStubUseCaseProvider;

  private final Provider<MakeIntentUseCase> makeIntentUseCaseProvider;

  private final Provider<CommandUseCase> commandUseCaseProvider;

  public FreeRequestStub_Factory(Provider<HandShakeUseCase> handShakeUseCaseProvider,
      Provider<RequestStubUseCase> requestStubUseCaseProvider,
      Provider<MakeIntentUseCase> makeIntentUseCaseProvider,
      Provider<CommandUseCase> commandUseCaseProvider) {
    this.handShakeUseCaseProvider = handShakeUseCaseProvider;
    this.requestStubUseCaseProvider = requestStubUseCaseProvider;
    this.makeIntentUseCaseProvider = makeIntentUseCaseProvider;
    this.commandUseCaseProvider = commandUseCaseProvider;
  }

  @Override
  public FreeRequestStub get() {
    // Java evaluates arguments left to right, so the handshake provider is asked first. If any
    // provider throws, no stub is built and the exception propagates.
    return newInstance(handShakeUseCaseProvider.get(), requestStubUseCaseProvider.get(), makeIntentUseCaseProvider.get(), commandUseCaseProvider.get());
  }

  public static FreeRequestStub_Factory create(
      javax.inject.Provider<HandShakeUseCase> handShakeUseCaseProvider,
      javax.inject.Provider<RequestStubUseCase> requestStubUseCaseProvider,
      javax.inject.Provider<MakeIntentUseCase> makeIntentUseCaseProvider,
      javax.inject.Provider<CommandUseCase> commandUseCaseProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider so it fits the Dagger
    // Provider fields. Otherwise this overload behaves like the one below.
    return new FreeRequestStub_Factory(Providers.asDaggerProvider(handShakeUseCaseProvider), Providers.asDaggerProvider(requestStubUseCaseProvider), Providers.asDaggerProvider(makeIntentUseCaseProvider), Providers.asDaggerProvider(commandUseCaseProvider));
  }

  public static FreeRequestStub_Factory create(
      Provider<HandShakeUseCase> handShakeUseCaseProvider,
      Provider<RequestStubUseCase> requestStubUseCaseProvider,
      Provider<MakeIntentUseCase> makeIntentUseCaseProvider,
      Provider<CommandUseCase> commandUseCaseProvider) {
    return new FreeRequestStub_Factory(handShakeUseCaseProvider, requestStubUseCaseProvider, makeIntentUseCaseProvider, commandUseCaseProvider);
  }

  /**
   * The parameter order here has to match the FreeRequestStub constructor, because the values are
   * forwarded positionally with no conversion.
   */
  public static FreeRequestStub newInstance(HandShakeUseCase handShakeUseCase,
      RequestStubUseCase requestStubUseCase, MakeIntentUseCase makeIntentUseCase,
      CommandUseCase commandUseCase) {
    return new FreeRequestStub(handShakeUseCase, requestStubUseCase, makeIntentUseCase, commandUseCase);
  }
}
