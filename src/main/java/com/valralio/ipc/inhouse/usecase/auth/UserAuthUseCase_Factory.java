/*
 * Builds UserAuthUseCase objects for a dependency-injection graph from five stored Providers. The
 * constructor and both create overloads only capture the Providers; none is called until get()
 * runs. Each get() call asks every Provider for a value, casts it to its type, and hands the five
 * values to newInstance, which calls the UserAuthUseCase constructor.
 */
package com.valralio.ipc.inhouse.usecase.auth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import login.SocialLoginRetry;
import login.TokenLoginUseCase;

import account.AccountProvider;

import app.inhouse.InhouseRepository;

public final class UserAuthUseCase_Factory implements Factory {
    /**
     * The fields are raw Providers, so get() receives Object and must cast each value. A Provider
     * that yields the wrong type fails there with ClassCastException, not when the factory is
     * built.
     */
    private final Provider contextProvider;

    private final Provider tokenLoginUseCaseProvider;

    private final Provider accountProvider;

    /**
     * Supplies the value that get() casts to SocialLoginRetry and passes as the fourth constructor
     * argument.
     */
    private final Provider retryLoginUseCaseProvider;

    private final Provider inhouseRepositoryProvider;

    public UserAuthUseCase_Factory(Provider contextProvider,
                                   Provider tokenLoginUseCaseProvider, Provider accountProvider, Provider retryLoginUseCaseProvider, Provider inhouseRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.tokenLoginUseCaseProvider = tokenLoginUseCaseProvider;
        this.accountProvider = accountProvider;
        this.retryLoginUseCaseProvider = retryLoginUseCaseProvider;
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
    }

    /**
     * Overload for javax.inject.Provider inputs: each one is wrapped by InstanceFactory.asProvider before
     * construction, so the factory only ever holds Provider fields.
     */
    public static UserAuthUseCase_Factory create(
            javax.inject.Provider contextProvider,
            javax.inject.Provider tokenLoginUseCaseProvider,
            javax.inject.Provider accountProvider, javax.inject.Provider retryLoginUseCaseProvider, javax.inject.Provider inhouseRepositoryProvider) {
        // Providers.asDaggerProvider does the wrapping. The argument order must match the
        // constructor, because all five parameters share the raw Provider type and a swap would
        // still compile.
        return new UserAuthUseCase_Factory(Providers.asDaggerProvider(contextProvider),
                Providers.asDaggerProvider(tokenLoginUseCaseProvider),
                Providers.asDaggerProvider(accountProvider), Providers.asDaggerProvider(retryLoginUseCaseProvider), Providers.asDaggerProvider(inhouseRepositoryProvider));
    }

    /**
     * Static path that skips the Providers entirely, for callers that already hold the five
     * dependencies.
     */
    public static UserAuthUseCase newInstance(Context context,
                                              TokenLoginUseCase tokenLoginUseCase, AccountProvider accountProvider, SocialLoginRetry retryLoginUseCase, InhouseRepository inhouseRepository) {
        return new UserAuthUseCase(context, tokenLoginUseCase, accountProvider, retryLoginUseCase,inhouseRepository);
    }

    public static UserAuthUseCase_Factory create(Provider contextProvider,
                                                 Provider tokenLoginUseCaseProvider, Provider accountProvider, Provider retryLoginUseCaseProvider, Provider inhouseRepositoryProvider) {
        return new UserAuthUseCase_Factory(contextProvider,
                tokenLoginUseCaseProvider,
                accountProvider, retryLoginUseCaseProvider, inhouseRepositoryProvider);
    }

    @Override
    public UserAuthUseCase get() {
        // Arguments are evaluated left to right, so the Providers are queried in constructor
        // order. Each call returns a newly constructed UserAuthUseCase.
        return newInstance((Context) contextProvider.get(),
                (TokenLoginUseCase) tokenLoginUseCaseProvider.get(),
                (AccountProvider) accountProvider.get(), (SocialLoginRetry) retryLoginUseCaseProvider.get(), (InhouseRepository) inhouseRepositoryProvider.get());
    }
}
