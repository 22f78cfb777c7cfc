/*
 * Renews an auth token in the background through WorkManager: start enqueues one named run, and
 * doWork calls the use case and maps its Boolean answer to a work result.
 */
package com.valralio.utils.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.auth.RenewingTokenUseCase
import com.valralio.api.model.CallerInfo
import log.Logger

/**
 * WorkManager's default factory cannot build a worker with this extra use-case parameter, so a
 * custom WorkerFactory must supply it.
 */
class RenewingTokenWorker(
    private val context: Context,
    params: WorkerParameters,
    private val renewingTokenUseCase: RenewingTokenUseCase
) : CoroutineWorker(context, params) {

    companion object {
        fun start(context: Context) {
            OneTimeWorkRequestBuilder<RenewingTokenWorker>()
                .build()
                .also { workRequest ->
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(
                            "RENEWING_TOKEN_WORKER",
                            ExistingWorkPolicy.REPLACE,
                            workRequest
                        )
                        .result
                }
        }
    }

    override suspend fun doWork(): Result = try {
        val callerInfo = CallerInfo("OneStore-OSS", context.packageName, 0)
        // A false return and any thrown error both end in failure, which WorkManager does not
        // retry, so only a new start call tries again.
        if (renewingTokenUseCase.renew(callerInfo)) {
            Result.success()
        } else {
            Result.failure()
        }
    } catch (e: Throwable) {
        Logger.error("RenewingTokenWorker", "Failed to renew token: $e")
        Result.failure()
    }
}
