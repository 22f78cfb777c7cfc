/*
 * Confirm listener for the download-failure popup. It reloads and shows the ISP cancel toast only
 * while the activity's isReloadAndToast flag is set.
 */
package com.valralio.storeapi.payment

import com.valralio.ui.common.CommonAlarmPopup

internal class PaymentActivityMyDownloadCallbackOnFail1(
    private val callback: PaymentActivity.MyDownloadCallback
) : CommonAlarmPopup.UserActionListener {
    override fun onClickConfirmBtn() {
        if (callback.activity.isReloadAndToast) {
            // Cleared before the call, so a second confirm does nothing unless the flag is set
            // again.
            callback.activity.isReloadAndToast = false
            callback.activity.reloadAndIspCancelToast()
        }
    }
}
