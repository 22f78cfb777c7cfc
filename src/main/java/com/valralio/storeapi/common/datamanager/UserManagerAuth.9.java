package com.valralio.storeapi.common.datamanager;

import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.storeapi.common.dto.DeviceDto;
import com.valralio.storeapi.common.dto.JoinResult;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.LoginResultForAutoUpdate;
import com.valralio.storeapi.common.dto.ModifyIdResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.SearchTstoreIdInfo;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.DeviceWrapper;
import java.util.ArrayList;

/**
 * 회원 관련 관리자.
 */
public class UserManagerAuth {

    /**
     * Status codes are compared with == against the status passed to onBizLogicException. Each
     * branch chain below takes the first match, so if two of these constants share a value, the
     * earlier branch always wins.
     */
    private static final int NOT_MEMBER;                          // 비회원
    private static final int NO_MDN;                              // 비휴대폰
    private static final int MISMATCH_IMEI;
    private static final int MISMATCH_IMEI_KT_UPLUS;
    private static final int MISMATCH_USIM_SERIAL_NUM;
    private static final int NEED_PARENT_CONSENT_14_AGE;          // 14세 미만
    private static final int NEED_AGREE_MANDATORY;                // 회원약관 미동의
    private static final int NEED_AGREE_CHANGE_STIPULATION;       // 약관이 변경되어 재동의 필요
    private static final int EXPIRED_LOGIN_TOKEN;                 // LoginToken 만료
    private static final int INVALID_LOGIN_TOKEN_AS_DEVICE_INFO;  // LoginToken 사용불가(Device정보 확인요청)
    private static final int INVALID_LOGIN_TOKEN;                 // LoginToken 사용불가
    /**
     * This is the only public code, so it can be compared outside this class. LoginIdDcl sends it
     * to the same callback as INVALID_ID.
     */
    public static final int INVALID_USER_AUTH_TOKEN;
    private static final int INVALID_ID;                          // 유저 정보 없음
    private static final int INVALID_PASSWD;                      // 패스워드 틀림
    private static final int INVALID_PIN_AUTH_FAIL;               // 틀린 Pin
    private static final int NEED_REG_DEV;
    private static final int NEED_REG_DEV_ANOTHER;
    private static final int FAIL_REG_DEV;
    private static final int OVER_REG_DEV;                        // 디바이스 초과됨
    private static final int NOT_AGREE_POLICY;                    // 회원 가입을 위한 약관에 모두 동의하지 않음
    private static final int INVALID_14_AGE;                      // 14세 미만
    private static final int NEED_USER_INFO_INIT;
    private static final int ALREADY_JOINED_MEMBER;
    private static final int FAIL_SEND_SMS;
    private static final int NOT_MEMBER_ID;
    private static final int TIMEOUT_SMSAUTH_CODE;
    private static final int INCORRECT_SMSAUTH_CODE;
    private static final int NOT_EXIST_MDN_OR_EMAILADDRESS;
    private static final int INVALID_EMAIL_FORMAT;
    private static final int NOT_HANDLED_SERVER_RESPONED;
    private static final int MISMATCH_MOBILE_AUTH_INFO;           // 본인인증 사용자정보 불일치.

    public static abstract class JoinDcl extends TStoreDataChangeListener<JoinResult> {
        public JoinDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Final, so subclasses cannot change the routing, only implement the callbacks. A status
         * with no branch is only logged with its number, and no callback runs. The errorMsg text
         * means something different for each branch, as the callback parameter names show.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_AGREE_POLICY) onInvalidAgreePolicyBizError();
            else if (status == INVALID_14_AGE) onInvalid14AgeBizError();
            else if (status == NEED_USER_INFO_INIT) onRetryAfterUserInfoInit(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == ALREADY_JOINED_MEMBER) onAlreadyJoinedMember(status, errorMsg);
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onInvalidAgreePolicyBizError();
        public abstract void onInvalid14AgeBizError();
        public abstract void onRetryAfterUserInfoInit(String unknownString);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String enforce);
        public abstract void onAlreadyJoinedMember(int errorCode, String mdn);
        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class LoginAutoUpdateDcl extends TStoreDataChangeListener<LoginResultForAutoUpdate> {
        public LoginAutoUpdateDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) { super(commonDataLoaderExceptionHandler); }

        /**
         * Only the generic server-response code reaches a callback. Any other status is logged and
         * dropped.
         */
        @Override
        public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError bizLogicError) {
            if (errorCode == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMessage);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), errorCode + "");
        }
        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class InquireMemberForDmpDcl extends TStoreDataChangeListener<LoginResultForAutoUpdate> {
        public InquireMemberForDmpDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) { super(commonDataLoaderExceptionHandler); }

        /**
         * Same routing as LoginAutoUpdateDcl, for the same result type.
         */
        @Override
        public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError bizLogicError) {
            if (errorCode == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMessage);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), errorCode + "");
        }
        public abstract void onServerResponseBizError(String errorMessage);
    }

    /**
     * Does not override onBizLogicException, so business errors are handled by the inherited
     * behaviour of TStoreDataChangeListener.
     */
    public static abstract class GetUserAuthTokenDcl extends TStoreDataChangeListener<String> {
        public GetUserAuthTokenDcl(CommonDataLoaderExceptionHandler exceptionHandler) {
            super(exceptionHandler);
        }
    }

    public static abstract class LoginIdDcl extends TStoreDataChangeListener<LoginResult> {
        public LoginIdDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Final routing for ID login. The order is significant only if codes collide; otherwise
         * each status maps to exactly one callback.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_MEMBER) onNotMemberBizError();
            else if (status == INVALID_ID || status == INVALID_USER_AUTH_TOKEN) onInvalidIdBizError(status);
            else if (status == INVALID_PASSWD) onInvalidPasswordBizError();
            else if (status == NEED_REG_DEV) onNeedRegDeviceBizError();
            else if (status == NEED_REG_DEV_ANOTHER) onNeedRegDeviceAnotherBizError();
            else if (status == OVER_REG_DEV) onNeedRegDevcieOverBizError(errorMsg);
            else if (status == FAIL_REG_DEV) onFailRegDeviceBizError();
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else if (status == INVALID_PIN_AUTH_FAIL) onInvalidPinBizError(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == NEED_AGREE_CHANGE_STIPULATION) onNeedAgreeChangeStipulationBizError(((ReAgreementBizLogicError) bizLogicError).reAgreementDto);
            else if (status == NEED_PARENT_CONSENT_14_AGE) onNeedParentConsent(errorMsg);
            else if (status == MISMATCH_MOBILE_AUTH_INFO) onMismatchAuthInfoBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onNotMemberBizError();
        public abstract void onInvalidIdBizError(int errorCode);
        public abstract void onInvalidPasswordBizError();
        public abstract void onNeedRegDeviceBizError();
        public abstract void onNeedRegDeviceAnotherBizError();
        public abstract void onNeedRegDevcieOverBizError(String mdn);
        public abstract void onFailRegDeviceBizError();
        /**
         * None of the branches above calls this, so it runs only if a subclass or other caller
         * invokes it.
         */
        public abstract void onInvalidPasswordForRegisterBizError();
        public abstract void onServerResponseBizError(String errorMessage); // 일반적인 경우
        public abstract void onInvalidPinBizError(String remainedCount);
        public abstract void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto);
        public abstract void onNeedParentConsent(String mdn);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String mdn);
        public abstract void onMismatchAuthInfoBizError(String errMsg); // 본인인증 사용자정보 불일치.
    }

    public static abstract class LoginMdnDcl extends TStoreDataChangeListener<LoginResult> {
        public LoginMdnDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Routing for MDN login. NO_MDN and NEED_AGREE_MANDATORY are handled only here.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_MEMBER) onNotMemberBizError();
            else if (status == NO_MDN) onNoMdnBizError();
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else if (status == NEED_AGREE_MANDATORY) onNeedAgreeMandatoryBizError();
            else if (status == NEED_AGREE_CHANGE_STIPULATION) onNeedAgreeChangeStipulationBizError(((ReAgreementBizLogicError) bizLogicError).reAgreementDto);
            else if (status == INVALID_PIN_AUTH_FAIL) onInvalidPinBizError(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == NEED_PARENT_CONSENT_14_AGE) onNeedParentConsent(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto); // 약관 변경으로 재동의 필요
        public abstract void onNeedParentConsent(String mdn); // 14세미만 부모 동의필요
        public abstract void onNoMdnBizError(); // 비휴대폰
        public abstract void onNotMemberBizError(); // 비회원
        public abstract void onServerResponseBizError(String errorMessage); // 일반적인 경우
        public abstract void onNeedAgreeMandatoryBizError(); // 회원약관 미동의
        public abstract void onInvalidPinBizError(String remainedCount);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String mdn);
    }

    public static abstract class LoginWithLoginTokenDcl extends TStoreDataChangeListener<LoginResult> {
        public LoginWithLoginTokenDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Login-token routing. It splits token failures into expired, unusable, and
         * unusable-pending-device-check, so the caller can choose re-login or a device check.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_MEMBER) onNotMemberBizError();
            else if (status == EXPIRED_LOGIN_TOKEN) onExpiredLoginTokenBizError();
            else if (status == INVALID_LOGIN_TOKEN) onInvalidLoginTokenBizError();
            else if (status == INVALID_LOGIN_TOKEN_AS_DEVICE_INFO) onInvalidLoginTokenAsDeviceInfoBizError();
            else if (status == INVALID_ID) onInvalidIdBizError();
            else if (status == INVALID_PASSWD) onInvalidPasswordBizError();
            else if (status == NEED_REG_DEV) onNeedRegDeviceBizError();
            else if (status == NEED_REG_DEV_ANOTHER) onNeedRegDeviceAnotherBizError();
            else if (status == OVER_REG_DEV) onNeedRegDevcieOverBizError();
            else if (status == FAIL_REG_DEV) onFailRegDeviceBizError();
            else if (status == INVALID_PIN_AUTH_FAIL) onInvalidPinBizError(errorMsg);
            else if (status == MISMATCH_IMEI || status == MISMATCH_IMEI_KT_UPLUS) onMismatchImeiBizError(errorMsg);
            else if (status == MISMATCH_USIM_SERIAL_NUM) onMismatchUsimSerialBizError(errorMsg);
            else if (status == NEED_AGREE_CHANGE_STIPULATION) onNeedAgreeChangeStipulationBizError(((ReAgreementBizLogicError) bizLogicError).reAgreementDto);
            else if (status == NEED_PARENT_CONSENT_14_AGE) onNeedParentConsent(errorMsg);
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onNotMemberBizError();
        public abstract void onExpiredLoginTokenBizError();
        public abstract void onInvalidLoginTokenBizError();
        public abstract void onInvalidLoginTokenAsDeviceInfoBizError();
        public abstract void onInvalidIdBizError();
        public abstract void onInvalidPasswordBizError();
        public abstract void onNeedRegDeviceBizError();
        public abstract void onNeedRegDeviceAnotherBizError();
        public abstract void onNeedRegDevcieOverBizError();
        public abstract void onFailRegDeviceBizError();
        /**
         * No branch in this class calls this.
         */
        public abstract void onInvalidPasswordForRegisterBizError();
        public abstract void onServerResponseBizError(String errorMessage);
        public abstract void onInvalidPinBizError(String remainedCount);
        public abstract void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto);
        public abstract void onNeedParentConsent(String mdn);
        public abstract void onMismatchImeiBizError(String carrier);
        public abstract void onMismatchUsimSerialBizError(String mdn);
    }

    public static abstract class ModifyIdDcl extends TStoreDataChangeListener<ModifyIdResult> {
        public ModifyIdDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * ID change routing. A duplicate member reports the status and the message, which is
         * passed as the mdn argument.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if(status == ALREADY_JOINED_MEMBER)
                onAlreadyJoinedMember(status, errorMsg);
            else if (status == NOT_HANDLED_SERVER_RESPONED)
                onServerResponseBizError(errorMsg);
            else if (status == NOT_MEMBER_ID)
                onNotMemberId();
            else
                OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onAlreadyJoinedMember(int errorCode, String mdn);
        public abstract void onServerResponseBizError(String errorMessage);
        public abstract void onNotMemberId();
    }

    public static abstract class WithdrawMemberDcl extends TStoreDataChangeListener<Boolean> {

        public WithdrawMemberDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        // 업무 오류는 처리하지 않음
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
        }
    }

    /**
     * Routing for ID or password recovery by SMS code or e-mail. Each failure step has its own
     * callback.
     */
    public static abstract class FindIdOrPasswordDcl extends TStoreDataChangeListener<Boolean> {

        public FindIdOrPasswordDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == FAIL_SEND_SMS) onFailSendSms();
            else if (status == INCORRECT_SMSAUTH_CODE) onInCorrectSmsAuthCode();
            else if (status == NOT_MEMBER_ID) onNotMemberId();
            else if (status == TIMEOUT_SMSAUTH_CODE) onTimeoutSmsAuthCode();
            else if (status == NOT_EXIST_MDN_OR_EMAILADDRESS) onNotExistMdnOrEmailAddress();
            else if (status == INVALID_EMAIL_FORMAT) onInvalidEmailFormat();
            else if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onFailSendSms();
        public abstract void onInCorrectSmsAuthCode();
        public abstract void onNotMemberId();
        public abstract void onTimeoutSmsAuthCode();
        public abstract void onNotExistMdnOrEmailAddress();
        public abstract void onInvalidEmailFormat();
        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class GetNonceDcl extends TStoreDataChangeListener<NonceResult> {
        public GetNonceDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Not final, so subclasses may replace this routing. Statuses other than the generic
         * server code are ignored silently, without a log line.
         */
        @Override
        public void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
        }

        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class GetTelcoDcl extends TStoreDataChangeListener<TelcoResult> {
        public GetTelcoDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Same as GetNonceDcl: not final, and unmatched statuses are neither called back nor
         * logged.
         */
        @Override
        public void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
        }

        public abstract void onServerResponseBizError(String errorMessage);
    }

    /**
     * Relies on the inherited business-error handling, like GetUserAuthTokenDcl.
     */
    public static abstract class LogoutDcl extends TStoreDataChangeListener<Boolean> {

        public LogoutDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }
    }

    public static abstract class DeleteDeviceDcl extends TStoreDataChangeListener<Boolean> {

        public DeleteDeviceDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Only the generic server code reaches the callback; others are logged.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }
        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class RegisteredDeviceListDcl extends TStoreDataChangeListener<ArrayList<DeviceDto>> {

        public RegisteredDeviceListDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if (status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class SearchIdMatchedMdnDcl extends TStoreDataChangeListener<SearchTstoreIdInfo> {

        public SearchIdMatchedMdnDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * A missing member ID goes to the same generic callback as an unhandled server response.
         * The handler must rely on errorMsg to tell them apart.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if(status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
            else if(status == NOT_MEMBER_ID) onServerResponseBizError(errorMsg);
            else OssLog.e(UserManagerAuth.class.getSimpleName(), status + "");
        }

        public abstract void onServerResponseBizError(String errorMessage);
    }

    public static abstract class SetTermsDcl extends TStoreDataChangeListener<Boolean> {

        public SetTermsDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Unmatched statuses are dropped without a log, unlike most listeners here.
         */
        @Override
        public final void onBizLogicException(int status, String errorMsg, BusinessLogicError bizLogicError) {
            if(status == NOT_HANDLED_SERVER_RESPONED) onServerResponseBizError(errorMsg);
        }

        public abstract void onServerResponseBizError(String errorMessage);
    }

    /**
     * Carries the terms that must be re-agreed alongside the status. The constructor is private,
     * so only UserManagerAuth can create it. The login listeners read reAgreementDto from it for
     * NEED_AGREE_CHANGE_STIPULATION.
     */
    private static class ReAgreementBizLogicError extends BusinessLogicError {
        /**
         * Fixed so serialized instances stay compatible while the class shape is unchanged.
         */
        private static final long serialVersionUID = 3550900333080214224L;
        private ReAgreementDto reAgreementDto;

        private ReAgreementBizLogicError(int status, ReAgreementDto reAgreementDto) {
            // No message is passed to the parent; the payload is in reAgreementDto.
            super(status, null);
            this.reAgreementDto = reAgreementDto;
        }
    }

    /**
     * Static helpers that read the device state from the DeviceWrapper singleton on every call,
     * with no caching here.
     */
    private static class TStoreUserContext {
        public static String getMDN() {
            return DeviceWrapper.getInstance().getMDN();
        }
        public static String getCarrier() {
            return DeviceWrapper.getInstance().getCarrier();
        }
    }
}
