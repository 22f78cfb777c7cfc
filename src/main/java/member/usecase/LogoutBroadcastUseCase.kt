/*
 * Sends the logout broadcast action through MemberRepository, tagged with the caller's package
 * name, without making any logout request.
 */
package member.usecase

import com.valralio.api.model.CallerInfo
import repository.MemberRepository

class LogoutBroadcastUseCase(private val memberRepository: MemberRepository) {

    suspend fun sendLogoutBroadcast(info: CallerInfo) {
        memberRepository.sendBroadcast(false, "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR", info.callerPackageName)

    }
}
