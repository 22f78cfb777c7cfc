/*
 * Sends an SMS authentication request through MemberRepository, choosing the operator code and
 * request type from the arguments and the device's telephony state, and returns the outcome as a
 * Result.
 */
package member.usecase

import log.Logger
import provider.TelephonyProvider
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.member.AuthSmsResult
import member.domain.JoinUseCase
import repository.MemberRepository

class AuthSmsUseCase(private val telephonyProvider: TelephonyProvider, private val memberRepository: MemberRepository) : JoinUseCase {

    private val logTag = "AuthSmsUseCase"

    /**
     * withoutMbr selects "requestAuthNoMbr" instead of "request". Example: if networkOperator
     * equals the device's getNetworkOperator2 and the SIM operator is "ABC", the request is sent
     * with "abc". A handleResult failure or a failed cast to AuthSmsResult ends up as a failed
     * Result rather than a thrown exception.
     */
    suspend fun requestAuthSms(info: CallerInfo, networkOperator: String, withoutMbr: Boolean): Result<AuthSmsResult> {
        Logger.debug(logTag, "requestSendSms : $networkOperator, $withoutMbr")
        return runCatching {
            // 기기의 사업자가 아니면 "lgt" 로 요청한다.
            (if (networkOperator == telephonyProvider.getNetworkOperator2()) telephonyProvider.getSimOperator().lowercase() else "lgt").let { simOperator ->
                (if (withoutMbr) "requestAuthNoMbr" else "request").let { type ->
                    memberRepository.requestSms(info, type, simOperator, networkOperator).handleResult() as AuthSmsResult
                }
            }
        }
    }
}
