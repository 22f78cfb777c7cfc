/*
 * Sends action, carrier and msisdn, and gets back a response whose four string fields start empty
 * until set.
 */
package com.valralio.storeapi.datamanager.model.ccs

class CcsAuthSmsDto {

    class Request (
        val action: String,
        val carrier: String,
        val msisdn: String,
    ) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {

        var signature: String = ""
        var signData: String = ""
        var serviceNo: String = ""
        var modelType: String = ""
    }
}
