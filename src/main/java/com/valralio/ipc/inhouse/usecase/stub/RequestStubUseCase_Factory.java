/*
 * Builds RequestStubUseCase objects from three stored Providers supplying an InhouseRepository, an
 * AccountProvider and a SettingsProvider. The constructor and both create overloads only keep the
 * Providers. Every get() resolves all three in order, casts each value, and passes them to
 * newInstance, which constructs a new RequestStubUseCase.
 */
package com.valralio.ipc.inhouse.usecase.stub;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import provider.SettingsProvider;

import account.AccountProvider;

import app.inhouse.InhouseRepository;

public final class RequestStubUseCase_Factory implements Factory {
    private final Provider inhouseRepositoryProvider;

    private final Provider accountProvider;

    /**
     * Its value is cast to SettingsProvider and becomes the third constructor argument.
     */
    private final Provider settingsProvider;

    public RequestStubUseCase_Factory(Provider inhouseRepositoryProvider, Provider accountProvider, Provider settingsProvider) {
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
        this.accountProvider = accountProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Each javax.inject.Provider is wrapped via InstanceFactory.asProvider so that only Provider fields
     * are held.
     */
    public static RequestStubUseCase_Factory create(
            javax.inject.Provider inhouseRepositoryProvider,
            javax.inject.Provider accountProvider,
            javax.inject.Provider settingsProvider) {
        // Providers.asDaggerProvider does the wrapping. All parameters are raw Providers, so the
        // compiler does not check the repository, account, settings order.
        return new RequestStubUseCase_Factory(Providers.asDaggerProvider(inhouseRepositoryProvider),
                Providers.asDaggerProvider(accountProvider),
                Providers.asDaggerProvider(settingsProvider));
    }

    /**
     * Static typed path, used by get() and by callers that already hold the dependencies.
     */
    public static RequestStubUseCase newInstance(InhouseRepository inhouseRepository, AccountProvider accountProvider, SettingsProvider settingsProvider) {
        return new RequestStubUseCase(inhouseRepository, accountProvider, settingsProvider);
    }

    public static RequestStubUseCase_Factory create(Provider inhouseRepositoryProvider, Provider accountProvider, Provider settingsProvider) {
        return new RequestStubUseCase_Factory(inhouseRepositoryProvider, accountProvider, settingsProvider);
    }

    @Override
    public RequestStubUseCase get() {
        // A Provider returning another type fails here with ClassCastException.
        return newInstance((InhouseRepository) inhouseRepositoryProvider.get(),
                (AccountProvider) accountProvider.get(),
                (SettingsProvider) settingsProvider.get());
    }
}
