/*
 * Sends service ids and receives an optional ServiceInfo with accept and exception lists.
 */
package com.valralio.service.data.dto.ccs

class CcsServiceInfoDto {

    class Request(val serviceIds: List<String>): CcsBaseDto.Request()

    class Response: CcsBaseDto.Response() {
        var serviceInfo: ServiceInfo? = null
    }

    class ServiceInfo {
        /**
         * Both lists, like serviceInfo itself, start as null.
         */
        var acceptList: List<String>? = null
        var exceptionList: List<String>? = null
    }
}
