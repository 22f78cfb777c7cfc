/*
 * Holds product ids, purchase details and signatures as string lists; only the signature list and
 * continuation key may be null.
 */
package com.valralio.service.data.response.purchase

data class PurchasesResponseData(
    val productIdList: ArrayList<String> = arrayListOf(),
    val purchaseDetailList: ArrayList<String> = arrayListOf(),
    val purchaseSignatureList: ArrayList<String>? = arrayListOf(),
    val continuationKey: String? = null)
