/*
 * Handles the outdated-ISP decision popup. Confirming asks OneStoreDevManager to install the
 * recent version using the activity's package name and download URL. Cancelling reloads and shows
 * the cancel toast.
 */
package com.valralio.storeapi.payment

import com.valralio.storeapi.common.datamanager.OneStoreDevManager
import com.valralio.ui.common.CommonDecisionPopup

class PaymentActivityMyIspRecentVersionCheckDclOnNotRecentVersion1(
    private val dcl: PaymentActivity.MyIspRecentVersionCheckDcl
) : CommonDecisionPopup.UserActionListener {
    override fun onClickConfirmBtn() {
        // The activity's listener is cast to the manager's type; a null value passes through the
        // nullable cast.
        OneStoreDevManager.getInstance().loadIspRecentAppInstall(
            dcl.activity.mIspRecentAppInstallDcl as OneStoreDevManager.IspRecentAppInstallDcl?,
            dcl.activity.ISP_PACKAGE_NAME,
            dcl.activity.URL_DOWNLOAD_ISP
        )
    }

    override fun onClickCancelBtn() = dcl.activity.reloadAndIspCancelToast()
}
