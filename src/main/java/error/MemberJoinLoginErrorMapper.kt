/*
 * Turns exceptions from the join and post-join login flows into LoginOutcome2 values. Each helper
 * in ErrorHelpers logs the throwable, tests it against a fixed list of exception types in order,
 * and builds the matching outcome, tagging it with the LoginType of its flow. Anything not listed
 * goes to mapCommonError from CommonErrorHelper, which yields an ErrorEvent, and the private
 * toResult converts that event into LoginOutcome2.Error or ShowErrorPopup. The helpers keep no
 * state, so they can be called in any order.
 */
package error

import com.valralio.service.core.exceptions.common.BaseBusinessLogicError.NotHandledServerResponse
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.BaseLoginError.BlockedFds
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidId
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidPassWord
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidPinAuthFail
import com.valralio.service.core.exceptions.common.BaseLoginError.InvalidUserAuthToken
import com.valralio.service.core.exceptions.common.BaseLoginError.NeedAgreeChangeTerms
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
import app.login.LoginOutcome2
import app.login.LoginType
import popup.ImeiUsimErrorCodes

/**
 * Member 신규가입 로그인 로직에서 발생한 에러를  LoginOutcome2 타입으로 변환하는 역할
 */
interface MemberJoinLoginErrorMapper : CommonErrorHelper {
    /**
     * The helpers live in an object, so they cannot reach an interface instance on their own;
     * every call passes the implementing mapper, whose mapCommonError supplies the fallback.
     */
    object ErrorHelpers {
        /**
         * 전체 공통 에러 처리 로직
         */
        fun commonError(mapper: MemberJoinLoginErrorMapper, e: Throwable): LoginOutcome2 {
            Logger.log(TAG, "commonErrorHelper : $e")
            // Only NotHandledServerResponse gets its own outcome here; its message is passed
            // through, with null becoming an empty string, and every other throwable takes the
            // common mapping.
            return when {
                e is NotHandledServerResponse -> LoginOutcome2.NotHandleError(e.msg ?: "")
                else -> mapper.toResult(
                    mapper.mapCommonError(e)
                )
            }
        }

        fun idJoinError(mapper: MemberJoinLoginErrorMapper, e: Throwable): LoginOutcome2 {
            Logger.log(TAG, "idJoinErrorHelper : $e")
            // JOIN_ID is attached to each outcome that takes a LoginType, so the result records
            // which flow raised it.
            val loginType = LoginType.JOIN_ID
            // Branches are tested top to bottom and the first type that matches wins, so
            // NotHandledServerResponse is always checked before the member and join errors.
            return when {
                e is NotHandledServerResponse -> LoginOutcome2.NotHandleError(e.msg ?: "")
                e is MismatchImei -> LoginOutcome2.NeedAuthSms(loginType)
                // The two SIM mismatch cases both yield a popup with their own ImeiUsimErrorCodes
                // entry and the same code -202, while a plain MismatchImei asks for SMS
                // authentication instead.
                e is MismatchImeiKtLgUplus -> LoginOutcome2.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_IMEI_KT_LG_UPLUS, -202)
                e is MismatchUsimSerialNumber -> LoginOutcome2.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_USIM_SERIAL_NUMBER, -202)
                e is NeedSmsAuthForAndroid -> LoginOutcome2.NeedAuthSmsForAndroid(loginType)
                e is SmsAuthFail -> LoginOutcome2.SmsAuthFail
                e is Invalid14Age -> LoginOutcome2.NeedCheckJoinAge(loginType)
                // NeedUserInfoInit and AlreadyJoinedMember carry the exception message, turned
                // into an empty string when it is null.
                e is NeedUserInfoInit -> LoginOutcome2.NeedUserInfoInit(
                    e.msg ?: ""
                )
                e is AlreadyJoinedMember -> LoginOutcome2.AlreadyJoinedMember(e.msg ?: "")
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        fun idLoginError(mapper: MemberJoinLoginErrorMapper, e: Throwable): LoginOutcome2 {
            Logger.log(TAG, "idLoginErrorHelper : $e")
            // ID_AFTER_JOIN is attached to each outcome that takes a LoginType in this helper.
            val loginType = LoginType.ID_AFTER_JOIN
            return when {
                e is NotHandledServerResponse -> LoginOutcome2.NotHandleError(e.msg ?: "")
                e is MismatchUsimSerialNumber -> LoginOutcome2.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_USIM_SERIAL_NUMBER, -202)
                e is NeedParentsConsent14Age -> LoginOutcome2.NeedParentConsent(e.webToken, loginType)
                // The code -308 is fixed here; webToken and integrateCI are read from the
                // exception, which the branch condition smart-casts.
                e is InvalidPinAuthFail -> LoginOutcome2.InvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                e is NeedAgreeChangeTerms -> LoginOutcome2.NeedAgreeChangeStipulation(e.reAgreementDto, loginType)
                // In this flow both IMEI mismatches and the Android SMS request end in DoNothing,
                // while mdnLoginError asks for SMS auth on them; MismatchUsimSerialNumber is
                // tested earlier, so it still shows its popup.
                e is MismatchImei || e is MismatchImeiKtLgUplus ||
                        e is NeedSmsAuthForAndroid -> LoginOutcome2.DoNothing
                // Unknown member, bad ID, token, password, social auth or mobile auth info also
                // give DoNothing, so the caller gets no new outcome for them.
                e is NotMember || e is InvalidId || e is InvalidUserAuthToken
                    || e is InvalidPassWord || e is InvalidSocialAuth
                    || e is MismatchMobileAuthInfo -> LoginOutcome2.DoNothing
                e is TstoreIdPwd5TimesFailError -> LoginOutcome2.TstoreIdPwd5TimesFail(e.msg)
                e is SmsAuthFail -> LoginOutcome2.SmsAuthFail
                e is BaseLoginError.NeedFdsCertification ->
                    LoginOutcome2.NeedFdsCertification(e.code, e.msg, e.webToken, loginType)
                e is BlockedFds -> LoginOutcome2.BlockedFds(e.msg)
                // OGQAuthFail becomes a generic Error with the fixed code -311 and the exception
                // message.
                e is OGQAuthFail -> LoginOutcome2.Error(-311, e.msg)
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        /**
         * Same branches and outcomes as idJoinError, differing only in the JOIN_MDN login type
         * attached to them.
         */
        fun mdnJoinError(mapper: MemberJoinLoginErrorMapper, e: Throwable): LoginOutcome2 {
            Logger.log(TAG, "mdnJoinErrorHelper : $e")
            val loginType = LoginType.JOIN_MDN
            return when {
                e is NotHandledServerResponse -> LoginOutcome2.NotHandleError(e.msg ?: "")
                e is MismatchImei -> LoginOutcome2.NeedAuthSms(loginType)
                e is MismatchImeiKtLgUplus -> LoginOutcome2.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_IMEI_KT_LG_UPLUS, -202)
                e is MismatchUsimSerialNumber -> LoginOutcome2.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_USIM_SERIAL_NUMBER, -202)
                e is NeedSmsAuthForAndroid -> LoginOutcome2.NeedAuthSmsForAndroid(loginType)
                e is SmsAuthFail -> LoginOutcome2.SmsAuthFail
                e is Invalid14Age -> LoginOutcome2.NeedCheckJoinAge(loginType)
                e is NeedUserInfoInit -> LoginOutcome2.NeedUserInfoInit(
                    e.msg ?: ""
                )
                e is AlreadyJoinedMember -> LoginOutcome2.AlreadyJoinedMember(e.msg ?: "")
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        /**
         * Unlike idLoginError, an IMEI mismatch here asks for SMS auth or shows a popup, the
         * Android SMS request gets NeedAuthSmsForAndroid, and only NotMember ends in DoNothing;
         * bad ID, token, password and the five-failure error have no branch and take the common
         * mapping.
         */
        fun mdnLoginError(mapper: MemberJoinLoginErrorMapper, e: Throwable): LoginOutcome2 {
            Logger.log(TAG, "mdnLoginErrorHelper : $e")
            val loginType = LoginType.MDN_AFTER_JOIN
            return when {
                e is NotHandledServerResponse -> LoginOutcome2.NotHandleError(e.msg ?: "")
                e is MismatchImei -> LoginOutcome2.NeedAuthSms(loginType)
                e is MismatchImeiKtLgUplus -> LoginOutcome2.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_IMEI_KT_LG_UPLUS, -202)
                e is MismatchUsimSerialNumber -> LoginOutcome2.ShowErrorPopup(ImeiUsimErrorCodes.MISMATCH_USIM_SERIAL_NUMBER, -202)
                e is NeedParentsConsent14Age -> LoginOutcome2.NeedParentConsent(e.webToken, loginType)
                e is NeedSmsAuthForAndroid -> LoginOutcome2.NeedAuthSmsForAndroid(loginType)
                e is InvalidPinAuthFail -> LoginOutcome2.InvalidPinAuthFail(-308, e.webToken, e.integrateCI)
                e is NeedAgreeChangeTerms -> LoginOutcome2.NeedAgreeChangeStipulation(e.reAgreementDto, loginType)
                e is NotMember -> LoginOutcome2.DoNothing
                e is SmsAuthFail -> LoginOutcome2.SmsAuthFail
                // NeedFdsCertification is named through BaseLoginError because it is not imported;
                // the outcome keeps the exception's code, message and webToken along with the
                // login type.
                e is BaseLoginError.NeedFdsCertification ->
                    LoginOutcome2.NeedFdsCertification(e.code, e.msg, e.webToken, loginType)
                e is BlockedFds -> LoginOutcome2.BlockedFds(e.msg)
                e is OGQAuthFail -> LoginOutcome2.Error(-311, e.msg)
                else -> mapper.toResult(mapper.mapCommonError(e))
            }
        }

        /** ErrorEvent to LoginOutcome2 */
        private fun MemberJoinLoginErrorMapper.toResult(event: ErrorEvent): LoginOutcome2 =
            when (event) {
                is ErrorEvent.Error -> LoginOutcome2.Error(event.code, event.msg)
                is ErrorEvent.ShowErrorPopup -> LoginOutcome2.ShowErrorPopup(
                    event.popupMsg,
                    event.code,
                    event.msg
                )
            }

        /**
         * Log tag shared by every helper in ErrorHelpers.
         */
        private const val TAG = "MemberJoinLogicErrorHelper"
    }
}
