/*
 * Fetches members for a caller. A null list becomes empty, null elements are dropped, and failures
 * are captured in the Result.
 */
package member.usecase

import com.valralio.api.model.CallerInfo
import member.domain.JoinUseCase
import repository.MemberRepository

class MemberQueryUseCase(private val memberRepository: MemberRepository) : JoinUseCase {

    suspend fun queryMembers(info: CallerInfo, members: List<*>?): Result<Unit> =
        runCatching {
            memberRepository.fetchMembers(info, members?.filterNotNull() ?: emptyList()).handleResult()
        }
}
