/*
 * Base request and response types; every response's responseCode starts at 0.
 */
package calbenor.service.data.extern.common.dto

import kotlin.jvm.JvmField

abstract class BaseDto {

    open class Request

    open class Response {
        @JvmField
        var responseCode: Int = 0
    }

}
