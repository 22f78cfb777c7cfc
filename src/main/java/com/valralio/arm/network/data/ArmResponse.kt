/*
 * Holds a response's error code and message, both with defaults.
 */
package com.valralio.arm.network.data

import androidx.annotation.Keep

@Keep
data class ArmResponse(
    val errorInfo: ErrorInfo = ErrorInfo()
) {
    class ErrorInfo {
        var code = "00000"
        var message = ""
    }
}
