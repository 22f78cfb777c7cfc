/*
 * A response carrying a user key and a session id, both defaulting to empty strings.
 */
package com.valralio.service.data.dto.ccs

class CcsSessionIdDto {

    class Response: CcsBaseDto.Response() {
        var userKey: String = ""
        var sessionId: String = ""
    }
}
