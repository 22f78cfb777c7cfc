/*
 * Response holds four string fields, each defaulting to empty rather than null.
 */
package calbenor.service.data.ccs.dto

class CcsTelcoDto {

    class Response: CcsBaseDto.Response() {
        var userType = ""
        var telcoCd = ""
        var deviceType = ""
        var mdnUserYn = ""
    }
}
