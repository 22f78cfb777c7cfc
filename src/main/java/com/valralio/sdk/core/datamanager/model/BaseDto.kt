/*
 * Base types: an empty open Request, and a Response with an integer responseCode that defaults to
 * 0.
 */
package com.valralio.sdk.core.datamanager.model

import kotlin.jvm.JvmField

abstract class BaseDto {
    open class Request

    open class Response {
        @JvmField var responseCode: Int = 0
    }
}
