/*
 * Builds UserLogOutUseCase objects from three stored Providers for a LogoutUseCase, an
 * AccountProvider and an InhouseRepository. The constructor and both create overloads only store
 * the Providers. get() resolves them left to right, casts each result, and constructs a fresh
 * UserLogOutUseCase through newInstance.
 */
package com.valralio.ipc.inhouse.usecase.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import member.usecase.LogoutUseCase;

import account.AccountProvider;

import app.inhouse.InhouseRepository;

public final class UserLogOutUseCase_Factory implements Factory {
    private final Provider logOutUseCaseProvider;

    /**
     * Holds a Provider whose value is cast to AccountProvider, not an AccountProvider itself.
     */
    private final Provider accountProvider;

    private final Provider inhouseRepositoryProvider;

    public UserLogOutUseCase_Factory(Provider logOutUseCaseProvider, Provider accountProvider, Provider inhouseRepositoryProvider) {
        this.logOutUseCaseProvider = logOutUseCaseProvider;
        this.accountProvider = accountProvider;
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
    }

    /**
     * javax.inject.Provider overload: each argument is adapted with InstanceFactory.asProvider, keeping
     * the stored fields uniformly Provider.
     */
    public static UserLogOutUseCase_Factory create(
            javax.inject.Provider logOutUseCaseProvider,
            javax.inject.Provider accountProvider, javax.inject.Provider inhouseRepositoryProvider) {
        // Providers.asDaggerProvider does the adaptation. Every parameter is a raw Provider, so
        // the compiler cannot catch swapped arguments, and the order must stay logOut, account,
        // repository.
        return new UserLogOutUseCase_Factory(Providers.asDaggerProvider(logOutUseCaseProvider),
                Providers.asDaggerProvider(accountProvider), Providers.asDaggerProvider(inhouseRepositoryProvider));
    }

    /**
     * Lets code that already holds the three dependencies build the use case without Providers.
     */
    public static UserLogOutUseCase newInstance(LogoutUseCase logoutUseCase, AccountProvider accountProvider, InhouseRepository inhouseRepository) {
        return new UserLogOutUseCase(logoutUseCase, accountProvider, inhouseRepository);
    }

    public static UserLogOutUseCase_Factory create(Provider logOutUseCaseProvider, Provider accountProvider, Provider inhouseRepositoryProvider) {
        return new UserLogOutUseCase_Factory(logOutUseCaseProvider, accountProvider, inhouseRepositoryProvider);
    }

    @Override
    public UserLogOutUseCase get() {
        // Each cast throws ClassCastException if a Provider supplies an object of another type.
        return newInstance((LogoutUseCase) logOutUseCaseProvider.get(),
                (AccountProvider) accountProvider.get(), (InhouseRepository) inhouseRepositoryProvider.get());
    }
}
