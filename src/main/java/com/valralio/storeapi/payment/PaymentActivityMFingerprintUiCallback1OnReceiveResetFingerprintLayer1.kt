/*
 * Runnable that calls the page's onReceiveResetFingerprintLayer function, and does nothing if the
 * web view is null.
 */
package com.valralio.storeapi.payment

internal class PaymentActivityMFingerprintUiCallback1OnReceiveResetFingerprintLayer1(
    private val callback: PaymentActivityMFingerprintUiCallback1
) : Runnable {
    override fun run() {
        callback.activity.mWebView?.loadUrl("javascript:onReceiveResetFingerprintLayer()")
    }
}
