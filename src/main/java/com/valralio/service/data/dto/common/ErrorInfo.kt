/*
 * Mutable error record whose code and message fall back to fixed defaults when omitted.
 */
package com.valralio.service.data.dto.common

data class ErrorInfo (
    var code:String = "00000",
    var message:String = ""
)
