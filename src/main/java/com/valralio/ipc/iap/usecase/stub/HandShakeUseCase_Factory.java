/*
 * Builds HandShakeUseCase instances for Dagger from two providers, one yielding a
 * ClientSessionManager and one a DeviceProvider. Callers get the factory from either create
 * overload. Each get() then asks both providers for a value and passes the pair to newInstance,
 * which calls the constructor directly.
 */
package com.valralio.ipc.iap.usecase.stub;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;


import provider.DeviceProvider;

import client.ClientSessionManager;

public final class HandShakeUseCase_Factory implements Factory<HandShakeUseCase> {
  private final Provider<ClientSessionManager> inAppRepositoryProvider;

  private final Provider<DeviceProvider> deviceProvider;

  public HandShakeUseCase_Factory(Provider<ClientSessionManager> inAppRepositoryProvider,
      Provider<DeviceProvider> deviceProvider) {
    this.inAppRepositoryProvider = inAppRepositoryProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public HandShakeUseCase get() {
    // Both providers are asked again on every call and nothing is cached here, so whether two use
    // cases share their dependencies depends only on how those providers are scoped.
    return newInstance(inAppRepositoryProvider.get(), deviceProvider.get());
  }

  public static HandShakeUseCase_Factory create(
      javax.inject.Provider<ClientSessionManager> inAppRepositoryProvider,
      javax.inject.Provider<DeviceProvider> deviceProvider) {
    // javax.inject.Provider inputs are wrapped into Provider so both create overloads end in the same
    // constructor.
    return new HandShakeUseCase_Factory(Providers.asDaggerProvider(inAppRepositoryProvider), Providers.asDaggerProvider(deviceProvider));
  }

  public static HandShakeUseCase_Factory create(
      Provider<ClientSessionManager> inAppRepositoryProvider,
      Provider<DeviceProvider> deviceProvider) {
    return new HandShakeUseCase_Factory(inAppRepositoryProvider, deviceProvider);
  }

  public static HandShakeUseCase newInstance(ClientSessionManager inAppRepository,
      DeviceProvider deviceProvider) {
    return new HandShakeUseCase(inAppRepository, deviceProvider);
  }
}
