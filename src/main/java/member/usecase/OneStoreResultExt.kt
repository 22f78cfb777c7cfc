package member.usecase

import app.errors2.TracerException
import com.valralio.service.data.response.OneStoreResult

/**
 * The data of a successful result; a failure is thrown (its own exception, else its code and
 * message), so the use cases can wrap the call in runCatching.
 */
internal fun <T> OneStoreResult<T>.handleResult(): T = when (this) {
    is OneStoreResult.Success -> data
    is OneStoreResult.Failure -> throw exception ?: TracerException.CodedException(code.toIntOrNull() ?: 0, message)
    is OneStoreResult.ServerError -> throw exception
}
