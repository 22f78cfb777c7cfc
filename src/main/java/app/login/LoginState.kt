/*
 * Closed set of login flow states, from pre-init through extra checks (SMS, FDS, integrated CI,
 * guardian consent, terms re-agreement) to success, error or account selection; most check states
 * carry the LoginType.
 */
package app.login

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

sealed class LoginState{
	data object PreInit : LoginState()
	data object Init : LoginState()    // 초기화 완료

	data class NeedAgreeChangeStipulation(val reAgreementDto: ReAgreeTermsDto, val loginType: LoginType) : LoginState()

	data class NeedAuthSms(
		val isMismatchImei: Boolean,
		val loginType: LoginType
	) : LoginState()// 추가 인증 필요(SMS)
	/**
	 * msg is private, so outside code reads only code, webToken and loginType, though msg still
	 * takes part in equality and toString.
	 */
	data class NeedFdsCertification(
		val code: Int,
		private val msg: String,
		val webToken: String,
		val loginType: LoginType,
	) : LoginState() //FDS 본인 인증 필요
	data class NeedRetryFdsCertification(
		val authMethod: String,
		val webToken: String,
		val loginType: LoginType,
	) : LoginState()
	data class NeedAuthIntegratedCI(val loginType: LoginType) : LoginState() // 통합 CI 인증 필요
	data class NeedParentConsent(val webToken: String, val loginType: LoginType) : LoginState() // 보호자 동의 필요
	data class InvalidPinAuthFail(val code: Int, val webToken:String, val integrateCI: String): LoginState()

	/**
	 * A plain class, so equality is by identity: two completions with equal fields still differ;
	 * code is private and cannot be read from outside.
	 */
	class LoginComplete(private val code: Int, val result: LoginResult, val loginType: LoginType) : LoginState() // 로그인 성공!

	data class ShowErrorPopup(
		val popupMsg: Int,
		val code: Int,
		val msg: String = "",
		val needFinish: Boolean = true
	) : LoginState() // 오류

	data class Error(val code: Int, val msg: String = "") : LoginState() // 오류
	data object SelectLoginAccount : LoginState() // 로그인 계정 선택
	data object SelectJoinAccount : LoginState() // 가입 계정 선택
	/**
	 * callerInfo and smsCertificate are nullable, so a sign-in request may go without them.
	 */
	data class RequestSocialSignIn(
		val accountType: String,
		val email: String,
		val isLogOutForNate: Boolean,
		val callerInfo: CallerInfo?,
		val smsCertificate: SmsCertificate?,
		val isAuthProxy: Boolean,
		val isIdOption: Boolean
	) : LoginState()
}
