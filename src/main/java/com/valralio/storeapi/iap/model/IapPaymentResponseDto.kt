/*
 * Models a payment response as mutable holders that Gson fills and serializes: the outer Response
 * carries the call's identifiers, an optional result with its product entries, and an optional
 * purchase detail with its signature and billing key. Each toJsonString builds a fresh default
 * Gson, so null fields are left out of its output.
 */
package com.valralio.storeapi.iap.model

import com.google.gson.Gson

class IapPaymentResponseDto {
    data class Response(
        var api_version: String? = null,
        var identifier: String? = null,
        var method: String? = null,
        var result: Resultv16? = null,
        var responseCode: Int = -1,
        var purchaseDetail: PurchaseDetail? = null,
        var purchaseSignature: String? = null,
        var billingKey: String? = null
    ) {
        class Resultv16 {
            var code: String? = null
            var count: Int = 0
            var message: String? = null
            var product: List<Product>? = null
            var receipt: String? = null
            var txid: String? = null

            fun toJsonString(): String {
                return Gson().toJson(this)
            }
        }

        class Product {
            var id: String? = null
            var kind: String? = null
            var name: String? = null
            var price: Int = 0
        }

        class PurchaseDetail {
            var developerPayload: String? = null
            var orderId: String? = null
            var packageName: String? = null
            var productId: String? = null
            var purchaseId: String? = null
            var purchaseTime: Long = 0

            fun toJsonString(): String {
                return Gson().toJson(this)
            }
        }

        fun toJsonString(): String {
            return Gson().toJson(this)
        }
    }
}
