/*
 * Sends a logout request and, only when it returns OneStoreResult.Success, sends the logout
 * broadcast for the caller's package; the repository result is returned unchanged.
 */
package member.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import repository.MemberRepository

class LogoutUseCase(private val memberRepository: MemberRepository) {

    suspend fun logout(callerInfo: CallerInfo, mdn: String, loginType: String) =
        memberRepository.logoutRequest(callerInfo, mdn, loginType).also { result ->
            if (result is OneStoreResult.Success) {
                memberRepository.sendBroadcast(false, "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR", callerInfo.callerPackageName)
            }
        }
}
