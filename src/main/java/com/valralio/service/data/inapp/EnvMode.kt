/*
 * Maps each environment mode to a fixed code string.
 */
package com.valralio.service.data.inapp

enum class EnvMode(val code: String) {
    COMMERCIAL("US015402"),
    SANDBOX("US015401"),
    UNKNOWN("0"),
    ;

    val isCommercial: Boolean get() = this == COMMERCIAL
}
