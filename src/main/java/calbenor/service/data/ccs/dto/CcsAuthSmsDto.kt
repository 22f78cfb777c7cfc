/*
 * The request sends action, carrier and msisdn. The response fields signature, signData, serviceNo
 * and modelType default to empty strings.
 */
package calbenor.service.data.ccs.dto

class CcsAuthSmsDto {
    class Request(
        val action: String,
        val carrier: String,
        val msisdn: String
    ) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {
        var signature: String = ""
        var signData: String = ""
        var serviceNo: String = ""
        var modelType: String = ""
    }
}
