/*
 * Defines a payment request carrying one string field, and a response whose result text and code
 * Gson turns into JSON.
 */
package com.valralio.storeapi.iap.model

import com.google.gson.Gson

import kotlin.jvm.JvmField

/**
 * 원스토어 결제 요청에 대한 요청, 응답 객체
 */
class IapPaymentRequestDto {

    class Request(val EData:String)
    class Response {
        @JvmField
        var o_result: String? = null

        @JvmField
        var o_result_code = -1
        /**
         * A default Gson leaves out null fields, so o_result is missing from the JSON until it is
         * set.
         */
        fun toJsonString(): String {
            val gson = Gson()
            return gson.toJson(this)
        }
    }
}
