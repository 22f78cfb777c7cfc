/*
 * Confirm listener for the download-success popup. It reloads and shows the ISP cancel toast only
 * while isReloadAndToast is set.
 */
package com.valralio.storeapi.payment

import com.valralio.ui.common.CommonAlarmPopup

internal class PaymentActivityMyDownloadCallbackOnSuccess1(
    private val callback: PaymentActivity.MyDownloadCallback
) : CommonAlarmPopup.UserActionListener {
    override fun onClickConfirmBtn() {
        if (callback.activity.isReloadAndToast) {
            // Cleared first, so a second confirm does nothing until the flag is set again.
            callback.activity.isReloadAndToast = false
            callback.activity.reloadAndIspCancelToast()
        }
    }
}
