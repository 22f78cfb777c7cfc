/*
 * Models each state the login flow can report or request as one case of a sealed class. Each case
 * carries only the values its handler needs. Since the class is sealed, a `when` over LoginState3
 * can be exhaustive without an else branch. Data objects stand for cases that carry no values.
 */
package app.login

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

sealed class LoginState3 {
    data class RequestSocialSignIn(
            val accountType: String,
            val isLogOutForNate: Boolean,
            private val callerInfo: CallerInfo?,
            val smsCertificate: SmsCertificate?,
            val isAuthProxy: Boolean,
    ) : LoginState3()
    data object AlreadyJoinedMember : LoginState3()
    data class NeedAgreeChangeStipulation(val reAgreementDto: ReAgreeTermsDto, val loginType: LoginType) : LoginState3()
    data class NeedAuthSms(val loginType: LoginType) : LoginState3()
    data class NeedAuthSmsForAndroid(val loginType: LoginType) : LoginState3()
    data object SmsAuthFail : LoginState3()
    data class NotMember(val loginType: LoginType) : LoginState3()
    /**
     * A plain class rather than a data class, so two instances with equal fields are not equal and
     * there is no copy. code is 101 when the caller leaves it out.
     */
    class LoginResultReceived(val code: Int = 101, val result: LoginResult, val loginType: LoginType) : LoginState3()
    data class NeedFdsCertification(
        val code: Int,
        val msg: String,
        val webToken: String,
        val loginType: LoginType,
    ) : LoginState3()
    data class InvalidPinAuthFail(val code: Int, val webToken: String, val integrateCI: String) : LoginState3()
    data object DoNothing : LoginState3()
    /**
     * msg is private, so outside code cannot read it, but it still affects equality and toString.
     */
    data class MismatchCI(private val msg: String) : LoginState3()
    /**
     * msg defaults to empty and needFinish to true unless the caller passes false.
     */
    data class ShowErrorPopup(
        val popupMsg: Int,
        val code: Int,
        val msg: String = "",
        val needFinish: Boolean = true,
    ) : LoginState3()
    data class Error(val code: Int, val msg: String = "") : LoginState3()
    data class BlockedFds(val msg: String) : LoginState3()
    data class TstoreIdPwd5TimesFail(val msg: String) : LoginState3()
    data class NeedParentConsent(val webToken: String, val loginType: LoginType) : LoginState3()
    data object InvalidIdOrUserAuthToken : LoginState3()
    data class NeedRetryFdsCertification(
        val isRetryUnconditionally: Boolean,
        val msg: String,
        val authMethod: String,
        val webToken: String,
        val loginType: LoginType,
    ) : LoginState3()
    data class NeedAuthIntegratedCI(val loginType: LoginType) : LoginState3()
}
