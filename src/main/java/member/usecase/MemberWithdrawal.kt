/*
 * Requests a member withdrawal through the repository and returns its result unchanged. Only on
 * Success does it also send a withdrawal notification, with SSO update, naming the caller's
 * package.
 */
package member.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import repository.MemberRepository

class MemberWithdrawal(private val memberRepository: MemberRepository) {

    suspend fun withdraw(
        callerInfo: CallerInfo,
        memberId: String,
        password: String
    ): OneStoreResult<*> {
        val result = memberRepository.requestWithdraw(callerInfo, memberId, password)
        if (result is OneStoreResult.Success) {
            memberRepository.notifyWithdrawal(
                updateSso = true,
                action = "com.valralio.ipc.inhouse.LOGINBR_WITHDRAW_BR",
                callerPackage = callerInfo.callerPackageName
            )
        }
        return result
    }
}
