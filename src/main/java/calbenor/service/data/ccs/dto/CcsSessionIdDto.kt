/*
 * Holds a user key and session id, both defaulting to empty strings.
 */
package calbenor.service.data.ccs.dto

class CcsSessionIdDto {
    class Response: CcsBaseDto.Response() {
        var userKey = ""
        var sessionId = ""
    }
}
