package com.valralio.arm.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nonce.NonceManager;

/**
 * Provides the NonceManager of a NonceManagerModule. get() asks the module each time; the component keeps the one
 * instance.
 */
public final class NonceManagerModule_ProvideNonceManagerFactory implements Factory<NonceManager> {
  private final NonceManagerModule module;

  public NonceManagerModule_ProvideNonceManagerFactory(NonceManagerModule module) {
    this.module = module;
  }

  @Override
  public NonceManager get() {
    return provideNonceManager(module);
  }

  public static NonceManagerModule_ProvideNonceManagerFactory create(NonceManagerModule module) {
    return new NonceManagerModule_ProvideNonceManagerFactory(module);
  }

  public static NonceManager provideNonceManager(NonceManagerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNonceManager());
  }
}
