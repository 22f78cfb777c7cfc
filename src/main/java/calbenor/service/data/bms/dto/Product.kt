/*
 * Declares optional fields shared by every product type. Being sealed, its subclasses such as
 * ProductV16 are known to the compiler, so a when over Product can be exhaustive.
 */
package calbenor.service.data.bms.dto

sealed class Product {
    var partChrgIdentifier: String? = null
    var partChrgProdNm: String? = null
    var partChrgApiVer: String? = null
    var partChrgVer: String? = null
    var packageName: String? = null
    var promotionApplicable: String? = null
    var skuType: String? = null
    var partnerOrderInfo: String? = null
    var partnerOrderId: String? = null
    var apkSignedHash: String? = null
    var gameUserId: String? = null
}
