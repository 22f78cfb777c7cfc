/*
 * Asks the member repository to send an authentication email and reports the outcome as a Result,
 * turning any exception from the call or from processResult into a failure.
 */
package app.auth.usecase

import com.valralio.api.model.CallerInfo
import log.Logger
import usecase.JoinUseCase
import repository.MemberRepository

class AuthEmailUseCase(private val memberRepository: MemberRepository) : JoinUseCase {
    private val tag = "AuthEmailUseCase"

    suspend fun sendEmailForAuth(caller: CallerInfo, email: String): Result<Unit> {
        Logger.logDebugWithTag(tag, "request sendEmailForAuth")

        return try {
            val response = memberRepository.sendEmailForAuth(caller, email)
            processResult(response)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
