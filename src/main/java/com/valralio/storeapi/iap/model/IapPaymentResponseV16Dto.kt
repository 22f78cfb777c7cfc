/*
 * Models a response with the same call fields and result shape as the payment response but without
 * its purchase fields; toJsonString writes the whole object graph with a default Gson, omitting
 * null fields.
 */
package com.valralio.storeapi.iap.model

import com.google.gson.Gson

class IapPaymentResponseV16Dto {
  class Response {
    var api_version: String? = null
    var identifier: String? = null
    var method: String? = null
    var result: Resultv16? = null

    class Resultv16 {
      var code: String? = null
      var count: Int = 0
      var message: String? = null
      var product: List<Product>? = null
      var receipt: String? = null
      var txid: String? = null
    }

    class Product {
      var id: String? = null
      var kind: String? = null
      var name: String? = null
      var price: Int = 0
    }

    fun toJsonString(): String {
      return Gson().toJson(this)
    }
  }
}
