package com.valralio.service.data.response.inapp

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class VerifyLicensingSerializer : JsonSerializer<License> {

    /**
     * Emits the fields in declaration order; the numeric ones as numbers, the purchaseId as a
     * string.
     */
    override fun serialize(
        content: License,
        contentType: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonObject().apply {
        addProperty("licenseState", content.licenseState)
        addProperty("purchaseId", content.purchaseId)
        addProperty("nonce", content.nonce)
        addProperty("verifiedTime", content.verifiedTime)
        addProperty("validityTime", content.validityTime)
    }
}
