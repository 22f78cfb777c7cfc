/*
 * Holds product details and turns each one into its own JSON string, with HTML escaping off.
 */
package com.valralio.service.data.response.purchase

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valralio.service.data.inapp.ProductDetail

/**
 * OneStore product detail response
 * @property productDetails list of product details
 */
data class ProductDetailResponseData (
    val productDetails: ArrayList<ProductDetail> = arrayListOf()
) {

    fun getProductList(): ArrayList<String> {
        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
        val arrayList = arrayListOf<String>()
        // A NullPointerException during serialization discards the strings already built and
        // returns an empty list, so the caller gets every item or none.
        try {
            productDetails.forEach {
                arrayList.add(gson.toJson(it))
            }
            return arrayList
        } catch (e: NullPointerException) {
            return arrayListOf()
        }
    }
}
