package com.valralio.service.data.response.inapp

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class VerifyLicensingSerializer : JsonSerializer<License> {

    /**
     * Emits the fields in declaration order; the numeric ones go through n, the purchaseId string
     * through o.
     */
    override fun serialize(
        content: License,
        contentType: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonObject().apply {
        n("licenseState", content.licenseState)
        o("purchaseId", content.purchaseId)
        n("nonce", content.nonce)
        n("verifiedTime", content.verifiedTime)
        n("validityTime", content.validityTime)
    }
}
