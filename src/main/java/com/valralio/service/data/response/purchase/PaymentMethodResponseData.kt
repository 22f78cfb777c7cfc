package com.valralio.service.data.response.purchase

/**
 * OneStore payment method response data
 * @param responseCode: response code
 * @param paymethodTxt: payment method
 * @param descTxt1: description
 * @param descTxt2: second description
 */
data class PaymentMethodResponseData (
    val responseCode: Int = 0,
    val paymethodTxt: String? = null,
    val descTxt1: String? = null,
    val descTxt2: String? = null,
)
