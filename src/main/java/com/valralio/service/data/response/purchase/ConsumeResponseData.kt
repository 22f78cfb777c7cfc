package com.valralio.service.data.response.purchase

/**
 * Consume purchase response data
 * @property purchaseIdOrToken purchase id or purchase token
 * @property isToken whether purchaseIdOrToken holds a purchase token
 */
data class ConsumeResponseData(
    val purchaseIdOrToken : String = "",
    val isToken : Boolean = false
)
