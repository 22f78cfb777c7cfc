/*
 * Product subtype that adds three optional, nullable partner and identifier fields.
 */
package com.valralio.service.data.dto.bms

data class ProductV17(
    var customPID: String? = null,
    var partnerProdId: String? = null,
    var partnerProdImageUrl: String? = null
) : Product()
