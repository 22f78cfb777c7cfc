/*
 * Turns exceptions from the member login and join flows into LoginState3 values. Each helper in
 * LoginErrorHelpers logs the throwable, checks it against its own ordered list of exception types
 * and builds the matching state with the flow's LoginType. Unmatched throwables go through
 * mapCommonError from CommonErrorHelper and the private toResult, which turns the resulting
 * ErrorEvent into LoginState3.Error or ShowErrorPopup. Nothing is stored between calls.
 */
package error

import com.valralio.service.core.exceptions.common.BaseBusinessLogicError.NotHandledServerResponse
import com.valralio.service.core.exceptions.common.BaseLoginError.BlockedFds
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidId
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidPassWord
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidPinAuthFail
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidUserAuthToken
import com.valralio.service.core.exceptions.common.BaseLoginError.MismatchCI
import com.valralio.service.core.exceptions.common.BaseLoginError.NeedAgreeChangeTerms
import com.valralio.service.core.exceptions.common.BaseLoginError.NeedFdsCertification
import com.valralio.service.core.exceptions.common.BaseLoginError.NotMember
import com.valralio.service.core.exceptions.common.BaseLoginError.OGQAuthFail
import com.valralio.service.core.exceptions.common.BaseLoginError.TstoreIdPwd5TimesFailError
import com.valralio.service.core.exceptions.common.BaseMemberError.MismatchImei
import com.valralio.service.core.exceptions.common.BaseMemberError.MismatchImeiKtLgUplus
import com.valralio.service.core.exceptions.common.BaseMemberError.MismatchUsimSerialNumber
import com.valralio.service.core.exceptions.common.BaseMemberError.NeedParentsConsent14Age
import com.valralio.service.core.exceptions.common.BaseMemberError.NeedSmsAuthForAndroid
import com.valralio.service.core.exceptions.common.BaseMemberError.SmsAuthFail
import com.valralio.service.core.exceptions.common.IdLoginError.InvalidSocialAuth
import com.valralio.service.core.exceptions.common.IdLoginError.MismatchMobileAuthInfo
import com.valralio.service.core.exceptions.common.JoinError.AlreadyJoinedMember
import com.valralio.service.core.exceptions.common.JoinError.Invalid14Age
import com.valralio.service.core.exceptions.common.JoinError.NeedUserInfoInit

import log.Logger
import app.login.ErrorEvent
import app.login.LoginState3
import app.login.LoginType
import popup.ImeiUsimErrorCodes

/**
 * Member 로그인 로직에서 발생한 에러를  LoginState3 타입으로 변환하는 역할
 */
interface MemberLoginErrorMapper : CommonErrorHelper {

    /**
     * Every helper takes the implementing mapper as an argument, because the object has no
     * interface instance of its own to call mapCommonError on.
     */
    object LoginErrorHelpers {
        /**
         * 전체 공통 에러 처리 로직
         * 입력된 Throwable 을 LoginState3 로 매핑
         */
        fun commonError(mapper: MemberLoginErrorMapper, e: Throwable): LoginState3 {
            Logger.log(TAG, "commonErrorHelper : $e")
            return when {
                // Here NotHandledServerResponse becomes Error(-202) with no message, whereas the
                // flow-specific helpers below use -303 and keep the exception message, or an empty
                // string when it is null.
                e is NotHandledServerResponse -> LoginState3.Error(-202)
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        fun idLoginError(mapper: MemberLoginErrorMapper, e: Throwable): LoginState3 {
            Logger.log(TAG, "idLoginErrorHelper : $e")
            val loginType = LoginType.ID_FG
            // The first matching branch wins, so the order of the type checks decides the state
            // when an exception could match more than one.
            return when {
                e is NotHandledServerResponse -> LoginState3.Error(-303, e.msg ?: "")
                e is MismatchImei -> LoginState3.NeedAuthSms(loginType)
                // Both SIM mismatch errors show a popup keyed by their ImeiUsimErrorCodes entry
                // with the code -202; a plain IMEI mismatch asks for SMS auth in the ID_FG flow.
                e is MismatchImeiKtLgUplus -> LoginState3.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_IMEI_KT_LG_UPLUS, -202)
                e is MismatchUsimSerialNumber -> LoginState3.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_USIM_SERIAL_NUMBER, -202)
                e is NeedParentsConsent14Age -> LoginState3.NeedParentConsent(e.webToken, loginType)
                e is NeedSmsAuthForAndroid -> LoginState3.NeedAuthSmsForAndroid(loginType)
                e is InvalidPinAuthFail -> LoginState3.InvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                // An unknown member yields NotMember with the ID_FG type, unlike the post-join
                // helpers in MemberJoinLoginErrorMapper, which return DoNothing for it.
                e is NotMember -> LoginState3.NotMember(loginType)
                e is NeedAgreeChangeTerms -> LoginState3.NeedAgreeChangeStipulation(e.reAgreementDto, loginType)
                // A bad ID and a bad user auth token collapse into the single
                // InvalidIdOrUserAuthToken state, while password, social auth and mobile auth
                // mismatches give DoNothing.
                e is InvalidId || e is InvalidUserAuthToken -> LoginState3.InvalidIdOrUserAuthToken
                e is InvalidPassWord || e is InvalidSocialAuth || e is MismatchMobileAuthInfo ->
                    LoginState3.DoNothing
                // The five-failure error and BlockedFds pass their message unchanged, without the
                // empty-string fallback used for NotHandledServerResponse.
                e is TstoreIdPwd5TimesFailError -> LoginState3.TstoreIdPwd5TimesFail(e.msg)
                e is SmsAuthFail -> LoginState3.SmsAuthFail
                e is NeedFdsCertification -> LoginState3.NeedFdsCertification(e.code, e.msg, e.webToken, loginType)
                e is BlockedFds -> LoginState3.BlockedFds(e.msg)
                e is OGQAuthFail -> LoginState3.Error(-311, e.msg)
                // MismatchCI is handled only by the two login helpers in this object; in
                // idJoinError it falls through to the common mapping.
                e is MismatchCI -> LoginState3.MismatchCI(e.msg)
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        /**
         * Matches idLoginError except for the MDN_FG type and the missing branches for bad ID,
         * token, password, social auth, mobile auth and the five-failure error, which take the
         * common mapping instead.
         */
        fun mdnLoginError(mapper: MemberLoginErrorMapper, e: Throwable): LoginState3 {
            Logger.log(TAG, "mdnLoginErrorHelper : $e")
            val loginType = LoginType.MDN_FG
            return when {
                e is NotHandledServerResponse -> LoginState3.Error(-303, e.msg ?: "")
                e is MismatchImei -> LoginState3.NeedAuthSms(loginType)
                e is MismatchImeiKtLgUplus -> LoginState3.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_IMEI_KT_LG_UPLUS, -202)
                e is MismatchUsimSerialNumber -> LoginState3.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_USIM_SERIAL_NUMBER, -202)
                e is NeedParentsConsent14Age -> LoginState3.NeedParentConsent(e.webToken, loginType)
                e is NeedSmsAuthForAndroid -> LoginState3.NeedAuthSmsForAndroid(loginType)
                // The code -308 is fixed; webToken and integrateCI are read from the smart-cast
                // exception.
                e is InvalidPinAuthFail -> LoginState3.InvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                e is NeedAgreeChangeTerms -> LoginState3.NeedAgreeChangeStipulation(e.reAgreementDto, loginType)
                e is NotMember -> LoginState3.NotMember(loginType)
                e is SmsAuthFail -> LoginState3.SmsAuthFail
                e is NeedFdsCertification -> LoginState3.NeedFdsCertification(e.code, e.msg, e.webToken, loginType)
                e is BlockedFds -> LoginState3.BlockedFds(e.msg)
                e is OGQAuthFail -> LoginState3.Error(-311, e.msg)
                e is MismatchCI -> LoginState3.MismatchCI(e.msg)
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        /**
         * Invalid14Age and NeedUserInfoInit give DoNothing and AlreadyJoinedMember carries no
         * message here, whereas MemberJoinLoginErrorMapper turns them into outcomes with the login
         * type or message.
         */
        fun idJoinError(mapper: MemberLoginErrorMapper, e: Throwable): LoginState3 {
            Logger.log(TAG, "idJoinErrorHelper : $e")
            val loginType = LoginType.JOIN_ID
            return when {
                e is NotHandledServerResponse -> LoginState3.Error(-303, e.msg ?: "")
                e is MismatchImei -> LoginState3.NeedAuthSms(loginType)
                e is MismatchImeiKtLgUplus -> LoginState3.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_IMEI_KT_LG_UPLUS, -202)
                e is MismatchUsimSerialNumber -> LoginState3.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_USIM_SERIAL_NUMBER, -202)
                e is NeedSmsAuthForAndroid -> LoginState3.NeedAuthSmsForAndroid(loginType)
                e is SmsAuthFail -> LoginState3.SmsAuthFail
                e is Invalid14Age || e is NeedUserInfoInit -> LoginState3.DoNothing
                e is AlreadyJoinedMember -> LoginState3.AlreadyJoinedMember
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        /** ErrorEvent to LoginState3 */
        private fun MemberLoginErrorMapper.toResult(event: ErrorEvent): LoginState3 = when (event) {
            is ErrorEvent.Error -> LoginState3.Error(event.code, event.msg)
            is ErrorEvent.ShowErrorPopup -> LoginState3.ShowErrorPopup(
                event.popupMsg,
                event.code,
                event.msg
            )
        }

        /**
         * Log tag shared by every helper in LoginErrorHelpers.
         */
        private const val TAG = "MemberLoginLogicErrorHelper"
    }
}
