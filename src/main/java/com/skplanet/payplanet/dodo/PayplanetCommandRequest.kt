/*
 * Holds a parsed command request and turns its raw JSON payload into an outgoing request body
 * carrying encrypted device metadata. makeRequestBody builds MetaData from the supplied device and
 * login values, serializes it, and encrypts it through PayRequestSender. It then stores the result
 * under "metadata" and handles the encrypted key according to isDebugMode. Any exception yields an
 * empty string instead of propagating.
 */
package com.skplanet.payplanet.dodo

import android.content.Context
import com.skplanet.payplanet.auth.MetaData
import log.Logger
import org.json.JSONObject
import crypto.PayRequestSender

data class PayplanetCommandRequest(val apiVersion: String,
                                   val pluginVersion: String,
                                   val isDebugMode: Boolean,
                                   private val jsonString: String) {
    private val TAG = PayplanetCommandRequest::class.java.simpleName

    fun makeRequestBody(context: Context,
                        identifier: String?,
                        loginToken: String?,
                        mdn: String?,
                        imei: String?,
                        simSerialNumber: String?,
                        simOperator: String?,
                        simState: Int): String {
        var requestString: String
        try {
            // jsonString must parse as a JSON object; otherwise the catch below returns an empty
            // body.
            JSONObject(jsonString).let { request ->
                val metaData = MetaData(context, isDebugMode, apiVersion, identifier, pluginVersion, loginToken, mdn, imei, simSerialNumber, simOperator, simState)
                val metaDataJson = metaData.toJsonObject()
                val sender = PayRequestSender()
                val encryptedParam = sender.encryptAesKey(context)
                var metaDataResult = sender.encrypt(metaDataJson.toString())

                // In debug mode the encrypted param travels inside the metadata instead of its own field
                if (isDebugMode) {
                    // The three parts are joined with no separator: the literal prefix, then the
                    // encrypted key, then the encrypted metadata.
                    metaDataResult = "YOUR_APP_ID$encryptedParam$metaDataResult"
                } else {
                    request.put("encryptedParam", encryptedParam)
                }
                request.put("metadata", metaDataResult)
                requestString = request.toString()
            }
        } catch (e: Exception) {
            Logger.error(TAG, "makeRequestBody", e)
            // Callers receive an empty string on any failure and must treat it as no request.
            requestString = ""
        }
        return requestString
    }
}
