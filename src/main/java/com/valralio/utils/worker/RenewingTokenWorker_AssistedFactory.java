/*
 * Declares the factory the Hilt worker integration calls to build the renewing-token worker from a
 * context and worker parameters.
 */
package com.valralio.utils.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

public interface RenewingTokenWorker_AssistedFactory extends WorkerAssistedFactory {
    @Override // androidx.hilt.work.WorkerAssistedFactory
    ListenableWorker create(Context context, WorkerParameters workerParameters);
}
