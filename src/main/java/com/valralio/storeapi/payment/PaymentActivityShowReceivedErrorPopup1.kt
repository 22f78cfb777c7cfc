/*
 * Listener for the received-error popup. Confirming marks the popup as no longer showing, then
 * finishes the activity after WAIT_TIME milliseconds on the main looper.
 */
package com.valralio.storeapi.payment

import android.os.Handler
import android.os.Looper

import com.valralio.ui.common.CommonAlarmPopup

internal class PaymentActivityShowReceivedErrorPopup1(
    internal val activity: PaymentActivity
) : CommonAlarmPopup.UserActionListener {
    override fun onClickConfirmBtn() {
        // The flag is cleared at once, before the delayed finish runs.
        activity.isShowingReceivedErrorPopup = false
        Handler(Looper.getMainLooper()).postDelayed(
            PaymentActivityShowReceivedErrorPopup11(this),
            activity.WAIT_TIME.toLong()
        )
    }
}
