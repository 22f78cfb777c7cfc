/*
 * Defines the request and reply for license verification. Request packs its login token and nonce
 * into a JSON request body. Response is filled by Gson from the reply and holds a License and a
 * signature string. licenseToJson writes that License back out through a custom serializer that
 * emits exactly five named properties.
 */
package com.valralio.storeapi.common.datamanager.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class VerifyLicenseDto {

    class Request(private val loginToken: String, private val nonce: Long) : IapBaseDto.Request() {

        fun getLoginToken() : String {
            return loginToken
        }

        fun getNonce() : Long {
            return nonce
        }

        /**
         * Builds a body such as {"loginToken":"abc","nonce":42} with a JSON media type in UTF-8.
         * The nonce goes in as a number, not a string.
         */
        fun makeBody() : RequestBody {
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val body = RequestBody.create(mediaType,
                    JSONObject().apply {
                        put("loginToken", loginToken)
                        put("nonce", nonce)
                    }.toString())
            return body
        }
    }

    class Response(
            @SerializedName("license")
            var license: License = License(),
            @SerializedName("signature")
            var signature: String = "") : IapBaseDto.Response() {


        /**
         * 서버에서 받은 라이센스 정보를 타입어뎁터를 통해 json 형식으로 리턴한다.
         */
        fun licenseToJson(): String {
            // HTML escaping is off, so characters such as <, >, & and = in the purchase id stay
            // literal instead of becoming unicode escapes.
            return GsonBuilder().disableHtmlEscaping()
                    .registerTypeAdapter(Response.License::class.java, VerifyLicenseSerializer()).create()
                    .toJson(license)
        }


        /**
         * Declared inner, so an instance needs an enclosing Response. licenseToJson creates a new
         * one on each call.
         */
        inner class VerifyLicenseSerializer : JsonSerializer<Response.License> {

            override fun serialize(src: Response.License, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                return JsonObject().apply {
                    addProperty("licenseState", src.licenseState)
                    addProperty("purchaseId", src.purchaseId)
                    addProperty("nonce", src.nonce)
                    addProperty("verifiedTime", src.verifiedTime)
                    addProperty("validityTime", src.validityTime)
                }
            }
        }

        /**
         * Every parameter has a default, so a License built with no values has licenseState 1, an
         * empty purchaseId and zero nonce and times.
         */
        class License(
                @SerializedName("licenseState")
                var licenseState: Int = 1,
                @SerializedName("purchaseId")
                var purchaseId: String = "",
                @SerializedName("nonce")
                var nonce: Long = 0,
                @SerializedName("verifiedTime")
                var verifiedTime: Long = 0,
                @SerializedName("validityTime")
                var validityTime: Long = 0)
    }
}
