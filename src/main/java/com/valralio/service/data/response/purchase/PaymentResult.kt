/*
 * Holds a purchase result (response code, billing key, purchase detail and signature) and turns
 * the detail into a JSON string. getPurchaseItem builds a Gson with HTML escaping off and
 * PurchaseDetailSerializer registered, so PurchaseDetail goes through that serializer. The
 * serializer writes the fields in a fixed order and leaves out purchaseToken when it is null or
 * empty, and quantity when it is null.
 */
package com.valralio.service.data.response.purchase

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PaymentResult {
    class Response {
        @JvmField
        var responseCode : Int = -1
        @JvmField
        var billingKey : String? = null
        @JvmField
        var purchaseDetail: PurchaseDetail? = null
        @JvmField
        var purchaseSignature : String? = null

        fun getPurchaseItem() : String {
            // With HTML escaping off, characters such as < > & and = appear as-is in the string
            // rather than as unicode escapes.
            val gsonBuilder = GsonBuilder().disableHtmlEscaping()
            val gson = gsonBuilder.registerTypeAdapter(PurchaseDetail::class.java, PurchaseDetailSerializer()).create()
            // If purchaseDetail is null, Gson returns the text "null" instead of an object.
            return gson.toJson(purchaseDetail)
        }
        class PurchaseDetail {
            var orderId : String? = null

            var packageName : String? = null

            var productId : String? = null

            var purchaseTime : Long = 0

            var purchaseId : String? = null

            var purchaseToken : String? = null

            var developerPayload : String? = null

            var quantity : Int? = null
        }
    }

    class PurchaseDetailSerializer : JsonSerializer<Response.PurchaseDetail> {
        override fun serialize (src: Response.PurchaseDetail, typeOfSrc: Type, context: JsonSerializationContext) : JsonElement {
            val purchaseDetailObj = JsonObject ()
            // Nullable string fields are added even when null; addProperty stores them as JSON
            // null.
            purchaseDetailObj.addProperty("orderId", src.orderId)
            purchaseDetailObj.addProperty("packageName", src.packageName)
            purchaseDetailObj.addProperty("productId", src.productId)
            purchaseDetailObj.addProperty("purchaseTime", src.purchaseTime)
            purchaseDetailObj.addProperty("purchaseId", src.purchaseId)

            // An empty token counts as absent: purchaseToken "" produces no purchaseToken key at
            // all.
            if (!src.purchaseToken.isNullOrEmpty()) {
                purchaseDetailObj.addProperty("purchaseToken", src.purchaseToken)
            }

            purchaseDetailObj.addProperty("developerPayload", src.developerPayload)

            // A null quantity leaves the key out, while 0 is still written.
            if (src.quantity != null) {
                purchaseDetailObj.addProperty("quantity", src.quantity)
            }

            return purchaseDetailObj
        }
    }

}
