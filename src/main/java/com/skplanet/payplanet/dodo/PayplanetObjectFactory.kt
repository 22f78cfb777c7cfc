/*
 * Converts JSON strings into the two request types and builds a fixed cancel response. Required
 * fields are read with getString or getBoolean, so a missing key or non-JSON text raises
 * JSONException. That exception is rethrown wrapped in RequestConvertException. Optional payment
 * fields use opt calls and default to empty text or false. It also derives request ids from the
 * clock.
 */
package com.skplanet.payplanet.dodo

import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

object PayplanetObjectFactory {

    /**
     * User-facing message placed in the cancel response's result object.
     */
    private const val PAYMENT_CANCEL_STRING = "결제가 취소되었습니다. 다시 결제하여 주십시오."

    @Throws(RequestConvertException::class)
    fun convertCommandRequest(request: String?): PayplanetCommandRequest = try {
        JSONObject(request).let {
            val apiVersion = it.getString("api_version")
            val pluginVersion = it.getString("plugin_version")
            val isDebugMode = it.getBoolean("debug_mode")
            // The string form of request_data is kept as is and only parsed later by
            // PayplanetCommandRequest.makeRequestBody.
            val requestData = it.getString("request_data")
            PayplanetCommandRequest(
                    apiVersion = apiVersion,
                    pluginVersion = pluginVersion,
                    isDebugMode = isDebugMode,
                    jsonString = requestData)
        }
    } catch (e: JSONException) {
        throw RequestConvertException(e)
    }

    @Throws(RequestConvertException::class)
    fun convertPaymentRequest(request: String?): PayplanetPaymentRequest = try {
        JSONObject(request).let {
            val apiVersion = it.getString("api_version")
            val pluginVersion = it.getString("plugin_version")
            val isDebugMode = it.getBoolean("debug_mode")
            val applicationId = it.getString("appid")
            val productId = it.getString("product_id")
            // optString gives an empty string for a missing key, which makeRequestBody then treats
            // as absent and leaves out of the body.
            val productName = it.optString("product_name")
            val tid = it.optString("tid")
            val bpInfo = it.optString("bp_info")
            val gameUserId = it.optString("game_user_id")
            val promotionApplicable = it.optBoolean("promotion_applicable")
            PayplanetPaymentRequest(
                    apiVersion = apiVersion,
                    pluginVersion = pluginVersion,
                    isDebugMode = isDebugMode,
                    applicationId = applicationId,
                    productId = productId,
                    productName = productName,
                    tid = tid,
                    bpInfo = bpInfo,
                    gameUserId = gameUserId,
                    promotionApplicable = promotionApplicable)
        }
    } catch (e: JSONException) {
        throw RequestConvertException(e)
    }

    /**
     * The result is the current epoch milliseconds written as decimal text.
     */
    fun generatedUniqueRequestId(): String =
            AtomicLong(System.currentTimeMillis()).getAndIncrement().toString()

    @Throws(RequestConvertException::class)
    fun getCancelResponseString(identifier: String?, apiVersion: String?): String = try {
        val resultJson = JSONObject().apply {
            put("code", "9100")
            put("message", PAYMENT_CANCEL_STRING)
        }
        JSONObject().apply {
            put("api_version", apiVersion)
            put("identifier", identifier)
            put("method", "purchase")
            put("result", resultJson)
        }.toString()
    } catch (e: JSONException) {
        throw RequestConvertException(e)
    }
}
