/*
 * Builds OkHttp request bodies from request DTOs and holds the fields that response DTOs share. A
 * Request subclass is turned into a string map by asMap through a Gson round trip, then gets a
 * timestamp and optional SMS certificate entries and becomes a query string. That string is sent
 * as "encoding=<algorithm>;" plus the output of HexEncoder.encryptCtr, and nonceManager must be
 * assigned before either encoding method runs.
 */
package calbenor.service.data.ccs.dto

import billing.MediaTypes
import nonce.NonceManager
import app.util.putRequestTimestamp
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.valralio.service.common.extensions.QueryStringUtil
import com.valralio.service.data.dto.common.ErrorInfo
import app.crypto3.HexEncoder
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

abstract class CcsBaseDto {
    open class Request {
        /**
         * Marked transient so Gson, and therefore asMap, leaves it out of the body; reading it
         * before assignment throws.
         */
        @Transient lateinit var nonceManager: NonceManager

        private fun getBodyParams(vararg params: Map<String, String>): String {
            val bodyParam = asMap()
            putRequestTimestamp(bodyParam, nonceManager.getNonce().timeGap)
            // Entries from params are added after the timestamp, so a key present in both keeps
            // the params value.
            params.forEach { bodyParam.putAll(it) }
            return QueryStringUtil.toQueryString(bodyParam)
        }

        // Body is "encoding=<algorithm>;" followed by the encoded request parameters
        fun getEncodingRequestBody(smsCertificateDto: SmsCertificateDto? = null, cipher: BodyCipherInfo): RequestBody {
            val smsCertificateMap = smsCertificateDto?.asMap() ?: mutableMapOf<String, String>()
            val bodyParams = getBodyParams(asMap(), smsCertificateMap)
            val encoding = "encoding=${cipher.algorithm};" + HexEncoder.encryptCtr(cipher.nonce, cipher.iv, bodyParams)

            return encoding.toRequestBody(MediaTypes.textType.toMediaType())
        }

        fun getEncodingRequestBody(smsCertificateDto: SmsCertificateDto? = null, algorithm:String,nonce:String,iv:String): RequestBody {
            val smsCertificateMap = smsCertificateDto?.asMap() ?: mutableMapOf<String, String>()
            val encoding = "encoding=${algorithm};" + HexEncoder.encryptCtr(nonce, iv, getBodyParams(asMap(), smsCertificateMap))

            return encoding.toRequestBody(MediaTypes.textType.toMediaType())
        }

        /**
         * Sends only the given map as a flat JSON object, without this request's fields, timestamp
         * or encoding.
         */
        fun getRequestJsonBody(params: Map<String, String>): RequestBody {
            return JSONObject(params.toMap()).toString().toRequestBody(MediaTypes.jsonType.toMediaType())
        }
    }

    open class Response {
        var headers: Headers? = null
        @JvmField
        var requestedUrl: String = ""
        var errorInfo: ErrorInfo = ErrorInfo()
        var announcement: Announcement = Announcement()

        /**
         * Returns an empty string when no headers were stored or the header is absent.
         */
        fun getHeaderInfo(name: String): String {
            return headers?.get(name) ?: ""
        }
    }
}

/**
 * Gson field names become keys, and primitives keep their text (number 3 becomes "3"). Nested
 * objects and arrays become JSON text, and fields Gson skips, such as null ones, are absent.
 */
fun <T> T.asMap(): MutableMap<String, String> {
    val gson = Gson()
    return gson.fromJson<Map<String, JsonElement>>(
            gson.toJson(this),
            object : TypeToken<Map<String, JsonElement>>() {}.type
    ).mapValues { (_, v) -> if (v.isJsonPrimitive) v.asString else v.toString() }.toMutableMap()
}
