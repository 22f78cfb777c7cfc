/*
 * Adds four nullable package and partner fields to Product, defaulting null.
 */
package com.valralio.storeapi.datamanager.model.bms

data class ProductV17(
    var packageName: String? = null,

    var customPID: String? = null,

    var partnerProdId: String? = null,

    var partnerProdImageUrl: String? = null
) : Product()
