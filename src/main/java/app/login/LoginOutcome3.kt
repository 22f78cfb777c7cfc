/*
 * Models every result a login attempt can produce as one sealed hierarchy, so a `when` over it can
 * cover all cases without an else branch; stateless cases are singletons, and the rest carry the
 * data their handler needs, often the LoginType so a follow-up step keeps the same kind of login.
 */
package app.login

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

sealed class LoginOutcome3 {
        data object NotMember : LoginOutcome3()

        data object InvalidIdOrUserAuthToken : LoginOutcome3()

        data object SmsAuthFail : LoginOutcome3()

        data object SelectLoginAccount : LoginOutcome3()

        data class MismatchCI(val code: Int, val msg: String) : LoginOutcome3()

        /**
         * accountType and callerInfo are private, so outside code cannot read them, but as
         * constructor properties they still count in equals, hashCode, toString and copy.
         */
        data class RequestSocialSignIn(
            private val accountType: String,
            val isLogOutForNate: Boolean,
            private val callerInfo: CallerInfo?,
            val smsCertificate: SmsCertificate?,
            val isAuthProxy: Boolean,
        ) : LoginOutcome3()

        data class BlockedFds(val msg: String) : LoginOutcome3()

        data class InvalidPinAuthFail(val code: Int, val webToken: String, val integrateCI: String) : LoginOutcome3()

        /**
         * msg defaults to an empty string, so Error(code) alone is valid.
         */
        data class Error(val code: Int, val msg: String = "") : LoginOutcome3()

        data class TstoreIdPwd5TimesFail(val msg: String) : LoginOutcome3()

        data class NeedRetryFdsCertification(
            val isRetryUnconditionally: Boolean,
            val msg: String,
            val authMethod: String,
            val webToken: String,
            val loginType: LoginType,
        ) : LoginOutcome3()

        data class NeedFdsCertification(
            val code: Int,
            val msg: String,
            val webToken: String,
            val loginType: LoginType,
        ) : LoginOutcome3()

        data class NeedAuthIntegratedCI(val loginType: LoginType) : LoginOutcome3()

        data class NeedAuthSms(val loginType: LoginType) : LoginOutcome3()

        data class NeedAuthSmsForAndroid(val loginType: LoginType) : LoginOutcome3()

        data class NeedAgreeChangeStipulation(
            val reAgreementDto: ReAgreeTermsDto,
            val loginType: LoginType,
        ) : LoginOutcome3()

        data class NeedParentConsent(
            val webToken: String,
            val loginType: LoginType,
        ) : LoginOutcome3()

        /**
         * needFinish defaults to true and is private: callers can set it, but only this class can
         * read it.
         */
        data class ShowErrorPopup(val popupMsg: Int, val code: Int, val msg: String = "", private val needFinish: Boolean = true) : LoginOutcome3()

        data object DoNothing : LoginOutcome3()

        /**
         * A plain class, not a data class, so two instances are equal only when they are the same
         * object, and no copy is generated; code defaults to 101.
         */
        class LoginResultReceived(val code: Int = 101, val result: LoginResult, val loginType: LoginType) : LoginOutcome3()
    }
