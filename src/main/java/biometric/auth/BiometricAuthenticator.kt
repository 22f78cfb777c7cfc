package biometric.auth

/**
 * One way of asking for the fingerprint: BiometricPrompt (API 28 up, BiometricPromptAuthenticator) or
 * FingerprintManagerCompat (API 23 to 27, FingerprintHelper). The codes are the ones the result mapping
 * of BiometricUtil reads (cancel 10 -> "CANCEL", failure 1 -> "NOK", stop -1 -> "FINGERPRINT_NOTEXIST").
 */
interface BiometricAuthenticator {

    fun startBiometric(requestId: String)

    fun resume()

    fun cancel(keepRequestId: Boolean)

    fun stop()

    companion object {
        private const val CANCELED = 10
        private const val FAILED = 1
        private const val STOPPED = -1

        fun canceledCode(): Int = CANCELED

        fun failedCode(): Int = FAILED

        fun stoppedCode(): Int = STOPPED
    }
}
