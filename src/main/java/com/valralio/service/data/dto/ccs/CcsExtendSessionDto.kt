/*
 * Response type that adds a SessionUser and an eToken string to the base fields; every added field
 * defaults to empty.
 */
package com.valralio.service.data.dto.ccs

class CcsExtendSessionDto {
    class Response: CcsBaseDto.Response() {
        var user: SessionUser = SessionUser()
        var eToken : String = ""
    }

    data class SessionUser(
            var userType: String = "",
            var userId: String = "",
            var idType: String = "")
}
