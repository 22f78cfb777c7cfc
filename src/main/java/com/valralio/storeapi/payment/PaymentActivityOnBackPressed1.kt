/*
 * Listener for the back-press decision popup. Confirming finishes the activity on the main looper
 * after WAIT_TIME milliseconds; cancelling leaves it open.
 */
package com.valralio.storeapi.payment

import android.os.Handler
import android.os.Looper

import com.valralio.ui.common.CommonDecisionPopup

class PaymentActivityOnBackPressed1(
    internal val activity: PaymentActivity
) : CommonDecisionPopup.UserActionListener {
    override fun onClickConfirmBtn() {
        // postDelayed counts milliseconds, so WAIT_TIME 500 waits half a second.
        Handler(Looper.getMainLooper()).postDelayed(
            PaymentActivityOnBackPressed1OnClickConfirmBtn1(this),
            activity.WAIT_TIME.toLong()
        )
    }

    override fun onClickCancelBtn() {
        // ignore.
    }
}
