package member.usecase

import com.valralio.api.model.CallerInfo
import member.domain.JoinUseCase
import repository.MemberRepository

/** Finds the store ID of a user who proved the e-mail address or the phone number with a number sent there. */
class TstoreIdFindUserIdUseCase(private val memberRepository: MemberRepository) : JoinUseCase {

    suspend fun findIdByEmail(info: CallerInfo, email: String, authNumber: String): Result<Any> = runCatching {
        memberRepository.findUserId(info, email, authNumber).handleResult()
    }

    suspend fun findIdBySms(info: CallerInfo, mdn: String, signature: String, authNumber: String): Result<Any> = runCatching {
        memberRepository.findUserIdWithSignature(info, mdn, signature, authNumber).handleResult()
    }
}
