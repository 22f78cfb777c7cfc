/*
 * Fetches the signature inquiry for an id and transaction id through the member repository and
 * returns it as a Result.
 */
package app.auth.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.member.AuthSignatureResult
import usecase.JoinUseCase
import repository.MemberRepository

class InquirySignatureUseCase (private val memberRepository: MemberRepository) : JoinUseCase {
    private val tag = "InquirySignatureUseCase"
    suspend fun requestInquirySignature(caller: CallerInfo, id: String, trxId: String): Result<AuthSignatureResult> {
        return try {
            val response = memberRepository.inquirySignature(caller, id, trxId)
            // The cast throws ClassCastException if processResult yields another type, and the
            // catch below then returns that as a failure.
            Result.success(processResult(response) as AuthSignatureResult)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
