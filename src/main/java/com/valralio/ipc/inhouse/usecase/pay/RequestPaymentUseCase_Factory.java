package com.valralio.ipc.inhouse.usecase.pay;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.InstanceFactory;

import inject.ProviderSource;

import app.usecase.InhousePurchaseUseCase;

import app.inhouse.InhouseRepository;

import account.AccountProvider;

/**
 * Produces a new RequestPaymentUseCase for each get(); caching, if any, lives in the providers
 * rather than in this factory.
 */
public final class RequestPaymentUseCase_Factory implements Factory {
    private final Provider inhousePurchaseUseCaseProvider;

    private final Provider inhouseRepositoryProvider;

    private final Provider accountProvider;

    public RequestPaymentUseCase_Factory(Provider inhousePurchaseUseCaseProvider, Provider inhouseRepositoryProvider, Provider accountProvider) {
        this.inhousePurchaseUseCaseProvider = inhousePurchaseUseCaseProvider;
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
        this.accountProvider = accountProvider;
    }

    /**
     * Adapts the three ProviderSource arguments through InstanceFactory.asProvider so both create
     * overloads share one constructor.
     */
    public static RequestPaymentUseCase_Factory create(
            ProviderSource inhousePurchaseUseCaseProvider,
            ProviderSource inhouseRepositoryProvider,
            ProviderSource accountProvider) {
        return new RequestPaymentUseCase_Factory(InstanceFactory.asProvider(inhousePurchaseUseCaseProvider),
                InstanceFactory.asProvider(inhouseRepositoryProvider),
                InstanceFactory.asProvider(accountProvider));
    }

    public static RequestPaymentUseCase newInstance(InhousePurchaseUseCase inhousePurchaseUseCase, InhouseRepository inhouseRepository, AccountProvider accountProvider) {
        return new RequestPaymentUseCase(inhousePurchaseUseCase, inhouseRepository, accountProvider);
    }

    public static RequestPaymentUseCase_Factory create(Provider inhousePurchaseUseCaseProvider, Provider inhouseRepositoryProvider, Provider accountProvider) {
        return new RequestPaymentUseCase_Factory(inhousePurchaseUseCaseProvider, inhouseRepositoryProvider, accountProvider);
    }

    /**
     * Resolution order follows newInstance: purchase use case, repository, then account provider;
     * each value is cast on retrieval.
     */
    @Override
    public RequestPaymentUseCase get() {
        return newInstance((InhousePurchaseUseCase) inhousePurchaseUseCaseProvider.get(),
                (InhouseRepository) inhouseRepositoryProvider.get(),
                (AccountProvider) accountProvider.get());
    }
}
