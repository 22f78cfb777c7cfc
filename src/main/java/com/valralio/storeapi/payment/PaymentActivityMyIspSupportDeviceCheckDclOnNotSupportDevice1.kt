/*
 * Confirm listener for the not-supported-device popup in the support check. It reloads and shows
 * the ISP cancel toast.
 */
package com.valralio.storeapi.payment

import com.valralio.ui.common.CommonAlarmPopup

internal class PaymentActivityMyIspSupportDeviceCheckDclOnNotSupportDevice1(
    private val dcl: PaymentActivity.MyIspSupportDeviceCheckDcl
) : CommonAlarmPopup.UserActionListener {
    override fun onClickConfirmBtn() = dcl.activity.reloadAndIspCancelToast()
}
