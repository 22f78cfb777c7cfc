/*
 * Builds renewing-token workers by combining the caller's context and worker parameters with a
 * RenewingTokenUseCase drawn from a Dagger provider. The assisted factory implementation calls
 * get; newInstance is the plain constructor call it ends in. Both create overloads yield the same
 * factory, one first adapting a javax.inject.Provider.
 */
package com.valralio.utils.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Providers;
import dagger.internal.Provider;


import app.auth.RenewingTokenUseCase;

public final class RenewingTokenWorker_Factory {
    private final Provider<RenewingTokenUseCase> renewingTokenUseCaseProvider;

    public RenewingTokenWorker_Factory(Provider<RenewingTokenUseCase> renewingTokenUseCaseProvider) {
        this.renewingTokenUseCaseProvider = renewingTokenUseCaseProvider;
    }

    public static RenewingTokenWorker_Factory create(javax.inject.Provider<RenewingTokenUseCase> renewingTokenUseCaseProvider) {
        // Adapts the standard provider to Dagger's Provider type before storing it.
        return new RenewingTokenWorker_Factory(Providers.asDaggerProvider(renewingTokenUseCaseProvider));
    }

    public static RenewingTokenWorker_Factory create(Provider<RenewingTokenUseCase> renewingTokenUseCaseProvider) {
        return new RenewingTokenWorker_Factory(renewingTokenUseCaseProvider);
    }

    public static RenewingTokenWorker newInstance(Context context, WorkerParameters workerParams, RenewingTokenUseCase renewingTokenUseCase) {
        return new RenewingTokenWorker(context, workerParams, renewingTokenUseCase);
    }

    public RenewingTokenWorker get(Context appContext, WorkerParameters workerParams) {
        // The provider is queried on every get, so each worker receives whatever instance the
        // provider's binding returns at that moment.
        return newInstance(appContext, workerParams, (RenewingTokenUseCase) this.renewingTokenUseCaseProvider.get());
    }
}
