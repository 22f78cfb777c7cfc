package app.login

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

/**
 * States of the login flow. Subclasses without fields are data objects, so each has a single
 * instance and can be matched by identity. LoginResultState is a plain class, so two instances
 * with the same values are never equal. Code that drops repeated states by comparing with equals
 * will still pass on each LoginResultState.
 */
sealed class LoginState2 {

    /**
     * 초기 상태
     */
    data object PreInit : LoginState2()

    /**
     * 로그인에 필요한 정보를 매니저로 부터 읽은후 소셜 로그인 수행전 상태
     */
    data object Init : LoginState2()

    /**
     * 에러 상태
     *
     * @param code 에러 코드
     */
    data class Error(
        val code: Int,
        val msg: String = ""
    ) : LoginState2()

    /**
     * 로그인 결과 상태
     */
    class LoginResultState(
        val code: Int,
        val result: LoginResult,
        val loginType: LoginType
    ) : LoginState2()

    /**
     * 소셜 로그인 진행 상태
     *
     * @param accountType 소셜 로그인 타입
     * @param isLogOutForNate 네이트 계정 로그아웃 여부 (회원 전환 시에 활용됨)
     * @param callerInfo SMS 인증컴포넌트를 위한 칼러 정보. 과금 시나리오 활성화를 위해서는 필수 (phone, jidName)
     * @param smsCertificate SMS 인증 토큰 (sms 인증이 필요한 경우에 활용됨)
     * @param isAuthProxy 프록시 인증 여부
     */
    data class RequestSocialSignIn(
        val accountType: String,
        val isLogOutForNate: Boolean,
        val callerInfo: CallerInfo?,
        val smsCertificate: SmsCertificate?,
        val isAuthProxy: Boolean
    ) : LoginState2()

    /**
     * FDS 재심사가 필요 한 상태
     *
     * @param code 에러코드
     * @param msg 처리 결과 메시지
     * @param webToken 재인증 토큰 값
     * @param loginType 로그인 타입
     */
    data class NeedFdsCertification(
        val code: Int, val msg: String, val webToken: String,
        val loginType: LoginType
    ) : LoginState2()

    /**
     * 보호자 동의가 필요한 상태
     *
     * @param webToken 재인증 토큰 값
     */
    data class NeedParentConsent(val webToken: String, val loginType: LoginType) : LoginState2()

    /**
     * 보호자 인증 처리후 재시도가 필요한 상태
     *
     * @param authMethod 인증수단
     * @param webToken 재인증 토큰 값
     */
    data class NeedRetryFdsCertification(
        val authMethod: String,
        val webToken: String,
        val loginType: LoginType
    ) : LoginState2()

    /**
     * Holds no login type, unlike the other Need states. A handler that resumes with the current
     * LoginType must take it from elsewhere when it reaches this state.
     */
    data object NeedCheckJoinAge : LoginState2()

    /**
     * ImeiChange 시 또는 암호화된 imei가 다른 경우 - 심사팀 처리 필요 상태
     *
     * @param isMismatchImei IMEI 불일치 여부
     * @param loginType 로그인 타입
     */
    data class NeedAuthSms(
        val isMismatchImei: Boolean,
        val loginType: LoginType
    ) : LoginState2()

    /**
     * 14세 미만 앱 실행 접근 동의 변경이 필요한 상태
     */
    data object NeedChangeAppExecuteAccessAgreeUnder14 : LoginState2()

    /**
     * 3rd party 인터페이스 과정중 IntegrateCI 처리를 위해 진행 필요한 상태
     * (ex. Nate 및 T Stage)
     */
    data class NeedAuthIntegratedCI(val loginType: LoginType) : LoginState2()

    /**
     * 소셜 로그인 오류 팝업
     *
     * @param popupMsg 팝업 타입
     * @param code 에러코드
     * @param msg 처리 결과 메시지
     */
    data class ShowErrorPopup(
        val popupMsg: Int, val code: Int, val msg: String = "", val needFinish: Boolean = true
    ) : LoginState2()

    /**
     * 개인정보 이용 변경 동의 필요 상태
     *
     * @param reAgreementDto 재 동의 정보 요약
     */
    data class NeedAgreeChangeStipulation(
        val reAgreementDto: ReAgreeTermsDto,
        val loginType: LoginType
    ) : LoginState2()

    /**
     * 로그인 계정 선택 상태
     */
    data object SelectLoginAccount : LoginState2()

    /**
     * PIN 인증 실패 상태
     */
    data class InvalidPinAuthFail(
        val code: Int, val webToken: String, val integrateCI: String
    ) : LoginState2()

}
