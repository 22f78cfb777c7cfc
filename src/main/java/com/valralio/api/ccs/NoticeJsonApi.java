package com.valralio.api.ccs;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.BaseParser;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.JsonBase;

import java.util.HashMap;
import java.util.Map;

public final class NoticeJsonApi extends CCSInterfaceApi {

	/**
	 *  Parameter 기본 값
	 */
	private final String DEFAULT_MAIN = "N";
	/**
	 * Sent as-is when the caller passes a null or empty service, so the request always carries a
	 * "service" key, possibly with an empty value.
	 */
	private final String DEFAULT_SERVICE = "";
	private final int DEFAULT_START = 1;
	/**
	 * Together with DEFAULT_START these give the range "1-5" used by the shorter overloads.
	 */
	private final int DEFAULT_END = 5;

	/**
	 * @param context
	 * @param requestInfo
	 * @param hostManager
	 * @param isBlocking
	 * @param isThreadRunning
	 * @throws InvalidParameterValueException
	 * @throws CommonBusinessLogicError
	 */
	public NoticeJsonApi(StoreApiManager.ApiContext context, RequestInfo requestInfo, StoreHostManager hostManager, boolean isBlocking, boolean isThreadRunning) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(context, requestInfo, hostManager, isBlocking, isThreadRunning);
		// The response is parsed by BaseParser into JsonBase, so the Accept header is forced to
		// JSON for every request made through this instance.
		mAcceptContentType = HttpHeaders.AcceptContentType.JSON;
	}

	/**
	 * <pre>
	 * 1. 개요 : 서비스 최신 공지 조회 (JSON)
	 * </pre>
	 *
	 * @param requestFlag
	 * @param main        - [option] 대표 공지 구분, 비어 있으면 'N'
	 * @param service     - [option] 서비스 구분, 비어 있으면 빈 값
	 * @param start       - 공지 목록 range 시작 값
	 * @param end         - 공지 목록 range 끝 값
	 * @return
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidHeaderException
	 */
	public JsonBase getNotice(int requestFlag,
											@Nullable String main,
											@Nullable String service,
											int start,
											int end) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

		/* 1.가변 파라미터 검증 */

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			// Checked before any URL or request is built, so a missing token never reaches the
			// network.
			throw new InvalidHeaderException("getNotice");
		}

		/* I2. 기본 수행 */
		String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.NoticeListJsonV1);

		Map<String, String> values = new HashMap<String, String>();
		// A null or empty main falls back to "N", so the "main" parameter is always present.
		values.put("main", TextUtils.isEmpty(main) ? DEFAULT_MAIN : main);
		values.put("service", TextUtils.isEmpty(service) ? DEFAULT_SERVICE : service);
		// No check is made that start is at most end or non-negative; both numbers are passed
		// through as given.
		values.put("range", getRange(start, end));

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, values, requestFlag);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		/* N2. 전문 처리 */
		return ( JsonBase ) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}

	/**
	 * Null or empty main and service here still fall back to the defaults in the full overload.
	 */
	public JsonBase getNotice(int requestFlag,
											String main,
											String service) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		return getNotice(requestFlag, main, service, DEFAULT_START, DEFAULT_END);
	}

	/**
	 * The service argument is the empty default, which the full overload sends as an empty
	 * "service" value.
	 */
	public JsonBase getNotice(int requestFlag,
											String main) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		return getNotice(requestFlag, main, DEFAULT_SERVICE, DEFAULT_START, DEFAULT_END);
	}

	public JsonBase getNotice(int requestFlag) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		return getNotice(requestFlag, DEFAULT_MAIN, DEFAULT_SERVICE, DEFAULT_START, DEFAULT_END);
	}

	private String getRange(int start, int end) {
		// For start 1 and end 5 this yields "1-5".
		return new StringBuilder().append(start).append("-").append(end).toString();
	}
}
