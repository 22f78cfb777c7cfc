/*
 * Response with nullable userId and userStatus that start as empty strings, not null.
 */
package calbenor.service.data.ccs.dto

class CcsFindTstoreIdDto {
    class Response : CcsBaseDto.Response() {
        var userId: String? = ""
        var userStatus: String? = ""
    }
}
