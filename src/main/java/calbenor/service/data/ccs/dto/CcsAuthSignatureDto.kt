/*
 * The request names a user and an auth type, and the response wraps an AuthNo record.
 */
package calbenor.service.data.ccs.dto

class CcsAuthSignatureDto {
    class Request(
        val userId: String,
        val authType: String
    ) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {
        /**
         * Defaults to an empty AuthNo, so the field is never null.
         */
        var authNo: AuthNo = AuthNo()
    }

    data class AuthNo(
        val authType: String = "",
        val msisdn: String = "",
        val signature: String = "",
        /**
         * 사용자 키
         */
        val userKey: String = ""
    )
}
