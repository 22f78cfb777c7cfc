/*
 * Holds isPin as a string and failCnt as an integer starting at zero.
 */
package com.valralio.service.data.dto.ccs

data class Device(
    var isPin: String = "",
    var failCnt: Int = 0
)
