/*
 * Supplies the shared request and response bases for the CCS DTOs. A subclass request flattens
 * itself through asMap, gets a timestamp added and merges optional SMS certificate fields. It then
 * becomes either an encrypted text body or a JSON body. Responses carry the requested URL,
 * headers, error info and announcement, and a header lookup falls back to an empty string.
 */
package com.valralio.service.data.dto.ccs

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import app.crypto3.HexEncoder
import app.util.putRequestTimestamp
import billing.MediaTypes
import com.valralio.ccs.common.timeGap
import com.valralio.service.common.extensions.QueryStringUtil
import com.valralio.service.data.dto.common.SmsCertificate

abstract class CcsBaseDto {

    open class Response {
        @JvmField
        var requestedUrl: String = ""
        var headers: Headers? = null

        var errorInfo: ErrorInfo = ErrorInfo()

        var announcement: Announcement = Announcement()

        fun getHeaderInfo(name: String): String {
            return headers?.get(name) ?: ""
        }

        class ErrorInfo {
            var code: String = "00000"
            var message: String = ""
        }
    }

    open class Request {
        /**
         * Turns this request and any SMS certificate data into a query string, encrypts it with
         * the cipher nonce and IV, and prefixes the result with the algorithm name. With null
         * data, only the request fields and the timestamp are sent.
         */
        fun getEncodingRequestBody(data: SmsCertificate? = null, cipher: BodyCipherInfo): RequestBody {
            val smsCertificateData: MutableMap<String, String> = data?.asMap() ?: mutableMapOf()
            val requestParams = getBodyParams(this.asMap(), smsCertificateData)

            val reqEncBody = "encoding=${cipher.algorithm};${HexEncoder.encryptCtr(cipher.nonce, cipher.iv, requestParams)}"
            return reqEncBody.toRequestBody(MediaTypes.textType.toMediaType())
        }

        fun getRequestJsonBody(params: Map<String, String>): RequestBody {
            return JSONObject(params.toMap()).toString().toRequestBody(MediaTypes.jsonType.toMediaType())
        }

        /**
         * Starts from this request's fields, adds the timestamp, then applies each map in order.
         * Later maps overwrite earlier keys, including the timestamp ones.
         */
        private fun getBodyParams(vararg params: Map<String, String>): String {
            val requestParams: MutableMap<String, String> = this.asMap()
            putRequestTimestamp(requestParams, timeGap)
            params.forEach {
                requestParams.putAll(it)
            }

            return QueryStringUtil.toQueryString(requestParams)
        }
    }
}
