package com.valralio.utils.worker;

import workerfactory.WorkerAssistedFactory;

/**
 * Binds the worker's assisted factory under the generic WorkerAssistedFactory type.
 */
public interface RenewingTokenWorker_HiltModule {
    WorkerAssistedFactory bind(RenewingTokenWorker_AssistedFactory renewingTokenWorker_AssistedFactory);
}
