/*
 * Turns login failures into LoginOutcome3 values through default methods that implementers
 * inherit. commonErrorHelper gives only NotHandledServerResponse its own result.
 * idLoginErrorHelper maps many login and member errors to specific outcomes, tagging those that
 * need it with LoginType.ID_FG. Every error that neither method matches goes to the inherited
 * mapCommonError, and its ErrorEvent is converted by toErrorResult, so both paths share one
 * fallback.
 */
package error

import app.login.ErrorEvent
import app.login.LoginOutcome3
import app.login.LoginType
import com.valralio.service.core.exceptions.common.BaseBusinessLogicError
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.BaseMemberError
import com.valralio.service.core.exceptions.common.IdLoginError
import log.Logger
import popup.ImeiUsimErrorCodes

/**
 * Maps login failures to LoginOutcome3 values for the UI; anything not matched in a branch falls
 * through to the shared mapCommonError mapping.
 */
interface MemberLoginErrorHandler : CommonErrorHelper {
    fun commonErrorHelper(e: Throwable): LoginOutcome3 {
        Logger.debug("MemberUsedIdLoginLogicErrorHelper", "commonErrorHelper : $e")

        // A when on types picks the first matching branch, so a subtype listed after its parent
        // type would never be reached.
        return when (e) {
            is BaseBusinessLogicError.NotHandledServerResponse -> {
                // Only a code is passed here, unlike the id-login variant, which carries the
                // server message.
                LoginOutcome3.Error(
                    -202,
                )
            }
            else -> {
                mapCommonError(e).toErrorResult()
            }
        }
    }

    fun idLoginErrorHelper(e: Throwable): LoginOutcome3 {
        Logger.debug("MemberUsedIdLoginLogicErrorHelper", "idLoginErrorHelper : $e")

        // This type is attached to outcomes that lead to another step, such as SMS auth, parental
        // consent, terms re-agreement or FDS certification.
        val loginType = LoginType.ID_FG

        return when (e) {
            is BaseBusinessLogicError.NotHandledServerResponse -> {
                // A null server message becomes an empty string, so the outcome never carries
                // null.
                LoginOutcome3.Error(-303, e.msg ?: "")
            }
            is BaseMemberError.MismatchImei -> {
                //Sms
                LoginOutcome3.NeedAuthSms(
                    loginType
                )
            }
            is BaseMemberError.MismatchImeiKtLgUplus -> {
                //USIM/IMEI 팝업
                LoginOutcome3.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.mismatchImeiKtLgUplus, code = -202)
            }
            is BaseMemberError.MismatchUsimSerialNumber -> {
                //USIM/IMEI 팝업
                LoginOutcome3.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.mismatchUsimSerialNumber, code = -202)
            }
            is BaseMemberError.NeedParentsConsent14Age -> {
                // The web token from the error is passed on so the consent step can continue this
                // login.
                LoginOutcome3.NeedParentConsent(e.webToken, loginType)
            }
            is BaseMemberError.NeedSmsAuthForAndroid -> {
                //SMS
                LoginOutcome3.NeedAuthSmsForAndroid(loginType)
            }
            is BaseLoginError.InvalidPinAuthFail -> {
                // The PIN failure keeps the error's web token and integrated CI for the retry
                // flow.
                LoginOutcome3.InvalidPinAuthFail(code = -308, webToken = e.webToken, integrateCI = e.integrateCI)
            }
            is BaseLoginError.NotMember -> {
                LoginOutcome3.NotMember
            }
            is BaseLoginError.NeedAgreeChangeTerms -> {
                LoginOutcome3.NeedAgreeChangeStipulation(e.reAgreementDto, loginType)
            }
            is BaseLoginError.InvalidId, is BaseLoginError.InvalidUserAuthToken -> {
                LoginOutcome3.InvalidIdOrUserAuthToken
            }
            is BaseLoginError.InvalidPassWord, is IdLoginError.InvalidSocialAuth, is IdLoginError.MismatchMobileAuthInfo -> {
                // A wrong password and these two id-login errors deliberately produce no outcome
                // action.
                LoginOutcome3.DoNothing
            }
            is BaseLoginError.TstoreIdPwd5TimesFailError -> {
                LoginOutcome3.TstoreIdPwd5TimesFail(e.msg)
            }
            is BaseMemberError.SmsAuthFail -> {
                LoginOutcome3.SmsAuthFail
            }
            is BaseLoginError.NeedFdsCertification -> {
                LoginOutcome3.NeedFdsCertification(e.code, e.msg, e.webToken, loginType)
            }
            is BaseLoginError.BlockedFds -> {
                LoginOutcome3.BlockedFds(e.msg)
            }
            is BaseLoginError.OGQAuthFail -> {
                LoginOutcome3.Error(-311, e.msg)
            }
            is BaseLoginError.MismatchCI -> {
                LoginOutcome3.MismatchCI(code = -202, msg = e.msg)
            }
            else -> {
                // Errors not listed above, including unrelated exceptions, get the shared mapping.
                mapCommonError(e).toErrorResult()
            }
        }
    }

    private fun ErrorEvent.toErrorResult(): LoginOutcome3 {
        // No else branch is needed, so ErrorEvent has exactly these two subtypes, and each keeps
        // its code and message.
        return when (this) {
            is ErrorEvent.ShowErrorPopup -> {
                LoginOutcome3.ShowErrorPopup(
                    popupMsg,
                    code,
                    msg,
                )
            }
            is ErrorEvent.Error -> {
                LoginOutcome3.Error(code, msg)
            }
        }
    }
}
