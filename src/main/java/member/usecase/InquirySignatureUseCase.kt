package member.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.member.AuthSignatureResult
import member.domain.JoinUseCase
import repository.MemberRepository

/** Asks the server for the signature that a password reset of the store ID needs. */
class InquirySignatureUseCase(private val memberRepository: MemberRepository) : JoinUseCase {

    suspend fun requestSignature(info: CallerInfo, id: String, type: String): Result<AuthSignatureResult> = runCatching {
        memberRepository.inquirySignature(info, id, type).handleResult() as AuthSignatureResult
    }
}
