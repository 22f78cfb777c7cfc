/*
 * Sends messages to a remote API over two paths and reports the HTTP status code of each.
 * sendMessage builds a detail message with MessageInfoFactory, wraps it in a MessageEnvelope with
 * ReportInfoFactory, and posts it with a header map and the app version from LogConfig. sendText
 * serializes a MessageRequest and posts it without headers. Both public methods log any thrown
 * error and return -1, so callers must treat -1 as a failure alongside error status codes.
 */
package app.device2

import com.google.gson.Gson
import api.service.MessageApi
import db.DetailMessageInfo
import db.MessageEnvelope
import model.MessageRequest
import device.DeviceInfo
import app.message.MessageInfoFactory
import app.message.ReportInfoFactory
import domain.MessageSender
import logging.LogConfig
import logging.SLog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MessageRepository(
    private val service: MessageApi
) : MessageSender {

    /**
     * A new map is built on each call, so every request gets its own header set.
     */
    private fun buildHeaders(): HashMap<String, String> {
        val fieldMap = HashMap<String, String>()
        fieldMap["Accept-Language"] = "application/json; charset=UTF-8"
        fieldMap["Content-Type"] = "application/json; charset=UTF-8"
        return fieldMap
    }

    /**
     * Serializes the request with Gson, posts it as an application/json body and returns the
     * response status code, logging the full response at debug level first.
     */
    private suspend fun sendJson(message: MessageRequest): Int {
        val json = Gson().toJson(message)
        val body: RequestBody = json.toRequestBody("application/json".toMediaTypeOrNull())

        val result = service.postJson(body)
        SLog.debug(
            "SendMessageRepository send result: code=${result.code()}, " +
                    "message=${result.message()}, body=${result.body()}, errorBody=${result.errorBody()}"
        )
        return result.code()
    }

    /**
     * Follows the same flow as sendJson, but also passes the header map and the app version from
     * LogConfig to postWithHeaders.
     */
    private suspend fun sendWithHeaders(message: MessageEnvelope): Int {
        val json = Gson().toJson(message)
        val body: RequestBody = json.toRequestBody("application/json".toMediaTypeOrNull())

        val headers = buildHeaders()
        val apiVersion = LogConfig.getAppVersion()

        val result = service.postWithHeaders(headers, apiVersion, body)
        SLog.debug(
            "SendMessageRepository send result: code=${result.code()}, " +
                    "message=${result.message()}, body=${result.body()}, errorBody=${result.errorBody()}"
        )
        return result.code()
    }

    /**
     * The four title and value lists go unchanged to MessageInfoFactory.createDetailMessage. The
     * OS version placed in the envelope comes from LogConfig, not from deviceInfo.
     */
    override suspend fun sendMessage(
        deviceInfo: DeviceInfo,
        notificationType: String,
        messageType: String,
        reportTitleList: List<String>,
        reportValueList: List<String>,
        functionTitleList: List<String>,
        functionValueList: List<String>
    ): Int {
        return try {
            val detailMessage: DetailMessageInfo =
                MessageInfoFactory.createDetailMessage(
                    notificationType, messageType,
                    reportTitleList, reportValueList, functionTitleList, functionValueList
                )
            val messageEnvelope =
                ReportInfoFactory.createReportInfo(
                    deviceInfo,
                    LogConfig.getOsVersion(),
                    detailMessage
                )

            sendWithHeaders(messageEnvelope)
        } catch (ex: Throwable) {
            SLog.error("SendMessageRepository error=$ex")
            -1
        }
    }

    /**
     * Wraps the four strings, in the order given, in one MessageRequest and sends it through
     * sendJson.
     */
    override suspend fun sendText(
        apiVersion: String,
        appName: String,
        osVersion: String,
        notificationType: String
    ): Int {
        return try {
            sendJson(MessageRequest(apiVersion, appName, osVersion, notificationType))
        } catch (ex: Throwable) {
            SLog.error("SendMessageRepository error=$ex")
            -1
        }
    }
}
