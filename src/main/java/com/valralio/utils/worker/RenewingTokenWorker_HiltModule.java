/*
 * Binds the renewing-token assisted factory as a WorkerAssistedFactory for Hilt.
 */
package com.valralio.utils.worker;

import androidx.hilt.work.WorkerAssistedFactory;

public interface RenewingTokenWorker_HiltModule {
    WorkerAssistedFactory bind(RenewingTokenWorker_AssistedFactory renewingTokenWorker_AssistedFactory);
}
