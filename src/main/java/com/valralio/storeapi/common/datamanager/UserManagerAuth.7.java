package com.valralio.storeapi.common.datamanager;

import android.content.Context;
import android.text.TextUtils;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.valralio.auth.DelayedBroadcaster;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.component.analytics.FabricAnalyticsManager;
import com.valralio.dmp.datamanager.DmpRetrofitManager;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.LoginResultForAutoUpdate;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.CommonUtil;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.v4.bean.ApkList;
import com.cysanix.tstore.v4.bean.MemberCertiTStore;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.SessionId;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeoutException;

/**
 * Holds the login data loaders. Each one runs its server calls in doTask and sends the result or
 * error to the listener given to its constructor.
 */
public class UserManagerAuth {

    private final static String LOG_TAG;

    // API 연동에 필요한 Context
    private Context mAppContext;

    private ApkList mApkList = null;

    // 핸들이 안된 에러타입을 처리하기 위한 값
    private static final int NOT_HANDLED_SERVER_RESPONED;
    // 사전 로그인이 필요한 에러타입을 처리하기 위한 값
    private static final int NEED_PRELOGIN;
    // 회원 가입 유도 타입을 처리하기 위한 값
    private static final int NOT_MEMBER;
    // ID 형식 에러 처리 타입을 처리하기 위한 값
    private static final int INVALID_ID;
    // 비밀번호 형식 에러 처리 타입을 처리하기 위한 값
    private static final int INVALID_PASSWD;

    // 교차설치 자동로그인 Data Loader
    private class LoginAutoUpdateLoader extends TStoreDedicatedLoader<LoginResultForAutoUpdate> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;

        protected LoginAutoUpdateLoader(LoginAutoUpdateDcl dcl, RequestInfo requestInfo,
                NonceResult nonceResult, String loginToken) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mNonceResult = nonceResult;
            this.mLoginToken = loginToken;
            this.mTelcoResult = new TelcoResult();
        }

        @Override
        protected LoginResultForAutoUpdate doTask() throws InterruptedException, TimeoutException,
                ServerError, AccessFailError, BusinessLogicError, NotChangeException,
                InvalidParameterValueException {
            // Without a prior nonce step, the auto-update login is not tried and the caller gets
            // NEED_PRELOGIN.
            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            MemberCertificate memberCertificate = requestLoginForAutoUpdate();
            
            // A missing member or an empty telcoCd becomes "" rather than null. The result
            // therefore always carries a non-null telco code.
            if(memberCertificate.member != null && !StringUtil.isEmpty(memberCertificate.member.telcoCd)) {
                mTelcoResult.telco_code = memberCertificate.member.telcoCd;
            } else {
                mTelcoResult.telco_code = "";
            }

            return new LoginResultForAutoUpdate(mNonceResult, mTelcoResult, memberCertificate);
        }

        private MemberCertificate requestLoginForAutoUpdate() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError, BusinessLogicError,
                InvalidParameterValueException {
            MemberCertificate memberCertificate = null;
            try {
                memberCertificate = StoreApiManager
                        .getInstance()
                        .getMemberV5Api(mRequestInfo)
                        // AutoUpdate 요청은 10000 고정으로 전송.
                        .loginAutoUpdate(10000, mLoginToken);
            } catch (CommonBusinessLogicError e) {
                // Any common business error from the auto-update login is reported as INVALID_ID
                // with an empty message. The server's own code is dropped.
                throw new BusinessLogicError(INVALID_ID, "");
            }

            // A null certificate passes this check and is returned to doTask. There, reading
            // member throws a NullPointerException.
            if (memberCertificate != null && memberCertificate.resultCode != 0) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
                        getErrorMessageFromAction(memberCertificate.action));
            }

            return memberCertificate;
        }
    }

    // 사용자 인증 토큰 Data Loader
    private class GetUserAuthTokenLoader extends TStoreDedicatedLoader<String> {

        private RequestInfo mRequestInfo;
        private String mId;
        private String mPw;

        protected GetUserAuthTokenLoader(GetUserAuthTokenDcl dcl,
                RequestInfo requestInfo, String id, String pw) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mId = id;
            this.mPw = pw;
        }

        @Override
        protected String doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException {
            // Turns transport and parsing failures into the loader's error types. HTTP errors
            // become a NETWORK AccessFailError. Malformed responses and encoding failures become
            // ServerError.
            try {
                return getUserAuthToken();
            } catch (HttpErrorException e) {
                throw new AccessFailError(AccessFailError.Type.NETWORK, e);
            } catch (MalformedResponseException e) {
                throw new ServerError(e);
            } catch (UnsupportedEncodingException e) {
                throw new ServerError(e);
            }
        }

        private String getUserAuthToken() throws InterruptedException, TimeoutException,
                ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                HttpErrorException, MalformedResponseException, UnsupportedEncodingException,
                InvalidParameterValueException {

            MemberCertiTStore memberCertiTStore = StoreApiManager
                    .getInstance()
                    .getLoginV5Api(mRequestInfo)
                    .certifyTSToreOneId(10000, mId, mPw);

            if (memberCertiTStore.resultCode != 0) {
                // Result 4330 is the only code mapped to INVALID_PASSWD. Every other non-zero code
                // becomes NOT_HANDLED_SERVER_RESPONED with the message taken from the server
                // action.
                if (memberCertiTStore.resultCode == 4330) {
                    throw new BusinessLogicError(INVALID_PASSWD, null);
                } else {
                    String actionUrl = getErrorMessageFromAction(memberCertiTStore.action);
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, actionUrl);
                }
            }

            // Only reached when resultCode is 0. Assumes cert is present on success.
            String userAuthToken = memberCertiTStore.cert.value;
            return userAuthToken;
        }
    }

    // 로그인 ID Data Loader
    private class LoginIdLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mUserType;
        private String mId;
        private String mUserAuthToken;
        private String mUserRefreshToken;
        private String mEmail;
        private String mMemberNo;
        private TelcoResult mTelcoResult;
        private SmsCertificate mSmsCertificate;
        private String mUserKey;
        private String mChangeType;

        protected LoginIdLoader(LoginIdDcl dcl, RequestInfo requestInfo, NonceResult nonceResult,
                TelcoResult telco, String userType, String id, String userAuthToken,
                String userRefreshToken, String email, String memberNo, SmsCertificate smsCertificate,
                String userKey, String changeType) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mNonceResult = nonceResult;
            this.mUserType = userType;
            this.mId = id;
            this.mUserAuthToken = userAuthToken;
            this.mUserRefreshToken = userRefreshToken;
            this.mEmail = email;
            this.mMemberNo = memberNo;
            this.mTelcoResult = telco;
            this.mSmsCertificate = smsCertificate;
            this.mUserKey = userKey;
            this.mChangeType = changeType;
        }

        @Override
        protected LoginResult doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException, InvalidHeaderException {

            // Both the nonce and the telco result are needed. requestLoginId reads telco fields
            // directly, and the result returns both values.
            if (mNonceResult == null || mTelcoResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            OssLog.d(LOG_TAG, "[LogInID] token present : " + !TextUtils.isEmpty(mUserAuthToken));
           
            MemberCertificate memberCertificate = requestLoginId();

            // A non-zero result code is turned into a login exception before anything is stored.
            // The account, DMP and broadcast steps only ever run after a successful login.
            if (memberCertificate.resultCode != 0) {
                throw generateLoginException(memberCertificate);
            } else {
                sendGaLoginStatus(mUserType + " id login", memberCertificate);
                handleAgreement(memberCertificate, mRequestInfo.getInAppVersion());
            }

            // 로그인 결과를 RequestInfo에 반영한다.
            mRequestInfo = StoreApiManager
                    .getInstance()
                    .getRequestInfoHeaderBuilder(true)
                    .updateRequestInfo(mRequestInfo, null, memberCertificate, null, null)
                    .getRequestInfo();
            
            SessionId sessionId = requestSessionId();

            if (sessionId == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "session is null");
            }

            // OneStoreAccountManager에 id 저장하기 위해.
            LastLoginInfo lastLoginInfo = new LastLoginInfo();
            lastLoginInfo.setAccountType(mUserType); // Type
            lastLoginInfo.setAccountId(mId); // ID
            lastLoginInfo.setAccountEmail(mEmail); // Email
            lastLoginInfo.setMemberNo(mMemberNo);
            lastLoginInfo
                    .setLoginToken(memberCertificate.member.cert.value);// LoginToken
            lastLoginInfo.setWebToken(memberCertificate.member.token);// WebToken
            lastLoginInfo.setUserAuthToken(mUserAuthToken);
            lastLoginInfo.setUserRefreshToken(mUserRefreshToken);
            
            // 만약 SimSlotIndex가 -1이 아니고 SimNumberHash값이 비어있지 않으면 SIM 정보를 저장한다.
            if ((mRequestInfo.getSimSlotIndex() != -1) && (!TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) ) {
                lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
            }
            
            // 1. AccountManager를 통해서 global에 저장할 수 있도록 OneStoreAccount 관련 객체를 생성한다.
            OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);
            
            // mTelcoResult was already checked as non-null at the start of doTask. In practice,
            // only a missing cert sends the error report.
            if(memberCertificate.member.cert != null && mTelcoResult != null) {
                // 2. DMP에 LoginToken을 보낸다.
                OssLog.d(LOG_TAG, "requestChangeGoogleAdid");
                DmpRetrofitManager.requestChangeGoogleAdid(mAppContext, 
                        memberCertificate.member.cert.value,
                        mTelcoResult.telco_code);
            } else {
                OssLog.d(LOG_TAG, "send error");
                FabricAnalyticsManager.uploadDMPInfo("", "memcert is null or telcoresult is null");
            }
            
            // 3. 로그인이 성공한 후 다른 app 로그인정보변경 통보하기
            //      -> 바로 보내지 않고 Delayed 형태로 전송
            if("mobile_to_id".equalsIgnoreCase(mChangeType)) {
                
                DelayedBroadcaster.sendDelayedBroadcast(
                        mAppContext, 
                        "com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID", 
                        mRequestInfo.getCallerPackageName());
                
            } else if("id_to_id".equalsIgnoreCase(mChangeType)) {
                
                DelayedBroadcaster.sendDelayedBroadcast(
                        mAppContext, 
                        "com.valralio.ipc.inhouse.LOGINBR_CHANGED_ID_TO_ID", 
                        mRequestInfo.getCallerPackageName());
            }
            
            return new LoginResult(mNonceResult, mTelcoResult, memberCertificate,
                    sessionId.mbrno, sessionId.sessionId);
        }


        private MemberCertificate requestLoginId() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException {
            
            try {
                
                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));
                RequestInfo requestInfo =
                        builder.updateRequestInfo(mRequestInfo, null, null, null, null)
                        .getRequestInfo();
                
                MemberCertificate memberCertificate = StoreApiManager.getInstance()
                        .getLoginV5Api(requestInfo)
                        .loginID(10000,
                                mUserType,
                                mId,
                                mUserAuthToken,
                                mEmail,
                                mTelcoResult.telco_code,
                                mTelcoResult.telco_deviceType,
                                mUserKey,
                                checkApkSignedHash(mRequestInfo,  mApkList),
                                null,
                                mSmsCertificate
                                );
                
                return memberCertificate;
                
            } catch(CommonBusinessLogicError e) {
                
                // parseInt throws NumberFormatException when the error code is not numeric. That
                // exception is unchecked and replaces the original business error. Code 4200
                // becomes NOT_MEMBER so the caller can lead the user to sign up. Every other code
                // is thrown again unchanged.
                if(Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                } else {
                    throw e;
                }
            }
        }

        private SessionId requestSessionId() throws ServerError, InterruptedException,
                TimeoutException, AccessFailError, BusinessLogicError,
                CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            SessionId sessionId = new SessionId();
            // Only the installed main store client or this fixed package asks the server for a
            // session. Every other caller gets an empty session id and member number without a
            // network call. If getCallerPackageName returns null, a NullPointerException is thrown
            // here.
            if (mRequestInfo.getCallerPackageName().equalsIgnoreCase(
                    AppAssist.getInstance().getInstalledMainStoreClientPkgName())
                    || mRequestInfo.getCallerPackageName()
                            .equalsIgnoreCase("com.skt.skaf.OA00050017")) {
                sessionId = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo)
                        .getSessionId(10000);
            } else {
                sessionId.sessionId = "";
                sessionId.mbrno = "";
            }

            // A null in either field means the session is unusable. doTask turns the null result
            // into NOT_HANDLED_SERVER_RESPONED. The empty strings set for other callers are not
            // null, so they still count as valid.
            if (sessionId.sessionId == null || sessionId.mbrno == null) {
                sessionId = null;
            }

            return sessionId;
        }
    }

    // 로그인 Token Data Loader
    private class LoginWithLoginTokenLoader extends TStoreDedicatedLoader<LoginResult> {

        private RequestInfo mRequestInfo;
        private NonceResult mNonceResult;
        private String mLoginToken;
        private TelcoResult mTelcoResult;

        protected LoginWithLoginTokenLoader(LoginWithLoginTokenDcl dcl, RequestInfo requestInfo,
                NonceResult nonceResult, String loginToken) {
            super(dcl);
            this.mRequestInfo = requestInfo;
            this.mNonceResult = nonceResult;
            this.mLoginToken = loginToken;
            this.mTelcoResult = new TelcoResult();
        }

        @Override
        protected LoginResult doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, CommonBusinessLogicError,
                InvalidParameterValueException, InvalidHeaderException {

            // Only the nonce is checked here, because this loader creates its own TelcoResult.
            if (mNonceResult == null) {
                throw new BusinessLogicError(NEED_PRELOGIN, null);
            }

            MemberCertificate memberCertificate = requestLoginWithLoginToken();

            // On failure, nothing below runs, so the stored account stays untouched.
            if (memberCertificate.resultCode != 0) {
                throw generateLoginException(memberCertificate);
            } else {
                sendGaLoginStatus("token login", memberCertificate);
                handleAgreement(memberCertificate, mRequestInfo.getInAppVersion());
            }

            // Unlike the auto-update loader, this copies telcoCd even when it is null or empty.
            // The DMP call below may then receive that null or empty value.
            mTelcoResult.telco_code = memberCertificate.member.telcoCd;
            
            // 로그인 결과를 RequestInfo에 반영한다.
            mRequestInfo = StoreApiManager
                    .getInstance()
                    .getRequestInfoHeaderBuilder(true)
                    .updateRequestInfo(mRequestInfo, null, memberCertificate, null, null)
                    .getRequestInfo();
            
            SessionId sessionId = requestSessionId();
            if (sessionId == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "session is null");
            }
            
            // OneStoreAccountManager가 갖고 있는 토큰값을 업데이트 시킨다.
            // 기존에 들어 있다면 내용을 업데이트
            
            LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(mAppContext);
            
            // A token login only refreshes an account that already exists. With no stored info or
            // no new token, nothing is written and an error code is sent to analytics instead.
            if(!lastLoginInfo.isEmpty() && memberCertificate.member.cert != null
                    && !TextUtils.isEmpty(memberCertificate.member.cert.value)) {

                lastLoginInfo.setLoginToken(memberCertificate.member.cert.value);// LoginToken
                lastLoginInfo.setWebToken(memberCertificate.member.token); // WebToken

                // 만약 SimSlotIndex가 -1이 아니고 SimNumberHash값이 비어있지 않으면 SIM 정보를 저장한다.
                if ((mRequestInfo.getSimSlotIndex() != -1) && (!TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) ) {
                    lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                    lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
                }

                OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);
            } else {
                AnalyticsManager.getInstance().sendErrorCode(false,
                        "ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty");
            }

            if(memberCertificate.member.cert != null && mTelcoResult != null) {
                // DMP에 LoginToken을 보낸다.
                OssLog.d(LOG_TAG, "requestChangeGoogleAdid");
                DmpRetrofitManager.requestChangeGoogleAdid(mAppContext, 
                        memberCertificate.member.cert.value,
                        mTelcoResult.telco_code);
            } else {
                OssLog.d(LOG_TAG, "send error");
                FabricAnalyticsManager.uploadDMPInfo("", "memcert is null or telcoresult is null");
            }
            
            return new LoginResult(mNonceResult, mTelcoResult, memberCertificate, sessionId.mbrno,
                    sessionId.sessionId);
        }

        /**
         * login with login token
         * 
         * @return MemberCertificate
         */
        private MemberCertificate requestLoginWithLoginToken() throws ServerError,
                InterruptedException, TimeoutException, AccessFailError, BusinessLogicError,
                CommonBusinessLogicError, InvalidParameterValueException {

            try {
                
                RequestInfoHeaderBuilder builder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
                builder.appendRequestKey(CommonUtil.getUniqueRequestId(mAppContext));
                RequestInfo requestInfo =
                        builder.updateRequestInfo(mRequestInfo, null, null, null, null)
                        .getRequestInfo();
                
                MemberCertificate memberCertificate = StoreApiManager.getInstance()
                        .getLoginV5Api(requestInfo)
                        // LoginToken 요청은 10000 고정으로 전송.
                        .loginWidthToken(10000, mLoginToken,
                                checkApkSignedHash(mRequestInfo,  mApkList));

                return memberCertificate;
                
            } catch(CommonBusinessLogicError e) {
                
                // Works the same as the ID login path. 4200 becomes NOT_MEMBER, other codes pass
                // through, and a non-numeric code surfaces as NumberFormatException.
                if(Integer.parseInt(e.getErrCode()) == 4200) {
                    throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
                } else {
                    throw e;
                }
            }            
        }

        private SessionId requestSessionId() throws ServerError, InterruptedException,
                TimeoutException, AccessFailError, BusinessLogicError,
                CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            SessionId sessionId = new SessionId();
            // Same rule as the ID loader. The server is asked for a session only for the main
            // store client or the fixed package, and all other callers get empty strings.
            if (mRequestInfo.getCallerPackageName().equalsIgnoreCase(
                    AppAssist.getInstance().getInstalledMainStoreClientPkgName())
                    || mRequestInfo.getCallerPackageName()
                            .equalsIgnoreCase("com.skt.skaf.OA00050017")) {
                sessionId = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo)
                        .getSessionId(10000);
            } else {
                sessionId.sessionId = "";
                sessionId.mbrno = "";
            }

            // A null field here makes doTask fail with "session is null". Empty strings from the
            // non-store branch pass.
            if (sessionId.sessionId == null || sessionId.mbrno == null) {
                sessionId = null;
            }

            return sessionId;
        }
    }

    /**
     * Listener for the user auth token request. It adds nothing to the base listener.
     */
    public static abstract class GetUserAuthTokenDcl extends TStoreDataChangeListener<String> {
        public GetUserAuthTokenDcl(CommonDataLoaderExceptionHandler clientHandler) {
            super(clientHandler);
        }
    }

    /**
     * Listener for the auto-update login. Its only extension point is the server message callback.
     */
    public static abstract class LoginAutoUpdateDcl extends
            TStoreDataChangeListener<LoginResultForAutoUpdate> {
        public LoginAutoUpdateDcl(CommonDataLoaderExceptionHandler clientHandler) {
            super(clientHandler);
        }

        /**
         * This method is final, so subclasses cannot override it. They only receive unhandled
         * server errors through onServerResponseBizError. Other error types are only logged.
         */
        @Override
        public final void onBizLogicException(int bizErrorType, String errMsg,
                BusinessLogicError e) {
            if (bizErrorType == UserManagerAuth.NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(errMsg);
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorType + "");
            }
        }

        /**
         * 서버에서 내려진 메시지를 처리
         */
        public abstract void onServerResponseBizError(String msg);

    }
}
