/*
 * Builds RequestPaymentUseCase objects from three stored Providers supplying an
 * InhousePurchaseUseCase, an InhouseRepository and an AccountProvider. The constructor and both
 * create overloads only keep the Providers. Each get() resolves them in constructor order, casts
 * each result, and calls newInstance to construct a new RequestPaymentUseCase.
 */
package com.valralio.ipc.inhouse.usecase.pay;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import app.usecase.InhousePurchaseUseCase;

import app.inhouse.InhouseRepository;

import account.AccountProvider;

public final class RequestPaymentUseCase_Factory implements Factory {
    /**
     * This is a raw Provider whose value is cast to InhousePurchaseUseCase in get(), so a wrong
     * type is reported there as ClassCastException.
     */
    private final Provider inhousePurchaseUseCaseProvider;

    private final Provider inhouseRepositoryProvider;

    private final Provider accountProvider;

    public RequestPaymentUseCase_Factory(Provider inhousePurchaseUseCaseProvider, Provider inhouseRepositoryProvider, Provider accountProvider) {
        this.inhousePurchaseUseCaseProvider = inhousePurchaseUseCaseProvider;
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
        this.accountProvider = accountProvider;
    }

    /**
     * Adapts the three javax.inject.Provider arguments through InstanceFactory.asProvider so both create
     * overloads share one constructor.
     */
    public static RequestPaymentUseCase_Factory create(
            javax.inject.Provider inhousePurchaseUseCaseProvider,
            javax.inject.Provider inhouseRepositoryProvider,
            javax.inject.Provider accountProvider) {
        // Providers.asDaggerProvider does the wrapping and keeps the purchase, repository, account
        // order the constructor relies on.
        return new RequestPaymentUseCase_Factory(Providers.asDaggerProvider(inhousePurchaseUseCaseProvider),
                Providers.asDaggerProvider(inhouseRepositoryProvider),
                Providers.asDaggerProvider(accountProvider));
    }

    /**
     * Static typed path for callers that already hold all three dependencies.
     */
    public static RequestPaymentUseCase newInstance(InhousePurchaseUseCase inhousePurchaseUseCase, InhouseRepository inhouseRepository, AccountProvider accountProvider) {
        return new RequestPaymentUseCase(inhousePurchaseUseCase, inhouseRepository, accountProvider);
    }

    public static RequestPaymentUseCase_Factory create(Provider inhousePurchaseUseCaseProvider, Provider inhouseRepositoryProvider, Provider accountProvider) {
        return new RequestPaymentUseCase_Factory(inhousePurchaseUseCaseProvider, inhouseRepositoryProvider, accountProvider);
    }

    @Override
    public RequestPaymentUseCase get() {
        // The Providers are queried afresh on each call, so every call returns a distinct
        // RequestPaymentUseCase.
        return newInstance((InhousePurchaseUseCase) inhousePurchaseUseCaseProvider.get(),
                (InhouseRepository) inhouseRepositoryProvider.get(),
                (AccountProvider) accountProvider.get());
    }
}
