package com.valralio.storeapi.common.datamanager;

import android.text.TextUtils;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.bean.GlossaryResult;
import com.cysanix.tstore.v4.bean.UserBase;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.DeviceInfo;
import com.skplanet.model.bean.store.JsonBase;
import com.skplanet.model.bean.store.RegistDevice;
import com.skplanet.model.bean.store.SmsAuth;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

/**
 * Groups the loaders for SMS and email verification, main info, glossary text, carrier limit
 * cancel, and moving purchase history by Naver or Clink. Each loader maps server result codes onto
 * the error constants below.
 */
public class UserManagerAuth {

	private static final String LOG_TAG = UserManagerAuth.class.getSimpleName();

	// error
	private static final int NOT_HANDLED_SERVER_RESPONED = 99999; // 기타 서버 응답 에러
	/**
	 * Each of these codes equals the server resultCode it is thrown for, so the listener sees the
	 * server's own number. NOT_HANDLED_SERVER_RESPONED is local and covers every other non-zero
	 * code and null responses.
	 */
	private static final int INVALID_FORMAT_MDN = 27052; // 잘못된 MDN 입력
	private static final int NOT_EXIST_MDN_OR_EMAILADDRESS = 4003; // 존재하지 않는 MDN 또는 이메일 주소
	private static final int INVALID_EMAIL_FORMAT = 4002; // 이메일 형식이 맞지 않음
	private static final int NO_RECORD_NAVER_PURCHASE_DB = 51000; // 네이버 구매이력 조회시 데이터 없음
	private static final int FAIL_MOVE_NAVER_PURCHASE_DB = 54051; // 네이버 구매이력 이전 실패
	private static final int INVALID_SOCIAL_TOKEN = 4332; // 네이버 구매이력 이전에 쓰이는 토큰정보 사용 실패

	/**
	 * Only NOT_HANDLED_SERVER_RESPONED reaches the subclass. Any other code is just logged. The
	 * method is final so subclasses cannot change this routing.
	 */
	public static abstract class GetMainInfoDcl extends TStoreDataChangeListener<MainInfoDto> {
		public GetMainInfoDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			// A code such as INVALID_FORMAT_MDN arriving here is logged and not passed on.
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class GlossaryMetaDataDcl extends TStoreDataChangeListener<String> {
		public GlossaryMetaDataDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class GetPurchaseCountByNaverDcl extends TStoreDataChangeListener<Integer> {
		public GetPurchaseCountByNaverDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			// 51000 (no Naver purchase record) is checked first and has its own callback, so
			// callers can tell "nothing to move" apart from a general server error.
			if (code == NO_RECORD_NAVER_PURCHASE_DB){
				onNoRecordNaverPurchaseDB(message);
			}else if (code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), ""+code);
			}
		}
		public abstract void onNoRecordNaverPurchaseDB(final String errorMessage);
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class IsShowNaverDcl extends TStoreDataChangeListener<Boolean> {
		public IsShowNaverDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class LimitCancelDcl extends TStoreDataChangeListener<Boolean> {
		public LimitCancelDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			} else {
				OssLog.e(UserManagerAuth.class.getSimpleName(), "" + code);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	public static abstract class MovePurchasedItemByClinkDcl extends TStoreDataChangeListener<Boolean> {
		public MovePurchasedItemByClinkDcl(CommonDataLoaderExceptionHandler baseExceptionHandler) {
			super(baseExceptionHandler);
		}
		/**
		 * Codes other than NOT_HANDLED_SERVER_RESPONED are dropped without logging, unlike the
		 * other listeners.
		 */
		@Override
		public final void onBizLogicException(int code, String message, BusinessLogicError e) {
			if(code == NOT_HANDLED_SERVER_RESPONED) {
				onServerResponseBizError(message);
			}
		}
		public abstract void onServerResponseBizError(final String errorMessage);
	}

	/**
	 * Reads the current device's MDN and carrier through DeviceWrapper on every call, so values
	 * are never cached here.
	 */
	private static class TStoreUserContext {
		public static String getMDN() {
			return DeviceWrapper.getInstance().getMDN();
		}
		public static String getCarrier() {
			return DeviceWrapper.getInstance().getCarrier();
		}
	}

	private class SendSmsForAuthLoader extends TStoreDedicatedLoader<SmsAuthDto> {

		private String mdn = null;
		private String carrier;
		private RequestInfo mRequestInfo;
        private boolean checkMember;

		protected SendSmsForAuthLoader(SendSmsForAuthDcl dcl, RequestInfo requestInfo, String mdn, String carrier, boolean checkMember) {
			super(dcl);
			this.mdn = mdn;
			this.carrier = carrier;
			this.mRequestInfo = requestInfo;
            this.checkMember = checkMember;
		}

		@Override
		protected SmsAuthDto doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {

			// The carrier is normalised to lower case before use. A null carrier becomes "lgt".
			if(carrier == null) {
				// 임의로 안넣어 준 경우 기본값은 lgt
				carrier = "lgt";
			} else {
				carrier = carrier.toLowerCase();
			}

			// 로그인 회원의 MDN이면 단말의 carrier를 사용
			if(mdn.equals(TStoreUserContext.getMDN())) {
				carrier = TStoreUserContext.getCarrier().toLowerCase();
			}

			RegistDevice registDevice = null;

			try {

                // checkMember chooses the member-checking SMS request. Both requests take the same
                // timeout, carrier and MDN.
                if(checkMember){
                    registDevice = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).getRequestSimpleSmsCheckMember(
                            10000
							, carrier
							, mdn
					);
                }else{
                    registDevice = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).getRequestSimpleSms(
                            10000
							, carrier
							, mdn
					);
                }


			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			// registDevice stays null only when CommonBusinessLogicError was swallowed above. That
			// case is reported as a generic server error, not as success.
			if(registDevice == null) {
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, null);
			}

			// The specific codes must be tested before the generic non-zero check below, or they
			// would be reported as NOT_HANDLED_SERVER_RESPONED.
			if(registDevice.resultCode == 27052) { // Invalid Format MDN
                String errorMessage = getErrorMessageFromAction(registDevice.action);
                throw new BusinessLogicError(INVALID_FORMAT_MDN, errorMessage);
			}

			if(registDevice.resultCode == 4003) { // 존재하지 않는 계정정보

				String errorMessage = getErrorMessageFromAction(registDevice.action);
				throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errorMessage);
			}

			if(registDevice.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(registDevice.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
			}

			SmsAuth smsAuth = registDevice.smsAuth;
			SmsAuthDto dto = new SmsAuthDto();

			// Each signature field is copied, trimmed, only when present. A missing smsAuth or
			// field leaves the DTO default in place, and mdn and carrier are still filled in.
			if (smsAuth != null) {
				if (smsAuth.getSignature() != null) {
					dto.ccsSignature = smsAuth.getSignature().trim();
				}

				if (smsAuth.getSignData() != null) {
					dto.ccsSignData = smsAuth.getSignData().trim();
				}

				if (smsAuth.getServiceNo() != null) {
					dto.ccsServiceNo = smsAuth.getServiceNo().trim();
				}

				if (smsAuth.getModelType()  != null) {
					dto.ccsModelType = smsAuth.getModelType().trim();
				}
			}

			dto.mdn = mdn;
			// The carrier returned is the resolved one, after defaulting, lowercasing or
			// replacement by the device carrier. It is not necessarily the argument.
			dto.carrier = carrier;

			return dto;
		}
	}

	private class SendEmailForAuthLoader extends TStoreDedicatedLoader<Boolean> {

		private String emailAddress = null;
		private RequestInfo mRequestInfo;

		protected SendEmailForAuthLoader(SendEmailForAuthDcl dcl, RequestInfo requestInfo, String emailAddress) {
			super(dcl);
			this.mRequestInfo = requestInfo;
			this.emailAddress = emailAddress;
		}

		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {

			// An empty or null address returns false without any request. Callers get false, not
			// an error, for this case.
			if(StringUtil.isEmpty(emailAddress)) {
				return false;
			}

			Base result = null;

			try {
				result = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).requestVerificationCodeToEmail(
						10000
						, emailAddress);
			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			// Codes 4003 and 4002 map to their own constants. Every other non-zero code becomes
			// NOT_HANDLED_SERVER_RESPONED.
			if(result != null && result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				if(result.resultCode == 4003) {
					throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errorMessage);
				} else if(result.resultCode == 4002) {
					throw new BusinessLogicError(INVALID_EMAIL_FORMAT, errorMessage);
				} else {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
				}
			}

			return true;
		}
	}

	private class GetMainInfoLoader extends TStoreDedicatedLoader<MainInfoDto> {

		private RequestInfo mRequestInfo;

		protected GetMainInfoLoader(GetMainInfoDcl dcl, RequestInfo requestInfo) {
			super(dcl);
			this.mRequestInfo = requestInfo;
		}

		@Override
		protected MainInfoDto doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
			MainInfoDto result = new MainInfoDto();

			UserBase userBase = null;
			GlossaryResult glossaryResult =  null;

			try {
				glossaryResult = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).inquiryGlossary(10000, "IF000101");
			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			// A failed glossary lookup aborts the whole main info load, before the device info and
			// One ID calls are made.
			if(glossaryResult != null && glossaryResult.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(glossaryResult.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
			}

			// A missing glossary or description list gives an empty brand text rather than null.
			if(glossaryResult != null && glossaryResult.descriptions != null) {
				result.brandText = getDescription(glossaryResult.descriptions);
			} else {
				result.brandText = "";
			}


			DeviceInfo deviceInfo =  StoreApiManager.getInstance().getDeviceInfoV5Api(mRequestInfo).inquiryDeviceInfo(10000);

			// A null exception list counts as Naver enabled. Naver is off only when the list
			// explicitly contains the NID feature.
			if(deviceInfo.exceptionList == null){
				// 조회가 안되면.. 일단 네이버로 보자.
				result.isNaverOn = true;
			}else if(isNaverInExceptionList(deviceInfo.exceptionList)){
				result.isNaverOn = false;
			}else{
				result.isNaverOn = true;
			}

			// MDN이 있으면 TStore One ID를 조회한다.
			if(!TextUtils.isEmpty(DeviceWrapper.getInstance().getMDN())) {

				try {
					userBase = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).inquiryTStoreOneID(10000);
				} catch(CommonBusinessLogicError e) {
					// 발생하면 안된다.
				}

				if(userBase != null && userBase.resultCode == 0) {
					result.id = userBase.user.identifier;
					result.idType = userBase.user.status;
				}
			}

			return  result;
		}

		private String getDescription(ArrayList<Description> descriptions){
			String desc = "";

			if(descriptions == null) {
				return  desc;
			}

			// The first entry whose cdId matches "IF000101", ignoring case, wins. With no match
			// the result is "".
			for(Description data : descriptions) {
				if("IF000101".equalsIgnoreCase(data.cdId)){
					desc = data.value;
					break;
				}
			}

			return desc;
		}

		/**
		 * exceptionList must be non-null. Entries are compared to the NID feature detail without
		 * regard to case.
		 */
		private boolean isNaverInExceptionList(ArrayList<String> exceptionList){
			boolean result = false;
			for(String servieId : exceptionList){
				if(servieId.equalsIgnoreCase(HttpHeaders.XPLANET.FEATURESV5.ONESTORE_NID.getFeatureDetail())){
					result = true;
					OssLog.d(LOG_TAG, "*** Naver is in ExceptionList ***");
					break;
				}
			}
			return result;
		}

	}

	private class GlossaryMetaDataLoader extends TStoreDedicatedLoader<String> {

		private RequestInfo mRequestInfo;

		protected GlossaryMetaDataLoader(GlossaryMetaDataDcl dcl, RequestInfo requestInfo) {
			super(dcl);
			this.mRequestInfo = requestInfo;
		}

		@Override
		protected String doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException {
			// Follows the same rules as the glossary step of GetMainInfoLoader, returning only the
			// text. An empty string means there was no matching description.
			String result = null;

			GlossaryResult glossaryResult =  null;

			try {
				glossaryResult = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).inquiryGlossary(10000, "IF000101");
			} catch(CommonBusinessLogicError e) {
				// 발생하면 안된다.
			}

			if(glossaryResult != null && glossaryResult.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(glossaryResult.action);
				throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
			}

			if(glossaryResult != null && glossaryResult.descriptions != null) {
				result = getDescription(glossaryResult.descriptions);
			} else {
				result = "";
			}

			return  result;
		}

		private String getDescription(ArrayList<Description> descriptions){
			String desc = "";

			if(descriptions == null) {
				return  desc;
			}

			for(Description data : descriptions) {
				if("IF000101".equalsIgnoreCase(data.cdId)){
					desc = data.value;
					break;
				}
			}

			return desc;
		}

	}

	private class LimitCancelLoader extends TStoreDedicatedLoader<Boolean> {
        private RequestInfo mRequestInfo;

		protected LimitCancelLoader(LimitCancelDcl dcl, RequestInfo requestInfo) {
			super(dcl);
			this.mRequestInfo = requestInfo;
		}

		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
                AccessFailError, BusinessLogicError, NotChangeException, InvalidParameterValueException, CommonBusinessLogicError {

			JsonBase Jresult = null;
			try {

				// A CommonBusinessLogicError from this call ends the task, through the catch
				// below, before resultCode is checked.
				Jresult = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo).cancelMdnLimit(10000);

				OssLog.d(LOG_TAG, "LimitCancelLoader result: " + Jresult.toString());
			}catch(CommonBusinessLogicError e){
                OssLog.e(LOG_TAG,"CommonBusinessLogicError code: "+e.getErrCode()+"  msg: "+e.toString());
				if(e.equals(99998)||(e.equals(99999))) {
					throw new CommonBusinessLogicError(e.getErrCode(), e.getMessage());
				}
				// Apart from the rethrown case, a CommonBusinessLogicError makes the loader return
				// false rather than raise an error.
				return false;
			}

            // The error message here comes from resultMessage, not from action as in the other
            // loaders.
            if (Jresult.resultCode != 0) {
                String errorMessage = Jresult.resultMessage;
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
            }

            return true;
		}
	}

	private class IsShowNaverLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;

		protected IsShowNaverLoader(IsShowNaverDcl dcl, RequestInfo requestInfo) {
			super(dcl);
            this.mRequestInfo = requestInfo;
		}

		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

			// Unlike GetMainInfoLoader, there is no null check on exceptionList here, so the list
			// must be present. The result is true when Naver login may be shown.
			DeviceInfo deviceInfo =  StoreApiManager.getInstance().getDeviceInfoV5Api(mRequestInfo).inquiryDeviceInfo(10000);
			if(isNaverInExceptionList(deviceInfo.exceptionList)){
				// NID를 사용하지 않음
				return false;
			}
			// NID를 사용함.
			return true;
		}

		private boolean isNaverInExceptionList(ArrayList<String> exceptionList){
			boolean result = false;
			for(String servieId : exceptionList){
				if(servieId.equalsIgnoreCase(HttpHeaders.XPLANET.FEATURESV5.ONESTORE_NID.getFeatureDetail())){
					result = true;
					OssLog.d(LOG_TAG, "*** Naver is in ExceptionList ***");
					break;
				}
			}
			return result;
		}

	}

	private class GetPurchaseCountByNaverLoader extends TStoreDedicatedLoader<Integer> {

		private RequestInfo mRequestInfo;
		private String mId = null;

		protected GetPurchaseCountByNaverLoader(GetPurchaseCountByNaverDcl dcl, RequestInfo requestInfo, String id) {
			super(dcl);
			this.mId = id;
			this.mRequestInfo = requestInfo;
		}

		@Override
		protected Integer doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

			// 네이버 구매이력 조회(건수)
			Base result = StoreApiManager.getInstance().getPurchaseV5Api(mRequestInfo).inquiryPurchaseOtherList(
					10000,
					mId,
					null);

			// 51000 means no Naver purchase history and gets its own error, so the listener can
			// report "nothing found". Other non-zero codes are generic.
			if(result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				if (result.resultCode == 51000){
					throw new BusinessLogicError(NO_RECORD_NAVER_PURCHASE_DB, errorMessage);
				}else {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
				}
			}

			// The count is taken from profiles.count of a successful response. mId is sent with a
			// null third argument.
			return result.profiles.count;
		}
	}

	private class MovePurchasedItemByNaverLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private String mUserType = null;
		private String mId = null;
		private String mUserAuthToken = null;
		private int mCount;

		protected MovePurchasedItemByNaverLoader(MovePurchasedItemByNaverDcl dcl, RequestInfo requestInfo, String userType, String id, String userAuthToken, int count) {
			super(dcl);
			this.mRequestInfo = requestInfo;
			this.mUserType = userType;
			this.mId = id;
			this.mUserAuthToken = userAuthToken;
			this.mCount = count;
		}

		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

			// 네이버 구매이력 이전
			Base result = StoreApiManager.getInstance().getPurchaseV5Api(mRequestInfo).requestTransferPurchaseList(
					10000,
					mUserType,
					mId,
					mUserAuthToken,
					mCount);


			// 54051 (transfer failed) and 4332 (social token rejected) get dedicated codes.
			// Anything else non-zero becomes NOT_HANDLED_SERVER_RESPONED.
			if(result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				if (result.resultCode == 54051){
					throw new BusinessLogicError(FAIL_MOVE_NAVER_PURCHASE_DB, errorMessage);
				}else if (result.resultCode == 4332){
					throw new BusinessLogicError(INVALID_SOCIAL_TOKEN, errorMessage);
				}else {
					throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errorMessage);
				}
			}

			return true;
		}
	}

	private class MovePurchasedItemByClinkLoader extends TStoreDedicatedLoader<Boolean> {

		private RequestInfo mRequestInfo;
		private String mDeviceId = null;

		protected MovePurchasedItemByClinkLoader(MovePurchasedItemByClinkDcl dcl, RequestInfo requestInfo, String deviceId) {
			super(dcl);
			this.mRequestInfo = requestInfo;
			this.mDeviceId = deviceId;
		}

		@Override
		protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError,
				AccessFailError, BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
			boolean isSuccess = false;

			Base result = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).switchClinkMember(
					10000,
					mDeviceId);

			// A non-zero code here is only logged and the loader returns false. No
			// BusinessLogicError is thrown from this branch.
			if(result.resultCode != 0) {
				String errorMessage = getErrorMessageFromAction(result.action);
				OssLog.d(UserManagerAuth.class.getSimpleName(), errorMessage);
			} else {
				isSuccess = true;
			}

			return isSuccess;
		}
	}

}
