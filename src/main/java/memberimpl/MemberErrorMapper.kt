package memberimpl

import calbenor.service.data.ccs.TranslateOneStoreException
import calbenor.service.data.ccs.dto.CcsBaseDto
import com.valralio.service.core.exceptions.common.OneStoreException
import com.valralio.service.data.response.OneStoreResult

/**
 * The result of a CCS reply: code 0 is a Success of the reply's data, any other code a Failure with the server's code and
 * message and the exception the call's translator (app.member's MemberLoginErrors, MemberJoinErrors, TstoreIdErrors) gives it.
 * A translator that throws (a login with terms to re-agree, code 0) ends the call with that exception instead of its data.
 */
class MemberErrorMapper {
    fun <R : CcsBaseDto.Response> toResult(
        response: R,
        translator: TranslateOneStoreException?,
        transform: (R) -> Any
    ): OneStoreResult<Any> {
        val exception = try {
            translator?.translate(response)
        } catch (e: OneStoreException) {
            return OneStoreResult.Failure(response.errorInfo.code, response.errorInfo.message, e)
        }
        // A code that is not a number throws here and is turned into a ServerError by the caller.
        return if (response.errorInfo.code.toInt() == 0) {
            OneStoreResult.Success(transform(response))
        } else {
            OneStoreResult.Failure(response.errorInfo.code, response.errorInfo.message, exception)
        }
    }

    fun fromThrowable(t: Throwable): OneStoreResult<Any> = OneStoreResult.handleThrowable(t)
}
