/*
 * Runs as a WorkManager coroutine worker. It reads a message type, a command id and parallel key
 * and value string arrays from its input data, passes them to SendMessageUseCase, and maps the
 * boolean it returns to success or failure.
 */
package com.calbenor.gaa.slog.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import usecase.SendMessageUseCase

class SLogSendWorker(
    appContext: Context,
    params: WorkerParameters,
    private val sendMessageUseCase: SendMessageUseCase
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val inputData = inputData
        val messageType = inputData.getString("messageType")
        // An absent commandId or message array falls back to an empty string or empty list, while
        // absent appendix arrays stay null.
        val commandId = inputData.getString("commandId") ?: ""
        val messageKey = inputData.getStringArray("messageKey")?.toList() ?: listOf()
        val messageValue = inputData.getStringArray("messageValue")?.toList() ?: listOf()
        val appendixKey = inputData.getStringArray("appendixKey")?.toList()
        val appendixValue = inputData.getStringArray("appendixValue")?.toList()

        if (messageType == null) {
            throw IllegalArgumentException("type is required")
        }

        val result = sendMessageUseCase(
            messageType = messageType,
            commandId = commandId,
            messageKey = messageKey,
            messageValue = messageValue,
            appendixKey = appendixKey,
            appendixValue = appendixValue
        )

        return if (result) Result.success() else Result.failure()
    }

    companion object
}
