/*
 * Response adds nullable userId and userStatus, both defaulting to empty rather than null.
 */
package com.valralio.service.data.dto.ccs

class CcsFindTstoreIdDto {
    class Response : CcsBaseDto.Response() {
        var userId: String? = ""
        var userStatus: String? = ""
    }
}
