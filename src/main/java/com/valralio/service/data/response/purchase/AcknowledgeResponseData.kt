package com.valralio.service.data.response.purchase

/**
 * Acknowledge purchase response data
 */
data class AcknowledgeResponseData(
    val purchaseToken : String = ""
)
