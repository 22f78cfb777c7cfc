/*
 * Holds a product's listing details in mutable fields that default to null or zero, so an instance
 * can start empty and be filled in field by field.
 */
package com.valralio.service.data.inapp

data class ProductDetail(
    var productId: String? = null,
    var type: String? = null,
    var price: String? = null,
    var title: String? = null,
    var priceAmountMicros: Long = 0L,
    var priceCurrencyCode: String? = null,
    var subscriptionPeriodUnitCode: String? = null,
    var subscriptionPeriod: Int = 0,
    var freeTrialPeriod: Int = 0,
    var promotionPrice: String? = null,
    var promotionPriceMicros: Long = 0L,
    var promotionUsePeriod: Int = 0,
    var paymentGracePeriod: Int = 0,
)
