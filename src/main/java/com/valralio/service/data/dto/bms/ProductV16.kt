/*
 * Product variant carrying prodId and aid, both optional, besides the inherited fields.
 */
package com.valralio.service.data.dto.bms

data class ProductV16(
    var prodId: String? = null,
    var aid: String? = null
) : Product()
