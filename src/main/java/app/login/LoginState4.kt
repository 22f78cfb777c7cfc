/*
 * Defines every state the login flow can emit, from setup through sign-in requests and extra
 * verification steps to success or failure. Each state is a subclass of one sealed class and
 * carries only the data its step needs, so a consumer can branch over all of them with an
 * exhaustive when and no else branch.
 */
package app.login

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

/**
 * Sealed, so the subclasses declared here are the only ones. The data subclasses compare by value,
 * while LoginSuccess is a plain class and compares by identity.
 */
sealed class LoginState4 {

    data object PreInit : LoginState4()

    /**
     * 로그인에 필요한 기본 데이터 로딩 완료
     */
    data object Init : LoginState4()

    data class RequestSocialSignIn(
        val accountType: String,
        val isLogOutForNate: Boolean,
        val callerInfo: CallerInfo?,
        val smsCertificate: SmsCertificate?,
        val isAuthProxy: Boolean
    ) : LoginState4()

    /**
     * Has the same fields as RequestSocialSignIn, plus isIdOption.
     */
    data class RequestGoogleSignIn(
        val accountType: String,
        val isLogOutForNate: Boolean,
        val callerInfo: CallerInfo?,
        val smsCertificate: SmsCertificate?,
        val isAuthProxy: Boolean,
        val isIdOption: Boolean
    ) : LoginState4()

    data object SelectJoinAccount : LoginState4()

    data class ShowErrorPopup(
        val popupMsg: Int,
        val code: Int,
        val msg: String,
        val needFinish: Boolean
    ) : LoginState4()

    data class NeedAuthSms(
        val isMismatchImei: Boolean,
        val loginType: LoginType
    ) : LoginState4()

    /**
     * Like NeedAuthSms but without the mismatch flag; it keeps only the login type.
     */
    data class NeedAuthIntegratedCI(val loginType: LoginType) : LoginState4()

    /**
     * Suspicious FDS 인증
     */
    data class NeedFdsCertification(val code: Int, val msg: String, val webToken: String, val loginType: LoginType) : LoginState4()

    /**
     * SusFDS 인증 재시도
     */
    data class NeedRetryFdsCertification(val authMethod: String, val webToken: String, val loginType: LoginType) : LoginState4()

    /**
     * 재동의 화면 진입
     */
    data class NeedAgreeChangeStipulation(val reAgreementDto: ReAgreeTermsDto, val loginType: LoginType) : LoginState4()

    /**
     * 로그인 동의 절차 선행 필요
     */
    data class NeedParentConsent(val webToken: String, val loginType: LoginType) : LoginState4()

    /**
     * 로그인 성공
     */
    class LoginSuccess(val code: Int, val result: LoginResult, val loginType: LoginType) : LoginState4()

    /**
     * Unlike Error, this failure also carries a webToken and an integrateCI value.
     */
    data class InvalidPinAuthFail(val code: Int, val webToken: String, val integrateCI: String) : LoginState4()

    /**
     * 로그인 실패
     */
    data class Error(val code: Int, val msg: String = "") : LoginState4()

}
