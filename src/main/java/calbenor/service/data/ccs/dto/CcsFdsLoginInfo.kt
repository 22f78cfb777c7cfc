/*
 * The request carries only a loginToken, and the response adds no fields to CcsBaseDto.Response.
 */
package calbenor.service.data.ccs.dto

class CcsFdsLoginInfo {
    class Request(val loginToken: String) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response()
}
