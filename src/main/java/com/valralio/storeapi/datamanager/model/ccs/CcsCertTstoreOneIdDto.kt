/*
 * The request carries id and pw, both defaulting to empty, and the response returns a single
 * userAuthToken.
 */
package com.valralio.storeapi.datamanager.model.ccs

class CcsCertTstoreOneIdDto {

    class Request(
        val id: String = "",
        val pw: String = "",
    ) : CcsBaseDto.Request()

    class Response (val userAuthToken: String = "") : CcsBaseDto.Response()
}
