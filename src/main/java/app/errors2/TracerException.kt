/*
 * A sealed IOException hierarchy in which each subclass wraps one optional text, a code with text,
 * or a throwable, and passes it up as the exception message. A null text becomes an empty string,
 * so the message is never null.
 */
package app.errors2

import java.io.IOException

sealed class TracerException(message: String) : IOException(message) {
    class MessageException(val detail: String?) : TracerException(detail ?: "")
    class CodeMessageException(val code: Int, message: String?) : TracerException(message ?: "")
    class ReasonException(private val reason: String? = "") : TracerException(reason ?: "")
    class DetailException(private val description: String? = "") : TracerException(description ?: "")
    class StatusException(private val statusMessage: String? = "") : TracerException(statusMessage ?: "")
    /**
     * Only the throwable's message text is copied; the throwable is not passed on as the
     * IOException cause.
     */
    class CauseException(private val throwable: Throwable) : TracerException(throwable.message ?: "")
    class CodedException(val errorCode: Int, val errorMessage: String?) : TracerException(errorMessage ?: "")
    class SimpleException(private val status: String? = "") : TracerException(status ?: "")
    class ErrorMessageException(private val error: String?) : TracerException(error ?: "")
}
