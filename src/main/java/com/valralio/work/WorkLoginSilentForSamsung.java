/*
 * Tries a login without user input for an account that has signed in through Samsung before, and
 * reports one result to the caller's binder. run() checks the stored history, then fetches a
 * nonce; the nonce callback tries the saved login token. If that token is expired or invalid, the
 * code falls back to a Samsung access-token path: get the token, load telco info, then log in by
 * social ID, refreshing the token and retrying once when the server rejects it. Each loader
 * callback and async lambda shares state through the m-prefixed fields. Paths end in
 * onCallbackSuccess or onCallbackFail, and both call finish().
 */
package com.valralio.work;

import android.content.Context;
import android.os.RemoteException;

import com.valralio.api.common.RequestInfo;
import com.valralio.auth.AuthManager;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.inhouse.ResultLogin;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.utils.OssLog;

/**
 * Work item typed on ResultLogin; the crypto tool handed to the base class is used to build the
 * success payload in onCallbackSuccess.
 */
public class WorkLoginSilentForSamsung extends WorkWithCryptoTool<ResultLogin> {

    private static final String LOG_TAG = "WorkLoginSilentForSamsung";

    private Context mContext = null;
    private RequestInfo mRequestInfo = null;
    /**
     * Null until the nonce callback fires; the token login, the login-ID call and its retry all
     * read it afterwards.
     */
    private NonceResult mNonceResult = null;
    /**
     * Set by the telco callback so the retry after a token refresh can resend the same telco data
     * without reloading it.
     */
    private TelcoResult mTelcoResult = null;
    /**
     * These three are set in doLoginSocialId; on a successful refresh the token and server URL are
     * overwritten so the retry uses the new values.
     */
    private String mSocialAccountType = null;
    private String mSocialAccountAccessToken = null;
    private String mSocialAccountApiServerUrl = null;


    /**
     * mRequestInfo starts as the caller's value and is replaced once a nonce arrives, so later
     * requests carry that nonce.
     */
    public WorkLoginSilentForSamsung(ResultLogin resultLogin, WorkLifeCallback workLifeCallback, CryptoToolInterface cryptoToolInterface, Context context, RequestInfo requestInfo) {
        super(resultLogin, workLifeCallback, cryptoToolInterface);
        mContext = context;
        mRequestInfo = requestInfo;
    }

    @Override
    public void run() {
        OssLog.d(LOG_TAG, "WorkLoginSilent - run()");

        // 0. 사전 조건 - 이전에 삼성계정을 통한 로그인 내역이 있는 지 확인
        boolean isSamsungLoginSuccessed = OneStoreAccountManager.existsSamsungLogInHistory(mContext);
        // Without a recorded Samsung login there is nothing to restore, so the work fails with
        // -202 before any network request is made.
        if(isSamsungLoginSuccessed) {
            OssLog.d(LOG_TAG, "WorkLoginSilent - existsSamsungLogInHistory");
            UserManager.getInstance().loadNonceInfo(mGetNonceDcl, mRequestInfo);
        } else {
            OssLog.d(LOG_TAG, "WorkLoginSilent - no existsSamsungLogInHistory");
            onCallbackFail(-202, "");
        }
    }

    /**
     * Runs only from the nonce callback, so mNonceResult is set when it is passed to the token
     * login below.
     */
    private void doLoginToken() {
        OssLog.d(LOG_TAG, "doLoginToken()");
        LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(mContext);
        // A stored history can still yield empty login info; that case ends with -202 even though
        // the nonce was already fetched.
        if(lastLoginInfo.isEmpty()) {
            onCallbackFail(-202, "");
        } else {
            OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] Type: " + lastLoginInfo.getAccountType());
            OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] Id: " + lastLoginInfo.getAccountId());
            OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] Email : " + lastLoginInfo.getAccountEmail());
            OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] MemberNo : " + lastLoginInfo.getMemberNo());
            UserManager.getInstance().loadLoginWithLoginTokenForSamsung(mLoginWithLoginTokenDcl, mRequestInfo, mNonceResult, lastLoginInfo.getLoginToken());
        }
    }

    /**
     * Stores the social account values before the telco request because the telco callback and the
     * later retry read them from fields, not from parameters.
     */
    private void doLoginSocialId(String socialIdType, String accessToken, String oauthApiBaseUrl) {
        OssLog.d(LOG_TAG, "doLoginSocialId()");
        mSocialAccountType = socialIdType;
        mSocialAccountAccessToken = accessToken;
        mSocialAccountApiServerUrl = oauthApiBaseUrl;
        UserManager.getInstance().loadTelcoInfoForSamsung(mGetTelcoForSocialIdDcl, mRequestInfo);
    }

    /**
     * Fallback used when the saved login token is rejected; it reads the last Samsung login info
     * again and asks for a fresh access token for that account.
     */
    private void doLoginCommon() {
        OssLog.d(LOG_TAG, "doStartFullLogin()");
        LastLoginInfo samsungLastLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(mContext);
        OssLog.d(LOG_TAG, "doStartFullLogin() type - " + samsungLastLoginInfo.getAccountType());
        OssLog.d(LOG_TAG, "doStartFullLogin() id - " + samsungLastLoginInfo.getAccountId());
        OssLog.d(LOG_TAG, "doStartFullLogin() email - " + samsungLastLoginInfo.getAccountEmail());
        OssLog.d(LOG_TAG, "doStartFullLogin() member no- " + samsungLastLoginInfo.getMemberNo());

        // The callback runs asynchronously; resultCode 0 means a token was obtained and the code
        // moves on to the social ID login, while any other code ends with -202.
        AuthManager.getSamsungAccessTokenAsync(mContext, samsungLastLoginInfo, accessTokenResult -> {
            if (accessTokenResult.resultCode == 0) {
                doLoginSocialId(samsungLastLoginInfo.getAccountType(), accessTokenResult.token, accessTokenResult.apiServerUrl);
            } else {
                onCallbackFail(-202, "");
            }
        });
    }

    /**
     * Sends code 101 with login data built from the result and the crypto tool; finish() is in
     * finally so the work ends even if the binder call throws RemoteException.
     */
    private void onCallbackSuccess(final LoginResult loginResult) {
        OssLog.d(LOG_TAG, "onCallbackSuccess()");
        try {
            getCallbackBinder().onSuccess(101, WorkLoginDataHelper.makeResultLoginData(loginResult, getCryptoTool()));
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    /**
     * Same shape as the success path: finish() runs whether or not the remote onFail call throws.
     */
    private void onCallbackFail(final int resultCode, final String message) {
        OssLog.d(LOG_TAG, "onCallbackFail()");
        try {
            getCallbackBinder().onFail(resultCode, message);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    /**
     * Shared by every loader below, and declared before them on purpose: instance fields are
     * initialized in textual order, so moving it lower would pass null into their constructors.
     */
    private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mCommonDataLoaderExceptionHandler =
            new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {

        @Override
        public void onServerError() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onServerError");
            // Server error, interruption, timeout and account-not-found all map to -403.
            onCallbackFail(-403, "");
        }

        @Override
        public void onInterrupted() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onInterrupted");
            onCallbackFail(-403, "");
        }

        @Override
        public void onTimeout() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onTimeout");
            onCallbackFail(-403, "");
        }

        @Override
        public void onAccountNotFound() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onAccountNotFound");
            onCallbackFail(-403, "");
        }

        @Override
        public void onEmergentNotice(String title) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onEmergentNotice");
            // The notice title is passed through as the failure message, unlike the other cases,
            // which send an empty string.
            onCallbackFail(-307, title);
        }

        @Override
        public void onDataSrcAccessFailException(TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType dataSrcType, String code) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onDataSrcAccessFailException - type : " + dataSrcType + ", code : " + code);
            // SSL failures get their own code, -310; every other data source type maps to -301.
            if (TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType.NETWORK_SSL == dataSrcType) {
                onCallbackFail(-310, "");
            } else {
                onCallbackFail(-301, "");
            }
        }

        @Override
        public void onDataManagerError(String roomName) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onDataManagerError");
            onCallbackFail(-202, "");
        }

        @Override
        public void onInvalidParameterError() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onInvalidParameterError");
            onCallbackFail(-202, "");
        }
    };

    /**
     * Handles the first social-ID login attempt; only this handler may trigger a token refresh.
     */
    private UserManagerAuth.SamsungLoginIdDcl loginIdDcl = new UserManagerAuth.SamsungLoginIdDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onDataChanged(LoginResult result) {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged");
            onCallbackSuccess(result);
        }

        @Override
        public void onInvalidIdBizError(int oauthErrorCode) {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidIdBizError: " + oauthErrorCode);
            // Only INVALID_USER_AUTH_TOKEN is treated as recoverable; any other code from the
            // server fails at once with -202.
            if (oauthErrorCode == UserManagerAuth.INVALID_USER_AUTH_TOKEN) {
                // Refresh the expired access token once and retry with retryLoginIdDcl
                AuthManager.refreshSamsungAccessTokenAsync(mContext, mSocialAccountAccessToken, result -> {
                    if (result.resultCode == 0) {
                        mSocialAccountAccessToken = result.token;
                        mSocialAccountApiServerUrl = result.apiServerUrl;
                        // The retry goes through retryLoginIdDcl, whose onInvalidIdBizError fails
                        // instead of refreshing, so a login attempt refreshes at most once and
                        // cannot loop.
                        UserManager.getInstance().loadLoginIdForSamsung(retryLoginIdDcl, mRequestInfo, mNonceResult, mTelcoResult, mSocialAccountType, mSocialAccountAccessToken, mSocialAccountApiServerUrl);
                    } else {
                        onCallbackFail(-202, "");
                    }
                });
            } else {
                onCallbackFail(-202, "");
            }
        }

        @Override
        public void onNotMemberBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onNotMemberBizError");
            onCallbackFail(-202, "");
        }

        @Override
        public void onServerResponseBizError(String resultMessage) {
            OssLog.d(LOG_TAG, "LoginIdDcl onServerResponseBizError");
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataNotChanged");
            onCallbackFail(-202, "");
        }
    };

    /**
     * Read only when the refresh callback runs, after construction, so its place in the field
     * order does not matter.
     */
    private UserManagerAuth.SamsungLoginIdDcl retryLoginIdDcl = new UserManagerAuth.SamsungLoginIdDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onDataChanged(LoginResult result) {
            OssLog.d(LOG_TAG, "retryLoginIdDcl onDataChanged");
            onCallbackSuccess(result);
        }

        @Override
        public void onInvalidIdBizError(int resultCode) {
            OssLog.d(LOG_TAG, "retryLoginIdDcl onInvalidIdBizError: " + resultCode);
            // A second token rejection is final, which caps the sequence at one refresh and one
            // retry.
            onCallbackFail(-202, "");
        }

        @Override
        public void onNotMemberBizError() {
            OssLog.d(LOG_TAG, "retryLoginIdDcl onNotMemberBizError");
            onCallbackFail(-202, "");
        }

        @Override
        public void onServerResponseBizError(String resultMessage) {
            OssLog.d(LOG_TAG, "retryLoginIdDcl onServerResponseBizError");
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "retryLoginIdDcl onDataNotChanged");
            onCallbackFail(-202, "");
        }
    };

    /**
     * Handles login with the saved login token, the first path tried after the nonce arrives.
     */
    private UserManagerAuth.LoginWithLoginTokenDcl mLoginWithLoginTokenDcl =
            new UserManagerAuth.LoginWithLoginTokenDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onDataChanged(LoginResult loginResult) {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onDataChanged ");
            onCallbackSuccess(loginResult);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onDataNotChanged ");
            onCallbackFail(-202, "");
        }

        // The expired, invalid and invalid-for-device token errors below are the only cases that
        // switch to the access-token fallback, which reuses the nonce already in mNonceResult.
        @Override
        public void onExpiredLoginTokenBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onExpiredLoginTokenBizError 4324 ");
            doLoginCommon();
        }

        @Override
        public void onInvalidLoginTokenBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onInvalidLoginTokenBizError 4325 ");
            doLoginCommon();
        }

        @Override
        public void onInvalidLoginTokenAsDeviceInfoBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onInvalidLoginTokenAsDeviceInfoBizError 4338 ");
            doLoginCommon();
        }

        // This case and every remaining one below end the work with -202; none of them tries the
        // fallback.
        @Override
        public void onInvalidPinBizError(String pinCode) {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onInvalidPinBizError 4310 " + pinCode);
            onCallbackFail(-202, "");
        }

        @Override
        public void onMismatchImeiBizError(String imei) {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onMismatchImeiBizError 4204 4326 ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onInvalidIdBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onInvalidIdBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onInvalidPasswordBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onInvalidPasswordBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onNotMemberBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNotMemberBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onNeedRegDeviceBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNeedRegDeviceBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onNeedRegDeviceAnotherBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNeedRegDeviceAnotherBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onNeedRegDevcieOverBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNeedRegDevcieOverBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onInvalidPasswordForRegisterBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onInvalidPasswordForRegisterBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onFailRegDeviceBizError() {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onFailRegDeviceBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onMismatchUsimSerialBizError(String resultMessage) {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onMismatchUsimSerialBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onServerResponseBizError(String resultMessage) {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onServerResponseBizError " + resultMessage);
            onCallbackFail(-202, "");
        }

        // Terms re-agreement and parental consent would need user interaction, so silent login
        // reports -202 for both.
        @Override
        public void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto) {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNeedAgreeChangeStipulationBizError ");
            onCallbackFail(-202, "");
        }

        @Override
        public void onNeedParentConsent(String token) {
            OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNeedParentConsent ");
            onCallbackFail(-202, "");
        }
    };

    /**
     * First network step of run(); its success callback drives the rest of the flow.
     */
    private UserManagerAuth.GetNonceDcl mGetNonceDcl = new UserManagerAuth.GetNonceDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onServerResponseBizError(final String resultMessage) {
            OssLog.d(LOG_TAG, "GetNonceDcl - onServerResponseBizError " + resultMessage);
            // The server's message is forwarded with -403, so the caller can see why the nonce
            // request was refused.
            onCallbackFail(-403, resultMessage);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "GetNonceDcl - onDataNotChanged");
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataChanged(NonceResult nonceResult) {
            OssLog.d(LOG_TAG, "GetNonceDcl - onDataChanged");
            mNonceResult = nonceResult;
            // Rebuilt from the previous request info and the nonce; it replaces the field so the
            // telco and login-ID calls that follow also carry the nonce.
            mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, null, mNonceResult);
            doLoginToken();
        }
    };

    /**
     * Part of the fallback only: it runs after doLoginSocialId has stored the social account type,
     * token and server URL.
     */
    private UserManagerAuth.GetTelcoDcl mGetTelcoForSocialIdDcl = new UserManagerAuth.GetTelcoDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onServerResponseBizError(String resultMessage) {
            OssLog.d(LOG_TAG, "GetTelcoDcl - onServerResponseBizError " + resultMessage);
            onCallbackFail(-403, resultMessage);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataChanged(TelcoResult telcoResult) {
            OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
            mTelcoResult = telcoResult;
            // Sends the first social-ID login using fields that doLoginSocialId set, with
            // mTelcoResult stored just above for reuse by the retry.
            UserManager.getInstance().loadLoginIdForSamsung(loginIdDcl, mRequestInfo, mNonceResult, mTelcoResult, mSocialAccountType, mSocialAccountAccessToken, mSocialAccountApiServerUrl);
        }
    };
}
