/*
 * Defines a request holding an ID and a password, answered by a user auth token.
 */
package com.valralio.service.data.dto.ccs

class CcsCertTstoreOneIdDto {
    class Request(val id: String = "", val pw: String = "") : CcsBaseDto.Request()

    class Response(val userAuthToken: String = "") : CcsBaseDto.Response()
}
