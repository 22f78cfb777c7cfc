package com.valralio.api.ccs;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.AppVersionParser;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.AppVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 1. 개요 : OneStoreDeveloperOpenApi 스토어 개발자 요청에 대한 API 구현 클래스
 * </pre>
 */
public final class OneStoreDeveloperOpenApi extends CCSInterfaceApi {

	/**
	 * Requests from this class skip the common header step, so they carry no token headers.
	 */
	public OneStoreDeveloperOpenApi(StoreApiManager.ApiContext context, RequestInfo requestInfo, StoreHostManager hostManager, boolean isBlocking, boolean isThreadRunning) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(context, requestInfo, hostManager, isBlocking, isThreadRunning);
	}

	/**
	 * 단말 모델명, OS 버전 자동 반영 버전 정보 조회 API
	 * <p>
	 * 패키지명과 함께 단말 모델명, OS 버전을 전달하여 버전 정보를 조회한다.
	 *
	 * @param requestFlag
	 * @param pkgNm       패키지명
	 * @return
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 */
	public AppVersion getAppVersion(int requestFlag, String pkgNm) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		// Uses getHost rather than getCCSHost, unlike the other APIs in this package.
		String url = mStoreHostManager.getHost(StoreHostManager.ApiName.AppVersion);

		Map<String, String> values = new HashMap<String, String>();
		// pkgNm is not checked and is passed to the request builder as given.
		values.put("pkgNm", pkgNm);

		// The model name and OS version are read from the current device on every call and are not
		// supplied by the caller.
		values.put("deviceModelCd", DeviceWrapper.getInstance().getModelName());
		values.put("osVer", DeviceWrapper.getInstance().getOSVersion());

		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, values, requestFlag);
		// Unlike the CCS calls, the third flag is false here.
		return ( AppVersion ) ApiCommon.getHttpGetVerified(request, new AppVersionParser(), false, false);
	}
}
