package member.join

import app.member.JoinValidator
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.dto.member.TermsAgreeInfo
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.member.ChangeJoinRequestData
import com.valralio.service.data.request.member.UserInfoImpl
import member.domain.JoinUseCase
import repository.MemberRepository

class SocialJoinUseCase(
    private val memberRepository: MemberRepository,
    private val joinHelper: JoinValidator
) : JoinUseCase {
    /**
     * 소셜 회원 가입을 수행하는 use case로, 결과를 Result로 반환하며
     * 성공/실패 여부를 Firebase에 기록한다.
     *
     * @param[callerInfo] callerPackageName등 callerInfo를 앱에서 받아와서 넘겨주어야함.
     *
     * @param[result] 현재 시작폰이 사용하는 통신사 정보.
     *
     * @param[socialInfo] 회원 가입에 필요한 소셜 정보.
     *
     * @param[impl] 약관 동의 정보를 담은 사용자 정보.
     *
     * @param[parentAuthInfo] 본인확인 서비스를 거친 사용자의 정보.
     *
     * @param[data] 사용자가 입력한 정보를 담은 request data.
     *
     * @param[isAuthRequired] 본인증명을 거치게 할지의 여부.
     *
     * @param[isSmsChecked] SMS 인증 확인 여부.
     *
     * @param[certificate] 기기인증결과
     *
     */
    suspend operator fun invoke(
        callerInfo: CallerInfo,
        result: TelcoResult,
        socialInfo: SocialInfo,
        impl: UserInfoImpl,
        parentAuthInfo: ParentAuthInfo?,
        data: ChangeJoinRequestData,
        isAuthRequired: Boolean = false,
        isSmsChecked: Boolean = false,
        certificate: SmsCertificate? = null
    ): Result<Unit> = runCatching {
        // A member conversion (isChangeToId) sends an empty TermsAgreeInfo and skips the under-14
        // validation, terms building and the SMS check. Only a new sign-up runs these.
        val termsAgreeInfo =
            if (data.isChangeToId) { // 회원전환일 경우 termsAgreeInfo 값 생성하지 않음
                TermsAgreeInfo()
            } else {
                // The under-14 result is computed first because buildTermsAgreement needs it as
                // input. Any exception thrown here is captured by runCatching, so it becomes a
                // failed Result and requestSignUp is never called.
                val joinUnder14Age = with(impl) {
                    joinHelper.validate14Age(
                        state = joinUnder14AgeAgreementState,
                        info = joinUnder14AgeAgreementInfo
                    )
                }
                with(impl) {
                    joinHelper.buildTermsAgreement(
                        policyAgreementInfo = joinPolicyAgreementInfo,
                        excludeAppAccess = joinUnder14Age
                    )
                }.also {
                    // also returns the built agreement unchanged, so checkSmsAuth only acts as a
                    // gate. If it throws, the join stops before any network request and the
                    // failure is logged.
                    joinHelper.checkSmsAuth(
                        telcoCode = result.telco_code,
                        certificate = certificate,
                        skipAuth = isSmsChecked
                    )
                }
            }

        // 가입 결과만 확인하며, 응답의 사용자 정보는 여기서 사용하지 않는다.
        memberRepository.requestSignUp(
            callerInfo,
            result,
            socialInfo,
            termsAgreeInfo,
            parentAuthInfo,
            socialInfo.socialUserType,
            data,
            isAuthRequired,
            isSmsChecked,
            certificate
        ).processResult { }
    }.also {
        // also leaves the Result as it is for the caller. Exactly one of the two events is logged,
        // because a Result is either a success or holds an exception.
        if (it.isSuccess) {
            FirebaseManager.logEventSignUpOk(
                userType = socialInfo.socialUserType,
                callerPkgName = callerInfo.callerPackageName
            )
        }
        // An exception without a message is logged with an empty errorMsg, so the failure event is
        // still sent.
        it.exceptionOrNull()?.let {
            FirebaseManager.logEventSignUpFail(
                userType = socialInfo.socialUserType,
                errorMsg = it.message ?: "",
                callerPkgName = callerInfo.callerPackageName
            )
        }
    }
}
