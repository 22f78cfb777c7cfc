/*
 * Delayed Runnable that finishes the activity when the error-popup wait ends.
 */
package com.valralio.storeapi.payment

internal class PaymentActivityShowReceivedErrorPopup11(
    private val listener: PaymentActivityShowReceivedErrorPopup1
) : Runnable {
    override fun run() = listener.activity.finish()
}
