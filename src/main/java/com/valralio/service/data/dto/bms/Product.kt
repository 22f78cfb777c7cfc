/*
 * Sealed base holding optional partner and package fields shared by every product type; all are
 * mutable and start as null, and subclasses like ProductV16 add identifiers.
 */
package com.valralio.service.data.dto.bms

sealed class Product {

    var partChrgIdentifier: String? = null

    var partChrgApiVer: String? = null

    var partChrgProdNm: String? = null


    var partChrgVer: String? = null

    var partnerOrderId: String? = null
    var partnerOrderInfo: String? = null

    var skuType: String? = null

    var packageName: String? = null
    var apkSignedHash: String? = null

    var promotionApplicable: String? = null
    var gameUserId: String? = null

}
