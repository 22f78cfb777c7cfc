/*
 * Builds a password change request from an earlier signature result and submits it through the
 * member repository, returning Unit on success or the caught exception as a failure.
 */
package app.auth.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.member.ModifyPwdRequest
import com.valralio.service.data.response.member.AuthSignatureResult
import usecase.JoinUseCase
import repository.MemberRepository

class TstoreIdModifyPwdUseCase (private val memberRepository: MemberRepository) : JoinUseCase {
    private val tag = "TstoreIdModifyPwdUseCase"

    suspend fun modifyPassword(
        caller: CallerInfo,
        signatureResult: AuthSignatureResult,
        password: String,
        billingPwd: String
    ): Result<Unit> {
        return try {
            // An authType of "msisdn" selects the SMS variant, which also carries the phone
            // number. Any other value, including unexpected ones, falls back to the email variant
            // without it.
            val request = when (signatureResult.authType) {
                "msisdn" -> ModifyPwdRequest.SmsData(
                    signature = signatureResult.signature,
                    encUserKey = signatureResult.userKey,
                    msisdn = signatureResult.msisdn,
                    pwd = password,
                    billingPwd = billingPwd
                )
                else -> ModifyPwdRequest.EmailData(
                    signature = signatureResult.signature,
                    encUserKey = signatureResult.userKey,
                    pwd = password,
                    billingPwd = billingPwd
                )
            }
            // Building the request is inside the try, so an exception there is also returned as a
            // failure.
            val response = memberRepository.modifyPwd(caller, request)
            processResult(response)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
