package error

import app.login.ErrorEvent
import app.login.LoginOutcome
import app.login.LoginType
import com.valralio.service.core.exceptions.common.BaseBusinessLogicError
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.BaseMemberError
import com.valralio.service.core.exceptions.common.IdLoginError
import log.Logger
import popup.ImeiUsimErrorCodes

/**
 * Maps login failures to LoginOutcome values for the UI; anything not matched in a branch falls
 * through to the shared mapCommonError mapping.
 */
interface MemberLoginErrorHandler : CommonErrorHelper {
    fun commonErrorHelper(e: Throwable): LoginOutcome {
        Logger.debug("MemberUsedIdLoginLogicErrorHelper", "commonErrorHelper : $e")

        // An unhandled server response becomes a plain error with code -202 and no message; every
        // other throwable goes through the common mapping.
        return when (e) {
            is BaseBusinessLogicError.NotHandledServerResponse -> {
                LoginOutcome.Error(
                    -202,
                )
            }
            else -> {
                e.mapCommonError().toErrorResult()
            }
        }
    }

    fun idLoginErrorHelper(e: Throwable): LoginOutcome {
        Logger.debug("MemberUsedIdLoginLogicErrorHelper", "idLoginErrorHelper : $e")

        // Every outcome built here that carries a login type reports ID_FG, so the screen that
        // follows knows the ID login started it.
        val loginType = LoginType.ID_FG

        // Branch order matters only where types overlap; specific errors must stay above else so
        // they never reach the common mapping.
        return when (e) {
            is BaseBusinessLogicError.NotHandledServerResponse -> {
                // A null server message becomes an empty string, so the outcome always carries
                // text.
                LoginOutcome.Error(-303, e.msg ?: "")
            }
            is BaseMemberError.MismatchImei -> {
                //Sms
                LoginOutcome.NeedAuthSms(
                    loginType
                )
            }
            is BaseMemberError.MismatchImeiKtLgUplus -> {
                //USIM/IMEI 팝업
                LoginOutcome.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.mismatchImeiKtLgUplus, errorCode = -202)
            }
            is BaseMemberError.MismatchUsimSerialNumber -> {
                //USIM/IMEI 팝업
                LoginOutcome.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.mismatchUsimSerialNumber, errorCode = -202)
            }
            is BaseMemberError.NeedParentsConsent14Age -> {
                LoginOutcome.NeedParentConsent(e.webToken, loginType)
            }
            is BaseMemberError.NeedSmsAuthForAndroid -> {
                //SMS
                LoginOutcome.NeedAuthSmsForAndroid(loginType)
            }
            is BaseLoginError.InvalidPinAuthFail -> {
                LoginOutcome.InvalidPinAuthFail(errCode = -308, webToken = e.webToken, integrateCI = e.integrateCI)
            }
            is BaseLoginError.NotMember -> {
                LoginOutcome.NotMember
            }
            is BaseLoginError.NeedAgreeChangeTerms -> {
                LoginOutcome.NeedAgreeChangeStipulation(e.reAgreementDto, loginType)
            }
            is BaseLoginError.InvalidId, is BaseLoginError.InvalidUserAuthToken -> {
                LoginOutcome.InvalidIdOrUserAuthToken
            }
            is BaseLoginError.InvalidPassWord, is IdLoginError.InvalidSocialAuth, is IdLoginError.MismatchMobileAuthInfo -> {
                // Wrong password, social auth and mobile auth mismatches map to DoNothing, so this
                // handler shows no popup or navigation for them.
                LoginOutcome.DoNothing
            }
            is BaseLoginError.TstoreIdPwd5TimesFailError -> {
                LoginOutcome.TstoreIdPwd5TimesFail(e.msg)
            }
            is BaseMemberError.SmsAuthFail -> {
                LoginOutcome.SmsAuthFail
            }
            is BaseLoginError.NeedFdsCertification -> {
                LoginOutcome.NeedFdsCertification(e.code, e.msg, e.webToken, loginType)
            }
            is BaseLoginError.BlockedFds -> {
                LoginOutcome.BlockedFds(e.msg)
            }
            is BaseLoginError.OGQAuthFail -> {
                LoginOutcome.Error(-311, e.msg)
            }
            is BaseLoginError.MismatchCI -> {
                LoginOutcome.MismatchCI(code = -202, message = e.msg)
            }
            else -> {
                e.mapCommonError().toErrorResult()
            }
        }
    }

    /**
     * The when is exhaustive over ErrorEvent; adding a new ErrorEvent subtype makes this fail to
     * compile until it is mapped.
     */
    private fun ErrorEvent.toErrorResult(): LoginOutcome {
        return when (this) {
            is ErrorEvent.ShowErrorPopup -> {
                LoginOutcome.ShowErrorPopup(
                    popupMsg,
                    code,
                    message,
                )
            }
            is ErrorEvent.Error -> {
                LoginOutcome.Error(code, message)
            }
        }
    }
}
