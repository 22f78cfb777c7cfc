package calbenor.service.data.bms.dto

/**
 * Adds partner product fields on top of Product; all default to null when absent.
 */
data class ProductV17(
    // 파트너 상품 번호
    var customPID: String? = null,
    //파트너 상품 id
    var partnerProdId: String? = null,
    //파트너 상품 이미지 url
    var partnerProdImageUrl: String? = null
) : Product()
