/*
 * Pairs a product lookup request, made of a login token and an optional id list, with a response
 * that holds product details. getProductList turns each product into its own JSON string, while
 * toJsonString writes the whole response at once with default escaping.
 */
package com.valralio.storeapi.iap.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valralio.service.data.dto.feature.common.BaseDto

class IapProductDto {

    data class Request(
        val loginToken: String,
        val productIdList: ArrayList<String>?
    ) : BaseDto.Request()

    data class Response(
        val productDetailList : ArrayList<Product> = arrayListOf()
    ) : BaseDto.Response() {

        fun getProductList(): ArrayList<String> {
            // HTML escaping is off so characters such as < > & = stay literal in each product
            // string.
            val gson = GsonBuilder().disableHtmlEscaping().create()
            val list = arrayListOf<String>()
            try {
                productDetailList.forEach {
                    list.add(gson.toJson(it))
                }
            }catch (e: NullPointerException){
                return arrayListOf()
            }

            return list
        }

        class Product {
            var freeTrialPeriod: Int = 0
            var paymentGracePeriod: Int = 0
            var price: String? = null
            var priceAmountMicros: Long = 0
            var priceCurrencyCode: String? = null
            var productId: String? = null
            var promotionPrice: String? = null
            var promotionPriceMicros: Long = 0
            var promotionUsePeriod: Int = 0
            var subscriptionPeriod: Int = 0
            var subscriptionPeriodUnitCode: String? = null
            var title: String? = null
            var type: String? = null
        }

        fun toJsonString(): String {
            return Gson().toJson(this)
        }
    }
}
