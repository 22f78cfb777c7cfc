package app.login

import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

// 〈로그인 처리 결과〉 LoginOutcome
sealed class LoginOutcome {
    // 〈로그인 성공〉 LoginSuccess
    class LoginSuccess(
        val code: Int = 101,
        val result: LoginResult,
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈보호자 동의 필요 상태〉 NeedParentConsent
    data class NeedParentConsent(
        val webToken: String,
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈이용약관 재동의 필요〉 NeedAgreeChangeStipulation
    data class NeedAgreeChangeStipulation(
        val reAgreementDto: ReAgreeTermsDto,
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈개인정보 동의 필요〉 NeedAgreePiAgreement
    data object NeedAgreePiAgreement : LoginOutcome()

    // 〈FDS 본인인증 필요〉 NeedFdsCertification
    data class NeedFdsCertification(
        val code: Int,
        val msg: String,
        val webToken: String,
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈FDS 본인인증 재시도 필요〉 NeedRetryFdsCertification
    data class NeedRetryFdsCertification(
        val isRetryUnconditionally: Boolean,
        val msg: String,
        val authMethod: String,
        val webToken: String,
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈Android용 SMS 인증 필요〉 NeedAuthSmsForAndroid
    data class NeedAuthSmsForAndroid(
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈SMS 인증 필요〉 NeedAuthSms
    data class NeedAuthSms(
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈통합 CI 인증 필요〉 NeedAuthIntegratedCI
    data class NeedAuthIntegratedCI(
        val loginType: LoginType,
    ) : LoginOutcome()

    // 〈FDS 차단〉 BlockedFds
    data class BlockedFds(
        val msg: String,
    ) : LoginOutcome()

    // 〈ID/PWD 로그인 5회 Fail〉 TstoreIdPwd5TimesFail
    data class TstoreIdPwd5TimesFail(
        val msg: String,
    ) : LoginOutcome()

    // 〈회원 ID와 CI 불일치〉 MismatchCI
    data class MismatchCI(
        val code: Int,
        val msg: String,
    ) : LoginOutcome()

    // 〈잘못된 ID 또는 사용자 인증 토큰〉 InvalidIdOrUserAuthToken
    data object InvalidIdOrUserAuthToken : LoginOutcome()

    // 〈PIN 인증 실패〉 InvalidPinAuthFail
    data class InvalidPinAuthFail(
        val code: Int,
        val webToken: String,
        val integrateCI: String,
    ) : LoginOutcome()

    // 〈SMS 인증 실패〉 SmsAuthFail
    data object SmsAuthFail : LoginOutcome()

    // 〈비회원〉 NotMemberV4
    data class NotMemberV4(
        val userId: String,
        val userStatus: String,
    ) : LoginOutcome()

    // 〈토큰 로그인 실패〉 TokenLoginFail
    data class TokenLoginFail(
        val needRetryAutoLogin: Boolean,
    ) : LoginOutcome()

    // 〈기존 이용 중인 아이디〉 ShowExistUsedId
    data object ShowExistUsedId : LoginOutcome()

    // 〈로그인 계정 선택 필요〉 SelectLoginAccount
    data object SelectLoginAccount : LoginOutcome()

    // 〈에러 코드 및 메시지〉 Error
    data class Error(
        val code: Int,
        val msg: String = "",
    ) : LoginOutcome()

    // 〈에러 팝업 표시〉 ShowErrorPopup
    data class ShowErrorPopup(
        val popupMsg: Int,
        val code: Int,
        val msg: String = "",
        private val needFinish: Boolean = true,
    ) : LoginOutcome()
}
