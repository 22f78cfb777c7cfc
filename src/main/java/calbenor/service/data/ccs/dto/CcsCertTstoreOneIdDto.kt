/*
 * Carries id and pw as a request and a userAuthToken as the response.
 */
package calbenor.service.data.ccs.dto

class CcsCertTstoreOneIdDto {
    class Request(
        val id: String = "",
        val pw: String = "") : CcsBaseDto.Request()

    class Response(
        val userAuthToken: String = "" ): CcsBaseDto.Response()
}
