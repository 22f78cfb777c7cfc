/*
 * Queries seed application product lists and seed download info with GET requests to hosts
 * resolved through mStoreHostManager. The list queries differ only in host name, optional package
 * filter and sign-check flag, and all funnel into getSeedApplication. That method builds the
 * parameters, adds the common headers and parses the reply with ProductListParser.
 * inquirySeedDownloadInfo builds its own request with different header settings and
 * SeedDownloadInfoParser. Arguments are checked before any host lookup or network call, so invalid
 * input throws InvalidParameterValueException without sending a request.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.ProductListParser;
import com.valralio.api.model.parser.SeedDownloadInfoParser;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.ProductList;
import com.skplanet.model.bean.store.SeedDownloadInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SeedApplicationV5Api extends CCSInterfaceApi {

	/**
	 * Passes every argument unchanged to CCSInterfaceApi, whose constructor is where the declared
	 * exceptions come from.
	 */
	public SeedApplicationV5Api(StoreApiManager.ApiContext context, RequestInfo requestInfo, StoreHostManager storeHostManager,
			boolean refreshHostInfo, boolean useEncodeParameter) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(context, requestInfo, storeHostManager, refreshHostInfo, useEncodeParameter);
	}
	
	/**
	 * 																																					</br>
	 * 전체 씨앗 앱 정보 목록																																 </br>
	 *																																				   </br>
	 * @param timeoutMilliSecond																															   </br>
	 * @throws InvalidParameterValueException																												   </br>
	 * @throws ServerError																																   </br>
	 * @throws InterruptedException																														   </br>
	 * @throws CommonBusinessLogicError																													   </br>
	 * @throws AccessFailError																															   </br>
	 *																																				   </br>
	 */
	public ProductList inquirySeedAppAllProductList(int timeoutMilliSecond)
			throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		// Sends no package list, so the request carries no list parameter, and false reaches the
		// header builder as the sign-check flag.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquirySeedV1);

		return getSeedApplication(timeoutMilliSecond, requestUrl, null, null, false);
	}
	
	/**
	 * 																																					</br>
	 * 전체 씨앗 앱 정보 목록																																 </br>
	 *																																				   </br>
	 * @param timeoutMilliSecond																															   </br>
	 * @param bSignCheck																																   </br>
	 * @throws InvalidParameterValueException																												   </br>
	 * @throws ServerError																																   </br>
	 * @throws InterruptedException																														   </br>
	 * @throws CommonBusinessLogicError																													   </br>
	 * @throws AccessFailError																															   </br>
	 */
	public ProductList inquirySeedAppAllProductList(int timeoutMilliSecond, boolean bSignCheck)
			throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
		
		// Same request as the one-argument overload, except bSignCheck is forwarded to the header
		// builder instead of false.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquirySeedV1);

		return getSeedApplication(timeoutMilliSecond, requestUrl, null, null, bSignCheck);
	}	
	
	/**
	 * 																																					</br>
	 * 씨앗 Core 어플리케이션 정보																															 </br>
	 *																																				   </br>
	 * @param timeoutMilliSecond																															   </br>
	 * @throws InvalidParameterValueException																												   </br>
	 * @throws ServerError																																   </br>
	 * @throws InterruptedException																														   </br>
	 * @throws CommonBusinessLogicError																													   </br>
	 * @throws AccessFailError																															   </br>
	 *																																				   </br>
	 */
	public ProductList inquirySeedAppCoreProductList(int timeoutMilliSecond)
			throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		// Uses the InquirySeedCoreV1 host name instead of InquirySeedV1; parameters and flags
		// match the unfiltered full-list query.
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquirySeedCoreV1);

		return getSeedApplication(timeoutMilliSecond, requestUrl, null, null, false);
	}

	/**
	 * 																																					</br>
	 * 개별 씨앗 어플리케이션 정보 조회																														 </br>
	 *																																				   </br>
	 * @param timeoutMilliSecond																															   </br>
	 * @param packageList																																   </br>
	 * @throws InvalidParameterValueException																												   </br>
	 * @throws ServerError																																   </br>
	 * @throws InterruptedException																														   </br>
	 * @throws CommonBusinessLogicError																													   </br>
	 * @throws AccessFailError																															   </br>
	 *																																				   </br>
	 */
	public ProductList inquirySeedAppByPackageName(int timeoutMilliSecond, ArrayList<String> packageList)
			throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		// An empty list is rejected here because getSeedApplication would drop the list parameter,
		// turning this call into the unfiltered full-list query.
		if (null == packageList || packageList.size() <= 0) {
			throw new InvalidParameterValueException("packageList is null or size is zero");
		}

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquirySeedV1);
		return getSeedApplication(timeoutMilliSecond, requestUrl, packageList, null, false);
	}
	
	/**
	 * 씨앗 아이템 다운로드 정보
	 * @param timeoutMilliSecond
	 * @param gcid
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 * @throws InvalidParameterValueException
	 */
	public SeedDownloadInfo inquirySeedDownloadInfo(int timeoutMilliSecond, String gcid)
			throws InvalidParameterValueException, ServerError,
			InterruptedException, CommonBusinessLogicError, AccessFailError {
	
		// TextUtils.isEmpty treats both null and "" as empty, so neither value reaches the server.
		if (TextUtils.isEmpty(gcid)) {
			throw new InvalidParameterValueException("gcid is empty");
		}
	
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.InquirySeedDownloadV1);
		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("gcid", gcid);
	
		StoreApiHttpClient httpClient = StoreApiHttpClient.getInstance();
		// This flag feeds getHttpGetVerified only; the header call below uses the overload without
		// a trailing sign flag.
		boolean bSignCheck = true;
		SkpHttpRequest skpHttpRequest = httpClient.buildRequest(requestUrl, parameters, timeoutMilliSecond);

		// Unlike getSeedApplication, this uses the accept content type with ProtocolType.Normal
		// and passes true as the flag before the HTTP method.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
				mRequestInfo, skpHttpRequest, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);
	
		SeedDownloadInfoParser responseVerifier = new SeedDownloadInfoParser();
	
		return (SeedDownloadInfo) ApiCommon.getHttpGetVerified(skpHttpRequest, responseVerifier, bSignCheck, false);
	}

	private ProductList getSeedApplication(
			int timeoutMilliSecond,
			String requestUrl,
			ArrayList<String> packageList,
			String gcid,
			boolean bSignCheck)
			throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		Map<String, String> parameters = new HashMap<String, String>();
		// Each package name is URL-encoded and joined with +, then prefixed with package/; for
		// ["com.a", "com.b"] the list parameter is package/com.a+com.b. A null or empty list adds
		// no list parameter at all.
		if (null != packageList && packageList.size() > 0) {
			int size = packageList.size();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < size; i++) {
				if (i > 0) sb.append("+");
				sb.append(encode(packageList.get(i)));
			}
			String listValue = sb.toString();
			parameters.put("list", "package/" + listValue);
		}
		
		// gcid is added only when it is non-null; an empty string would still be sent as an empty
		// value.
		if (gcid != null) {
			parameters.put("gcid", gcid);
		}

		StoreApiHttpClient httpClient = StoreApiHttpClient.getInstance();
		SkpHttpRequest skpHttpRequest = httpClient.buildRequest(requestUrl, parameters, timeoutMilliSecond);

		// bSignCheck travels as the last header argument, while getHttpGetVerified below always
		// receives true as its third argument, whatever bSignCheck is.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
				mRequestInfo, skpHttpRequest, CommonEnum.ProtocolType.NormalNoCookie, false, CommonEnum.HttpMethod.GET, bSignCheck);

		ProductListParser responseVerifier = new ProductListParser();

		return (ProductList) ApiCommon.getHttpGetVerified(skpHttpRequest, responseVerifier, true, false);
	}
	
	/**
	 * Returns "" for null and otherwise the UTF-8 form encoding of str, so a null entry in
	 * packageList becomes an empty segment between + separators. UTF-8 is always available in
	 * Java, so the catch does not run in practice.
	 */
	private static String encode(String str) {
		if (str == null) {
			return "";
		} else {
			String tmp = "";

			try {
				tmp = URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}

			return tmp;
		}
	}	
}
