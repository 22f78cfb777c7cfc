/*
 * Implements the assisted factory by passing each create call to a RenewingTokenWorker_Factory,
 * which adds the injected use case. The static methods wrap one such instance in an
 * InstanceFactory for Dagger's graph.
 */
package com.valralio.utils.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class RenewingTokenWorker_AssistedFactory_Impl implements RenewingTokenWorker_AssistedFactory {
    private final RenewingTokenWorker_Factory delegateFactory;

    RenewingTokenWorker_AssistedFactory_Impl(RenewingTokenWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    /**
     * Returns a javax.inject.Provider that hands back this one factory instance on every get.
     */
    public static javax.inject.Provider create(RenewingTokenWorker_Factory delegateFactory) {
        return InstanceFactory.create(new RenewingTokenWorker_AssistedFactory_Impl(delegateFactory));
    }

    /**
     * Same as create, but typed as Dagger's internal Provider.
     */
    public static Provider createFactoryProvider(RenewingTokenWorker_Factory delegateFactory) {
        return InstanceFactory.create(new RenewingTokenWorker_AssistedFactory_Impl(delegateFactory));
    }

    @Override // com.valralio.utils.worker.RenewingTokenWorker_AssistedFactory, androidx.hilt.work.WorkerAssistedFactory
    public RenewingTokenWorker create(Context context, WorkerParameters workerParameters) {
        // Context and parameters come from the caller; the use case comes from the delegate's
        // provider.
        return this.delegateFactory.get(context, workerParameters);
    }
}
