package usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.response.OneStoreResult
import repository.MemberRepository

/** Registers the guardian's consent (guardian's e-mail and identity check result) for an under-14 member's web token. */
class AuthCheckParentsUseCase(private val memberRepository: MemberRepository) {
    suspend fun execute(callerInfo: CallerInfo, parentAuthInfo: ParentAuthInfo, webToken: String): OneStoreResult<Any> =
        memberRepository.registerLegalRepresentative(callerInfo, parentAuthInfo, webToken)
}
