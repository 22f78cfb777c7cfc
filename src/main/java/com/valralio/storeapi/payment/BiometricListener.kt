/*
 * Contract for starting, restarting and stopping a biometric check, with the codes used to report
 * its results.
 */
package com.valralio.storeapi.payment

interface BiometricListener {
    companion object {
        val BIOMETRIC_OK = 0
        val BIOMETRIC_FAIL = 1
        val BIOMETRIC_CANCEL = 10
        val BIOMETRIC_NOTEXIST = -1
    }

    fun startBiometric(requestId: String)
    fun restartBiometric()
    fun stopBiometric(pauseBiometric: Boolean)
    fun stop()
}
