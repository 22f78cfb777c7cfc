/*
 * Models an outcome as one of three cases: success with data, a coded failure with message and
 * optional exception, or a server error holding a TracerException. Because both error cases extend
 * OneStoreResult<Nothing>, covariance lets them stand for a result of any T.
 */
package com.valralio.service.data.response

import com.valralio.service.core.exceptions.common.OneStoreException
import app.errors2.TracerException

sealed class OneStoreResult<out T> {
    data class Success<out T>(
        val data: T
    ) : OneStoreResult<T>()

    data class Failure(
        val code: String,
        val message: String,
        val exception: OneStoreException? = null
    ) : OneStoreResult<Nothing>()

    data class ServerError(
        val exception: TracerException
    ) : OneStoreResult<Nothing>()

    companion object {
        // Any throwable that is not already a TracerException is wrapped before being reported.
        fun <T : Any> handleThrowable(w: Throwable): OneStoreResult<T> {
            // TracerException instances and subtypes pass through unchanged.
            return when (w) {
                is TracerException ->  OneStoreResult.ServerError(exception = w)
                else -> OneStoreResult.ServerError(exception = TracerException.CauseException(throwable = w))
            }
        }
    }
}
