/*
 * Request carries service ids, and Response holds an optional ServiceInfo.
 */
package calbenor.service.data.ccs.dto

class CcsServiceInfoDto {

    class Request(val serviceIds: List<String>): CcsBaseDto.Request()

    class Response: CcsBaseDto.Response() {
        var serviceInfo: ServiceInfo? = null
    }

    /**
     * Both lists are nullable and start null, so readers must handle their absence.
     */
    class ServiceInfo {
        var acceptList: List<String>? = null
        var exceptionList: List<String>? = null
    }
}
