/*
 * Builds GetPayResultUseCase objects from four stored Providers. The value behind
 * reservationPurchaseUseCaseProvider is cast to PaymentInfoUseCase, and the others to
 * InhousePurchaseUseCase, InhouseRepository and AccountProvider. The constructor and both create
 * overloads only store the Providers. Each get() resolves all four left to right, casts them, and
 * hands them to newInstance, which builds a new GetPayResultUseCase.
 */
package com.valralio.ipc.inhouse.usecase.pay;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import app.usecase.InhousePurchaseUseCase;
import app.usecase.PaymentInfoUseCase;

import app.inhouse.InhouseRepository;

import account.AccountProvider;

public final class GetPayResultUseCase_Factory implements Factory {
    private final Provider inhousePurchaseUseCaseProvider;

    /**
     * Supplies the PaymentInfoUseCase argument, second in constructor order.
     */
    private final Provider reservationPurchaseUseCaseProvider;

    private final Provider inhouseRepositoryProvider;

    /**
     * Fourth Provider; its value becomes the AccountProvider argument.
     */
    private final Provider accountProvider;
    public GetPayResultUseCase_Factory(Provider inhousePurchaseUseCaseProvider,
                                       Provider reservationPurchaseUseCaseProvider, Provider inhouseRepositoryProvider, Provider accountProvider) {
        this.inhousePurchaseUseCaseProvider = inhousePurchaseUseCaseProvider;
        this.reservationPurchaseUseCaseProvider = reservationPurchaseUseCaseProvider;
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
        this.accountProvider = accountProvider;
    }

    /**
     * javax.inject.Provider overload: all four arguments are wrapped by InstanceFactory.asProvider in the
     * same order the constructor expects.
     */
    public static GetPayResultUseCase_Factory create(
            javax.inject.Provider inhousePurchaseUseCaseProvider,
            javax.inject.Provider reservationPurchaseUseCaseProvider, javax.inject.Provider inhouseRepositoryProvider, javax.inject.Provider accountProvider) {
        // Providers.asDaggerProvider does the wrapping. All four parameters are raw Providers, so
        // swapping two still compiles, and the mistake would surface only at the casts in get().
        return new GetPayResultUseCase_Factory(Providers.asDaggerProvider(inhousePurchaseUseCaseProvider),
                Providers.asDaggerProvider(reservationPurchaseUseCaseProvider), Providers.asDaggerProvider(inhouseRepositoryProvider), Providers.asDaggerProvider(accountProvider));
    }

    /**
     * Direct constructor path with typed arguments, used by get() and by callers that already hold
     * the dependencies.
     */
    public static GetPayResultUseCase newInstance(
            InhousePurchaseUseCase inhousePurchaseUseCase,
            PaymentInfoUseCase reservationPurchaseUseCase, InhouseRepository inhouseRepository, AccountProvider accountProvider) {
        return new GetPayResultUseCase(inhousePurchaseUseCase, reservationPurchaseUseCase, inhouseRepository, accountProvider);
    }

    public static GetPayResultUseCase_Factory create(Provider inhousePurchaseUseCaseProvider,Provider reservationPurchaseUseCaseProvider, Provider inhouseRepositoryProvider, Provider accountProvider) {
        // Stores the given Providers unchanged.
        return new GetPayResultUseCase_Factory(inhousePurchaseUseCaseProvider,reservationPurchaseUseCaseProvider,inhouseRepositoryProvider, accountProvider);
    }

    @Override
    public GetPayResultUseCase get() {
        // Every call queries all four Providers again and returns a newly constructed object.
        return newInstance((InhousePurchaseUseCase) inhousePurchaseUseCaseProvider.get(),
                (PaymentInfoUseCase) reservationPurchaseUseCaseProvider.get(), (InhouseRepository) inhouseRepositoryProvider.get(), (AccountProvider) accountProvider.get());
    }
}
