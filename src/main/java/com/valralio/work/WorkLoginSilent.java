/*
 * Performs a login with no user interaction by replaying the account saved from the last login,
 * and reports the outcome to a client through a binder callback. run() checks that a login history
 * exists and requests a nonce. The nonce handler stores the nonce, folds it into the request info
 * and tries the saved login token. If the server rejects that token, doLoginCommon picks a full
 * login by the saved account type: a store ID login, a social login after fetching a fresh access
 * token, or a phone-number login, each preceded by a telco request. The nonce, telco result and
 * account fields are shared between these steps, and each step must fill them before the next
 * reads them. Each path through the chain ends in one call to onCallbackSuccess or onCallbackFail,
 * and both call finish().
 */
package com.valralio.work;

import android.content.Context;
import android.os.RemoteException;

import com.valralio.api.common.RequestInfo;
import com.valralio.auth.AuthManager;
import com.valralio.auth.AuthManager.AccessTokenResult;
import com.valralio.auth.IGetAccessTokenResult;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.inhouse.ResultLogin;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener.CommonDataLoaderExceptionHandler;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth.GetNonceDcl;
import com.valralio.storeapi.common.datamanager.UserManagerAuth.GetTelcoDcl;
import com.valralio.storeapi.common.datamanager.UserManagerAuth.LoginIdDcl;
import com.valralio.storeapi.common.datamanager.UserManagerAuth.LoginMdnDcl;
import com.valralio.storeapi.common.datamanager.UserManagerAuth.LoginWithLoginTokenDcl;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum.UserType;

/**
 * Uses ResultLogin as the callback type of WorkWithCryptoTool; getCallbackBinder() and
 * getCryptoTool() from that base are used only in the two reporting methods at the end.
 */
public class WorkLoginSilent extends WorkWithCryptoTool<ResultLogin> {
	
	private static final String LOG_TAG = "WorkLoginSilent";
	
	private Context mContext = null;
	/**
	 * Not final because the nonce handler replaces it with a request info that carries the nonce;
	 * every request sent after that reads the new value.
	 */
	private RequestInfo mRequestInfo = null;
	
	/**
	 * Set only by the nonce handler and passed to the token login and every later login request;
	 * it stays null until the nonce arrives, so no login request may start before then.
	 */
	private NonceResult mNonceResult = null;
	/**
	 * Set by whichever telco handler fires, then passed straight into the MDN or ID login request.
	 */
	private TelcoResult mTelcoResult = null;
	
	/**
	 * Saved by doLoginTstoreId before the telco request, so the tstoreId telco handler can read
	 * them once the telco result arrives.
	 */
	private String mTstoreAccountId = null;
	private String mTstoreUserAuthToken = null; 
	
	/**
	 * Saved by doLoginSocialId for the same reason: the social telco handler reads all six fields
	 * when the telco result arrives.
	 */
	private String mSocialAccountType = null;
	private String mSocialAccountId = null;
	private String mSocialAccountAccessToken = null;
	private String mSocialAccountRefreshToken = null;
	private String mSocialAccountEmail = null;
	private String mSocialAccountMemberNo = null;
	
	public WorkLoginSilent(ResultLogin callback, WorkLifeCallback workLifeCallback, CryptoToolInterface cTool,
			Context context, RequestInfo requestInfo) {
		// Instance field initializers, including every loader below, run after this super call
		// returns and before the assignments that follow, so the loaders exist before run() can
		// use them.
		super(callback, workLifeCallback, cTool);
		
		mContext = context;
		mRequestInfo = requestInfo;
	}
	

	/**
	 * Starts the chain. With no stored login history there is nothing to replay, so it reports
	 * -202 at once and sends no request. Otherwise it sends the nonce request and the work
	 * continues in mGetNonceDcl.onDataChanged.
	 */
	@Override
	public void run() {
		OssLog.d(LOG_TAG, "WorkLoginSilent - run()");
		
		if(OneStoreAccountManager.existsLogInHistory(mContext) == false) {
			OssLog.d(LOG_TAG, "WorkLoginSilent - no existsLogInHistory");
			
			onCallbackFail(-202, "");
		} else {
			OssLog.d(LOG_TAG, "WorkLoginSilent - existsLogInHistory");
			
			UserManager.getInstance().loadNonceInfo(mGetNonceDcl, mRequestInfo);
		}
	}
	
	/**
	 * Called only from the nonce handler, so mNonceResult and the updated mRequestInfo are already
	 * set. An empty last-login record fails with -202. Otherwise the saved login token is sent,
	 * and mLoginWithLoginTokenDcl chooses between success, a fallback full login or failure.
	 */
	private void doLoginToken() {
		OssLog.d(LOG_TAG, "doLoginToken()");
		
		LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(mContext);

		if(lastLoginInfo.isEmpty()) {
			onCallbackFail(-202, "");
			
		} else {
			OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] Type: " + lastLoginInfo.getAccountType());
			OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] Id: " + lastLoginInfo.getAccountId());
			OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] Email : " + lastLoginInfo.getAccountEmail());
			OssLog.d(LOG_TAG, "doLoginToken() - [mLastLoginInfo] MemberNo : " + lastLoginInfo.getMemberNo());
			
			UserManager.getInstance().loadLoginWithLoginToken(
					mLoginWithLoginTokenDcl
					, mRequestInfo
					, mNonceResult
					, lastLoginInfo.getLoginToken());
		}
	}
	
	/**
	 * Phone-number route: only fetches telco info here. The MDN login itself is sent from
	 * mGetTelcoForMdnDcl, because that request needs the telco result.
	 */
	private void doLoginMdn() {
		OssLog.d(LOG_TAG, "doLoginMdn()");
		
		UserManager.getInstance().loadTelcoInfo(
				mGetTelcoForMdnDcl
				, mRequestInfo);
	}
	
	/**
	 * Stores the social account details in fields, because the login request that uses them is
	 * sent later from mGetTelcoForSocialIdDcl, after the telco request returns. doLoginCommon
	 * passes an empty string as the refresh token.
	 */
	private void doLoginSocialId(String type, String id, String email, String accessToken, String refreshToken, String memberNo) {
		OssLog.d(LOG_TAG, "doLoginSocialId()");
		
		mSocialAccountType = type;
		mSocialAccountId = id;
		mSocialAccountAccessToken = accessToken;
		mSocialAccountRefreshToken = refreshToken;
		mSocialAccountEmail = email;
		mSocialAccountMemberNo = memberNo;
		
		UserManager.getInstance().loadTelcoInfo(
				mGetTelcoForSocialIdDcl
				, mRequestInfo);
	}
	
	/**
	 * Stores the store ID and auth token for mGetTelcoForTstoreIdDcl, which sends the ID login
	 * once the telco result arrives.
	 */
	private void doLoginTstoreId(String tstoreAccountId, String userAuthToken) {
		OssLog.d(LOG_TAG, "doLoginTstoreId()");
		
		mTstoreAccountId = tstoreAccountId;
		mTstoreUserAuthToken = userAuthToken;
		
		UserManager.getInstance().loadTelcoInfo(
				mGetTelcoForTstoreIdDcl
				, mRequestInfo);
	}
	
	/**
	 * Fallback full login, reached only from the three token-rejection handlers of
	 * mLoginWithLoginTokenDcl. It re-reads the saved last-login record and branches on its account
	 * type, compared case-insensitively with enum constant names: a saved type of "GOOGLE" matches
	 * UserType.google.name() and takes the social branch. A null or unrecognised type matches
	 * nothing, because equalsIgnoreCase returns false for null, and falls through to the
	 * phone-number login.
	 */
	private void doLoginCommon() {
        OssLog.d(LOG_TAG, "doStartFullLogin()");

        final LastLoginInfo loginInfo = OneStoreAccountManager.getLastLoginInfo(mContext);
        
        OssLog.d(LOG_TAG, "doStartFullLogin() type - " + loginInfo.getAccountType());
        OssLog.d(LOG_TAG, "doStartFullLogin() id - " + loginInfo.getAccountId());
        OssLog.d(LOG_TAG, "doStartFullLogin() email - " + loginInfo.getAccountEmail());
        OssLog.d(LOG_TAG, "doStartFullLogin() member no- " + loginInfo.getMemberNo());
        
        if(UserType.tstoreId.name().equalsIgnoreCase(loginInfo.getAccountType())) {
        	OssLog.d(LOG_TAG, "doStartFullLogin() - tstoreId");
        	doLoginTstoreId(loginInfo.getAccountId(), loginInfo.getUserAuthToken());
        	
        } else if(UserType.naver.name().equalsIgnoreCase(loginInfo.getAccountType())
        		|| UserType.facebook.name().equalsIgnoreCase(loginInfo.getAccountType())
        		|| UserType.google.name().equalsIgnoreCase(loginInfo.getAccountType())) {
        	OssLog.d(LOG_TAG, "doStartFullLogin() - naver, facebook, google");
        	
        	// The social branch first asks AuthManager for a current access token for the saved
        	// account, and the login continues only inside that callback.
        	AuthManager.getAccessTokenAsync(
        			mContext
        			, loginInfo
        			, new IGetAccessTokenResult() {
        				@Override
        				public void onResult(AccessTokenResult result) {
        					// A resultCode of 0 continues with the returned token as the access
        					// token. Any other code ends the whole login with -202 and tries no
        					// other route.
        					if(result.resultCode == 0) {
        						doLoginSocialId(loginInfo.getAccountType(), loginInfo.getAccountId()
        								, loginInfo.getAccountEmail()
        								, result.token, "", loginInfo.getMemberNo());
        					} else {
        						onCallbackFail(-202, "");
        					}
        				}
        	});
        	
        } else {
        	OssLog.d(LOG_TAG, "doStartFullLogin() - mobile");
        	doLoginMdn();
        }
	}
	

    /**
     * Shared by every loader below for failures common to all requests, with each kind mapped to
     * its own negative code. It is declared above the loader fields because instance field
     * initializers run in textual order, and a loader built before this line would receive null.
     */
    private CommonDataLoaderExceptionHandler mCommonDataLoaderExceptionHandler = new CommonDataLoaderExceptionHandler() {
		
		@Override
		public void onDataSrcAccessFailException(
				DataSrcType dataSrcType,
				String code) {
			OssLog.e(LOG_TAG, "CommonDataLoaderExceptionHandler onDataSrcAccessFailException()"
					+ " - type : " + dataSrcType + ", code : " + code);
	    	// SSL network failures are told apart from other data source failures: NETWORK_SSL
	    	// reports -310 and every other type reports -301.
	    	if(DataSrcType.NETWORK_SSL == dataSrcType) {
	    		onCallbackFail(-310, "");
	    	} else {
	    		onCallbackFail(-301, "");
	    	}
	    }
		
		@Override
		public void onInterrupted() {
			OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onInterrupted");
			
			
			onCallbackFail(-305, "");
		}
		
		@Override
		public void onTimeout() {
			OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onTimeout");
			
			onCallbackFail(-304, "");
		}
		
		@Override
		public void onServerError() {
			OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onServerError");
			
			onCallbackFail(-302, "");
		}
		
		@Override
		public void onAccountNotFound() {
			OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onAccountNotFound");
			
			onCallbackFail(-306, "");
		}
		
		@Override
		public void onEmergentNotice(String resultMsg) {
			OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onEmergentNotice");
			
			// Only this case and the server-response errors of the nonce and telco loaders pass
			// the server's message to the client; every other failure sends an empty string.
			onCallbackFail(-307, resultMsg);
		}
		
		@Override
		public void onDataManagerError(String resultMsg) {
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
     * 회원 인증 (MDN)
     */
    private LoginMdnDcl mLoginMdnDcl = new LoginMdnDcl(mCommonDataLoaderExceptionHandler) {
		
		// The only success exit of the phone-number route. Every business error below ends the
		// login with -202 and is not retried.
		@Override
		public void onDataChanged(LoginResult result) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onDataChanged");
			
			onCallbackSuccess(result);
		}
		
		@Override
		public void onInvalidPinBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onInvalidPinBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onMismatchImeiBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onMismatchImeiBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNotMemberBizError() {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onNotMemberBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNoMdnBizError() {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onNoMdnBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNeedAgreeMandatoryBizError() {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onNeedAgreeMandatoryBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onNeedAgreeChangeStipulationBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onMismatchUsimSerialBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onMismatchUsimSerialBizError " + resultMsg);
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onServerResponseBizError(String errorCode) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onServerResponseBizError " + errorCode);
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onDataNotChanged");
			
			onCallbackFail(-202, "");
		}

		@Override
		public void onNeedParentConsent(String message) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onNeedParentConsent");
			onCallbackFail(-202, "");
		}
	};


	/**
	 * Serves both ID-style routes, store ID and social, since both of those telco handlers send
	 * loadLoginId with this loader. onDataChanged is its only success path, and every other
	 * outcome reports -202.
	 */
	private LoginIdDcl mLoginIdDcl = new LoginIdDcl(mCommonDataLoaderExceptionHandler) {
		
		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "LoginIdDcl onDataNotChanged");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onDataChanged(LoginResult result) {
			OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged");
			
			onCallbackSuccess(result);
		}
		
		@Override
		public void onInvalidPinBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPinBizError " + resultMsg);
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onMismatchImeiBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "LoginIdDcl onMismatchImeiBizError " + resultMsg);
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onInvalidIdBizError(int retryCount) {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidIdBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onInvalidPasswordBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPasswordBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNotMemberBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onNotMemberBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNeedRegDeviceBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDeviceBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNeedRegDeviceAnotherBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDeviceAnotherBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNeedRegDevcieOverBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDevcieOverBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onInvalidPasswordForRegisterBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPasswordForRegisterBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onFailRegDeviceBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onFailRegDeviceBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onMismatchUsimSerialBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "LoginIdDcl onMismatchUsimSerialBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onServerResponseBizError(String errorCode) {
			OssLog.d(LOG_TAG, "LoginIdDcl onServerResponseBizError " + errorCode);
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onMismatchAuthInfoBizError(String providerType) {
			OssLog.d(LOG_TAG, "LoginIdDcl onMismatchAuthInfoBizError");
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto) {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedAgreeChangeStipulationBizError ");
			onCallbackFail(-202, "");
		}

		@Override
		public void onNeedParentConsent(String message) {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedParentConsent ");
			onCallbackFail(-202, "");
		}
	};
	
	/**
	 * 회원 인증 (LOGIN_TOKEN)
	 */
	private LoginWithLoginTokenDcl mLoginWithLoginTokenDcl = new LoginWithLoginTokenDcl(mCommonDataLoaderExceptionHandler) {
		
		// A successful token login completes the silent login without any telco request.
		@Override
		public void onDataChanged(LoginResult result) {
			OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onDataChanged ");
			
			onCallbackSuccess(result);
		}
		
		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onDataNotChanged ");
			
			onCallbackFail(-202, "");
		}
		
		// Expired tokens, invalid tokens and tokens invalid for this device's info are the only
		// three outcomes that fall back to doLoginCommon. The stored nonce is reused, and no new
		// nonce is requested.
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
		
		// This and every business error below end the login with -202 instead of falling back.
		@Override
		public void onInvalidPinBizError(String errorCode) {
			OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onInvalidPinBizError 4310 " + errorCode);
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onMismatchImeiBizError(String errorCode) {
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
		public void onMismatchUsimSerialBizError(String usimSerialNumber) {
			 OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onMismatchUsimSerialBizError ");

			onCallbackFail(-202, "");
		}
		
		@Override
		public void onServerResponseBizError(String errorCode) {
			OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onServerResponseBizError " + errorCode);
			
			onCallbackFail(-202, "");
		}
		
		@Override
		public void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto) {
			OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNeedAgreeChangeStipulationBizError ");
			onCallbackFail(-202, "");
		}

		@Override
		public void onNeedParentConsent(String message) {
			OssLog.d(LOG_TAG, "LoginWithLoginTokenDcl onNeedParentConsent ");
			onCallbackFail(-202, "");
		}
	};
	
	
	/**
	 * Req Nonce Info.
	 */
	private GetNonceDcl mGetNonceDcl = new GetNonceDcl(mCommonDataLoaderExceptionHandler) {
		
		// A nonce rejected by the server reports -303 and passes on the server's message.
		@Override
		public void onServerResponseBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "GetNonceDcl - onServerResponseBizError " + resultMsg);
			
			onCallbackFail(-303, resultMsg);
		}
		
		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "GetNonceDcl - onDataNotChanged");
			
			onCallbackFail(-202, "");
		}
		
		// Stores the nonce and replaces mRequestInfo with what createRequestInfo builds from the
		// previous request info and the nonce. This must happen before doLoginToken, which sends
		// both.
		@Override
		public void onDataChanged(NonceResult result) {
			OssLog.d(LOG_TAG, "GetNonceDcl - onDataChanged");
			
			mNonceResult = result;
			mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, null, mNonceResult);
			
			doLoginToken();
		}
	};
	
	/**
	 * Req Telco Info for mobile login.
	 */
	private GetTelcoDcl mGetTelcoForMdnDcl = new GetTelcoDcl(mCommonDataLoaderExceptionHandler) {
		
		@Override
		public void onServerResponseBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onServerResponseBizError " + resultMsg);
			
			onCallbackFail(-303, resultMsg);
		}
		
		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
			
			onCallbackFail(-202, "");
		}
		
		// Keeps the telco result and sends the MDN login with the stored nonce; the last argument
		// is passed as null.
		@Override
		public void onDataChanged(TelcoResult result) {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
			
			mTelcoResult = result;

			UserManager.getInstance().loadLoginMdn(mLoginMdnDcl, mRequestInfo, mNonceResult, mTelcoResult, null);
		}
	};
	

	/**
	 * Req Telco Info for social loing.
	 */
	private GetTelcoDcl mGetTelcoForSocialIdDcl = new GetTelcoDcl(mCommonDataLoaderExceptionHandler) {
		
		@Override
		public void onServerResponseBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onServerResponseBizError " + resultMsg);
			
			onCallbackFail(-303, resultMsg);
		}
		
		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
			
			onCallbackFail(-202, "");
		}
		
		// Sends the ID login with the social fields that doLoginSocialId stored. The last three
		// arguments, for parental certification, are null.
		@Override
		public void onDataChanged(TelcoResult result) {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
			
			mTelcoResult = result;

			UserManager.getInstance().loadLoginId(
					mLoginIdDcl
					, mRequestInfo
					, mNonceResult
					, mTelcoResult
					, mSocialAccountType				//socialType 로그인 키
					, mSocialAccountId					//id
					, mSocialAccountAccessToken			//accesstoken
					, mSocialAccountRefreshToken		//Refreshtoken
					, mSocialAccountEmail				//email
					, mSocialAccountMemberNo					//memberNo
					, null								//parental certification ID
					, null								//parental certification information
					, null);								//parental certification result
		}
	};
	
	/**
	 * Req Telco Info for tstoreid login.
	 * 아이디 로 회원 인증 (ID) : tstoreid 계정로그인
	 */
	private GetTelcoDcl mGetTelcoForTstoreIdDcl = new GetTelcoDcl(mCommonDataLoaderExceptionHandler) {
		
		@Override
		public void onServerResponseBizError(String resultMsg) {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onServerResponseBizError " + resultMsg);
			
			onCallbackFail(-303, resultMsg);
		}
		
		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
			
			onCallbackFail(-202, "");
		}
		
		// Sends the ID login with the tstoreId type name, the saved account ID and the user auth
		// token. Refresh token, email and member number go as empty strings, and the parental
		// certification fields go as null.
		@Override
		public void onDataChanged(TelcoResult result) {
			OssLog.d(LOG_TAG, "GetTelcoDcl - onDataNotChanged");
			
			mTelcoResult = result;

			UserManager.getInstance().loadLoginId(
					mLoginIdDcl
					, mRequestInfo
					, mNonceResult
					, mTelcoResult
					, UserType.tstoreId.name()			//socialType 로그인 키
					, mTstoreAccountId					//id
					, mTstoreUserAuthToken				//accesstoken
					, ""								//Refreshtoken
					, ""								//email
					, ""								//memberNo
					, null								//parental certification ID
					, null								//parental certification information
					, null);								//parental certification result
		}
	};
	
	/**
	 * Reports success with code 101 and login data that WorkLoginDataHelper builds from the result
	 * and the crypto tool. A RemoteException from the binder is only printed. finish() runs in
	 * finally in every case, including when building the data throws, and that exception still
	 * propagates.
	 */
	private void onCallbackSuccess(LoginResult result) {
		OssLog.d(LOG_TAG, "onCallbackSuccess()");
		
		try {
			getCallbackBinder().onSuccess(101, WorkLoginDataHelper.makeResultLoginData(result, getCryptoTool()));
		} catch (RemoteException e) {
			e.printStackTrace();
		} finally {
			finish();
		}
	}
	
	/**
	 * Sends the failure code and message to the client. As with success, a RemoteException is
	 * printed and finish() still runs, so the work ends after any outcome it reports.
	 */
	private void onCallbackFail(int errorCode, String message) {
		OssLog.d(LOG_TAG, "onCallbackFail()");
		
		try {
			getCallbackBinder().onFail(errorCode, message);
		} catch (RemoteException e) {
			e.printStackTrace();
		} finally {
			finish();
		}
	}
}
