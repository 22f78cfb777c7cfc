package member.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.tstoreid.CertTstoreOneIdRequestData
import member.domain.JoinUseCase
import repository.MemberRepository

/** Exchanges a store ID and password for the user auth token of that ID. */
class TstoreIdUserAuthTokenUseCase(private val memberRepository: MemberRepository) : JoinUseCase {

    suspend fun requestAuthToken(info: CallerInfo, id: String, pwd: String): Result<String> = runCatching {
        memberRepository.certTstoreOneId(info, CertTstoreOneIdRequestData(id = id, pw = pwd)).handleResult() as String
    }
}
