/*
 * Contract that BiometricHelper implements, plus the status codes used when reporting biometric
 * outcomes.
 */
package com.valralio.service.usecase.biometric

interface BiometricListener {
    companion object {
        val BIOMETRIC_OK = 0
        val BIOMETRIC_FAIL = 1
        val BIOMETRIC_CANCEL = 10
        val BIOMETRIC_NOTEXIST = -1
    }

    fun startBiometric(requestId: String)
    fun stop()
    // 생채인증 중간에 취소/복원
    fun stopBiometric(pauseBiometric: Boolean)
    fun restartBiometric()
}
