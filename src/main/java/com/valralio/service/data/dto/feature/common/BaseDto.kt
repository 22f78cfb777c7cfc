/*
 * Nests open Request and Response bases; every Response carries an integer responseCode,
 * defaulting to 0.
 */
package com.valralio.service.data.dto.feature.common

abstract class BaseDto {
    open class Request
    open class Response {
        /**
         * JvmField lets Java read and write this as a plain field.
         */
        @JvmField
        var responseCode: Int = 0
    }
}
