/*
 * Pairs a request keyed by user ID and auth type with a response whose nested AuthNo defaults
 * every field to an empty string.
 */
package com.valralio.service.data.dto.ccs

class CcsAuthSignatureDto {
    class Request(val userId:String, val authType: String) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {
        var authNo: AuthNo = AuthNo()
    }

    data class AuthNo(
        val authType: String = "",
        val msisdn: String = "",
        val signature: String = "",
        val userKey: String = ""
    )
}
