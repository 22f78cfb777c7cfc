/*
 * Pairs a request naming a user and auth type with a response whose nested AuthNo starts as an
 * empty instance, so authNo is non-null by default.
 */
package com.valralio.storeapi.datamanager.model.ccs

class CcsAuthSignatureDto {

    class Request (
        val userId: String,
        val authType: String,
    ) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {

        var authNo: AuthNo = AuthNo()
    }

    data class AuthNo(
        val authType: String = "",
        val msisdn: String = "",
        val signature: String = "",
        val userKey: String = "",
    )
}
