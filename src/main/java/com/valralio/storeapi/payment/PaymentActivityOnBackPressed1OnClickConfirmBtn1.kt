/*
 * Delayed Runnable that finishes the activity when the back-press wait ends.
 */
package com.valralio.storeapi.payment

internal class PaymentActivityOnBackPressed1OnClickConfirmBtn1(
    private val listener: PaymentActivityOnBackPressed1
) : Runnable {
    override fun run() = listener.activity.finish()
}
