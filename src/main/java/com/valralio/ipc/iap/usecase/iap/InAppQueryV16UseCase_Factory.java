/*
 * Builds InAppQueryV16UseCase objects from a single WebUrlGenerator taken from a provider on each
 * get() call. The create overloads accept Dagger or javax.inject providers, and the latter is
 * wrapped first. WorkIapCommandUseCase_Factory takes an InAppQueryV16UseCase provider, so this
 * factory can supply it.
 */
package com.valralio.ipc.iap.usecase.iap;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import web.WebUrlGenerator;

public final class InAppQueryV16UseCase_Factory implements Factory<InAppQueryV16UseCase> {
  /**
   * The field's name differs from its type, but it holds a plain WebUrlGenerator provider, the
   * same type the self-test factory uses.
   */
  private final Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider;

  public InAppQueryV16UseCase_Factory(
      Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider) {
    this.oneStoreWebUrlGeneratorProvider = oneStoreWebUrlGeneratorProvider;
  }

  @Override
  public InAppQueryV16UseCase get() {
    // Each call asks the provider again and builds a new InAppQueryV16UseCase around the result.
    return newInstance(oneStoreWebUrlGeneratorProvider.get());
  }

  public static InAppQueryV16UseCase_Factory create(
      javax.inject.Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider) {
    return new InAppQueryV16UseCase_Factory(Providers.asDaggerProvider(oneStoreWebUrlGeneratorProvider));
  }

  public static InAppQueryV16UseCase_Factory create(
      Provider<WebUrlGenerator> oneStoreWebUrlGeneratorProvider) {
    return new InAppQueryV16UseCase_Factory(oneStoreWebUrlGeneratorProvider);
  }

  public static InAppQueryV16UseCase newInstance(
      WebUrlGenerator oneStoreWebUrlGenerator) {
    // The generator is passed unchanged as the only constructor argument.
    return new InAppQueryV16UseCase(oneStoreWebUrlGenerator);
  }
}
