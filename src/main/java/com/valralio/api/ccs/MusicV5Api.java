package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.AlbumIParser;
import com.valralio.api.model.parser.ArtistDetailParser;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.ExtraWrapperIParser;
import com.valralio.api.model.parser.MelonMp3InfoParser;
import com.valralio.api.model.parser.ProductListParser;
import com.cysanix.tstore.commonsys.TimeDate;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.AlbumI;
import com.cysanix.tstore.v4.bean.ArtistDetail;
import com.cysanix.tstore.v4.bean.ExtraWrapperI;
import com.cysanix.tstore.v4.bean.SetColorRing;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.MelonMp3Info;
import com.skplanet.model.bean.store.ProductList;

import java.util.HashMap;
import java.util.Map;

/**
 * V5 음악 서비스 관련 API
 * <ul>
 * <li>음악 컨텐츠 상세 정보 확인.
 * <li>아티스트 상세 정보 확인.
 * <li>음악 구입/정액권 다운로드(멜론).
 * <li>컬러링 가입 여부 확인.
 * <li>전체 사업자 컬러링 가입.
 * <li>전체 사업자 컬러링 가입(개인 인증).
 * <li>컬러링 곡 가격 정보 확인.
 * <li>컬러링 변경(본인).
 * <li>컬러링, 컬러링 선물, 통화연결음 선물 설정 조회.
 * <li>벨상품 가격 정보 확인.
 * <li>올레 벨 다운로드 정보.
 * <li>미리듣기 Url 확인.
 * <li>벨 곡 사용가능한지 확인.
 * </ul>
 */
public final class MusicV5Api extends CCSInterfaceApi {

	public MusicV5Api(StoreApiManager.ApiContext apiContext, RequestInfo requestInfo,
			StoreHostManager storeHostManager, boolean isMainThread,
			boolean ignoreEnvCache)
			throws InvalidParameterValueException,
			CommonBusinessLogicError {
		// All shared request state comes from CCSInterfaceApi, including mRequestInfo,
		// mStoreHostManager, mApiContext and the content and encoding types. This class adds no
		// fields of its own.
		super(apiContext, requestInfo, storeHostManager, isMainThread, ignoreEnvCache);
	}

	/**
	 * 음악 컨텐츠 상세 정보 확인.(공통)
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param albumId (필수) 앨범 ID.
	 * @param includeAdult 성인 인증유무.
	 * @param rangeFrom 시작위치
	 * @param rangeTo 끝 위치.
	 * @return 결과값
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public AlbumI inquiryMusicAlbumDetail(int timeout, String albumId,
			Object includeAdult, int rangeFrom, int rangeTo) throws InvalidParameterValueException, ServerError,
			InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Both the albumId check and the eToken check run before any network work. An empty ID
		// would otherwise produce a URL that ends in "/".
		if (TextUtils.isEmpty(albumId)) {
			throw new InvalidParameterValueException("albumId is empty");
		}

		// Every public call in this class requires the session eToken in mRequestInfo. If it is
		// null or empty, the call fails with InvalidHeaderException before a request is built.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryMusicAlbumDetail");
		}

		// The album ID is appended as a path segment, not sent as a query parameter. For example,
		// host "/…/detail" plus ID "A1" gives ".../A1".
		String requestUrl = mStoreHostManager.getCCSHost(
				StoreHostManager.ApiName.InquiryMusicDetailV1) + "/" + albumId;
		// No orderedBy is passed for album detail, so getMusic never sends that parameter here.
		return getMusic(timeout, requestUrl, null, includeAdult, rangeFrom, rangeTo);
	}

	/**
	 * 아티스트 상세 정보 확인.(공통)
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param artistId (필수) 아티스트 ID.
	 * @return 결과값
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ArtistDetail inquiryArtistDetail(int timeout, final String artistId)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(artistId)) {
			throw new InvalidParameterValueException("artistId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryArtistDetail");
		}

		// The artist ID becomes a path segment. The parameter map stays empty, so the GET carries
		// only the common headers.
		String requestUrl = mStoreHostManager.getCCSHost(
				StoreHostManager.ApiName.InquiryArtistDetailV1) + "/" + artistId;
		Map<String, String> requestParams = new HashMap<String, String>();

		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(requestUrl, requestParams, timeout);

		/* 요청 패킷을 만들기위한 헤더 정보 셋팅 */
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		/* 음악 > 아티스트 상세 데이터에 응답 파싱용 */
		return (ArtistDetail) ApiCommon.getHttpGetVerified(request, new ArtistDetailParser(), true, false);
	}

	/**
	 * 아티스트 앨범 리스트 확인.(공통)
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param artistId (필수) 아티스트 ID.
	 * @return 결과값
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public AlbumI inquiryArtistAlbum(int timeout, String artistId)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(artistId)) {
			throw new InvalidParameterValueException("artistId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryArtistAlbum");
		}

		String requestUrl = mStoreHostManager.getCCSHost(
				StoreHostManager.ApiName.InquiryArtistAlbumListV1) + "/" + artistId;

		// -1, -1 deliberately fall outside getMusic's range rule, so no range is sent. Null
		// orderedBy and null includeAdult are omitted as well.
		return getMusic(timeout, requestUrl, null, null, -1, -1);
	}

	/**
	 * 음악 컨텐츠 상세 정보 확인
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param requestUrl url.
	 * @param orderedBy 정렬 방법.
	 * @param includeAdult 성인 인증유무.
	 * @param rangeFrom 시작위치
	 * @param rangeTo 끝 위치.
	 * @return AlbumI 파싱해 놓은 객체.
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 */
	private AlbumI getMusic(int timeout, String requestUrl,
			CommonEnum.MusicOrderedBy orderedBy, Object includeAdult, int rangeFrom, int rangeTo)
			throws InvalidParameterValueException, ServerError,
			InterruptedException, CommonBusinessLogicError,
			AccessFailError {

		// This is the shared GET path for the album-shaped responses. Only non-null or in-range
		// options are put into the query, and the body is parsed as AlbumI.
		SkpHttpRequest request = null;
		Map<String, String> requestParam = new HashMap<String, String>();
		// orderedBy is sent by its enum constant name, so renaming a constant changes the value
		// sent on the wire.
		if (null != orderedBy) {
			requestParam.put("orderedBy", orderedBy.name());
		}

		// includeAdult is an Object so callers can pass either a Boolean or a ready-made string.
		// Boolean.TRUE becomes "Y" and Boolean.FALSE becomes "N". A String is forwarded as is,
		// even if empty. Any other type is dropped silently, and no includeAdult parameter is
		// sent.
		String includeAdultValue = null;
		if (null != includeAdult) {
			if (includeAdult instanceof Boolean) {
				includeAdultValue = ((Boolean)includeAdult).booleanValue() ? "Y" : "N";
			} else if (includeAdult instanceof String) {
				includeAdultValue = (String)includeAdult;
			}
		}

		if (null != includeAdultValue) {
			requestParam.put("includeAdult", includeAdultValue);
		}

		// range is sent only when both ends are non-negative. For example, 0 and 19 send "0-19".
		// If either end is negative, as with the -1, -1 that inquiryArtistAlbum passes, no range
		// is sent. The order of the two ends is not checked, so 20 and 5 still go out as "20-5".
		if (rangeFrom >= 0 && rangeTo >= 0){
			requestParam.put("range", rangeFrom + "-" + rangeTo);
		}

		request = StoreApiHttpClient.getInstance().buildRequest(requestUrl,
				requestParam, timeout);

		/* 요청 파라메타를 만들기위한 헤더 정보 셋팅 */
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		/* 음악 앨범 목록 데이터에 응답 파싱용 객체 */
		return (AlbumI) ApiCommon.getHttpGetVerified(request,
				new AlbumIParser(), true, false);
	}

	/**
	 * 아티스트에 대한 음악 곡 리스트 확인.(공통)
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param artistId (필수) 아티스트 ID.
	 * @param orderedBy 정렬 방법.
	 * @param rangeFrom 시작위치. 음수이면 range 를 보내지 않는다.
	 * @param rangeTo 끝 위치. 음수이면 range 를 보내지 않는다.
	 * @param includeAdult 성인 인증 유무.
	 * @return 결과값
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ProductList inquiryArtistProductList(int timeout, String artistId, CommonEnum.MusicOrderedBy orderedBy,
			int rangeFrom, int rangeTo, Object includeAdult)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(artistId)) {
			throw new InvalidParameterValueException("artistId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryArtistProductList");
		}

		// Unlike the other artist calls, this one returns a ProductList, parsed with
		// ProductListParser, rather than an AlbumI.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquiryMusicArtistListV1) + "/" + artistId;

		Map<String, String> requestParams = new HashMap<String, String>();
		// The enum name is sent here too, so the constant names form part of the request format.
		if (orderedBy != null) {
			requestParams.put("orderedBy", orderedBy.name());
		}

		// This uses the same rule as getMusic: both ends must be 0 or more, so 1 and 10 send
		// "1-10", and a negative on either side omits range.
		if (rangeFrom >= 0 && rangeTo >= 0){
			requestParams.put("range", rangeFrom + "-" + rangeTo);
		}

		// This conversion mirrors getMusic. A Boolean maps to "Y" or "N", a String passes through
		// unchanged, and any other type, or null, leaves includeAdult out.
		String includeAdultValue = null;
		if (null != includeAdult) {
			if (includeAdult instanceof Boolean) {
				includeAdultValue = ((Boolean)includeAdult).booleanValue() ? "Y" : "N";
			} else if (includeAdult instanceof String) {
				includeAdultValue = (String)includeAdult;
			}
		}

		if (null != includeAdultValue) {
			requestParams.put("includeAdult", includeAdultValue);
		}

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);

		/* 요청 패킷을 만들기위한 헤더 정보 셋팅 */
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		ProductList productList = (ProductList) ApiCommon.getHttpGetVerified(request,
				new ProductListParser(), true, false);

		return productList;
	}

	/**
	 * inquiryIsColoringMemberAll API는 사용자가 컬러링을 가입여부 및 가입한 사업자 리스트를 반환한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param recvMdn 선물 받을 사람의 전화번호.<br>
	 * @return Base 객체.
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public Base inquiryIsColoringMemberAll(int timeout, String recvMdn) throws
			ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		// recvMdn is the only input, and it is optional. There is therefore no parameter check
		// here, only the token check.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryIsColoringMemberAll");
		}

		// A fixed sub-path is appended to the VasAgreement host. The company-join and
		// personal-join calls below use the same host with different paths.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.VasAgreement) + "/colorRing/check/v2";
		Map<String, String> requestParams = new HashMap<String, String>();
		// Null recvMdn omits the key. An empty string is still sent.
		if (recvMdn != null) {
			requestParams.put("recvMdn", recvMdn);
		}

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (Base) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}

	/**
	 * doVasColoringJoinCompanyAll API - 전체 사업자 컬러링 가입 법인 계정으로 모든 사업자에 대한 컬러링을 가입한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param regNo 법인사업자 번호.
	 * @return Base 객체.
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public Base doVasColoringJoinCompanyAll(int timeout, String regNo)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// regNo is required. The account type is fixed to "company", so callers cannot choose it.
		if (TextUtils.isEmpty(regNo)) {
			throw new InvalidParameterValueException("regNo is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("doVasColoringJoinCompanyAll");
		}

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.VasAgreement) + "/colorRing/join/company/v2";
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("regNo", regNo);
		requestParams.put("type", "company");

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
		// This is a POST. The parameters go through buildRequest the same way as for the GET
		// calls, and the response is read only as a Base.
		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * doVasColoringJoinPersonalAll API - 전체 사업자 컬러링(개인인증 방식용) 가입
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param authToken 본인인증 토큰.
	 * @return Base 객체.
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public Base doVasColoringJoinPersonalAll(int timeout, String authToken) throws InvalidParameterValueException, ServerError,
			InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// The identity-verification token is required and is sent unchanged as authToken.
		if (TextUtils.isEmpty(authToken)) {
			throw new InvalidParameterValueException("authToken is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("doVasColoringJoinPersonalAll");
		}

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.VasAgreement) + "/colorRing/join/personal/v2";
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("authToken", authToken);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * 컬러링 곡 가격 정보를 조회한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param songId (필수) 곡 ID.
	 * @return ExtraWrapperI 객체.
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ExtraWrapperI inquiryColorRingPrice(int timeout, String songId)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(songId)) {
			throw new InvalidParameterValueException("songId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryColorRingPrice");
		}

		// The song ID goes in the parameters, not the path, so the price URL is the bare host for
		// this API name.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ColorRingPriceV1);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("songId", songId);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (ExtraWrapperI) ApiCommon.getHttpGetVerified(request,
				new ExtraWrapperIParser(), true, false);
	}

	/**
	 * 컬러링, 컬러링 선물, 통화연결음 선물의 기능을 사용자가 본인이 가입된 컬러링 곡을 설정 한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param setColorRing null이면 안된다. 세부 파라매터는 setColorRing 참고.
	 * @return Base
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public Base setColorRingOrGift(int timeout, SetColorRing setColorRing)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Every required field is checked before the token, so a bad SetColorRing fails with
		// InvalidParameterValueException even when the token is also empty. setIndex must be 1 or
		// more; 0 and negatives are rejected.
		if (null == setColorRing
				|| TextUtils.isEmpty(setColorRing.songId)
				|| setColorRing.soundType == null
				|| TextUtils.isEmpty(setColorRing.prchsId)
				|| setColorRing.buyType == null
				|| setColorRing.setIndex < 1) {
			throw new InvalidParameterValueException(
					"setColorRing is null or songId is empty or soundType is null or prchsId is empty or buyType is null or setIndex under one");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("setColorRingOrGift");
		}

		// The configure URL has no path suffix, and all inputs travel as parameters.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ColorRingConfigureV1);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("songId", setColorRing.songId);
		// soundType and buyType are sent by their enum constant names.
		requestParams.put("soundType", setColorRing.soundType.name());
		requestParams.put("prchsId", setColorRing.prchsId);
		requestParams.put("buyType", setColorRing.buyType.name());
		// basicOnlyOne is a nullable Boolean. Null leaves the key out entirely, so the server can
		// tell "not given" apart from an explicit "N".
		if (setColorRing.basicOnlyOne != null) {
			requestParams.put("basicOnlyOne", setColorRing.basicOnlyOne.booleanValue() ? "Y" : "N");
		}
		// setIndex is sent as a decimal string, so 3 becomes "3". The check above guarantees the
		// value is at least 1 by the time it gets here.
		requestParams.put("setIndex", String.valueOf(setColorRing.setIndex));
		// recvMdn and recvNetworkOperation are optional. They are sent only when set, which keeps
		// a plain self setting free of receiver fields.
		if (setColorRing.recvMdn != null) {
			requestParams.put("recvMdn", setColorRing.recvMdn);
		}
		if (setColorRing.recvNetworkOperation != null) {
			requestParams.put("recvNetworkOperation", setColorRing.recvNetworkOperation.name());
		}
		// encrypt params
		requestParams = ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), requestParams);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * 컬러링, 컬러링 선물, 통화연결음 선물, 의 설정 상태를 조회한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @return ExtraWrapperI
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ExtraWrapperI inquiryColorRingInfo(int timeout)
			throws ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryColorRingInfo");
		}

		// There are no inputs, so the parameter map is left empty and only the token is required.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ColorRingSettingV1);
		Map<String, String> requestParams = new HashMap<String, String>();

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (ExtraWrapperI) ApiCommon.getHttpGetVerified(request,
				new ExtraWrapperIParser(), true, false);
	}

	/**
	 * 벨상품 가격 정보를 조회한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param songId (필수) 벨 곡 ID.
	 * @return ExtraWrapperI
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ExtraWrapperI inquiryBellPrice(int timeout, String songId)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(songId)) {
			throw new InvalidParameterValueException("songId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryBellPrice");
		}

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BellPriceV1);
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("songId", songId);

		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(requestUrl, requestParams, timeout);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (ExtraWrapperI) ApiCommon.getHttpGetVerified(request,
				new ExtraWrapperIParser(), true, false);
	}

	/**
	 * 올레 벨 다운로드 정보를 호출 한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param songId (필수) 벨 곡 ID.
	 * @param bellType (필수) 올레 벨 소리유형.
	 * @param prchsId (필수) 구매 ID.
	 * @return ExtraWrapperI
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ExtraWrapperI getBellDownload(int timeout, String songId,
			com.skplanet.android.remote.storeapi.manager.CommonEnum.BellType bellType, String prchsId)
			throws InvalidParameterValueException, ServerError,
			InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// All three inputs are required. The check fails if any one of them is missing.
		if (TextUtils.isEmpty(songId) || TextUtils.isEmpty(prchsId) || bellType == null) {
			throw new InvalidParameterValueException(
					"songId is empty or prchsId is empty or bellType is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getBellDownload");
		}

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BellDownloadV1);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("songId", songId);
		// The bell type is sent under the key soundType, using the value returned by getValue()
		// rather than the enum name.
		requestParams.put("soundType", bellType.getValue());
		requestParams.put("prchsId", prchsId);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);

		/* 요청 패킷을 만들기위한 헤더 정보 셋팅 */
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

		// This is a POST whose response is still parsed as ExtraWrapperI.
		return (ExtraWrapperI) ApiCommon.getHttpPostVerified(request, new ExtraWrapperIParser(), true);
	}

	/**
	 * 미리듣기 Url 을 조회한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param songId (필수) 곡 ID.
	 * @param svcId (필수) 서비스 유형.
	 * @return ExtraWrapperI
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ExtraWrapperI inquiryPreListenUrl(int timeout, String songId,
			com.skplanet.android.remote.storeapi.manager.CommonEnum.BellRingSvcId svcId)
			throws InvalidParameterValueException, ServerError,
			InterruptedException, CommonBusinessLogicError, AccessFailError,
			InvalidHeaderException {
		// songId and svcId are both required. svcId is sent by its getValue() result.
		if (TextUtils.isEmpty(songId) || svcId == null) {
			throw new InvalidParameterValueException(
					"songId is empty or svcId is null");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryPreListenUrl");
		}

		String requestUrl = mStoreHostManager.getCCSHost(
				StoreHostManager.ApiName.BellRingSampleV1);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("songId", songId);
		requestParams.put("svcId", svcId.getValue());

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (ExtraWrapperI) ApiCommon.getHttpGetVerified(request,
				new ExtraWrapperIParser(), true, false);
	}

	/**
	 * 벨 곡 사용가능한지 확인
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param songId (필수) 곡 ID.
	 * @return ExtraWrapperI
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public ExtraWrapperI inquiryBellRingUsable(int timeout, String songId)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		if (TextUtils.isEmpty(songId)) {
			throw new InvalidParameterValueException("songId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryBellRingUsable");
		}

		// The usability check takes only songId, and the same song ID rules apply as for the price
		// calls.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BellRingCheckV1);
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("songId", songId);

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (ExtraWrapperI) ApiCommon.getHttpGetVerified(request,
				new ExtraWrapperIParser(), true, false);
	}

	/**
	 * 멜론 음악 구입/정액권 다운로드 관련 URL들이 들어있는 객체를 리턴한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param productId (필수) 상품 ID.
	 * @param contentType (필수) 음악 구매 후 다운로드 시 필요한 contentType.
	 * @param lyricYn (OPTIONS) 가사 사용 여부.
	 * @return MelonMp3Info
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public MelonMp3Info inquiryMelonMp3Download(int timeout, String productId, String contentType, Boolean lyricYn)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Both productId and contentType must be non-empty before the token is checked.
		if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(contentType)) {
			throw new InvalidParameterValueException(
					"productId is empty or contentType is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("notifyMelonDownloadComplete");
		}

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MelonDownloadV1);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("productId", productId);
		requestParams.put("contentType", contentType);
		// lyricYn is optional. Null omits the key, and otherwise true sends "Y" and false sends
		// "N".
		if (lyricYn != null) {
			requestParams.put("lyricYn", lyricYn.booleanValue() ? "Y" : "N");
		}

		SkpHttpRequest request = StoreApiHttpClient.getInstance()
				.buildRequest(requestUrl, requestParams, timeout);
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (MelonMp3Info) ApiCommon.getHttpGetVerified(request,
				new MelonMp3InfoParser(), true, false);
	}

	/**
	 * 멜론음악 다운로드 완료작업 결과값을 전송한다.
	 * @param timeout 읽기 타임아웃 시간, 연결 타임아웃 시간.
	 * @param productId (필수) 상품 ID.
	 * @param dnEnd dnEndYn (필수) 다운로드 완료 여부 (Y or N).
	 * @return Base
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public Base notifyMelonDownloadComplete(int timeout, String productId, boolean dnEnd)
			throws InvalidParameterValueException, ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Only productId is validated. dnEnd is a primitive boolean and cannot be null.
		if (TextUtils.isEmpty(productId)) {
			throw new InvalidParameterValueException("productId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("notifyMelonDownloadComplete");
		}

		// This is sent as a GET even though it reports a result, with all fields carried as
		// parameters.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.MelonDownloadCompleteNotifyV1);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("productId", productId);
		// The completion date and time are taken on the client at the moment of this call, through
		// two separate calls with selectors 1 and 2. The values therefore describe when this
		// notification was built, not when the download actually ended.
		requestParams.put("dnEndDate", TimeDate.getCurTime(1));
		requestParams.put("dnEndTime", TimeDate.getCurTime(2));
		// The boolean is reported as "Y" or "N", so a failed download is still reported, with "N".
		requestParams.put("dnEndYn", dnEnd ? "Y" : "N");

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, requestParams, timeout);

		/* 요청 패킷을 만들기위한 헤더 정보 셋팅 */
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(),
				mEncodingType.getType(), mApiContext, mRequestInfo, request,
				CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

		return (Base) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}

}
