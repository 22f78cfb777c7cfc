/*
 * Describes an SMS authentication request by action, carrier and phone number, and a response
 * whose four string fields start empty.
 */
package com.valralio.service.data.dto.ccs

class CcsAuthSmsDto {
    class Request(val action: String, val carrier: String, val msisdn:String) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {
        var signature: String = ""
        var signData: String = ""
        var serviceNo: String = ""
        var modelType: String = ""
    }
}
