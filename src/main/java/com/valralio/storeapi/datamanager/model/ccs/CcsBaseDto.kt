/*
 * Defines the marker request type and the response base every response here extends, adding
 * headers, the requested URL, error info and an announcement.
 */
package com.valralio.storeapi.datamanager.model.ccs

import okhttp3.Headers

abstract class CcsBaseDto {

    open class Request

    open class Response {

        var headers: Headers? = null
        @JvmField
        var requestedUrl: String = ""
        var errorInfo: ErrorInfo = ErrorInfo()
        var announcement: Announcement = Announcement()

        class ErrorInfo {
            var code: String = "00000"
            var message: String = ""
        }

    }
}
