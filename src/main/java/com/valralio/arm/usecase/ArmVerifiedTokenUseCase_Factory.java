/*
 * Builds ArmVerifiedTokenUseCase objects for Dagger from a single ArmDataSourceAndRepository. The
 * factory holds one provider, and get() reads it and passes the value to newInstance, which calls
 * the use case constructor. newInstance can also be called directly with a repository that already
 * exists.
 */
package com.valralio.arm.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.valralio.arm.repository.ArmDataSourceAndRepository;

public final class ArmVerifiedTokenUseCase_Factory implements Factory {
  private final Provider armDataSourceAndRepositoryProvider;

  public ArmVerifiedTokenUseCase_Factory(Provider armDataSourceAndRepositoryProvider) {
    this.armDataSourceAndRepositoryProvider = armDataSourceAndRepositoryProvider;
  }

  /**
   * This overload wraps a javax.inject.Provider so both provider kinds reach the same constructor.
   */
  public static ArmVerifiedTokenUseCase_Factory create(
      javax.inject.Provider armDataSourceAndRepositoryProvider) {
    return new ArmVerifiedTokenUseCase_Factory(Providers.asDaggerProvider(armDataSourceAndRepositoryProvider));
  }

  public static ArmVerifiedTokenUseCase newInstance(
      ArmDataSourceAndRepository armDataSourceAndRepository) {
    return new ArmVerifiedTokenUseCase(armDataSourceAndRepository);
  }

  public static ArmVerifiedTokenUseCase_Factory create(
      Provider armDataSourceAndRepositoryProvider) {
    return new ArmVerifiedTokenUseCase_Factory(armDataSourceAndRepositoryProvider);
  }

  @Override
  public ArmVerifiedTokenUseCase get() {
    // The provider is read on each call, so each use case gets whatever repository that provider
    // yields at that moment.
    return newInstance((ArmDataSourceAndRepository) armDataSourceAndRepositoryProvider.get());
  }
}
