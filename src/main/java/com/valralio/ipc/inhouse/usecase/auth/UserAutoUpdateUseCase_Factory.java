/*
 * Builds UserAutoUpdateUseCase objects from two stored Providers, one supplying an
 * AutoUpdateUseCase and one supplying an InhouseRepository. The Providers are held unused until
 * get(), which resolves both, casts them, and passes them to newInstance.
 */
package com.valralio.ipc.inhouse.usecase.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import login.AutoUpdateUseCase;

import app.inhouse.InhouseRepository;

public final class UserAutoUpdateUseCase_Factory implements Factory {
    /**
     * This is a raw Provider, so get() must cast its value to AutoUpdateUseCase. A mismatched type
     * surfaces as ClassCastException only when get() runs.
     */
    private final Provider autoUpdateUseCaseProvider;

    private final Provider inhouseRepositoryProvider;

    public UserAutoUpdateUseCase_Factory(Provider autoUpdateUseCaseProvider, Provider inhouseRepositoryProvider) {
        this.autoUpdateUseCaseProvider = autoUpdateUseCaseProvider;
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
    }

    /**
     * Wraps both javax.inject.Provider arguments with InstanceFactory.asProvider so the same constructor
     * serves both create overloads.
     */
    public static UserAutoUpdateUseCase_Factory create(
            javax.inject.Provider autoUpdateUseCaseProvider,
            javax.inject.Provider inhouseRepositoryProvider) {
        // Providers.asDaggerProvider does the conversion, and the arguments are passed in
        // constructor order.
        return new UserAutoUpdateUseCase_Factory(Providers.asDaggerProvider(autoUpdateUseCaseProvider),
                Providers.asDaggerProvider(inhouseRepositoryProvider));
    }

    /**
     * Direct construction without Providers; get() uses it too.
     */
    public static UserAutoUpdateUseCase newInstance(AutoUpdateUseCase autoUpdateUseCase, InhouseRepository inhouseRepository) {
        return new UserAutoUpdateUseCase(autoUpdateUseCase, inhouseRepository);
    }

    public static UserAutoUpdateUseCase_Factory create(Provider autoUpdateUseCaseProvider, Provider inhouseRepositoryProvider) {
        return new UserAutoUpdateUseCase_Factory(autoUpdateUseCaseProvider, inhouseRepositoryProvider);
    }

    @Override
    public UserAutoUpdateUseCase get() {
        // Both Providers are queried on every call, and every call returns a newly constructed
        // object.
        return newInstance((AutoUpdateUseCase) autoUpdateUseCaseProvider.get(), (InhouseRepository) inhouseRepositoryProvider.get());
    }
}
