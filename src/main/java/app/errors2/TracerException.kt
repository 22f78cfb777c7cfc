package app.errors2

import java.io.IOException

/**
 * Every subtype passes its text up as the IOException message, so callers can catch IOException
 * alone.
 */
sealed class TracerException(message: String) : IOException(message) {
    /**
     * A null text becomes an empty message, never a null one.
     */
    class MessageException(val msg: String?) : TracerException(msg ?: "")
    class CodeException(private val code: Int, private val msg: String?) : TracerException(msg ?: "")
    class ReasonException(private val reason: String? = "") : TracerException(reason ?: "")
    class DescriptionException(private val description: String? = "") : TracerException(description ?: "")
    class StatusMessageException(private val statusMessage: String? = "") : TracerException(statusMessage ?: "")
    /**
     * Only the cause's message is kept; the throwable itself is not set as the exception cause.
     */
    class IoException(private val throwable: Throwable) : TracerException(throwable.message ?: "")
    class ErrorCodeException(val code: Int, val errorMessage: String?) : TracerException(errorMessage ?: "")
    class UnknownException(private val status: String? = "") : TracerException(status ?: "")
    class ErrorException(private val error: String?) : TracerException(error ?: "")
}
