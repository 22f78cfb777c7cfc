package domain

import device.DeviceInfo

/**
 * Sends the app's server log (slog) messages; each send answers the HTTP status code, or -1 when
 * it failed before a reply. app.device2.MessageRepository fills it.
 */
interface MessageSender {
    suspend fun sendMessage(
        deviceInfo: DeviceInfo,
        notificationType: String,
        messageType: String,
        reportTitleList: List<String>,
        reportValueList: List<String>,
        functionTitleList: List<String>,
        functionValueList: List<String>
    ): Int

    suspend fun sendText(
        apiVersion: String,
        appName: String,
        osVersion: String,
        notificationType: String
    ): Int
}
