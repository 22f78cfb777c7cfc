/*
 * Contract for fingerprint results sent to the payment screen, together with the result-code
 * strings that implementers compare against.
 */
package com.valralio.storeapi.payment

interface UiCallback {
    fun onCompleted(webToken: String, resultCode: String, resultMsg: String, requestId: String)
    fun onReceiveResetFingerprintLayer()

    /**
     * managementBiometricWrapper checks only MWEB_OK and MWEB_CANCEL when it decides whether to
     * clear the wrapper.
     */
    companion object {
        const val MWEB_OK: String = "OK"
        const val MWEB_OKP: String = "OK_P"
        const val MWEB_NOK: String = "NOK"
        const val MWEB_CANCEL: String = "CANCEL"
        const val MWEB_LOCKOUT: String = "LOCKOUT"
        const val MWEB_NOT_FINGERPRINT: String = "FINGERPRINT_NOTEXIST"
    }
}
