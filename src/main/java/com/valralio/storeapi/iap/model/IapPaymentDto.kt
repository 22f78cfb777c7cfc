package com.valralio.storeapi.iap.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import kotlin.jvm.JvmField

class IapPaymentDto {
    class PurchaseDetailSerializer : JsonSerializer<Response.PurchaseDetail> {
        /**
         * PurchaseDetail에서 필요한 필드만 추출하여 Json으로 변환한다.
         * purchaseToken은 비어 있지 않을 때, quantity는 null이 아닐 때만 포함한다.
         */
        override fun serialize(
            src: Response.PurchaseDetail,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // Fields are added in a fixed order, and that order is the key order of the resulting
            // JSON string.
            val jsonObject = JsonObject()

            jsonObject.addProperty("orderId", src.orderId)
            jsonObject.addProperty("packageName", src.packageName)
            jsonObject.addProperty("productId", src.productId)
            // purchaseTime is a non-null Long defaulting to 0, so it is always written, even when
            // never assigned.
            jsonObject.addProperty("purchaseTime", src.purchaseTime)
            jsonObject.addProperty("purchaseId", src.purchaseId)
            // A null or empty token is left out, so the JSON has no purchaseToken key rather than
            // an empty value.
            if (!src.purchaseToken.isNullOrEmpty()) {
                jsonObject.addProperty("purchaseToken", src.purchaseToken)
            }
            jsonObject.addProperty("developerPayload", src.developerPayload)
            // Quantity is written only when set, so an unset count never appears as zero.
            if (src.quantity != null) {
                jsonObject.addProperty("quantity", src.quantity)
            }

            return jsonObject
        }
    }

    /**
     * 원스토어 결제(IAP) SDK 결제 관련 응답 객체
     */
    class Response {
        class PurchaseDetail {
            /**
             * 구매정보 응답 파라미터 - 주문정보
             */
            var orderId: String? = null

            /**
             * 패키지 명
             */
            var packageName: String? = null

            /**
             * 상품 ID
             */
            var productId: String? = null

            /**
             * 결제 상품 구매 시각 (주문 일시)
             */
            var purchaseTime: Long = 0

            /**
             * 구매 ID
             */
            var purchaseId: String? = null

            /**
             * 구매 토큰 (null이거나 비어 있을 수 있음)
             */
            var purchaseToken: String? = null

            /**
             * 결제 상품 구매 시 전달받은 DeveloperPayload 값
             */
            var developerPayload: String? = null

            /**
             * 결제 상품 개수
             */
            var quantity: Int? = null
        }

        /**
         * -1 marks a response whose code was never set.
         */
        @JvmField
        var responseCode: Int = -1

        /**
         * 구매 정보.
         */
        @JvmField
        var purchaseDetail: PurchaseDetail? = null

        /**
         * 영수증 정보
         */
        @JvmField
        var billingKey: String? = null

        /**
         * PurchaseItem 항목의
         * key-value 쌍들을 Serialize 하기 위함.
         */
        val purchaseItem: String
            get() {
                // The builder registers PurchaseDetailSerializer, so only the fields chosen there
                // are emitted.
                val gson = GsonBuilder().disableHtmlEscaping()
                    .registerTypeAdapter(PurchaseDetail::class.java, PurchaseDetailSerializer()).create()
                // Rebuilt on every read; the result follows the current purchaseDetail, including
                // when it is null.
                return gson.toJson(purchaseDetail)
            }

        @JvmField
        var purchaseSignature: String? = null
    }
}
