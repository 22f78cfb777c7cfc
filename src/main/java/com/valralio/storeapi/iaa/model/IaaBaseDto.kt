/*
 * Base request and response types; the base response carries result and message strings, both
 * empty by default.
 */
package com.valralio.storeapi.iaa.model

abstract class IaaBaseDto {
    open class Request

    open class Response {
        var result: String = ""
        var message: String = ""
    }
}
