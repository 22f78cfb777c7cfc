package member.usecase

import com.valralio.api.model.CallerInfo
import member.domain.JoinUseCase
import repository.MemberRepository

/** Sends an authentication number to the e-mail address. */
class AuthEmailUseCase(private val memberRepository: MemberRepository) : JoinUseCase {

    suspend fun requestAuthEmail(info: CallerInfo, email: String): Result<Any> = runCatching {
        memberRepository.sendEmailForAuth(info, email).handleResult()
    }
}
