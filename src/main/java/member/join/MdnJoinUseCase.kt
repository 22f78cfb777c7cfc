package member.join

import app.member.JoinValidator
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.request.member.UserInfoImpl
import log.Logger
import member.domain.JoinUseCase
import repository.MemberRepository

class MdnJoinUseCase(
    private val memberRepository: MemberRepository,
    private val joinHelper: JoinValidator
) : JoinUseCase {

    /**
     * This tag is used only for debug logging in this class.
     */
    private val tag = "MdnJoinUseCaseHilt"

    /**
     * MDN 회원 가입을 수행하는 use case로, 결과를 Result로 반환하며
     * 성공/실패 여부를 Firebase에 기록한다.
     *
     * @param[callerInfo] callerPackageName등 callerInfo를 앱에서 받아와서 넘겨주어야함.
     *
     * @param[result] 현재 시작폰이 사용하는 통신사 정보.
     *
     * @param[impl] 약관 동의 정보를 담은 사용자 정보.
     *
     * @param[parentAuthInfo] 본인확인 서비스를 거친 사용자의 정보.
     *
     * @param[isAuthRequired] 본인증명을 거치게 할지의 여부.
     *
     * @param[isSmsChecked] SMS 인증 확인 여부.
     *
     * @param[certificate] SMS 인증을 진행했을 경우, 넘어오는 Sms Certificate 값.
     *
     */
    suspend operator fun invoke(
        callerInfo: CallerInfo,
        result: TelcoResult,
        impl: UserInfoImpl,
        parentAuthInfo: ParentAuthInfo?,
        isAuthRequired: Boolean,
        isSmsChecked: Boolean,
        certificate: SmsCertificate?
    ): Result<Unit> {
        // The log line is written before runCatching, so it appears even when the join fails.
        Logger.debug(tag, "invoke")

        return runCatching {
            // Unlike the social join, there is no member-conversion branch and no checkSmsAuth
            // call here. isSmsChecked and certificate go to requestMdnSignUp without being checked
            // first.
            val termsAgreeInfo =
                with(impl) {
                    // The under-14 validation must run before the terms are built, because its
                    // result feeds buildTermsAgreement. If it throws, the join never reaches the
                    // repository.
                    joinHelper.validate14Age(
                        state = joinUnder14AgeAgreementState,
                        info = joinUnder14AgeAgreementInfo
                    )
                }.let { joinUnder14Age ->
                    with(impl) {
                        joinHelper.buildTermsAgreement(
                            policyAgreementInfo = joinPolicyAgreementInfo,
                            excludeAppAccess = joinUnder14Age
                        )
                    }
                }

            // 가입 결과만 확인하며, 응답의 사용자 정보는 여기서 사용하지 않는다.
            memberRepository.requestMdnSignUp(
                callerInfo = callerInfo,
                result = result,
                termsAgreeInfo = termsAgreeInfo,
                parentAuthInfo = parentAuthInfo,
                isAuthRequired = isAuthRequired,
                isSmsChecked = isSmsChecked,
                certificate = certificate
            ).processResult { }
        }.also {
            // "mobile" takes the place of a social user type, so MDN joins can be told apart from
            // social joins in the same sign-up events.
            if (it.isSuccess) {
                FirebaseManager.logEventSignUpOk(
                    userType = "mobile",
                    callerPkgName = callerInfo.callerPackageName
                )
            }

            // A missing exception message is logged as an empty string. The Result itself is
            // returned to the caller unchanged.
            it.exceptionOrNull()?.let {
                FirebaseManager.logEventSignUpFail(
                    userType = "mobile",
                    errorMsg = it.message ?: "",
                    callerPkgName = callerInfo.callerPackageName
                )
            }
        }
    }
}
