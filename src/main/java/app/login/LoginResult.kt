package app.login

import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialAuthResult
import flow.FlowEvent

/**
 * Each subclass is one event emitted into the login flow; the type is sealed, so a `when` over
 * LoginResult can be exhaustive, and adding a subclass makes every such `when` without an else
 * branch fail to compile. Subclasses carrying no data are data objects so equality and toString
 * stay stable, while results with payloads are data classes compared by value.
 */
sealed class LoginResult: FlowEvent {

    /**
     * 로그인 과정 진행
     */
    data object DoMdnLogin: LoginResult()

    /**
     * 소셜 로그인
     * @param accountType 계정 타입
     */
    data class DoSocialSignIn(val accountType: String) : LoginResult()

    /**
     * 구글로그인 요청
     * @param isIdOption ID 선택 옵션 사용 여부
     */
    data class DoGoogleSignIn(val isIdOption: Boolean) : LoginResult()

    /**
     * 소셜 로그인 결과 처리
     * @param socialAuthResult 소셜 인증 결과 정보
     * @param smsCertificate MDN 인증 결과 정보
     * @param isAuthProxy 우회 인증 여부
     */
    data class SocialSignInResult(
        val socialAuthResult: SocialAuthResult,
        val smsCertificate: SmsCertificate?,
        val isAuthProxy: Boolean
    ) : LoginResult()

    /**
     * 보호자 인증 체크 결과 처리
     * @param event 보호자 결과 정보 전달
     */
    data class AuthCheckParentResult(val event: LoginEvent) : LoginResult()


    /**
     * SMS 인증 처리 결과
     * @param event 인증상태 전달
     */
    data class AuthSmsResult(val event: LoginAuthState) : LoginResult()

    /**
     * FDS 인증 결과 처리
     * @param event 인증 결과 정보 전달
     */
    data class FdsCertResult(val event: CertResult) : LoginResult()

    /**
     * 통합 CI 인증 결과 처리
     * @param isSuccess 인증 성공 여부
     * @param isAuthProxy 우회 인증 여부
     * @param loginType 로그인 타입
     */
    data class IntegratedZenlaTorResult(val isSuccess : Boolean, val isAuthProxy : Boolean, val loginType: LoginType) : LoginResult()

    /**
     * 동의 체크 변경 결과 처리
     * @param isAgree 동의 여부
     * @param reAgreeTermsList 재동의 약관 리스트
     * @param loginType 로그인 타입
     */
    data class AgreeChangeStipulationResult(val isAgree : Boolean, val reAgreeTermsList : List<Any?>, val loginType: LoginType) : LoginResult()
}
