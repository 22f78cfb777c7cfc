package member.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.member.ModifyPwdRequest
import com.valralio.service.data.response.member.AuthSignatureResult
import member.domain.JoinUseCase
import repository.MemberRepository

/**
 * Sets a new password of the store ID, proved by the signature of InquirySignatureUseCase and the
 * number sent to the e-mail address or, for the "msisdn" type, to the phone.
 */
class TstoreIdModifyPwdUseCase(private val memberRepository: MemberRepository) : JoinUseCase {

    suspend fun modifyPassword(info: CallerInfo, auth: AuthSignatureResult, authNumber: String, pwd: String): Result<Any> = runCatching {
        val request = if (auth.authType == "msisdn") {
            ModifyPwdRequest.SmsData(auth.signature, auth.userKey, auth.msisdn, authNumber, pwd)
        } else {
            ModifyPwdRequest.EmailData(auth.signature, auth.userKey, authNumber, pwd)
        }
        memberRepository.modifyPwd(info, request).handleResult()
    }
}
