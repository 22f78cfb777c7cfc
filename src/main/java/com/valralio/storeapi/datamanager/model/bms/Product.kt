/*
 * Holds purchase fields shared by every product entry; because Product is sealed, its subtypes
 * must sit in this package and module, as ProductV16 does.
 */
package com.valralio.storeapi.datamanager.model.bms

sealed class Product {
    var gameUserId: String? = null
    var skuType: String? = null
    var partnerOrderId: String? = null
    var partnerOrderInfo: String? = null
    var partChrgApiVer: String? = null
    var partChrgVer: String? = null
    var partChrgIdentifier: String? = null
    var partChrgProdNm: String? = null
    var promotionApplicable: String? = null
}
