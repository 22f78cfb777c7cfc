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
import com.valralio.api.model.exception.ServerError;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.analytics.FabricAnalyticsManager;
import com.valralio.dmp.datamanager.DmpRetrofitManager;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.utils.CommonUtil;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.ApkList;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.cysanix.tstore.v4.bean.UserBase;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.CipherNonce;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.SessionId;
import java.util.concurrent.TimeoutException;

/**
 * Holds the login-related loaders and the listener types that route business error codes to typed
 * callbacks. Each listener forwards only the codes it checks; any other code is logged or, in some
 * listeners, silently dropped.
 */
public class UserManagerAuth {
	private static final String LOG_TAG;

	/**
	 * Thin access to the device MDN and carrier through DeviceWrapper; values are read fresh on
	 * each call, never cached.
	 */
	private static class TStoreUserContext {

		public static String getMDN() {
			return DeviceWrapper.getInstance().getMDN();
		}

		public static String getCarrier() {
			return DeviceWrapper.getInstance().getCarrier();
		}
	}

	private static final int NO_RECORD_NAVER_PURCHASE_DB;
	private static final int FAIL_MOVE_NAVER_PURCHASE_DB;
	private static final int INVALID_SOCIAL_TOKEN;
	private static final int NO_RECORD_ONESTORE_PURCHASE_DB;
	private static final int NO_MDN;
	private static final int NEED_PRELOGIN;
	private static final int NOT_MEMBER;
	private static final int INVALID_FORMAT_MDN;
	private static final int NOT_MEMBER_MDN;
	private static final int INCORRECT_SMSAUTH_CODE;
	private static final int NOT_EXIST_MDN_OR_EMAILADDRESS;
	private static final int INVALID_EMAIL_FORMAT;
	private static final int NOT_HANDLED_SERVER_RESPONED;

	private static final int UNKNOWN;

	private ApkList mApkList = null;
	private Context mAppContext;

	/**
	 * Listener for the telco lookup. Only NOT_HANDLED_SERVER_RESPONED reaches
	 * onServerResponseBizError; every other business code is ignored without logging. Unlike most
	 * listeners here, this method is not final.
	 */
	public abstract static class GetTelcoDcl extends TStoreDataChangeListener<TelcoResult> {
		public GetTelcoDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

	/**
	 * Listener for the nonce request; same routing as GetTelcoDcl, and other codes are dropped
	 * without logging.
	 */
	public abstract static class GetNonceDcl extends TStoreDataChangeListener<NonceResult> {
		public GetNonceDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

	/**
	 * Fetches a cipher nonce, a required input for LoginMdnLoader.
	 */
	private class GetNonceLoader extends TStoreDedicatedLoader<NonceResult> {
		private RequestInfo mRequestInfo;
		private boolean isAutoUpdate = false;

		protected GetNonceLoader(GetNonceDcl dlc, RequestInfo requestInfo, boolean isAutoUpdate) {
			super(dlc);

			mRequestInfo = requestInfo;
			this.isAutoUpdate = isAutoUpdate;
		}

		@Override
		protected NonceResult doTask() throws InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, TimeoutException {
			OssLog.d("AndroidID", "OSS AndroidID: " + DeviceWrapper.getInstance().getAndroidID());
			CipherNonce data = null;
			try {
				// Both API calls in this file use a 10000 timeout value; isAutoUpdate is passed
				// through unchanged to the nonce request.
				data = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).getCipherNonce(10000, isAutoUpdate);
				// Only a non-null response with result code 0 counts as success; anything else
				// falls through to the NOT_HANDLED_SERVER_RESPONED error below.
				if(data != null && data.resultCode == 0) {
					return makeResult(data);
				}
			} catch(NullPointerException e) {
				throw new BusinessLogicError(UNKNOWN, null);
			}
			// With a null response the message stays empty; only a non-zero result code supplies a
			// message taken from the response action.
			String errorMessage = "";
			if(data != null && data.resultCode != 0) {
				errorMessage = getErrorMessageFromAction(data.action);
			}

			throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
		}
	}

	/**
	 * Looks up the vendor code and returns telco code, device type and type, a required input for
	 * LoginMdnLoader.
	 */
	private class GetTelcoLoader extends TStoreDedicatedLoader<TelcoResult> {
		private RequestInfo mRequestInfo;

		protected GetTelcoLoader(GetTelcoDcl dlc, RequestInfo requestInfo) {
			super(dlc);

			mRequestInfo = requestInfo;
		}

		@Override
		protected TelcoResult doTask() throws InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, TimeoutException {
			UserBase data = null;

			try {
				// Each telco request gets a fresh unique request key in its header, built on a
				// copy-out from the stored request info rather than by changing mRequestInfo.
				RequestInfoHeaderBuilder headerBuilder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
				String requestKey = CommonUtil.getUniqueRequestId(mAppContext);
				headerBuilder.appendRequestKey(requestKey);
				RequestInfo requestInfo = headerBuilder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();

				data = StoreApiManager.getInstance().getMemberV5Api(requestInfo)
						.inquiryVendorCode(10000);
				// A success response is assumed to carry a user object; if it is null, the
				// NullPointerException is caught and reported as UNKNOWN.
				if(data != null && data.resultCode == 0) {
					TelcoResult result = new TelcoResult();
					result.telco_code = data.user.telcoCd;
					result.telco_deviceType = data.user.deviceType;
					result.telco_type = data.user.type;
					return result;
				}
			} catch(NullPointerException e) {
				throw new BusinessLogicError(UNKNOWN, null);
			}
			String errorMessage = "";
			if(data != null && data.resultCode != 0) {
				errorMessage = getErrorMessageFromAction(data.action);
			}

			throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
		}
	}

	/**
	 * Logs in by MDN using earlier nonce and telco results, stores the account, then returns the
	 * login result with session data.
	 */
	private class LoginMdnLoader extends TStoreDedicatedLoader<LoginResult> {
		private RequestInfo mRequestInfo;
		private NonceResult mNonceResult;
		private TelcoResult mTelcoResult;
		private SmsCertificate mSmsCertificate;

		protected LoginMdnLoader(LoginMdnDcl dlc, RequestInfo requestInfo, NonceResult nonceResult, TelcoResult telcoResult, SmsCertificate smsCertificate) {
			super(dlc);

			mRequestInfo = requestInfo;
			mNonceResult = nonceResult;
			mTelcoResult = telcoResult;
			mSmsCertificate = smsCertificate;
		}

		@Override
		protected LoginResult doTask() throws InvalidParameterValueException, InterruptedException, ServerError, AccessFailError, BusinessLogicError, CommonBusinessLogicError, TimeoutException, InvalidHeaderException {
			// The MDN is re-read from the device on every check, so an empty or missing number
			// fails before any network call; login by MDN cannot proceed without it.
			if(TStoreUserContext.getMDN() == null || TStoreUserContext.getMDN().length() == 0) {
				throw new BusinessLogicError(NO_MDN, null);
			}
			// Nonce and telco results must come from the earlier GetNonceLoader and GetTelcoLoader
			// runs; without them the login request has no telco code or device type to send.
			if(mNonceResult == null || mTelcoResult == null) {
				throw new BusinessLogicError(NEED_PRELOGIN, null);
			}

			MemberCertificate memCert = requestLoginMdn();

			// A non-zero result code from the login call is turned into an exception here, so
			// nothing below runs with an unsuccessful certificate.
			if(memCert.resultCode != 0) {
				throw generateLoginException(memCert);
			}

			UserManagerAuth.sendGaLoginStatus("mdm login", memCert);

			// Agreement handling uses the certificate before the request info is rebuilt with it,
			// and before the session lookup.
			handleAgreement(memCert, mRequestInfo.getInAppVersion());

			// The request info is rebuilt with the member certificate so the session request below
			// carries the logged-in identity; using the old request info would send it without the
			// certificate.
			RequestInfoHeaderBuilder headBuilder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
			mRequestInfo = headBuilder.updateRequestInfo(mRequestInfo, null, memCert, null, null).getRequestInfo();
			SessionId sessionId = requestSessionId();

			// requestSessionId returns null only when the server left sessionId or mbrno null;
			// callers outside the allowed packages get empty strings, not null, and still pass
			// this check.
			if (sessionId == null) {
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "session is null");
			}

			LastLoginInfo lastLoginInfo = new LastLoginInfo();
			lastLoginInfo.setAccountType(CommonEnum.UserType.mobile.name());	// account type는 반드시 변경되지 않아야함 !!!
			lastLoginInfo.setAccountId(TStoreUserContext.getMDN());
			lastLoginInfo.setLoginToken(memCert.member.cert.value);
			lastLoginInfo.setWebToken(memCert.member.token);
			// SIM slot and hash are stored only as a pair: a slot of -1 or an empty hash leaves
			// both unset in the saved login info.
			if (mRequestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) {
				lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
				lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
			}
			// The account record is written before the advertising-id request below, so a failure
			// in that request does not undo the saved login.
			OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);

			//로그인 성공시 GoogleAdid 변경을 위해 Send Data 전송, memCert.member.cert is not null && mTelcoResult is not null
			if(memCert.member.cert != null && mTelcoResult != null) {
				OssLog.d(LOG_TAG, "requestChangeGoogleAdid");
				DmpRetrofitManager.requestChangeGoogleAdid(mAppContext, memCert.member.cert.value, mTelcoResult.telco_code);
			} else {
				OssLog.d(LOG_TAG, "send error");
				FabricAnalyticsManager.uploadDMPInfo("", "memcert is null or telcoresult is null");
			}


			// The session number and id may be empty strings when the caller is not one of the
			// packages allowed to fetch a session.
			LoginResult loginResult = new LoginResult(mNonceResult, mTelcoResult, memCert, sessionId.mbrno, sessionId.sessionId);
			return loginResult;
		}

		/**
		 * Sends the MDN login request with telco values, the APK signature check and the SMS
		 * certificate, which may be null.
		 */
		private MemberCertificate requestLoginMdn() throws InterruptedException, ServerError, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
			try {
				RequestInfoHeaderBuilder headerBuilder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
				String requestKey = CommonUtil.getUniqueRequestId(mAppContext);
				headerBuilder.appendRequestKey(requestKey);
				// As in the telco lookup, a new request key is attached for this call only;
				// mRequestInfo itself keeps no request key.
				RequestInfo requestInfo = headerBuilder.updateRequestInfo(mRequestInfo, null, null, null, null).getRequestInfo();

				return StoreApiManager.getInstance().getLoginV5Api(requestInfo)
						.loginMDN(10000,
								mTelcoResult.telco_code,
										mTelcoResult.telco_deviceType, checkApkSignedHash(mRequestInfo, mApkList), mSmsCertificate);
			} catch(CommonBusinessLogicError e) {
				// 4200: request succeeded but the user is not a member
				if(Integer.parseInt(e.getErrCode()) == 4200) {
					throw new BusinessLogicError(NOT_MEMBER, e.getMessage());
				}
				throw e;
			}
		}

		/**
		 * Only the main store client and one fixed package may fetch a session; other callers get
		 * empty session fields without a request.
		 */
		private SessionId requestSessionId() throws InterruptedException, ServerError, TimeoutException, AccessFailError, BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
			// Starts with an empty SessionId so the non-allowed branch can fill in empty strings
			// without a server call.
			SessionId data = new SessionId();
			// getSessionId는 메인 스토어 클라이언트와 메시지앱에서만 호출
			if(mRequestInfo.getCallerPackageName().equalsIgnoreCase(AppAssist.getInstance().getInstalledMainStoreClientPkgName())
					|| mRequestInfo.getCallerPackageName().equalsIgnoreCase("com.skt.skaf.OA00050017")) {

				data = StoreApiManager.getInstance()
						.getOtherClassificationV5Api(mRequestInfo)
						.getSessionId(10000);
			} else {
				data.sessionId = "";
				data.mbrno = "";
			}
			if(data.sessionId != null && data.mbrno != null) {
				return data;
			}

			return null;
		}
	}

	/**
	 * The final onBizLogicException in this and the following listeners stops subclasses from
	 * changing the code routing; they implement only the typed callbacks.
	 */
	public abstract static class CertifyMWLoginTokenDcl extends TStoreDataChangeListener<Boolean> {
		public CertifyMWLoginTokenDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class MovePurchasedItemByClinkDcl extends TStoreDataChangeListener<Boolean> {
		public MovePurchasedItemByClinkDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class GetMainInfoDcl extends TStoreDataChangeListener<MainInfoDto> {
		public GetMainInfoDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class LimitCancelDcl extends TStoreDataChangeListener<Boolean> {
		public LimitCancelDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class GlossaryMetaDataDcl extends TStoreDataChangeListener<String> {
		public GlossaryMetaDataDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

	/**
	 * NOT_EXIST_MDN_OR_EMAILADDRESS calls its callback without the server message.
	 */
	public abstract static class SendEmailForAuthDcl extends TStoreDataChangeListener<Boolean> {
		public SendEmailForAuthDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_EXIST_MDN_OR_EMAILADDRESS) {
				onNotExistMdnOrEmailAddress();
			} else if(errorCode == INVALID_EMAIL_FORMAT) {
				onInvalidEmailFormat(errorMessage);
			} else if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onInvalidEmailFormat(String errorMessage);

		public abstract void onNotExistMdnOrEmailAddress();

		public abstract void onServerResponseBizError(String errorMessage);
	}

	/**
	 * Codes other than NOT_HANDLED_SERVER_RESPONED and INCORRECT_SMSAUTH_CODE are dropped here
	 * without logging.
	 */
	public abstract static class SendSmsConfirmDcl extends TStoreDataChangeListener<Boolean> {
		public SendSmsConfirmDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else if(errorCode == INCORRECT_SMSAUTH_CODE) {
				onInCorrectSmsAuthCode();
			}
		}

		public abstract void onInCorrectSmsAuthCode();

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class SendSmsForAuthDcl extends TStoreDataChangeListener<SmsAuthDto> {
		public SendSmsForAuthDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else if(errorCode == INVALID_FORMAT_MDN) {
				onInvalidFormatMdnBizError();
			} else if(errorCode == NOT_MEMBER_MDN) {
				onNotMemberMdnBizError();
			} else if(errorCode == NOT_EXIST_MDN_OR_EMAILADDRESS) {
				onNotExistMdnOrEmailAddress();
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onInvalidFormatMdnBizError();

		public abstract void onNotExistMdnOrEmailAddress();

		public abstract void onNotMemberMdnBizError();

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class MovePurchasedItemByNaverDcl extends TStoreDataChangeListener<Boolean> {
		public MovePurchasedItemByNaverDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == FAIL_MOVE_NAVER_PURCHASE_DB) {
				onFailMoveNaverDBBizError(errorMessage);
			} else if(errorCode == INVALID_SOCIAL_TOKEN) {
				onInvalidSocialToken(errorMessage);
			} else if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onFailMoveNaverDBBizError(String errorMessage);

		public abstract void onInvalidSocialToken(String errorMessage);

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class GetPurchaseCountByNaverDcl extends TStoreDataChangeListener<Integer> {
		public GetPurchaseCountByNaverDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NO_RECORD_NAVER_PURCHASE_DB) {
				onNoRecordNaverPurchaseDB(errorMessage);
			} else if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onNoRecordNaverPurchaseDB(String errorMessage);

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class GetPurchaseCountDcl extends TStoreDataChangeListener<Integer> {
		public GetPurchaseCountDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NO_RECORD_ONESTORE_PURCHASE_DB) {
				onNoRecordOnestorePurchaseDB(errorMessage);
			} else if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onNoRecordOnestorePurchaseDB(String errorMessage);

		public abstract void onServerResponseBizError(String errorMessage);
	}

	public abstract static class IsShowNaverDcl extends TStoreDataChangeListener<Boolean> {
		public IsShowNaverDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		@Override
		public final void onBizLogicException(int errorCode, String errorMessage, BusinessLogicError error) {
			if(errorCode == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(errorMessage);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + errorCode);
			}
		}

		public abstract void onServerResponseBizError(String errorMessage);
	}

}
