/*
 * Models the license verification exchange. Request turns a login token and a nonce into a JSON
 * request body, and Response holds the returned License together with a signature string.
 * licenseToJson writes the License back out through VerifyLicenseSerializer, so its JSON always
 * has the same five keys in a fixed order.
 */
package calbenor.service.data.extern.licensing.dto

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import okhttp3.RequestBody.Companion.toRequestBody

import java.lang.reflect.Type

import okhttp3.RequestBody

import calbenor.service.data.extern.common.dto.BaseDto

import org.json.JSONObject

import billing.MediaTypes

class VerifyLicenseDto {

    class Request(
        val loginToken: String,
        val nonce: Long,
    ) : BaseDto.Request() {
        /**
         * Builds the body with org.json rather than Gson, and takes its content type from
         * MediaTypes.json().
         */
        fun makeBody(): RequestBody {
            val json = JSONObject()
            json.put("loginToken", loginToken)
            json.put("nonce", nonce)
            return json.toString().toRequestBody(MediaTypes.json())
        }
    }

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor. Keys
     * missing from deserialized JSON then keep these defaults: an empty signature, and a License
     * with licenseState 1, empty purchaseId and zero nonce and times.
     */
    class Response(
        @SerializedName("license")
        var license: License = License(),

        @SerializedName("signature")
        var signature: String = "",
    ) : BaseDto.Response() {

        fun licenseToJson(): String {
            return GsonBuilder().run {
                disableHtmlEscaping()
                registerTypeAdapter(License::class.java, VerifyLicenseSerializer())
            }.create().toJson(license)
        }

        class License(
            @SerializedName("licenseState")
            var licenseState: Int = 1,

            @SerializedName("purchaseId")
            var purchaseId: String = "",

            @SerializedName("nonce")
            var nonce: Long = 0L,

            @SerializedName("verifiedTime")
            var verifiedTime: Long = 0L,

            @SerializedName("validityTime")
            var validityTime: Long = 0L,
        )
    }

    class VerifyLicenseSerializer : JsonSerializer<Response.License> {
        override fun serialize(
            src: Response.License,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ): JsonElement {
            val obj = JsonObject()
            obj.addProperty("licenseState", src.licenseState)
            obj.addProperty("purchaseId", src.purchaseId)
            obj.addProperty("nonce", src.nonce)
            obj.addProperty("verifiedTime", src.verifiedTime)
            obj.addProperty("validityTime", src.validityTime)
            return obj
        }
    }
}
