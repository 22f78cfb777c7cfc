package com.valralio.storeapi.common.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.storeapi.common.dto.AuthSignatureDto;
import com.valralio.storeapi.common.dto.JoinResult;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.LoginResultForAutoUpdate;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.storeapi.common.exceptions.DataManagerException;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.CommonUtil;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.JsonBase;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.MemberJoin;
import java.util.concurrent.TimeoutException;

public class UserManagerAuth {

    private Context mAppContext;

    private static final int INVALID_ID;
    private static final int NOT_HANDLED_SERVER_RESPONED;
    private static final int NOT_MEMBER;
    private static final int NEED_PRELOGIN;
    private static final String LOG_TAG;


    public abstract static class CertifyMWLoginTokenDcl extends
            TStoreDataChangeListener<Boolean> {

        public CertifyMWLoginTokenDcl(
                CommonDataLoaderExceptionHandler mCommonExceptionHandler) {
            super(mCommonExceptionHandler);
        }

        @Override
        public final void onBizLogicException(int code, String message,
                                              BusinessLogicError exception) {
            // Only NOT_HANDLED_SERVER_RESPONED reaches the listener; all other codes are dropped
            // silently. The method is final, so subclasses cannot change this.
            if (code == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
                return;
            }
        }
        public abstract void onServerResponseBizError(String message);
    }

    private class CertifyMWLoginTokenLoader extends TStoreDedicatedLoader<Boolean> {
        private RequestInfo mRequestInfo;
        private String mLoginToken;
        private String mUserKey;

        protected CertifyMWLoginTokenLoader(CertifyMWLoginTokenDcl dcl, RequestInfo requestInfo, String loginToken, String userKey) {
            super(dcl);
            mRequestInfo = requestInfo;
            mLoginToken = loginToken;
            mUserKey = userKey;
        }
        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
            Base result =StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).confirmCertifyMobileWeb(10000,mUserKey,mLoginToken);
            // A non-zero result is not thrown as an error. It is logged and reported as false, so
            // the listener gets a normal data result.
            if (result.resultCode != 0) {
                String message = getErrorMessageFromAction(result.action);
                OssLog.d(UserManagerAuth.class.getSimpleName(), message);
                return false;
            }
            return true;
        }


    }


    public abstract static class ResetPasswordDcl extends TStoreDataChangeListener<Boolean> {

        public ResetPasswordDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        /**
         * Every business error, whatever its code, is passed straight to the subclass with its
         * code and message.
         */
        @Override
        public void onBizLogicException(int errorCode, String errorMsg, BusinessLogicError bizEx) {
            onServerResponseBizError(errorCode, errorMsg);
        }

        @Override
        public void onDataNotChanged() {
        }

        public abstract void onServerResponseBizError(int errorCode, String errorMsg);
    }

    private static class ResetPasswordLoader extends TStoreDedicatedLoader<Boolean> {
        private RequestInfo requestInfo;
        private AuthSignatureDto dto;
        private String authNumber;
        private String newPwd;

        ResetPasswordLoader(UserManagerAuth.ResetPasswordDcl dcl,
                            RequestInfo requestInfo,
                            AuthSignatureDto dto,
                            String authNumber, String newPwd) {
            super(dcl);
            this.requestInfo = requestInfo;
            this.newPwd = newPwd;
            this.authNumber = authNumber;
            this.dto = dto;
        }

        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError,
                BusinessLogicError, CommonBusinessLogicError, NotChangeException, DataManagerException, InvalidParameterValueException, InvalidHeaderException, InvalidParameterValueException {
            AuthSignatureDto.AuthNo authNo = dto.getAuthNo();

            OssLog.d(LOG_TAG, dto.toString());

            JsonBase result;
            // The msisdn auth type also sends the phone number; every other auth type goes through
            // the email variant without one.
            if (CommonEnum.UserPasswordAuthType.msisdn.name().equals(authNo.getAuthType())) {
                result = StoreApiManager.getInstance().getUserJsonApi(requestInfo).setPasswordModifyV1ForMsisdn(10000, authNo.getSignature(), authNo.getUserKey(), authNo.getMsisdn(), authNumber, newPwd);
            } else {
                result = StoreApiManager.getInstance().getUserJsonApi(requestInfo).setPasswordModifyV1ForEmail(10000, authNo.getSignature(), authNo.getUserKey(), authNumber, newPwd);
            }


            try {
                // A server failure becomes a BusinessLogicError that carries the server's own
                // code, which ResetPasswordDcl then forwards. The catch only covers JSON parse
                // failures, which give false.
                if (result.resultCode != 0) {
                    throw new BusinessLogicError(result.resultCode, result.resultMessage);
                }

                return true;

            } catch (JsonSyntaxException ex) {
                OssLog.e(LOG_TAG, ex.getMessage(), ex);
                return false;
            }
        }
    }


    public abstract static class SendAuthSignatureDcl extends TStoreDataChangeListener<AuthSignatureDto> {

        public SendAuthSignatureDcl(CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        @Override
        public void onBizLogicException(int errorCode, String errorMsg, BusinessLogicError bizEx) {
            onServerResponseBizError(errorCode, errorMsg);
        }

        public abstract void onServerResponseBizError(int errorCode, String errorMsg);
    }

    private static class SendAuthSignatureLoader extends TStoreDedicatedLoader<AuthSignatureDto> {
        private RequestInfo requestInfo;
        private String id;
        private String type;

        SendAuthSignatureLoader(UserManagerAuth.SendAuthSignatureDcl dcl,
                                RequestInfo requestInfo,
                                String id, String type) {
            super(dcl);
            this.requestInfo = requestInfo;
            this.id = id;
            this.type = type;
        }

        @Override
        protected AuthSignatureDto doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError,
                BusinessLogicError, CommonBusinessLogicError, NotChangeException, DataManagerException, InvalidParameterValueException, InvalidHeaderException, InvalidParameterValueException {

            JsonBase result = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).inquirySignatureV1(10000, id, type);


            try {
                // A failure is thrown with the server code. A response that cannot be parsed gives
                // null rather than an error, so the listener must handle a null dto.
                if (result.resultCode != 0) {
                    throw new BusinessLogicError(result.resultCode, result.resultMessage);
                }

                AuthSignatureDto dto = new Gson().fromJson(result.jsonValue, AuthSignatureDto.class);
                return dto;

            } catch (JsonSyntaxException ex) {
                OssLog.e(LOG_TAG, ex.getMessage(), ex);
                return null;
            }
        }
    }


    private class SamsungLoginWithLoginTokenLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;


        protected SamsungLoginWithLoginTokenLoader(LoginWithLoginTokenDcl dcl, RequestInfo ri,
                                                   NonceResult nonceResult, String loginToken) {
            super(dcl);

            mRequestInfo = ri;
            mNonceResult = nonceResult;
            mLoginToken = loginToken;
            mTelcoResult = new TelcoResult();

        }

        @Override
        protected LoginResult doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {


            // A nonce comes from a prelogin step; without one the login is refused with
            // NEED_PRELOGIN before any network call.
            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            final MemberCertificate memberCert = requestLoginWithLoginToken();

            if (memberCert.resultCode != 0) {
                throw generateLoginException(memberCert);
            }


            sendGaLoginStatus("samsung token", memberCert);

            // Only the telco code is filled in; the device type in this fresh TelcoResult stays at
            // its default.
            mTelcoResult.telco_code = memberCert.member.telcoCd;


            // The request info is rebuilt from the certificate before anything else uses it, so
            // later calls carry the logged-in member.
            mRequestInfo = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true).updateRequestInfo(mRequestInfo, null, memberCert, null, null).getRequestInfo();

            // -- Keep login info ----------
            LastLoginInfo lastSamsungLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(mAppContext);
            // Tokens are saved only over an existing Samsung login record. When there is none, or
            // the certificate value is missing, only an analytics error is sent and the login
            // still succeeds.
            if (lastSamsungLoginInfo.isEmpty() || memberCert.member.cert == null || TextUtils.isEmpty(memberCert.member.cert.value)) {
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty");
            } else {
                lastSamsungLoginInfo.setLoginToken(memberCert.member.cert.value);
                lastSamsungLoginInfo.setWebToken(memberCert.member.token);
                OneStoreAccountManager.createOrUpdateSamsungAccountManager(mAppContext, lastSamsungLoginInfo);
            }


            // The two trailing strings are passed empty in both Samsung login paths.
            return new LoginResult(mNonceResult, mTelcoResult, memberCert, "", "");
        }

        private MemberCertificate requestLoginWithLoginToken() throws ServerError, InterruptedException, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException {
            MemberCertificate result;

            try {

                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                // Each login attempt gets its own request key on a fresh header builder.
                // mRequestInfo itself is left as it was until the login succeeds.
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));

                RequestInfo ri = builder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();
                result = StoreApiManager.getInstance().getLoginV5Api(ri).loginWidthToken(10000, mLoginToken, false);

            } catch (CommonBusinessLogicError e) {
                // Server error code 4200 is mapped to NOT_MEMBER so SamsungLoginIdDcl can send it
                // to onNotMemberBizError; any other code is rethrown unchanged. parseInt throws
                // NumberFormatException if the error code is not numeric.
                if (Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                }

                throw e;
            }


            return result;
        }


    }


    public abstract static class SamsungLoginIdDcl extends TStoreDataChangeListener<LoginResult> {

        public SamsungLoginIdDcl(CommonDataLoaderExceptionHandler mCommonExceptionHandler) {
            super(mCommonExceptionHandler);
        }

        public abstract void onNotMemberBizError();

        public abstract void onInvalidIdBizError(int errorCode);

        public abstract void onServerResponseBizError(String message);

        /**
         * Final routing: NOT_MEMBER is checked first, then the invalid id or token codes, and any
         * other code falls through to the generic server error callback.
         */
        @Override
        public final void onBizLogicException(int code, String message, BusinessLogicError exception) {
            if (code == NOT_MEMBER) {
                onNotMemberBizError();
                return;
            }

            // INVALID_USER_AUTH_TOKEN is routed to the same invalid-id callback as INVALID_ID; the
            // code is passed on so the listener can tell the two apart.
            if (code == INVALID_ID || code == INVALID_USER_AUTH_TOKEN) {
                onInvalidIdBizError(code);
                return;
            }

            onServerResponseBizError(message);
        }
    }

    private class SamsungLoginIdLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mUserAuthToken;
        private String mUserType;
        private TelcoResult mTelcoResult;
        private String apiServerUrl;


        protected SamsungLoginIdLoader(SamsungLoginIdDcl dcl, RequestInfo ri,
                                       NonceResult nonceResult,
                                       TelcoResult telcoResult,
                                       String userType,
                                       String userAuthToken,
                                       String apiServerUrl) {
            super(dcl);

            mRequestInfo = ri;
            mNonceResult = nonceResult;
            mUserType = userType;

            mUserAuthToken = userAuthToken;
            mTelcoResult = telcoResult;

            this.apiServerUrl = apiServerUrl;
        }

        @Override
        protected LoginResult doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            // Both nonce and telco data are needed because the telco code and device type are sent
            // with the login request.
            if (mNonceResult == null || mTelcoResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            OssLog.d(LOG_TAG, "[SamsungLoginIdLoader] token : " + mUserAuthToken);
            final MemberCertificate memberCert = requestLoginId();
            OssLog.d(LOG_TAG, "[SamsungLoginIdLoader] memCert resultCode : " + memberCert.resultCode);


            if (memberCert.resultCode != 0) {
                throw generateLoginException(memberCert);
            }

            sendGaLoginStatus("samsung id", memberCert);
            // The request info is refreshed with the new certificate first, because the SIM slot
            // and hash checks below read from mRequestInfo.
            mRequestInfo = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true).updateRequestInfo(mRequestInfo, null, memberCert, null, null).getRequestInfo();


            // -- Keep login info ----------
            LastLoginInfo lastLoginInfo = new LastLoginInfo();
            lastLoginInfo.setAccountType(mUserType);
            lastLoginInfo.setAccountId("Samsung");
            // Unlike the token login, memberCert.member.cert is not null-checked here; a missing
            // certificate stops the login with a NullPointerException after the server call has
            // succeeded.
            lastLoginInfo.setLoginToken(memberCert.member.cert.value);
            lastLoginInfo.setWebToken(memberCert.member.token);
            lastLoginInfo.setUserAuthToken(mUserAuthToken);
            lastLoginInfo.setApiServerUrl(apiServerUrl);


            // The SIM data is stored only when both the slot index is set (not -1) and a hash is
            // present, so a half-known SIM is never saved.
            if (mRequestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) {
                lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
            }

            OneStoreAccountManager.createOrUpdateSamsungAccountManager(mAppContext, lastLoginInfo);


            return new LoginResult(mNonceResult, mTelcoResult, memberCert, "", "");
        }

        private MemberCertificate requestLoginId() throws ServerError, InterruptedException, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException {
            MemberCertificate result;

            try {

                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                // Each attempt gets a unique request key. This affects only the request info for
                // this call, not the stored mRequestInfo.
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));

                RequestInfo ri = builder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();
                result = StoreApiManager.getInstance().getLoginV5Api(ri).loginID(10000,
                        mUserType, "", mUserAuthToken, "", mTelcoResult.telco_code,
                        mTelcoResult.telco_deviceType, "", false, apiServerUrl, null);

            } catch (CommonBusinessLogicError e) {
                // Same mapping as the token login: code 4200 becomes NOT_MEMBER, everything else
                // is rethrown as is. A non-numeric error code ends in NumberFormatException
                // instead.
                if (Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                }

                throw e;
            }


            return result;
        }


    }


    private class JoinIdForSamsungLoader extends TStoreDedicatedLoader<JoinResult> {

        private RequestInfo mRequestInfo;
        private String mAccountType;
        private String mUserAuthToken;
        private TelcoResult mTelcoResult;
        private String apiServerUrl;


        protected JoinIdForSamsungLoader(JoinDcl dcl, RequestInfo ri,
                                         String accountType, String userAuthToken, TelcoResult telcoResult, String apiServerUrl) {
            super(dcl);

            mRequestInfo = ri;
            mAccountType = accountType;
            mUserAuthToken = userAuthToken;
            mTelcoResult = telcoResult;

            this.apiServerUrl = apiServerUrl;
        }

        @Override
        protected JoinResult doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {


            return joinId();

        }

        private JoinResult joinId() throws InterruptedException, TimeoutException, ServerError, AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {

            // The join request sends the telco code and device type, so it is refused with
            // NEED_PRELOGIN when there is no telco data.
            if (mTelcoResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }
            MemberJoin result = StoreApiManager.getInstance().getLoginV5Api(mRequestInfo).getMemberJoinSocialId(10000, mAccountType,
                    "", mUserAuthToken, "", mTelcoResult.telco_code,
                    null, null, "", mTelcoResult.telco_deviceType,
                    apiServerUrl, null);

            if (result.resultCode != 0) {
                throw generateJoinException(result);
            }

            // On success the result code is always 0 here, since any other code was thrown as a
            // join exception above.
            JoinResult joinResult = new JoinResult(result.resultCode, result);
            return joinResult;

        }


    }


    public abstract static class InquireMemberForDmpDcl extends
            TStoreDataChangeListener<LoginResultForAutoUpdate> {

        public InquireMemberForDmpDcl(
                CommonDataLoaderExceptionHandler mCommonExceptionHandler) {
            super(mCommonExceptionHandler);
        }

        @Override
        public final void onBizLogicException(int code, String message,
                                              BusinessLogicError exception) {
            // Codes other than NOT_HANDLED_SERVER_RESPONED, including INVALID_ID from the inquiry,
            // are only logged and no callback runs.
            if (code == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
                return;
            }
            OssLog.e(UserManagerAuth.class.getSimpleName() , "" + code);
        }

        public abstract void onServerResponseBizError(String message);
    }

    private class InquireMemberForDmpLoader extends TStoreDedicatedLoader<LoginResultForAutoUpdate> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;
        protected InquireMemberForDmpLoader(InquireMemberForDmpDcl dcl, RequestInfo ri, NonceResult nonceResult, String loginToken) {
            super(dcl);
            mRequestInfo = ri;
            mNonceResult = nonceResult;
            mLoginToken = loginToken;

            mTelcoResult = new TelcoResult();
        }

        @Override
        protected LoginResultForAutoUpdate doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, InvalidParameterValueException {

            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            final MemberCertificate memberCert = inquireMemberForDmp();
            // An absent member or an empty telco code is stored as "" so telco_code is never left
            // null in the result.
            if (memberCert.member == null || StringUtil.isEmpty(memberCert.member.telcoCd)) {
                mTelcoResult.telco_code = "";
            } else {
                mTelcoResult.telco_code = memberCert.member.telcoCd;
            }

            return new LoginResultForAutoUpdate(mNonceResult, mTelcoResult, memberCert);
        }

        private MemberCertificate inquireMemberForDmp() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError,
                BusinessLogicError, InvalidParameterValueException {
            MemberCertificate result = null;

            try {
                result = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).inquireMemberForDmp(10000,mLoginToken);

            } catch (CommonBusinessLogicError e) {

                // Every CommonBusinessLogicError from this inquiry is reported as INVALID_ID with
                // an empty message, whatever the server code was. InquireMemberForDmpDcl only logs
                // that code and does not call back the listener.
                throw new BusinessLogicError(INVALID_ID, "");

            }

            // A null result passes this check and is returned; doTask then reads
            // memberCert.member, so a null result fails there rather than here.
            if (result != null && result.resultCode != 0) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
                        getErrorMessageFromAction(result.action));
            }
            return result;
        }
    }
}
