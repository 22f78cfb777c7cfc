/*
 * Runs on the UI thread after a fingerprint result. It clears the biometric wrapper when the code
 * calls for it, then passes the four values to the page's onReceiveAuthFingerprint function.
 */
package com.valralio.storeapi.payment

internal class PaymentActivityMFingerprintUiCallback1OnCompleted1(
    private val callback: PaymentActivityMFingerprintUiCallback1,
    private val resultCode: String,
    private val webToken: String,
    private val resultMsg: String,
    private val requestId: String
) : Runnable {
    override fun run() {
        callback.managementBiometricWrapper(resultCode)
        // Does nothing when the web view is null. Each argument is escaped so it stays inside its
        // single-quoted literal.
        callback.activity.mWebView?.loadUrl(
            "javascript:onReceiveAuthFingerprint('" + escapeJs(webToken) + "','" + escapeJs(resultCode) + "','" +
                escapeJs(resultMsg) + "','" + escapeJs(requestId) + "')"
        )
    }

    private fun escapeJs(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '_' || c == '-' || c == '.') {
                sb.append(c)
            } else {
                sb.append("\\u%04x".format(c.code))
            }
        }
        return sb.toString()
    }
}
