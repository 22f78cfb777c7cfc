package memberimpl

import calbenor.service.data.ccs.dto.CcsBaseDto
import com.valralio.service.data.response.OneStoreResult

/** The result of a CCS reply: code 0 is a Success of the reply's data, any other code a Failure with the server's code and message. */
class MemberErrorMapper {
    fun <R : CcsBaseDto.Response> toResult(response: R, transform: (R) -> Any): OneStoreResult<Any> =
        // A code that is not a number throws here and is turned into a ServerError by the caller.
        if (response.errorInfo.code.toInt() == 0) {
            OneStoreResult.Success(transform(response))
        } else {
            OneStoreResult.Failure(response.errorInfo.code, response.errorInfo.message)
        }

    fun fromThrowable(t: Throwable): OneStoreResult<Any> = OneStoreResult.handleThrowable(t)
}
