/*
 * Builds HandShakeUseCase objects from two stored Providers, one cast to InhouseRepository and one
 * to DeviceProvider. The Providers are only stored at creation. Each get() resolves both and
 * returns a new HandShakeUseCase through newInstance.
 */
package com.valralio.ipc.inhouse.usecase.stub;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import provider.DeviceProvider;

import app.inhouse.InhouseRepository;

public final class HandShakeUseCase_Factory implements Factory {
    private final Provider inHouseRepositoryProvider;
    /**
     * This is a raw Provider whose value get() casts to DeviceProvider; a mismatch throws
     * ClassCastException at that point.
     */
    private final Provider deviceProvider;

    public HandShakeUseCase_Factory(Provider inHouseRepositoryProvider, Provider deviceProvider) {
        this.inHouseRepositoryProvider = inHouseRepositoryProvider;
        this.deviceProvider = deviceProvider;

    }

    public static HandShakeUseCase_Factory create(
            javax.inject.Provider inHouseRepositoryProvider,
            javax.inject.Provider deviceProvider) {
        // Both javax.inject.Provider arguments are wrapped by InstanceFactory.asProvider before being
        // stored.
        return new HandShakeUseCase_Factory(Providers.asDaggerProvider(inHouseRepositoryProvider),
                Providers.asDaggerProvider(deviceProvider));
    }

    /**
     * Typed constructor path that needs no Providers.
     */
    public static HandShakeUseCase newInstance(InhouseRepository inhouseRepository, DeviceProvider deviceProvider) {
        return new HandShakeUseCase(inhouseRepository, deviceProvider);
    }

    public static HandShakeUseCase_Factory create(
            Provider inHouseRepositoryProvider, Provider deviceProvider) {
        // Passes the Providers through unwrapped.
        return new HandShakeUseCase_Factory(inHouseRepositoryProvider, deviceProvider);
    }

    @Override
    public HandShakeUseCase get() {
        // The repository is resolved before the device value, following argument order.
        return newInstance((InhouseRepository) inHouseRepositoryProvider.get(), (DeviceProvider) deviceProvider.get());
    }
}
