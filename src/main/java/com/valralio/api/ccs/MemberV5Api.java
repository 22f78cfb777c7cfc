/*
 * Wraps a set of member-account server calls: login renewal, ID and password lookup, ID and e-mail
 * changes, owned devices, terms agreement, PIN checks, profile image, device settings, token
 * checks and additional member info. Each public method follows the same blocking sequence:
 * validate arguments, look up the host URL for its API name in the inherited host manager, fill a
 * string parameter map (encrypted with the request's cipher info for some calls), build the
 * request, stamp the common headers, then send it through ApiCommon with a parser that turns the
 * body into a bean. Many calls require the inherited request info to already carry an eToken and
 * fail with InvalidHeaderException before any network work when it is empty. loginAutoUpdate and
 * modifyId read the response themselves, so they can pull an eToken out of Set-Cookie headers. In
 * default mode, loginAutoUpdate also pushes that eToken into the shared default headers, which
 * changes the headers later requests carry.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.DeviceInfoParser;
import com.valralio.api.model.parser.DeviceSettingsIParser;
import com.valralio.api.model.parser.IdChangeResultParser;
import com.valralio.api.model.parser.MemberCertificateParser;
import com.valralio.api.model.parser.PinConfirmParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.valralio.api.model.parser.UserBaseParser;
import com.valralio.api.model.parser.UserProfileImageParser;
import com.valralio.api.model.parser.VerifiedTokenParser;
import com.cysanix.tstore.commonsys.RuntimeConfig;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.DeviceSettings;
import com.cysanix.tstore.v4.bean.DeviceSettingsI;
import com.cysanix.tstore.v4.bean.IdChangeResult;
import com.cysanix.tstore.v4.bean.PinConfirm;
import com.cysanix.tstore.v4.bean.TermsInfo;
import com.cysanix.tstore.v4.bean.UserBase;
import com.cysanix.tstore.v4.bean.UserProfileImage;
import com.cysanix.tstore.v4.bean.VerifiedToken;
import com.skplanet.android.common.CompatibilitySupport;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.DeviceInfo;
import com.skplanet.model.bean.store.MemberCertificate;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CCS(이하 V5로 표기) Interface API 모음({@link CCSInterfaceApi} 이외의 인터페이스)을 호출하기 위한 클래스이다.
 * 예외처리 및 응답 결과 파싱을 담당한다.
 */
public final class MemberV5Api extends CCSInterfaceApi {

	/**
	 * Renews a login from a login token and returns the parsed certificate, or throws. It sends
	 * the request itself rather than through ApiCommon so it can read response headers: exception
	 * codes go into exceptionList, and an eToken cookie goes into eToken. In default mode that
	 * eToken is written into the shared default headers. HTTP failures and unparseable bodies are
	 * reported through sendGA and rethrown as ServerError.
	 */
	@Nullable
	@WorkerThread
	public MemberCertificate loginAutoUpdate(int connectionTimeOut, @NonNull String loginToken) throws
			InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
		// Rejects a null or empty token before any host lookup or network work happens.
		if (TextUtils.isEmpty(loginToken)) {
			throw new InvalidParameterValueException("loginToken is empty");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberCertifAutoUpdateV2);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("loginToken", loginToken);

		// The request timestamp uses the device clock corrected by the runtime time gap. With a
		// gap of 3000 ms, the stamp runs three seconds ahead of the local clock.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis() + RuntimeConfig.getInstance().getTimeGap());
		// The pattern yields a 16-character stamp: 8 date digits, a literal T, 6 time digits and a
		// literal Z. The Z is quoted text, so the formatter appends it as a letter and does not
		// convert the time zone.
		SimpleDateFormat sdfReqTs = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		String reqTs = sdfReqTs.format(calendar.getTime());
		paramsMap.put("reqts", reqTs);

		// The whole parameter map, token and timestamp included, is encrypted with the request's
		// cipher info before it becomes the request body.
		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(hostUrl, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), paramsMap), connectionTimeOut);
		// Same header setup as the other calls, but with the LoginV5 protocol type and one extra
		// trailing true argument that only this method passes.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.LoginV5, true, CommonEnum.HttpMethod.POST, true);

		// Declared outside the try so both catch blocks can hand it to sendGA. It is still null
		// there when getPostRequest itself threw.
		SkpHttpResponse response = null;
		try {
			response = StoreApiHttpClient.getInstance().getPostRequest(request);
			// Server-side business errors are checked before the verification flag, so a business
			// error surfaces as its own exception, not as a verification failure.
			StoreApiInputStreamParser.checkCommonBizError(response);
			// An unverified body is refused before parsing. It becomes a CommonBusinessLogicError
			// carrying the VERIFIED_RES_BODY code and an empty message.
			if (!response.getVerification()) {
				throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
			}
			MemberCertificate memberCertificate = (MemberCertificate) new MemberCertificateParser().parse(
					new ByteArrayInputStream(response.getBody()));
			// Walks every response header name. Both branches below may fire across different
			// keys, and later matches overwrite earlier ones.
			for (String key : response.getHeaders().keySet()) {
				// The name is matched with contains, but the values are fetched by the exact
				// lowercase name. A key that only contains it, or differs in case, can give null
				// values, which leaves an empty exceptionList instead of skipping it.
				if (!TextUtils.isEmpty(key) && key.contains("x-planet-exceptions-info")) {
					List<String> exceptions = (List<String>) (List) response.getHeaders().get("x-planet-exceptions-info");
					ArrayList<String> exceptioninfo = new ArrayList<>();
					if (exceptions != null) {
						for (String rawExceptionList : exceptions) {
							// Each header value may hold several comma-separated codes. For
							// example, the values "E1, E2" and "E3" produce the list E1, E2, E3,
							// with the spaces trimmed.
							String[] exceptionArr = rawExceptionList.split(",");
							for (String exception : exceptionArr) {
								exceptioninfo.add(exception.trim());
							}
						}
					}
					// A fresh list replaces any earlier one, so exceptionList is non-null exactly
					// when a matching header name was seen.
					memberCertificate.exceptionList = new ArrayList<>();
					memberCertificate.exceptionList.addAll(exceptioninfo);
				}

				// Cookie header names are compared case-insensitively, and the null check guards
				// equalsIgnoreCase on a null key.
				if (key != null && key.equalsIgnoreCase("Set-Cookie")) {
					List<String> cookies = (List<String>) (List) response.getHeaders().get(key);
					for (String cookie : cookies) {
						// The whole Set-Cookie value, attributes included, is stored, not just the
						// token part. If several cookies contain eToken, the last one wins.
						if (cookie.contains("eToken")) {
							memberCertificate.eToken = cookie;
						}
					}
				}
			}

			// Only in default mode does the new eToken go into the shared default header builder.
			// When no eToken cookie arrived, null is what gets appended.
			if (mIsDefaultMode) {
				RequestInfoHeaderBuilder requestInfoHeaderBuilder = StoreApiManager.getInstance()
						.getRequestInfoHeaderBuilder(false);
				requestInfoHeaderBuilder.appendUpdateToken(memberCertificate.eToken);
				StoreApiManager.getInstance().updateDefaultHeader(requestInfoHeaderBuilder);
			}

			// A resultCode of -1 is treated as absent. A body that still carries a member is
			// upgraded to success (0), while one without a member keeps -1.
			if (memberCertificate.resultCode == -1) {
				if (memberCertificate.member != null) {
					// result code 가 오지 않는 경우 member 가 있으면 성공으로 간주
					memberCertificate.resultCode = 0;
				}
			}
			return memberCertificate;

		} catch (HttpErrorException e) {
			// The failure is reported with the request, the possibly null response and the message
			// before being converted to ServerError with the HTTP error code.
			StoreApiHttpClient.getInstance().sendGA(request, response, e.getMessage());
			throw new ServerError(e.getErrCode(), e.getMessage());
		} catch (MalformedResponseException e) {
			// An unparseable body is reported the same way, then wrapped whole in ServerError so
			// the cause is kept.
			StoreApiHttpClient.getInstance().sendGA(request, response, e.getMessage());
			throw new ServerError(e);
		}
	}

	/**
	 * Requests the account ID for an e-mail address plus the e-mail authentication number, and
	 * returns the parsed Base result.
	 */
	@Nullable
	@WorkerThread
	public Base findIdByEmail(int connectionTimeOut, @NonNull String email, @NonNull String emailAuthNo) throws
			InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(emailAuthNo)) {
			throw new InvalidParameterValueException("email is empty or emailAuthNo is empty");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.FindUserInfoV2);

		Map<String, String> paramsMap = new HashMap<>();
		// The "what" value selects the lookup kind on the shared FindUserInfoV2 endpoint.
		// findIdBySMS sends "idByMdn" to the same host.
		paramsMap.put("what", "idByEmail");
		paramsMap.put("email", email);
		paramsMap.put("emailAuthNo", emailAuthNo);

		// Unlike loginAutoUpdate, these parameters go out unencrypted.
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Requests the account ID for a phone number, checked with an SMS authentication number and a
	 * signature. All three arguments must be non-empty.
	 */
	@Nullable
	@WorkerThread
	public Base findIdBySMS(int connectionTimeOut,
	                        @NonNull String mdn,
	                        @NonNull String smsAuthNo,
	                        @NonNull String signature) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
		if (TextUtils.isEmpty(mdn) || TextUtils.isEmpty(smsAuthNo) || TextUtils.isEmpty(signature)) {
			throw new InvalidParameterValueException("mdn is empty or smsAuthNo is empty or signature is empty");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.FindUserInfoV2);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("what", "idByMdn");
		// The phone number is sent under the key msisdn, not mdn.
		paramsMap.put("msisdn", mdn);
		paramsMap.put("smsAuthNo", smsAuthNo);
		paramsMap.put("signature", signature);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Changes the account ID and returns the parsed result, including any eToken cookie from the
	 * response. It needs four non-empty arguments and an eToken already in the request info.
	 * modifyEmail is optional.
	 */
	@Nullable
	@WorkerThread
	public IdChangeResult modifyId(int connectionTimeOut,
	                               @NonNull String loginToken,
	                               @NonNull String modifyId,
	                               @NonNull String modifyType,
	                               @NonNull String modifyUserAuthToken,
	                               @Nullable String modifyEmail) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(modifyId) || TextUtils.isEmpty(modifyType) || TextUtils.isEmpty(
				modifyUserAuthToken)) {
			throw new InvalidParameterValueException(
					"loginToken is empty or modifyId is empty or modifyType is empty or modifyUserAuthToken is empty");
		}

		// The argument checks run first, so an empty argument is reported as
		// InvalidParameterValueException even when the eToken is also missing.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("modifyId");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ModifyUserIdV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("loginToken", loginToken);
		paramsMap.put("modifyId", modifyId);
		paramsMap.put("modifyType", modifyType);
		paramsMap.put("modifyUserAuthToken", modifyUserAuthToken);

		// Only null is filtered here, so an empty e-mail string is still sent.
		if (modifyEmail != null) {
			paramsMap.put("modifyEmail", modifyEmail);
		}

		// The body is encrypted with the request's cipher info, as in loginAutoUpdate.
		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(hostUrl, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), paramsMap), connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		// Same response sequence as loginAutoUpdate: business error check, verification flag,
		// parse. The differences are that there is no exceptions-header scan, no sendGA on failure
		// and no update of the shared default headers.
		try {
			SkpHttpResponse response = StoreApiHttpClient.getInstance().getPostRequest(request);
			StoreApiInputStreamParser.checkCommonBizError(response);
			if (!response.getVerification()) {
				throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
			}
			IdChangeResult idChangeResult = (IdChangeResult) new IdChangeResultParser()
					.parse(new ByteArrayInputStream(response.getBody()));

			// Any Set-Cookie value containing eToken is kept whole on the result. The last match
			// wins, and the result's eToken stays untouched when none matches.
			for (String key : response.getHeaders().keySet()) {
				if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("Set-Cookie")) {
					List<String> cookies = (List<String>) (List) response.getHeaders().get(key);
					for (String cookie : cookies) {
						if (cookie.contains("eToken")) {
							idChangeResult.eToken = cookie;
						}
					}
				}
			}

			// Same fallback as loginAutoUpdate: a missing resultCode (-1) counts as success (0)
			// only when a member is present.
			if (idChangeResult.resultCode == -1) {
				if (idChangeResult.member != null) {
					// result code 가 오지 않는 경우 member 가 있으면 성공으로 간주
					idChangeResult.resultCode = 0;
				}
			}

			return idChangeResult;

		} catch (HttpErrorException e) {
			// HTTP failures become ServerError with the HTTP error code, and parse failures wrap
			// the exception.
			throw new ServerError(e.getErrCode(), e.getMessage());
		} catch (MalformedResponseException e) {
			throw new ServerError(e);
		}
	}

	/**
	 * Starts a password lookup for a user ID on the FindUserInfoV1 host, which differs from the V2
	 * host the ID lookups use.
	 */
	@Nullable
	@WorkerThread
	public Base findPassword(int connectionTimeOut, @NonNull String userId) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError {
		if (TextUtils.isEmpty(userId)) {
			throw new InvalidParameterValueException("userId is empty");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.FindUserInfoV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("what", "pw");
		paramsMap.put("userId", userId);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		// Uses the UserCheckId protocol type, unlike the Normal type of the ID lookups.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.UserCheckId, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Fetches the devices owned by the logged-in member as a GET with no parameters. It needs an
	 * eToken in the request info.
	 */
	@Nullable
	@WorkerThread
	public DeviceInfo inquiryDeviceList(int connectionTimeOut) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryDeviceList");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.OwnDeviceV1);

		// An empty map is passed rather than null. inquiryEmailAccountInfo passes null for the
		// same kind of call.
		Map<String, String> paramsMap = new HashMap<>();

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (DeviceInfo) ApiCommon.getHttpGetVerified(request, new DeviceInfoParser(), true, false);
	}

	/**
	 * Asks the server to delete the devices with the given keys in a single call. It needs a
	 * non-empty key list and an eToken.
	 */
	@Nullable
	@WorkerThread
	public Base deleteDevices(int connectionTimeOut, @NonNull ArrayList<String> deviceKeys) throws InvalidParameterValueException,
			ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		// Must stay ahead of the join below, which trims a trailing comma and would call
		// setLength(-1) on an empty list.
		if (deviceKeys == null || deviceKeys.size() <= 0) {
			throw new InvalidParameterValueException("deviceKeys is null or deviceKeys size is zero");
		}
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("deleteDevices");
		}
		// Deletion goes to the OwnDeviceV2 host, while listing uses OwnDeviceV1.
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.OwnDeviceV2);

		Map<String, String> paramsMap = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		// Keys are joined in list order with a trailing comma that the next step removes. For
		// example, ["k1", "k2"] becomes "k1,k2". Duplicate keys are sent as given.
		for (String deviceKey : deviceKeys) {
			sb.append(deviceKey);
			sb.append(",");
		}
		sb.setLength(sb.length() - 1);
		paramsMap.put("list", sb.toString());
		// Sent together with the list in the encrypted body below.
		paramsMap.put("action", "delete");

		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(hostUrl, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), paramsMap), connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Sends the terms the member agrees to and disagrees with, and optionally a channel id, in one
	 * request. Each part is omitted when null or empty, so a call with all three null sends an
	 * empty map.
	 */
	@Nullable
	@WorkerThread
	@SuppressWarnings("StringConcatenationMissingWhitespace")
	public Base inquiryAgreeSetting(int connectionTimeOut,
	                                @Nullable ArrayList<TermsInfo> agreeTerms,
	                                @Nullable ArrayList<CommonEnum.TermsItemV5> disagreeTerms,
	                                @Nullable String cid) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryAgreeSetting");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.AgreeSettingV3);

		Map<String, String> paramsMap = new HashMap<>();
		// The agree entry is added only when at least one term produced a string, because the
		// converter returns null otherwise.
		if (agreeTerms != null && agreeTerms.size() > 0) {
			String agreeStr = convertAgreeItems2String(agreeTerms);
			if (agreeStr != null) {
				paramsMap.put("agree", agreeStr);
			}
		}
		// The size check here is what keeps convertDisAgreeItems2String from receiving an empty
		// list.
		if (disagreeTerms != null && disagreeTerms.size() > 0) {
			paramsMap.put("disagree", convertDisAgreeItems2String(disagreeTerms));
		}
		// The cid argument is sent under the key channel.
		if (cid != null) {
			paramsMap.put("channel", cid);
		}

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);

	}

	/**
	 * Reads the member's terms data as a UserBase through an authenticated GET with no parameters.
	 */
	@Nullable
	@WorkerThread
	public UserBase inquiryMemberTerms(int connectionTimeOut) throws ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryMemberTerms");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquiryMemberTermsV1);

		Map<String, String> paramsMap = new HashMap<>();

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (UserBase) ApiCommon.getHttpGetVerified(request, new UserBaseParser(), true, false);
	}

	/**
	 * Submits a PIN to CheckPinNumberMatchUpV1 and returns the parsed PinConfirm. It needs a
	 * non-empty PIN and an eToken.
	 */
	@Nullable
	@WorkerThread
	public PinConfirm checkPinNumber(int connectionTimeOut, @NonNull String pinNumber) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(pinNumber)) {
			throw new InvalidParameterValueException("pinNumber is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("checkPinNumber");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CheckPinNumberMatchUpV1);

		Map<String, String> paramsMap = new HashMap<>();
		// The PIN travels as a plain, unencrypted parameter named pin.
		paramsMap.put("pin", pinNumber);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (PinConfirm) ApiCommon.getHttpPostVerified(request, new PinConfirmParser(), true);
	}

	/**
	 * Same flow and same pin parameter as checkPinNumber, but aimed at the CheckMarketPinV1 host.
	 */
	@Nullable
	@WorkerThread
	public PinConfirm checkMarketPin(int connectionTimeOut, @NonNull String pinNumber) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(pinNumber)) {
			throw new InvalidParameterValueException("pinNumber is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("checkMarketPin");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CheckMarketPinV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("pin", pinNumber);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (PinConfirm) ApiCommon.getHttpPostVerified(request, new PinConfirmParser(), true);
	}

	/**
	 * Reads the profile image through UserProfileV1 with action=query. The add and delete calls
	 * below share this host and differ only in the action value and their extra fields.
	 */
	@Nullable
	@WorkerThread
	public UserProfileImage inquiryUserProfileImage(int connectionTimeOut) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryUserProfileImage");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.UserProfileV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("action", "query");

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		// The profile-image calls pass false in the argument position where most other calls here
		// pass true.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.POST);

		return (UserProfileImage) ApiCommon.getHttpPostVerified(request, new UserProfileImageParser(), true);
	}

	/**
	 * Uploads a profile image, with a file name, through UserProfileV1 using action=add. It needs
	 * a non-null image, a non-empty name and an eToken.
	 */
	@Nullable
	@WorkerThread
	public Base registerOrModifyUserProfileImage(int connectionTimeOut,
	                                             @NonNull byte[] image,
	                                             @NonNull String fileName) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (image == null || TextUtils.isEmpty(fileName)) {
			throw new InvalidParameterValueException("image is null or fileName is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("registerOrModifyUserProfileImage");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.UserProfileV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("action", "add");
		// NO_WRAP keeps the Base64 text on one line with no newline characters, so it fits in a
		// single parameter value. The encoded bytes become a String using the platform default
		// charset, which is enough for Base64's ASCII output.
		paramsMap.put("image", new String(CompatibilitySupport.encodeBase64(image, Base64.NO_WRAP)));
		paramsMap.put("fileName", fileName);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Removes the profile image through UserProfileV1 using action=delete. Only the eToken is
	 * required.
	 */
	@Nullable
	@WorkerThread
	public Base deleteUserProfileImage(int connectionTimeOut) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("deleteUserProfileImage");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.UserProfileV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("action", "delete");

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Reads the device settings as a DeviceSettingsI through a GET to UserDeviceSettingV2.
	 */
	@Nullable
	@WorkerThread
	public DeviceSettingsI inquiryDeviceSetting(int connectionTimeOut) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryDeviceSetting");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.UserDeviceSettingV2);

		Map<String, String> paramsMap = new HashMap<>();

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (DeviceSettingsI) ApiCommon.getHttpGetVerified(request, new DeviceSettingsIParser(), true, false);
	}

	/**
	 * Writes only the settings that are set. Every null field of deviceSettings is left out of the
	 * request.
	 */
	@Nullable
	@WorkerThread
	public Base setDeviceSetting(int connectionTimeOut,
	                             @NonNull DeviceSettings deviceSettings) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("setDeviceSetting");
		}

		// Writes go to the InquiryUserDeviceSettingV1 host, while reads use UserDeviceSettingV2.
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquiryUserDeviceSettingV1);

		Map<String, String> paramsMap = new HashMap<>();
		// String-typed fields such as this one, autoUpdateSet, isAutoUpdateWifi and the two
		// storage codes are copied as given, without conversion.
		if (deviceSettings.isAutoUpdate != null) {
			paramsMap.put("isAutoUpdate", deviceSettings.isAutoUpdate);
		}
		if (deviceSettings.autoUpdateSet != null) {
			paramsMap.put("autoUpdateSet", deviceSettings.autoUpdateSet);
		}
		if (deviceSettings.isAutoUpdateWifi != null) {
			paramsMap.put("isAutoUpdateWifi", deviceSettings.isAutoUpdateWifi);
		}
		// Boolean-typed fields are sent as Y for true and N for false.
		if (deviceSettings.isLoginLock != null) {
			paramsMap.put("isLoginLock", deviceSettings.isLoginLock ? "Y" : "N");
		}
		if (deviceSettings.isAdult != null) {
			paramsMap.put("isAdult", deviceSettings.isAdult ? "Y" : "N");
		}
		if (deviceSettings.isAdultLock != null) {
			paramsMap.put("isAdultLock", deviceSettings.isAdultLock ? "Y" : "N");
		}
		if (deviceSettings.isDownloadWifiOnly != null) {
			paramsMap.put("isDownloadWifiOnly", deviceSettings.isDownloadWifiOnly ? "Y" : "N");
		}
		if (deviceSettings.isShowUpdate != null) {
			paramsMap.put("isShowUpdate", deviceSettings.isShowUpdate ? "Y" : "N");
		}
		if (deviceSettings.tempStorageCd != null) {
			paramsMap.put("tempStorageCd", deviceSettings.tempStorageCd);
		}
		if (deviceSettings.contentsStorageCd != null) {
			paramsMap.put("contentsStorageCd", deviceSettings.contentsStorageCd);
		}
		if (deviceSettings.isMakeShortcut != null) {
			paramsMap.put("isMakeShortcut", deviceSettings.isMakeShortcut ? "Y" : "N");
		}
		if (deviceSettings.isLoginLockEbook != null) {
			paramsMap.put("isLoginLockEbook", deviceSettings.isLoginLockEbook ? "Y" : "N");
		}
		if (deviceSettings.isLoginLockVod != null) {
			paramsMap.put("isLoginLockVod", deviceSettings.isLoginLockVod ? "Y" : "N");
		}

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Changes the member's e-mail address. The parameter goes through the encrypted body.
	 */
	@Nullable
	@WorkerThread
	public Base modifyEmailAccount(int connectionTimeOut,
	                               @Nullable String email) throws ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError,
			InvalidHeaderException {

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("modifyEmailAccount");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ModifyEmailAccountV1);

		Map<String, String> paramsMap = new HashMap<>();

		// No check guards the e-mail, so a null or empty value is put into the map as is.
		paramsMap.put("email", email);

		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(hostUrl, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), paramsMap), connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Reads the e-mail account details as a UserBase through an authenticated GET that carries no
	 * parameters at all.
	 */
	@Nullable
	@WorkerThread
	public UserBase inquiryEmailAccountInfo(int connectionTimeOut) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryEmailAccountInfo");
		}
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EmailAccountInfoV1);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, null, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (UserBase) ApiCommon.getHttpGetVerified(request, new UserBaseParser(), true, false);
	}

	/**
	 * Looks up a carrier code through FindTelCoV1 as a GET with the LoginV5 protocol type. It has
	 * no argument checks and no eToken requirement.
	 */
	@Nullable
	public UserBase inquiryVendorCode(int connectionTimeOut) throws ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError {
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.FindTelCoV1);
		Map<String, String> paramsMap = new HashMap<>();
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.LoginV5, true, CommonEnum.HttpMethod.GET);
		return (UserBase) ApiCommon.getHttpGetVerified(request, new UserBaseParser(), true, false);
	}

	/**
	 * Reads a UserBase from FindTStoreOneIdV1 as a LoginV5 GET with no parameters. No eToken is
	 * required.
	 */
	@Nullable
	@WorkerThread
	public UserBase inquiryTStoreOneID(int connectionTimeOut) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.FindTStoreOneIdV1);
		Map<String, String> paramsMap = new HashMap<>();
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.LoginV5, true, CommonEnum.HttpMethod.GET);
		return (UserBase) ApiCommon.getHttpGetVerified(request, new UserBaseParser(), true, false);
	}

	/**
	 * Posts user type, id and an optional login token, encrypted, with the OptionARM protocol
	 * type, and returns the parsed VerifiedToken.
	 */
	@Nullable
	@WorkerThread
	public VerifiedToken checkVerifiedTokenARM(int connectionTimeOut,
	                                           @NonNull String userType,
	                                           @NonNull String id,
	                                           @Nullable String loginToken) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.VerifiedTokenARMV1);
		Map<String, String> paramsMap = new HashMap<>();
		// userType and id are not checked for emptiness here.
		paramsMap.put("userType", userType);
		paramsMap.put("id", id);

		// loginToken is omitted when null, but an empty string would still be sent.
		if (loginToken != null) {
			paramsMap.put("loginToken", loginToken);
		}

		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(hostUrl, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), paramsMap), connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.OptionARM, true, CommonEnum.HttpMethod.POST);
		return (VerifiedToken) ApiCommon.getHttpPostVerified(request, new VerifiedTokenParser(), true);
	}

	/**
	 * Posts the previous device id, encrypted, to SwitchClinkMemberV1 and returns the parsed Base.
	 * The id is not checked for emptiness.
	 */
	@Nullable
	@WorkerThread
	public Base switchClinkMember(int connectionTimeOut,
	                              @NonNull String preDeviceId) throws InvalidParameterValueException,
			InterruptedException, ServerError, CommonBusinessLogicError, AccessFailError {
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SwitchClinkMemberV1);
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("preDeviceId", preDeviceId);
		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(hostUrl, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), paramsMap), connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Sends a user key and login token, encrypted, to MobileWebCertifyCheckV1. Both must be
	 * non-empty.
	 */
	@Nullable
	@WorkerThread
	public Base confirmCertifyMobileWeb(int connectionTimeOut,
	                                    @NonNull String userKey,
	                                    @NonNull String loginToken) throws InvalidParameterValueException,
			InterruptedException, ServerError, CommonBusinessLogicError, AccessFailError {
		if (TextUtils.isEmpty(userKey) || TextUtils.isEmpty(loginToken)) {
			throw new InvalidParameterValueException("userKey is empty or loginToken is empty");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MobileWebCertifyCheckV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("userKey", userKey);
		paramsMap.put("loginToken", loginToken);

		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(hostUrl, ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), paramsMap), connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * Reads the member's additional info through a GET with the LoginV5WithCookie protocol type.
	 * It needs an eToken.
	 */
	@Nullable
	@WorkerThread
	public UserBase inquiryMemberAdditionalInfo(int connectionTimeOut) throws ServerError, InterruptedException,
			CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryMemberAdditionalInfo");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberAdditionInfoV1);

		Map<String, String> paramsMap = new HashMap<>();

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.LoginV5WithCookie, true, CommonEnum.HttpMethod.GET);

		return (UserBase) ApiCommon.getHttpGetVerified(request, new UserBaseParser(), true, false);
	}

	/**
	 * Registers or updates additional-info entries, given as a map from code to value, in one GET
	 * request marked action=add.
	 */
	@Nullable
	@WorkerThread
	public Base registerOrModifyMemberAdditionalInfo(int connectionTimeOut,
	                                                 @NonNull HashMap<String, String> addInfo) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (addInfo == null || addInfo.size() == 0) {
			throw new InvalidParameterValueException("addInfoCode is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			// The tag passed here matches the one used by deleteMemberAdditionalInfo, not this
			// method's own name.
			throw new InvalidHeaderException("registerOrDeleteMemberAdditionalInfo");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberAdditionInfoRegisterOrModifyV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("action", "add");

		// Entries are encoded as code^value and joined with +, then the trailing + is removed. For
		// example, {A=1, B=2} becomes "A^1+B^2". The order follows HashMap iteration, not
		// insertion order, and a null value is written as the text null.
		StringBuilder sb = new StringBuilder();
		for (String addInfoCode : addInfo.keySet()) {
			sb.append(addInfoCode);
			sb.append("^");
			sb.append(addInfo.get(addInfoCode));
			sb.append("+");
		}
		sb.setLength(sb.length() - 1);
		paramsMap.put("addInfoCode", sb.toString());

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.LoginV5WithCookie, true, CommonEnum.HttpMethod.GET);

		return (Base) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}

	/**
	 * Deletes additional-info entries by code. It shares the host, the protocol type and the
	 * addInfoCode parameter with the register call, but sends action=delete.
	 */
	@Nullable
	@WorkerThread
	public Base deleteMemberAdditionalInfo(int connectionTimeOut,
	                                       @NonNull ArrayList<String> addInfoCodes) throws InvalidParameterValueException,
			ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (addInfoCodes == null || addInfoCodes.size() == 0) {
			throw new InvalidParameterValueException("addInfoCode is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("registerOrDeleteMemberAdditionalInfo");
		}

		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MemberAdditionInfoRegisterOrModifyV1);

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("action", "delete");

		// Each code gets the fixed suffix ^D, and the codes are joined with +. For example, ["A",
		// "B"] becomes "A^D+B^D". The earlier non-empty check keeps the trim valid.
		StringBuilder sb = new StringBuilder();
		for (String addInfo : addInfoCodes) {
			sb.append(addInfo);
			sb.append("^D");
			sb.append("+");
		}
		sb.setLength(sb.length() - 1);
		paramsMap.put("addInfoCode", sb.toString());

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, paramsMap, connectionTimeOut);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.LoginV5WithCookie, true, CommonEnum.HttpMethod.GET);

		return (Base) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}

	/**
	 * List to comma-separated String
	 */
	@Nullable
	private String convertAgreeItems2String(@NonNull ArrayList<TermsInfo> agreeTerms) {
		// Builds the agree value from each term's getTermsToString text, skipping terms whose text
		// is null.
		StringBuilder sb = new StringBuilder();
		for (TermsInfo agreeInfo : agreeTerms) {
			String str = agreeInfo.getTermsToString();
			if (str != null) {
				// The text is fetched a second time here, so the appended value is the result of
				// this call, not the str that was checked.
				sb.append(agreeInfo.getTermsToString());
				sb.append(",");
			}
		}
		// With one term "t1" the builder holds "t1," (length 2), which is trimmed to "t1". When
		// every text is null the length is 0 and null is returned. A lone empty text leaves just
		// "," (length 1), which also returns null.
		if (sb.length() > 1) {
			sb.setLength(sb.length() - 1);
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * List to comma-separated String
	 */
	@Nullable
	private String convertDisAgreeItems2String(@NonNull ArrayList<CommonEnum.TermsItemV5> disAgreeTerms) {
		// Joins each item's getFilter value with commas. For example, two items whose filters are
		// f1 and f2 give "f1,f2".
		StringBuilder sb = new StringBuilder();
		for (CommonEnum.TermsItemV5 termsItem : disAgreeTerms) {
			sb.append(termsItem.getFilter());
			sb.append(",");
		}
		// Trims the trailing comma. It relies on a non-empty list, which inquiryAgreeSetting
		// guarantees by checking the size before calling.
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Asks whether a social account is already signed up, sending the social user type and its
	 * auth token. The type is also part of the URL path.
	 */
	@Nullable
	public UserBase checkSignedUpSocialIdV1(int connectionTimeOut,
			@NonNull String userType,
			@NonNull String userAuthToken)
			throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {

		if (TextUtils.isEmpty(userType) || TextUtils.isEmpty(userAuthToken)) {
			throw new InvalidParameterValueException("userType is empty or userAuthToken is empty");
		}

		// The path is extended with the type and a version segment. For example, a type of kakao
		// turns host into host/kakao/v1. The type is also sent again as a parameter.
		String hostUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CheckSignedUpSocialIdV1) + "/" + userType + "/v1";

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("userType", userType);
		paramsMap.put("userAuthToken", userAuthToken);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl,
				paramsMap, connectionTimeOut);
		// Like the profile-image calls, this passes false in the argument position where most
		// calls here pass true.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		return (UserBase) ApiCommon.getHttpGetVerified(request, new UserBaseParser(), true, false);
	}

	/**
	 * Passes everything straight to CCSInterfaceApi, which supplies the host manager, request
	 * info, header values and default-mode flag used by every call above. It adds no state of its
	 * own.
	 */
	public MemberV5Api(@NonNull StoreApiManager.ApiContext apiContext,
	                   @NonNull RequestInfo requestInfo,
	                   @NonNull StoreHostManager storeHostManager,
	                   boolean reqTID,
	                   boolean useCache) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(apiContext, requestInfo, storeHostManager, reqTID, useCache);
	}
}
