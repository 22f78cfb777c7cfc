/*
 * Turns throwables raised by the background auto-login flows into LoginOutcome values. Each mapper
 * in AutoLoginErrorHelpers checks the error types specific to its flow first and passes anything
 * unmatched to CommonErrorHelpers.mapCommonError. The private toLoginResult extension then
 * converts the resulting ErrorEvent. The helper instance a caller supplies is only forwarded to
 * that common mapper. Every mapper logs the throwable at debug level before matching it.
 */
package error

import app.login.ErrorEvent
import app.login.LoginOutcome
import app.login.LoginType
import com.valralio.service.core.exceptions.common.BaseBusinessLogicError
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.BaseMemberError
import com.valralio.service.core.exceptions.common.IdLoginError
import com.valralio.service.core.exceptions.common.MdnLoginError
import com.valralio.service.core.exceptions.common.TokenLoginError
import popup.ImeiUsimErrorCodes
import error.CommonErrorHelper.CommonErrorHelpers
import log.Logger

/**
 * Because this extends CommonErrorHelper, an implementing object can be passed directly as the
 * helper argument, both to these mappers and to the common fallback.
 */
interface AutoLoginErrorHelper: CommonErrorHelper {

    /**
     * Stateless mappers, one per login path. The LoginType that each one attaches to its outcomes
     * (ID_BG, MDN_BG or TOKEN) records which path produced the error.
     */
    object AutoLoginErrorHelpers {
        /**
         * Used for paths with no errors of their own. Only NotHandledServerResponse is
         * special-cased, and it gives Error(-202) with no server message, where the other mappers
         * give Error(-303, msg). Any other throwable, such as an IllegalStateException, goes to
         * the common mapper, which reports it and gives Error(-202).
         */
        fun mapCommonError(commonErrorHelper: AutoLoginErrorHelper, e: Throwable) : LoginOutcome {
            Logger.debug("AutoLoginLogicErrorHelper", "commonErrorHelper : $e")
            return when (e) {
                is BaseBusinessLogicError.NotHandledServerResponse -> LoginOutcome.Error(-202)
                else -> CommonErrorHelpers.mapCommonError(commonErrorHelper, e).toLoginResult()
            }
        }

        /**
         * Maps errors from ID-based background login. Branches are tested in order, so the first
         * matching type wins. Several errors share one outcome: NotMember, InvalidPassWord,
         * InvalidSocialAuth and MismatchMobileAuthInfo all become SelectLoginAccount, while
         * InvalidId and InvalidUserAuthToken become InvalidIdOrUserAuthToken.
         */
        fun mapIdLoginError(commonErrorHelper: AutoLoginErrorHelper, e:Throwable) : LoginOutcome {
            Logger.debug("AutoLoginLogicErrorHelper", "idLoginErrorHelper : $e")
            // The two device-mismatch member errors that have their own popup message both use
            // code -202. A null server message from NotHandledServerResponse becomes an empty
            // string.
            return when (e) {
                is BaseBusinessLogicError.NotHandledServerResponse -> LoginOutcome.Error(-303, e.msg ?: "")
                is BaseMemberError.MismatchImei -> LoginOutcome.NeedAuthSms(LoginType.ID_BG)
                is BaseMemberError.MismatchImeiKtLgUplus -> LoginOutcome.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.IMEI_MISMATCH_POPUP_MSG, code = -202)
                is BaseMemberError.MismatchUsimSerialNumber -> LoginOutcome.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.USIM_SERIAL_MISMATCH_POPUP_MSG, code = -202)
                is BaseMemberError.NeedParentsConsent14Age -> LoginOutcome.NeedParentConsent(e.webToken, LoginType.ID_BG)
                is BaseMemberError.NeedSmsAuthForAndroid -> LoginOutcome.NeedAuthSmsForAndroid(LoginType.ID_BG)
                is BaseLoginError.InvalidPinAuthFail -> LoginOutcome.InvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                is BaseLoginError.NeedAgreeChangeTerms -> LoginOutcome.NeedAgreeChangeStipulation(e.reAgreementDto, LoginType.ID_BG)
                is BaseLoginError.InvalidId, is BaseLoginError.InvalidUserAuthToken -> LoginOutcome.InvalidIdOrUserAuthToken
                is BaseLoginError.NotMember, is BaseLoginError.InvalidPassWord, is IdLoginError.InvalidSocialAuth, is IdLoginError.MismatchMobileAuthInfo -> LoginOutcome.SelectLoginAccount
                is BaseLoginError.TstoreIdPwd5TimesFailError -> LoginOutcome.TstoreIdPwd5TimesFail(e.msg)
                is BaseMemberError.SmsAuthFail -> LoginOutcome.SmsAuthFail
                is BaseLoginError.NeedFdsCertification -> LoginOutcome.NeedFdsCertification(e.code, e.msg, e.webToken, LoginType.ID_BG)
                is BaseLoginError.BlockedFds -> LoginOutcome.BlockedFds(e.msg)
                is BaseLoginError.OGQAuthFail -> LoginOutcome.Error(-311, e.msg)
                is BaseLoginError.MismatchCI -> LoginOutcome.MismatchCI(-202, e.msg)
                else -> CommonErrorHelpers.mapCommonError(commonErrorHelper, e).toLoginResult()
            }
        }

        /**
         * Maps errors from MDN-based background login in the same way as mapIdLoginError, with
         * three differences. NotMember gives NotMemberV4 with userId and userStatus, and a null in
         * either becomes "". MdnLoginError.NoMdn gives SelectLoginAccount. There are no branches
         * for InvalidId, InvalidPassWord or TstoreIdPwd5TimesFailError, so those fall to the
         * common mapper.
         */
        fun mapMdnLoginError(commonErrorHelper: AutoLoginErrorHelper, e:Throwable) : LoginOutcome{
            Logger.debug("AutoLoginLogicErrorHelper", "mdnLoginErrorHelper : $e")
            return when (e) {
                is BaseBusinessLogicError.NotHandledServerResponse -> LoginOutcome.Error(-303, e.msg?: "")
                is BaseMemberError.MismatchImei -> LoginOutcome.NeedAuthSms(LoginType.MDN_BG)
                is BaseMemberError.MismatchImeiKtLgUplus -> LoginOutcome.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.IMEI_MISMATCH_POPUP_MSG, code = -202)
                is BaseMemberError.MismatchUsimSerialNumber -> LoginOutcome.ShowErrorPopup(popupMsg = ImeiUsimErrorCodes.USIM_SERIAL_MISMATCH_POPUP_MSG, code = -202)
                is BaseMemberError.NeedParentsConsent14Age -> LoginOutcome.NeedParentConsent(e.webToken, LoginType.MDN_BG)
                is BaseMemberError.NeedSmsAuthForAndroid -> LoginOutcome.NeedAuthSmsForAndroid(LoginType.MDN_BG)
                is BaseLoginError.InvalidPinAuthFail -> LoginOutcome.InvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                is BaseLoginError.NeedAgreeChangeTerms -> LoginOutcome.NeedAgreeChangeStipulation(e.reAgreementDto, LoginType.MDN_BG)
                is BaseLoginError.NotMember -> LoginOutcome.NotMemberV4(e.userId?:"", e.userStatus?:"")
                is MdnLoginError.NoMdn -> LoginOutcome.SelectLoginAccount
                is BaseMemberError.SmsAuthFail -> LoginOutcome.SmsAuthFail
                is BaseLoginError.NeedFdsCertification -> LoginOutcome.NeedFdsCertification(e.code, e.msg, e.webToken, LoginType.MDN_BG)
                is BaseLoginError.BlockedFds -> LoginOutcome.BlockedFds(e.msg)
                is BaseLoginError.OGQAuthFail -> LoginOutcome.Error(-311, e.msg)
                is BaseLoginError.MismatchCI -> LoginOutcome.MismatchCI(-202, e.msg)
                else -> CommonErrorHelpers.mapCommonError(commonErrorHelper, e).toLoginResult()
            }
        }

        /**
         * Gives the same result as the common mapping, except that NotHandledServerResponse keeps
         * its server message under -303, with null turned into "".
         */
        fun mapTelcoError(commonErrorHelper: AutoLoginErrorHelper, e: Throwable) : LoginOutcome {
            Logger.debug("AutoLoginLogicErrorHelper", "telcoErrorHelper : $e")
            return when (e) {
                is BaseBusinessLogicError.NotHandledServerResponse -> LoginOutcome.Error(-303, e.msg ?: "")
                else -> CommonErrorHelpers.mapCommonError(commonErrorHelper, e).toLoginResult()
            }
        }

        /**
         * Maps errors from token login. needRetryAutoLogin only changes the result for
         * NeedAgreeChangeTerms: true gives TokenLoginFail(true), and false gives
         * NeedAgreeChangeStipulation(e.reAgreementDto, LoginType.TOKEN). The long list of server,
         * member and token errors all give TokenLoginFail(true). Only
         * InvalidLoginTokenAsDeviceInfo gives TokenLoginFail(false).
         */
        fun mapTokenLoginError(commonErrorHelper: AutoLoginErrorHelper, e:Throwable, needRetryAutoLogin:Boolean) : LoginOutcome {
            Logger.debug("AutoLoginLogicErrorHelper", "tokenLoginErrorHelper : $e")
            // A branch that lists several types applies to any of them. Types not listed here,
            // such as MdnLoginError.NoMdn, go to the common mapper.
            return when (e) {
                is BaseLoginError.NeedAgreeChangeTerms -> if (needRetryAutoLogin) LoginOutcome.TokenLoginFail(true) else LoginOutcome.NeedAgreeChangeStipulation(e.reAgreementDto, LoginType.TOKEN)
                is BaseBusinessLogicError.NotHandledServerResponse,
                is BaseMemberError.MismatchImei,
                is BaseMemberError.MismatchImeiKtLgUplus,
                is BaseMemberError.MismatchUsimSerialNumber,
                is BaseMemberError.NeedParentsConsent14Age,
                is BaseMemberError.NeedSmsAuthForAndroid,
                is BaseLoginError.NotMember,
                is BaseLoginError.InvalidId,
                is BaseLoginError.InvalidPassWord,
                is TokenLoginError.ExpiredLoginToken,
                is TokenLoginError.InvalidLoginToken -> LoginOutcome.TokenLoginFail(true)
                is TokenLoginError.InvalidLoginTokenAsDeviceInfo -> LoginOutcome.TokenLoginFail(false)
                is BaseLoginError.InvalidPinAuthFail -> LoginOutcome.InvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                is BaseLoginError.TstoreIdPwd5TimesFailError -> LoginOutcome.TstoreIdPwd5TimesFail(e.msg)
                is BaseMemberError.SmsAuthFail -> LoginOutcome.SmsAuthFail
                is BaseLoginError.NeedFdsCertification -> LoginOutcome.NeedFdsCertification(e.code, e.msg, e.webToken, LoginType.TOKEN)
                is BaseLoginError.BlockedFds -> LoginOutcome.BlockedFds(e.msg)
                is BaseLoginError.OGQAuthFail -> LoginOutcome.Error(-311, e.msg)
                is BaseLoginError.MismatchCI -> LoginOutcome.MismatchCI(-202, e.msg)
                else -> CommonErrorHelpers.mapCommonError(commonErrorHelper, e).toLoginResult()
            }
        }

        // 공통 에러 이벤트를 로그인 결과로 변환합니다.
        private fun ErrorEvent.toLoginResult(): LoginOutcome = when (this) {
            is ErrorEvent.Error -> LoginOutcome.Error(code, msg)
            is ErrorEvent.ShowErrorPopup -> LoginOutcome.ShowErrorPopup(popupMsg, code, msg)
        }
    }
}
