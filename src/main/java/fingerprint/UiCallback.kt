package fingerprint

/**
 * Result of a fingerprint / biometric request, handed to the payment web page
 * (javascript:onReceiveAuthFingerprint / onReceiveResetFingerprintLayer).
 * biometric.auth reports through onResult / onRetry, the screens implement onAuthResult / onResetLayer.
 */
interface UiCallback {
    fun onAuthResult(webToken: String, resultCode: String, resultMsg: String, requestId: String)

    fun onResetLayer()

    fun onResult(webToken: String, resultCode: String, resultMsg: String, requestId: String) =
        onAuthResult(webToken, resultCode, resultMsg, requestId)

    fun onRetry() = onResetLayer()
}
