/*
 * Models a purchase-listing request and response, and turns each purchase record into a JSON
 * string whose fields depend on an API version. Response.getDataList builds a Gson instance with
 * PurchaseDataSerializer registered for PurchaseData. It then serializes purchaseDetailList one
 * element at a time. The serializer writes the fields in a fixed order and adds acknowledgeState
 * and purchaseToken only when apiVersion is 6 or higher.
 */
package com.valralio.storeapi.iap.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valralio.service.data.dto.feature.common.BaseDto
import java.lang.reflect.Type

class IapPurchaseDto {
    data class Request(val loginToken: String, val continuationKey: String): BaseDto.Request()

    data class Response(
        val productIdList: ArrayList<String> = arrayListOf(),
        val purchaseDetailList: ArrayList<PurchaseData> = arrayListOf(),
        val purchaseSignatureList: ArrayList<String>? = arrayListOf(),
        val continuationKey: String? = null,
    ): BaseDto.Response() {
        class PurchaseData {
            var orderId: String? = null
            var packageName: String? = null
            var productId: String? = null
            var purchaseTime: Long = 0
            var acknowledgeState: Int = 0
            var purchaseState: Int = 0
            var recurringState: Int = 0
            var purchaseId: String? = null
            var purchaseToken: String? = null
            var developerPayload: String? = null
            var quantity: Int? = null
        }

        // data 배열 추출 함수
        fun getDataList(apiVersion: Int): ArrayList<String> {
            // serializeNulls makes null String fields, which the serializer adds as JSON null,
            // show up as null in the output instead of being dropped.
            val gson = GsonBuilder().
                serializeNulls().
                registerTypeAdapter(PurchaseData::class.java, PurchaseDataSerializer(apiVersion)).
                create()

            // Any NullPointerException discards all results and returns an empty list, never a
            // partial one.
            return try {
                val dataList = arrayListOf<String>()
                purchaseDetailList.forEach {
                    // Each purchase becomes its own JSON string, so the output keeps the order of
                    // purchaseDetailList.
                    val data = gson.toJson(it)
                    dataList.add(data)
                }
                dataList
            } catch (e: NullPointerException) {
                arrayListOf()
            }
        }
    }

    class PurchaseDataSerializer(private val apiVersion: Int): JsonSerializer<Response.PurchaseData> {
        override fun serialize(
            src: Response.PurchaseData,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            val jsonObject = JsonObject()
            jsonObject.addProperty("orderId", src.orderId)
            jsonObject.addProperty("packageName", src.packageName)
            jsonObject.addProperty("productId", src.productId)
            jsonObject.addProperty("purchaseTime", src.purchaseTime)
            // For example, apiVersion 5 leaves out acknowledgeState, while 6 includes it.
            if(apiVersion >= 6) {
                jsonObject.addProperty("acknowledgeState", src.acknowledgeState)
            }
            jsonObject.addProperty("purchaseState", src.purchaseState)
            jsonObject.addProperty("recurringState", src.recurringState)
            jsonObject.addProperty("purchaseId", src.purchaseId)
            if(apiVersion >= 6) {
                jsonObject.addProperty("purchaseToken", src.purchaseToken)
            }
            jsonObject.addProperty("developerPayload", src.developerPayload)
            // A null quantity never adds the key at all, so serializeNulls cannot print it, unlike
            // the null String fields above.
            src.quantity?.let { quantity ->
                jsonObject.addProperty("quantity", quantity)
            }
            return jsonObject
        }
    }
}
