/*
 * Builds the detail part of a report message as text lines of the form key = value.
 */
package app.message

import db.DetailMessageInfo

object MessageInfoFactory {

    fun createDetailMessage(
        messageType: String,
        commandId: String,
        messageKey: List<String>,
        messageValue: List<String>,
        invoiceNoList: List<String>?,
        transactionIdList: List<String>?
    ): DetailMessageInfo {
        var detailMessage = ""
        messageKey.forEachIndexed { index, key ->
            detailMessage += "${messageKey[index]} = ${messageValue[index]} \n"
        }
        return DetailMessageInfo(
            messageType = messageType,
            commandId = commandId,
            message = detailMessage,
            messageKeys = invoiceNoList,
            messageValues = transactionIdList
        )
    }
}
