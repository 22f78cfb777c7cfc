package com.valralio.storeapi.common.datamanager;

import android.content.Context;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.auth.DelayedBroadcaster;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.storeapi.common.AccountInfo;
import com.valralio.storeapi.common.UserInfo;
import com.valralio.storeapi.common.dto.JoinResult;
import com.valralio.storeapi.common.dto.SearchTstoreIdInfo;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.cysanix.tstore.v4.bean.TermsInfo;
import com.cysanix.tstore.v4.bean.UserBase;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.MemberJoin;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class UserManagerAuth {
	/**
	 * These are command codes carried by BusinessLogicError to the listeners. The values only need
	 * to be distinct within this class.
	 */
	private static final int NEED_PRELOGIN = 1;
	private static final int NEED_USER_INFO_INIT = 2;
	private static final int NOT_HANDLED_SERVER_RESPONED = 3;

	private Context mAppContext;

	public static abstract class SearchIdMatchedMdnDcl extends
			TStoreDataChangeListener<SearchTstoreIdInfo> {
		public SearchIdMatchedMdnDcl(
				CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * Both NOT_HANDLED_SERVER_RESPONED and NOT_MEMBER_ID forward the server message for
		 * display. Any other command is only logged, and the subclass never sees it.
		 */
		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {

			if (command == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else if (command == NOT_MEMBER_ID) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(),
						command + "");
			}
		}

		/**
		 * 서버쪽에서 catch 하지 못하여 보내준 error를 바로
		 * 
		 * @param errorMessageToDisplay
		 */
		public abstract void onServerResponseBizError(
				String errorMessageToDisplay);
	}

	public static abstract class SetTermsDcl extends
			TStoreDataChangeListener<Boolean> {

		public SetTermsDcl(CommonDataLoaderExceptionHandler requestExceptionHandler) {
			super(requestExceptionHandler);
		}

		/**
		 * Only NOT_HANDLED_SERVER_RESPONED reaches the subclass. Other commands are dropped
		 * without logging.
		 */
		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {

			if (command == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			}
		}

		/**
		 * 서버쪽에서 catch 하지 못하여 보내준 error를 바로
		 * 
		 * @param errorMessageToDisplay
		 */
		public abstract void onServerResponseBizError(
				String errorMessageToDisplay);
	}

	public static abstract class WithdrawMemberDcl extends
			TStoreDataChangeListener<Boolean> {
		public WithdrawMemberDcl(
				CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * This is final and empty, so business-logic errors from the withdraw request are never
		 * passed on to subclasses.
		 */
		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {
		}
	}

	public static abstract class DeleteDeviceDcl extends
			TStoreDataChangeListener<Boolean> {
		public DeleteDeviceDcl(
				CommonDataLoaderExceptionHandler exceptionHandler) {
			super(exceptionHandler);
		}

		/**
		 * Only NOT_HANDLED_SERVER_RESPONED is forwarded. Any other command is logged with its
		 * number and goes no further.
		 */
		public final void onBizLogicException(int command, String message,
				BusinessLogicError bizException) {
			if (command == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), command + "");
			}
		}

		public abstract void onServerResponseBizError(
				String errorMessageToDisplay);
	}

	// 실제 동작 클래스
	private class JoinIdLoader extends TStoreDedicatedLoader<JoinResult> {

		private RequestInfo mRequestInfo;
		private UserInfo mUserInfo;
		private String mAccountType;
		private String mAccountId;
		private String mAccountEmail;
		private String mUserAuthToken;
		private String mIPinAuthToken;
		private SmsCertificate mSmsCertificate;
		private boolean mIdChanged;
		private TelcoResult mTelcoResult;
		private String apiServerUrl;

		protected JoinIdLoader(JoinDcl dcl, RequestInfo requestInfo, UserInfo userInfo,
				String accountType, String accountId, String accountEmail,
				String userAuthToken, String iPinAuthToken,
				TelcoResult telcoResult, String apiServerUrl, SmsCertificate smsCertificate, boolean idChanged) {
			super(dcl);
			mRequestInfo = requestInfo;
			mUserInfo = userInfo;
			mAccountType = accountType;
			mAccountId = accountId;
			mAccountEmail = accountEmail;
			mUserAuthToken = userAuthToken;
			mIPinAuthToken = iPinAuthToken;
			mSmsCertificate = smsCertificate;
			mIdChanged = idChanged;
			mTelcoResult = telcoResult;
			this.apiServerUrl = apiServerUrl;
		}

		@Override
		protected JoinResult doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {
			// The ID-change path skips the user-info, prelogin, agreement and under-14 checks, and
			// sends no agree or disagree lists.
			if (!mIdChanged)
				return joinId();
			else
				return joinIdForIdchange();
		}

		private JoinResult joinId() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {
			// The order of the checks decides which error the caller sees. Missing user info is
			// reported before a missing prelogin result.
			if (mUserInfo == null) {
				throw new BusinessLogicError(NEED_USER_INFO_INIT, null);
			}

			if (mTelcoResult == null) {
				throw new BusinessLogicError(NEED_PRELOGIN, null);
			}
			// Every term lands in exactly one of the two lists, so the server gets an explicit
			// answer for each term item sent.
			AgreeInfo agree = checkAgreement(mUserInfo
					.getJoinPolicyAgreementInfo());

			UserInfo.Under14AgeAgreementState userAgeLimitState = mUserInfo
					.getJoinUnder14AgeAgreementState();
			UserInfo.Under14AgeAgreementInfo under14AgeAgreementInfo = mUserInfo
					.getJoinUnder14AgeAgreementInfo();
			// The under-14 agreement check runs before the network call, so an invalid age
			// agreement fails without contacting the server.
			check14Age(userAgeLimitState, under14AgeAgreementInfo);

			MemberJoin memberJoin = StoreApiManager
					.getInstance()
					.getLoginV5Api(mRequestInfo)
					.getMemberJoinSocialId(
							10000,
							mAccountType,
							mAccountId,
							mUserAuthToken,
							mAccountEmail,
							mTelcoResult.telco_code,
							agree.mAgreeList,
							agree.mDisAgreeList,
							mIPinAuthToken,
							mTelcoResult.telco_deviceType, apiServerUrl, mSmsCertificate);

			// Any non-zero server result is turned into an exception, so a JoinResult returned
			// here always carries result code 0.
			if (memberJoin.resultCode != 0) {
				throw generateJoinException(memberJoin);
			}
			JoinResult join = new JoinResult(memberJoin.resultCode, memberJoin);

			return join;
		}

		private JoinResult joinIdForIdchange() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {

			// The extra trailing true marks this social-ID join as an ID change. The term lists
			// are null, so no agreement is resent.
			MemberJoin memberJoin = StoreApiManager
					.getInstance()
					.getLoginV5Api(mRequestInfo)
					.getMemberJoinSocialId(
							10000,
							mAccountType,
							mAccountId,
							mUserAuthToken,
							mAccountEmail,
							mTelcoResult.telco_code,
							null,
							null,
							mIPinAuthToken,
							mTelcoResult.telco_deviceType, apiServerUrl, mSmsCertificate, true);

			if (memberJoin.resultCode != 0) {
				throw generateJoinException(memberJoin);
			}

			JoinResult join = new JoinResult(memberJoin.resultCode, memberJoin);

			return join;
		}

		/**
		 * This maps each policy flag to agree or disagree for the join request. It makes no
		 * network call despite the declared exceptions.
		 */
		private AgreeInfo checkAgreement(UserInfo.PolicyAgreementInfo agreementInfo)
				throws BusinessLogicError, ServerError, TimeoutException,
				InterruptedException, AccessFailError {
			AgreeInfo agree = new AgreeInfo();
			agree.mDisAgreeList = new ArrayList<CommonEnum.TermsItemV5>();
			agree.mAgreeList = new ArrayList<CommonEnum.TermsItemV5>();

			// 원스토어 서비스 이용약관
			if (agreementInfo.onestore_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			}

			// 개인정보 수집 이용
			if (agreementInfo.privacy_gathering) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			}

			// 원스토어 전자금융거래
			if (agreementInfo.ebank_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			}

			// SKT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_S2O) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			}

			// KT/LGT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_O2KL) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			}
			if (agreementInfo.providePI_K2LO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			}
			if (agreementInfo.providePI_L2KO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			}

			// 푸시 수신
			if (agreementInfo.push_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			}

			// 맞춤혜택 안내
			if (agreementInfo.personalizedBenefit_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			}
			
			// An empty list is sent as null rather than as an empty array, so the join request
			// leaves out that group of terms entirely. When every term is agreed, only the
			// disagree side becomes null, and the reverse when none is agreed.
			if(agree.mAgreeList.size() == 0) agree.mAgreeList = null;
			if(agree.mDisAgreeList.size() == 0) agree.mDisAgreeList = null;

			return agree;
		}

		/**
		 * This holds the two term lists. Either one may be null once it has been emptied.
		 */
		private class AgreeInfo {
			ArrayList<CommonEnum.TermsItemV5> mAgreeList;
			ArrayList<CommonEnum.TermsItemV5> mDisAgreeList;
		}
	}

	private class JoinMdnLoader extends TStoreDedicatedLoader<JoinResult> {

		private RequestInfo mRequestInfo;
		private UserInfo mUserInfo;
		private String mIPinAuthToken;
		private SmsCertificate mSmsCertificate;
		private TelcoResult mTelcoResult;

		protected JoinMdnLoader(JoinDcl dcl, RequestInfo requestInfo, UserInfo userInfo,
				String iPinAuthToken, TelcoResult telcoResult, SmsCertificate smsCertificate) {
			super(dcl);
			mRequestInfo = requestInfo;
			mUserInfo = userInfo;
			mIPinAuthToken = iPinAuthToken;
			mSmsCertificate = smsCertificate;
			mTelcoResult = telcoResult;
		}

		@Override
		protected JoinResult doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException {

			// The same precondition order applies as in the ID-based join: user info first, then
			// the prelogin telco result.
			if (mUserInfo == null) {
				throw new BusinessLogicError(NEED_USER_INFO_INIT, null);
			}

			if (mTelcoResult == null) {
				throw new BusinessLogicError(NEED_PRELOGIN, null);
			}
			// The account info is passed in but not read by the agreement mapping below.
			AgreeInfo agree = checkAgreement(mUserInfo.getAccountInfo(),
					mUserInfo.getJoinPolicyAgreementInfo());

			UserInfo.Under14AgeAgreementState userAgeLimitState = mUserInfo
					.getJoinUnder14AgeAgreementState();
			UserInfo.Under14AgeAgreementInfo under14AgeAgreementInfo = mUserInfo
					.getJoinUnder14AgeAgreementInfo();
			check14Age(userAgeLimitState, under14AgeAgreementInfo);

			// A phone-number join sends no account type, ID, token or email, only the telco data
			// and the term lists.
			MemberJoin memberJoin = StoreApiManager
					.getInstance()
					.getLoginV5Api(mRequestInfo)
					.getMemberJoin(
							10000,
							mTelcoResult.telco_code,
							agree.mAgreeList,
							agree.mDisAgreeList,
							mIPinAuthToken,
							mTelcoResult.telco_deviceType, mSmsCertificate);

			if (memberJoin.resultCode != 0) {
				throw generateJoinException(memberJoin);
			}

			JoinResult join = new JoinResult(memberJoin.resultCode, memberJoin);

			return join;
		}

		private AgreeInfo checkAgreement(AccountInfo account,
				UserInfo.PolicyAgreementInfo agreementInfo) throws BusinessLogicError,
				ServerError, TimeoutException, InterruptedException,
				AccessFailError {
			AgreeInfo agree = new AgreeInfo();
			agree.mDisAgreeList = new ArrayList<CommonEnum.TermsItemV5>();
			agree.mAgreeList = new ArrayList<CommonEnum.TermsItemV5>();

			// 원스토어 서비스 이용약관
			if (agreementInfo.onestore_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStore);
			}

			// 개인정보 수집 이용
			if (agreementInfo.privacy_gathering) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PrivacyPolicy);
			}

			// 원스토어 전자금융거래
			if (agreementInfo.ebank_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.OneStoreEBank);
			}

			// SKT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_S2O) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.SKTPprovidePI);
			}

			// KT/LGT -> 제공받을 자와 제공받을 자의 이용목적
			if (agreementInfo.providePI_O2KL) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTLGTProvidePI);
			}
			
			if (agreementInfo.providePI_K2LO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.LGTONEProvidePI);
			}
			if (agreementInfo.providePI_L2KO) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.KTONEProvidePI);
			}

			// 푸시 수신
			if (agreementInfo.push_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PushReception);
			}

			// 맞춤혜택 안내
			if (agreementInfo.personalizedBenefit_agree) {
				agree.mAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			} else {
				agree.mDisAgreeList.add(CommonEnum.TermsItemV5.PersonalizedBenefit);
			}

			// An empty list becomes null here too, so the request leaves out that group. This must
			// stay in step with the ID-based join so that both join paths send the same shape.
			if(agree.mAgreeList.size() == 0) agree.mAgreeList = null;
			if(agree.mDisAgreeList.size() == 0) agree.mDisAgreeList = null;
			
			return agree;
		}

		private class AgreeInfo {
			ArrayList<CommonEnum.TermsItemV5> mAgreeList;
			ArrayList<CommonEnum.TermsItemV5> mDisAgreeList;
		}
	}

	private class SetTermsLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private ArrayList<TermsInfo> mAgreeList;

		protected SetTermsLoader(SetTermsDcl dcl, RequestInfo requestInfo,
				ArrayList<TermsInfo> agreeList) {
			super(dcl);
			mRequestInfo = requestInfo;
			mAgreeList = agreeList;
		}

		@Override
		protected Boolean doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {

			Base result = StoreApiManager.getInstance()
					.getMemberV5Api(mRequestInfo)
					.inquiryAgreeSetting(10000, mAgreeList, null, null);

			// A non-zero result is reported as false rather than thrown, so SetTermsDcl's
			// business-error path is never reached from this loader for that case.
			if (result.resultCode == 0) {
				return true;
			} else {
				String message = getErrorMessageFromAction(result.action);
				OssLog.d(UserManagerAuth.class.getSimpleName(), message);
				return false;
			}
		}
	}

	private class DevicesDeleterLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private ArrayList<String> mdns;

		protected DevicesDeleterLoader(DeleteDeviceDcl dcl, RequestInfo requestInfo,
				ArrayList<String> mdns) {
			super(dcl);
			mRequestInfo = requestInfo;
			this.mdns = mdns;
		}

		@Override
		protected Boolean doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {
			Base result = StoreApiManager.getInstance()
					.getMemberV5Api(mRequestInfo)
					.deleteDevices(10000, mdns);

			// A null result and a non-zero result both give false. Only the non-zero case logs the
			// server message, because a null result has no action to read.
			if (result != null && result.resultCode != 0) {
				String message = getErrorMessageFromAction(result.action);
				OssLog.d(UserManagerAuth.class.getSimpleName(), message);
			}
			return result != null && result.resultCode == 0;
		}
	}

	private class WithDrawMemberLoader extends TStoreDedicatedLoader<Boolean> {

		private final RequestInfo mRequestInfo;
		private String mAccountType;
		private String mAccountId;

		protected WithDrawMemberLoader(WithdrawMemberDcl dcl,
				RequestInfo requestInfo, String accountType, String accountId) {
			super(dcl);
			mRequestInfo = requestInfo;
			mAccountType = accountType;
			mAccountId = accountId;
		}

		@Override
		protected Boolean doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {

			Base base = StoreApiManager.getInstance()
					.getLoginV5Api(mRequestInfo)
					.withdrawMember(10000, mAccountType, mAccountId);
			if (base.resultCode != 0) {
				return false;
			}
			
			// The local account is removed only after the server confirms withdrawal with result
			// code 0. When the server fails, the method returns false and the local account stays.
			boolean result = OneStoreAccountManager.removeAccountManager(mAppContext, true, true);
			
			// The withdraw broadcast goes to the calling package only when local account removal
			// succeeded. If removal fails, the method returns false even though the server already
			// withdrew the member.
			if(result == true) {
				DelayedBroadcaster.sendDelayedBroadcast(mAppContext, "com.valralio.ipc.inhouse.LOGINBR_WITHDRAW_BR", mRequestInfo.getCallerPackageName());
			}

			return result;
		}
	}

	private class SearchIdMatchedMdnLoader extends
			TStoreDedicatedLoader<SearchTstoreIdInfo> {

		private RequestInfo mRequestInfo;

		protected SearchIdMatchedMdnLoader(SearchIdMatchedMdnDcl dcl,
				RequestInfo requestInfo) {
			super(dcl);
			mRequestInfo = requestInfo;
		}

		@Override
		protected SearchTstoreIdInfo doTask() throws InterruptedException,
				TimeoutException, ServerError, AccessFailError,
				BusinessLogicError, NotChangeException,
				CommonBusinessLogicError, InvalidParameterValueException,
				InvalidHeaderException {

			// The result stays null only if the call throws, and in that case the method never
			// reaches the reads below.
			UserBase result = null;

			try {
				result = StoreApiManager.getInstance()
						.getMemberV5Api(mRequestInfo)
						.inquiryTStoreOneID(10000);
			} catch (CommonBusinessLogicError e) {
				// The error code comes as a string and is parsed as an int, so a code that is not
				// numeric throws NumberFormatException instead of the business error.
				int errCode = Integer.parseInt(e.getErrCode());
				// Only server code 4203 is turned into NOT_HANDLED_SERVER_RESPONED, so
				// SearchIdMatchedMdnDcl forwards its message for display. Every other code is
				// rethrown unchanged.
				if (errCode == 4203) {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
							e.getMessage());
				}
				throw e;
			}

			// A non-zero result is also mapped to NOT_HANDLED_SERVER_RESPONED, with the message
			// taken from the server action, so the listener handles both failure routes the same
			// way.
			if (result.resultCode != 0) {
				String message = getErrorMessageFromAction(result.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
						message);
			}
			// This reads result.user directly, so a zero result code is assumed to always carry a
			// user.
			SearchTstoreIdInfo matchedMdn = new SearchTstoreIdInfo(
					result.user.identifier, result.user.grade,
					result.user.status);
			return matchedMdn;
		}
	}
}
