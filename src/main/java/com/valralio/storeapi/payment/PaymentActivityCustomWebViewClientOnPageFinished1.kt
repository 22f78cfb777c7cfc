/*
 * Runnable that closes the activity's page-loading dialog through the client's activity reference.
 */
package com.valralio.storeapi.payment

internal class PaymentActivityCustomWebViewClientOnPageFinished1(
    private val client: PaymentActivity.CustomWebViewClient
) : Runnable {
    override fun run() = client.activity.dismissPageLoadingDialog()
}
