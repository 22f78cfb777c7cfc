/*
 * Response data with a SessionUser of three identity strings plus an eToken, all defaulting to
 * empty strings.
 */
package calbenor.service.data.ccs.dto

class CcsExtendSessionDto {
    data class SessionUser(
            var userType: String = "",
            var userId: String = "",
            var idType: String = ""
    )

    class Response : CcsBaseDto.Response() {
        var user = SessionUser()
        var eToken: String = ""
    }
}
