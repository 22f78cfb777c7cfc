/*
 * Request adds a loginToken to base fields; Response adds none.
 */
package com.valralio.service.data.dto.ccs

class CcsFdsLoginInfo {
    class Request(val loginToken: String) : CcsBaseDto.Request()
    class Response : CcsBaseDto.Response()
}
