/*
 * Confirm listener for the not-supported-device popup in the install flow. Confirming reloads and
 * shows the ISP cancel toast with no further check.
 */
package com.valralio.storeapi.payment

import com.valralio.ui.common.CommonAlarmPopup

internal class PaymentActivityMyIspRecentAppInstallDclOnNotSupportDevice1(
    private val dcl: PaymentActivity.MyIspRecentAppInstallDcl
) : CommonAlarmPopup.UserActionListener {
    override fun onClickConfirmBtn() = dcl.activity.reloadAndIspCancelToast()
}
