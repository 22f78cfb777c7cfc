package telco

import app.errors2.TracerException
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.response.OneStoreResult
import repository.MemberRepository

/**
 * Asks the member server which telecom the device's line belongs to. A failure carries the
 * server's exception, or its code and message.
 */
class TelcoUseCase(private val memberRepository: MemberRepository) {

    suspend operator fun invoke(callerInfo: CallerInfo): Result<TelcoResult> = getTelcoResult(callerInfo)

    suspend fun getTelcoResult(callerInfo: CallerInfo): Result<TelcoResult> = try {
        when (val result = memberRepository.findTelco(callerInfo)) {
            is OneStoreResult.Success -> Result.success(result.data as TelcoResult)
            is OneStoreResult.Failure ->
                Result.failure(result.exception ?: TracerException.CodedException(result.code.toIntOrNull() ?: 0, result.message))
            is OneStoreResult.ServerError -> Result.failure(result.exception)
        }
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
