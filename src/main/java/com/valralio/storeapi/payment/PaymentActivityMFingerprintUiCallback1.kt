/*
 * Receives fingerprint results and reset requests and hands each to the activity's UI thread as
 * its own Runnable. The completion Runnable calls managementBiometricWrapper before it notifies
 * the web page.
 */
package com.valralio.storeapi.payment

import android.os.Build

class PaymentActivityMFingerprintUiCallback1(
    internal val activity: PaymentActivity
) : UiCallback {

    override fun onCompleted(
        webToken: String,
        resultCode: String,
        resultMsg: String,
        requestId: String
    ) {
        // Copies the four values into a Runnable, so the UI thread gets them even after this call
        // returns.
        activity.runOnUiThread(
            PaymentActivityMFingerprintUiCallback1OnCompleted1(
                this,
                resultCode,
                webToken,
                resultMsg,
                requestId
            )
        )
    }

    override fun onReceiveResetFingerprintLayer() {
        activity.runOnUiThread(PaymentActivityMFingerprintUiCallback1OnReceiveResetFingerprintLayer1(this))
    }

    internal fun managementBiometricWrapper(resultCode: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, only OK or CANCEL clears the wrapper; NOK, LOCKOUT and other
            // codes keep it.
            if (UiCallback.MWEB_OK == resultCode || UiCallback.MWEB_CANCEL == resultCode) {
                activity.biometricWrapper = null
            }
        }
    }
}
