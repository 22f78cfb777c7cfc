/*
 * A response of four string fields, each defaulting to an empty string.
 */
package com.valralio.service.data.dto.ccs

class CcsTelcoDto {

    class Response: CcsBaseDto.Response() {
        var userType: String = ""
        var telcoCd: String = ""
        var deviceType: String = ""
        var mdnUserYn: String = ""
    }
}
