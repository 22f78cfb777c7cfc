/*
 * Builds UserWithDrawUseCase objects from three stored Providers supplying a MemberWithdrawal, an
 * AccountProvider and an InhouseRepository. Nothing is resolved at construction. Each get()
 * queries all three Providers in order, casts their results, and passes them to newInstance, which
 * returns a new UserWithDrawUseCase every time.
 */
package com.valralio.ipc.inhouse.usecase.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.InstanceFactory;


import member.usecase.MemberWithdrawal;

import account.AccountProvider;

import app.inhouse.InhouseRepository;

public final class UserWithDrawUseCase_Factory implements Factory {
    /**
     * Its value is cast to MemberWithdrawal in get() and becomes the first constructor argument.
     */
    private final Provider withDrawUseCaseProvider;

    private final Provider accountProvider;

    private final Provider inhouseRepositoryProvider;

    public UserWithDrawUseCase_Factory(Provider withDrawUseCaseProvider, Provider accountProvider, Provider inhouseRepositoryProvider) {
        this.withDrawUseCaseProvider = withDrawUseCaseProvider;
        this.accountProvider = accountProvider;
        this.inhouseRepositoryProvider = inhouseRepositoryProvider;
    }

    /**
     * Each javax.inject.Provider is wrapped by InstanceFactory.asProvider so construction goes through
     * the single Provider-based constructor.
     */
    public static UserWithDrawUseCase_Factory create(
            javax.inject.Provider withDrawUseCaseProvider,
            javax.inject.Provider accountProvider, javax.inject.Provider inhouseRepositoryProvider) {
        // Providers.asDaggerProvider does the wrapping. Argument positions must match the
        // constructor, because the raw types give no compile-time check.
        return new UserWithDrawUseCase_Factory(Providers.asDaggerProvider(withDrawUseCaseProvider),
                Providers.asDaggerProvider(accountProvider), Providers.asDaggerProvider(inhouseRepositoryProvider));
    }

    /**
     * Static path used by get() and by callers that already hold the dependencies.
     */
    public static UserWithDrawUseCase newInstance(MemberWithdrawal memberWithdrawal, AccountProvider accountProvider, InhouseRepository inhouseRepository) {
        return new UserWithDrawUseCase(memberWithdrawal, accountProvider, inhouseRepository);
    }

    public static UserWithDrawUseCase_Factory create(Provider withDrawUseCaseProvider, Provider accountProvider, Provider inhouseRepositoryProvider) {
        return new UserWithDrawUseCase_Factory(withDrawUseCaseProvider, accountProvider, inhouseRepositoryProvider);
    }

    @Override
    public UserWithDrawUseCase get() {
        // A Provider returning the wrong type fails here with ClassCastException, not when the
        // factory was created.
        return newInstance((MemberWithdrawal) withDrawUseCaseProvider.get(),
                (AccountProvider) accountProvider.get(), (InhouseRepository) inhouseRepositoryProvider.get());
    }
}
