/*
 * Wraps a DetailMessageInfo into a MessageEnvelope together with device and client fields, turning
 * its key and value lists into pairs.
 */
package app.message

import android.os.Build
import db.DetailMessageInfo
import db.MessageEnvelope
import device.DeviceInfo

object ReportInfoFactory {

    private fun zipPairs(
        keys: List<String>?,
        values: List<String>?
    ): List<MessageEnvelope.ReportPair>? {
        if (keys == null) return null
        // Null keys give a null body, and null values give "" for every pair. A values list
        // shorter than keys throws when indexed.
        return keys.mapIndexed { index, k -> MessageEnvelope.ReportPair(k, values?.get(index) ?: "") }
    }

    fun createReportInfo(
        deviceInfo: DeviceInfo,
        clientName: String,
        detailMessageInfo: DetailMessageInfo
    ): MessageEnvelope {

        return MessageEnvelope(
            model = Build.MODEL,
            packageName = deviceInfo.getPackageName(),
            userId = clientName,
            clientVersion = deviceInfo.getClientVersion(),
            osName = deviceInfo.getOsName(),
            osVersion = deviceInfo.getOsVersion(),
            messageType = detailMessageInfo.messageType,
            messageCode = detailMessageInfo.message,
            commandId = detailMessageInfo.commandId,
            messageBody = zipPairs(detailMessageInfo.messageKeys, detailMessageInfo.messageValues)
        )

    }
}
