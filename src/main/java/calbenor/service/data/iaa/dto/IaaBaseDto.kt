/*
 * Shared parents: every DTO Response inherits result and message strings beside its own fields.
 */
package calbenor.service.data.iaa.dto

abstract class IaaBaseDto {
    open class Request

    open class Response {
        var result: String = ""
        var message: String = ""
    }
}
