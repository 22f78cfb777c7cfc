package app.login

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

/**
 * 로그인 처리 결과.
 */
sealed class LoginOutcome2 {

    /** 로그인 결과 수신. */
    class LoginResultReceived(
        val code: Int = 102,
        val result: LoginResult,
        val loginType: LoginType
    ) : LoginOutcome2()

    /** 회원 가입 성공. */
    data class JoinSuccess(val loginType: LoginType) : LoginOutcome2()

    /** 가입 연령 확인 필요. */
    data class NeedCheckJoinAge(val loginType: LoginType) : LoginOutcome2()

    /** 변경된 약관 동의 필요. */
    data class NeedAgreeChangeStipulation(
        val reAgreementDto: ReAgreeTermsDto,
        val loginType: LoginType
    ) : LoginOutcome2()

    /** FDS 본인인증 필요. */
    data class NeedFdsCertification(
        val code: Int,
        val msg: String,
        val webToken: String,
        val loginType: LoginType
    ) : LoginOutcome2()

    /** FDS 본인인증 재시도 필요. */
    data class NeedRetryFdsCertification(
        val isRetryUnconditionally: Boolean,
        val msg: String,
        val authMethod: String,
        val webToken: String,
        val loginType: LoginType
    ) : LoginOutcome2()

    /** 보호자 동의 필요. */
    data class NeedParentConsent(val webToken: String, val loginType: LoginType) : LoginOutcome2()

    /** SMS 본인 인증 필요. */
    data class NeedAuthSms(val loginType: LoginType) : LoginOutcome2()

    /** SMS 본인 인증 필요(Android). */
    data class NeedAuthSmsForAndroid(val loginType: LoginType) : LoginOutcome2()

    /** 통합 CI 인증 필요. */
    data class NeedAuthIntegratedCI(val loginType: LoginType) : LoginOutcome2()

    /** ID/PW 5회 입력 오류. */
    data class TstoreIdPwd5TimesFail(val msg: String) : LoginOutcome2()

    /** SMS 인증 실패. */
    data object SmsAuthFail : LoginOutcome2()

    /** Pin 인증 실패. */
    data class InvalidPinAuthFail(val code: Int,
                                  val webToken: String,
                                  val integrateCI: String) : LoginOutcome2()

    /** 사용자 정보 초기화 필요. */
    data class NeedUserInfoInit(val msg: String) : LoginOutcome2()

    /** FDS 차단. */
    data class BlockedFds(val msg: String) : LoginOutcome2()

    /** 이미 가입된 회원. */
    data class AlreadyJoinedMember(val msg: String) : LoginOutcome2()

    /** 오류 팝업 표출. */
    data class ShowErrorPopup(val popupMsg: Int,
        val  code:Int, val msg: String = "", val needFinish: Boolean = true) : LoginOutcome2()

    /** 오류 코드와 메시지. */
    data class Error(val code: Int, val msg: String) : LoginOutcome2()

    /** 아무 동작 안함. */
    data object DoNothing : LoginOutcome2()

    /** 처리되지 않은 오류. */
    data class NotHandleError(val msg: String) : LoginOutcome2()

    /** 소셜 로그인 요청. */
    data class RequestSocialSignIn(
        val accountType: String,
        val isLogOutForNate: Boolean,
        val callerInfo: CallerInfo?,
        val smsCertificate: SmsCertificate?,
        val isAuthProxy: Boolean
    ) : LoginOutcome2()
}
