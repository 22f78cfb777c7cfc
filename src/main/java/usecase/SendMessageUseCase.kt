package usecase

import device.DeviceInfo
import domain.DeviceInfoProvider
import domain.MessageSender

/**
 * Sends one server log message: its type, command id, "key = value" lines and the appendix pairs,
 * with the app and OS of this device. True when the log server answered 2xx.
 */
class SendMessageUseCase(
    private val deviceInfoProvider: DeviceInfoProvider,
    private val messageSender: MessageSender
) {
    suspend operator fun invoke(
        messageType: String,
        commandId: String,
        messageKey: List<String>,
        messageValue: List<String>,
        appendixKey: List<String>?,
        appendixValue: List<String>?
    ): Boolean {
        val deviceInfo = DeviceInfo(
            deviceInfoProvider.getPackageName(),
            OS_NAME,
            deviceInfoProvider.getAppVersion(),
            deviceInfoProvider.getOsVersion()
        )
        val code = messageSender.sendMessage(
            deviceInfo, messageType, commandId, messageKey, messageValue,
            appendixKey ?: emptyList(), appendixValue ?: emptyList()
        )
        return code in 200..299
    }

    private companion object {
        const val OS_NAME = "Android"
    }
}
