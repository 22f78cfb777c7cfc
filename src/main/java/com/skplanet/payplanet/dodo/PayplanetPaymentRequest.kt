/*
 * Holds the fields of a payment request and renders them as key=value pairs joined with
 * ampersands.
 */
package com.skplanet.payplanet.dodo

data class PayplanetPaymentRequest(val apiVersion: String,
                                   val pluginVersion: String,
                                   val isDebugMode: Boolean,
                                   val applicationId: String,
                                   val productId: String,
                                   val productName: String,
                                   val tid: String,
                                   val bpInfo: String,
                                   val gameUserId: String,
                                   val promotionApplicable: Boolean) {

    /**
     * appid and product_id always come first, and identifier always comes last. A null identifier
     * is appended as the text "null". For example, appid A and product P with the other fields
     * empty and identifier X give "appid=A&product_id=P&identifier=X".
     */
    fun makeRequestBody(identifier: String?): String = buildString {
        append("appid=")
        append(applicationId)
        append("&product_id=")
        append(productId)
        if (productName.isNotEmpty()) {
            append("&product_name=")
            append(productName)
        }
        if (tid.isNotEmpty()) {
            append("&tid=")
            append(tid)
        }
        if (bpInfo.isNotEmpty()) {
            append("&bpinfo=")
            append(bpInfo)
        }
        append("&identifier=")
        append(identifier)
    }
}
