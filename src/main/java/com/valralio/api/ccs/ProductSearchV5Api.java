/*
 * Builds and sends product search, popular and recommended keyword, search panel and autocomplete
 * requests to the CCS search hosts, then parses the replies into SearchResultI, AutoComplete or
 * JsonBase beans. Most public methods first validate their arguments and then require a non-empty
 * mRequestInfo.eToken, throwing InvalidParameterValueException or InvalidHeaderException before
 * any request is built. Each GET request follows the same path: optional values are left out of a
 * query map when null or empty, StoreApiHttpClient.buildRequest uses a host taken from
 * mStoreHostManager, ApiCommon.makeRequestCommonHeaders adds the headers, and
 * ApiCommon.getHttpGetVerified runs the call through a parser. The JSON autocomplete overload
 * instead posts a JSON body and parses it with BaseParser, and neither autocomplete method checks
 * the eToken. All state is inherited from CCSInterfaceApi.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.AutoCompleteParser;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.SearchResultIParser;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.SearchResultI;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.AutoComplete;
import com.skplanet.model.bean.store.JsonBase;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductSearchV5Api extends CCSInterfaceApi {
	/**
	 * Passes every argument to CCSInterfaceApi unchanged; the declared exceptions can only come
	 * from that super constructor.
	 */
	public ProductSearchV5Api(final StoreApiManager.ApiContext apiContext,
			final RequestInfo requestInfo, final StoreHostManager storeHostManager,
			final boolean autoOption, final boolean autoErrorCheck) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(apiContext, requestInfo, storeHostManager, autoOption, autoErrorCheck);
	}

	public SearchResultI getUnifiedSearchV2(final int connectionTimeout, final String keyword,
			final boolean relatedKeyword, final String type, final String category,
			final CommonEnum.SearchOption option, final Boolean freepass, final Boolean sc,
			final int from, final int to, final Boolean includeAdult, final String keywordCallId)
			throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError,
			AccessFailError, ServerError, InvalidHeaderException {
		// keyword must be non-empty and type and option non-null; category, freepass, sc,
		// includeAdult and keywordCallId may be null, and search then leaves them out of the
		// query.
		if (TextUtils.isEmpty(keyword) || type == null || option == null) {
			throw new InvalidParameterValueException("keyword is empty or type is null or option is null");
		}

		// Arguments are checked before the token, so a bad argument is reported even when the
		// eToken is also missing.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getUnifiedSearchV2");
		}

		// search takes option before type, so the argument order differs from this method's own;
		// swapping type and category here would send each under the other's name.
		return search(connectionTimeout,
				mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductSearchV2), keyword,
				relatedKeyword, option, type, category, freepass, sc, from, to, includeAdult, keywordCallId);
	}

	public SearchResultI getCategorySearch(final int connectionTimeout, final Object category,
			final String keyword, final boolean relatedKeyword, final CommonEnum.SearchOption option,
			final Boolean freepass, final Boolean sc, final int from, final int to,
			final Boolean includeAdult, final String keywordCallId)
			throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError,
			AccessFailError, ServerError, InvalidHeaderException {

		// category is an Object so callers can pass either a raw string or a SearchCategory
		// constant.
		if (TextUtils.isEmpty(keyword) || category == null || option == null) {
			throw new InvalidParameterValueException("keyword is empty or category is null or option is null");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getCategorySearch");
		}

		String searchCategory;

		// A String is used as is, and a SearchCategory contributes its enum constant name; any
		// other class, such as an Integer, is rejected.
		if (category instanceof String) {
			searchCategory = (String) category;
		} else if (category instanceof CommonEnum.SearchCategory) {
			searchCategory = ((CommonEnum.SearchCategory) category).name();
		} else {
			throw new InvalidParameterValueException("category is not support class type");
		}

		// The category becomes a path segment after a slash on the ProductSearchV1 host, not a
		// query parameter. For that reason type and category are passed as null, so search adds
		// neither to the query.
		return search(
				connectionTimeout,
				mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductSearchV1) + "/" + searchCategory,
				keyword, relatedKeyword, option, null, null, freepass, sc, from, to, includeAdult, keywordCallId);
	}

	public SearchResultI getRealTimePopularSearch(final int connectionTimeout)
			throws InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError,
			InvalidHeaderException {

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getRealTimePopularSearch");
		}

		// With a null keyword, search skips keyword, relatedKeyword and opt, and -1 fails the
		// range test, so this request carries no query parameters at all.
		return search(
				connectionTimeout,
				mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductSearchPopularV2),
				null, null, null, null, null, null, null, -1, -1, null, null);
	}

	/**
	 * Shared by the three search methods above. relatedKeyword and option are read only when
	 * keyword is non-null, so any caller that passes a keyword must also pass both of them
	 * non-null, or unboxing or name() throws NullPointerException.
	 */
	private SearchResultI search(final int connectionTimeout, final String url, final String keyword,
			final Boolean relatedKeyword, final CommonEnum.SearchOption option, final String type,
			final String category, final Boolean freepass, final Boolean sc, final int from,
			final int to, final Boolean includeAdult, final String keywordCallId)
			throws InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError {

		Map<String, String> params = new HashMap<String, String>();

		// The three keyword-related parameters are added together or not at all.
		if (keyword != null) {
			params.put("keyword", keyword);
			// relatedKeyword is encoded as yes/no, while freepass and includeAdult use Y/N and sc
			// uses on/off.
			params.put("relatedKeyword", relatedKeyword.booleanValue() ? "yes" : "no");
			params.put("opt", option.name());
		}

		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}

		if (!TextUtils.isEmpty(category)) {
			params.put("category", category);
		}

		if (freepass != null) {
			params.put("freepass", freepass.booleanValue() ? "Y" : "N");
		}

		if (sc!= null) {
			params.put("sc", sc.booleanValue() ? "on" : "off");
		}

		// Both bounds must be non-negative; for example from=0 and to=19 gives range "0-19", and a
		// single -1 drops the parameter. The order of the two bounds is not checked.
		if (from >= 0 && to >= 0) {
			params.put("range", from + "-" + to);
		}

		if (includeAdult != null) {
			params.put("includeAdult", includeAdult.booleanValue() ? "Y" : "N");
		}

		if (keywordCallId != null) {
			params.put("keywordCallId", keywordCallId);
		}

		// The query map and timeout go to the shared client, which builds the request against the
		// given URL.
		final SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, connectionTimeout);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
				mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false,
				CommonEnum.HttpMethod.GET);

		// The parser's result is cast to SearchResultI, so a parser that returned another type
		// would fail here with ClassCastException.
		return (SearchResultI) ApiCommon.getHttpGetVerified(request, new SearchResultIParser(), true,
				false);
	}

	// 추천 검색어 - recommendSearchWord
	public SearchResultI recommendSearchWord(int connectionTimeout) throws InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		// Only the token is checked; the endpoint is called with an empty parameter map.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("recommendSearchWord");
		}

		String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.RecommendSearchWordV1);

		Map<String, String> params = new HashMap<String, String>();

		final SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, connectionTimeout);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		return (SearchResultI) ApiCommon.getHttpGetVerified(request, new SearchResultIParser(), true,false);
	}

	// 원스토어 통합검색 V3 - getOneStoreUnifiedSearchV3
	public SearchResultI getOneStoreUnifiedSearchV3(int connectionTimeout, String group, String keyword, CommonEnum.SearchOption orderedBy, Boolean sc, String includeAdult, String category, Boolean freepass, int offset, int count) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		// Validation is repeated inside getUnifiedSearchV3, so both entry points reject the same
		// bad input in the same way.
		if (TextUtils.isEmpty(group) || TextUtils.isEmpty(keyword)) {
			throw new InvalidParameterValueException("group is empty or keyword is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getOneStoreUnifiedSearchV3");
		}

		// The client value is fixed at OSC for this entry point.
		return getUnifiedSearchV3(connectionTimeout, "OSC", group, keyword, orderedBy, sc, includeAdult, category, freepass, offset, count);
	}

	// oneBooks 통합검색 V3 - getOneBooksUnifiedSearchV3
	public SearchResultI getOneBooksUnifiedSearchV3(int connectionTimeout, String client, String group, String keyword, CommonEnum.SearchOption orderedBy, Boolean sc, String includeAdult, String category, Boolean freepass, int offset, int count) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		if (TextUtils.isEmpty(client) || TextUtils.isEmpty(group) || TextUtils.isEmpty(keyword)) {
			throw new InvalidParameterValueException("client is empty or group is empty or keyword is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getOneBooksUnifiedSearchV3");
		}

		// The value forwarded as client is OSB.
		return getUnifiedSearchV3(connectionTimeout, "OSB", group, keyword, orderedBy, sc, includeAdult, category, freepass, offset, count);
	}

	// 통합검색 V3 공통 요청
	private SearchResultI getUnifiedSearchV3(int connectionTimeout, String client, String group, String keyword, CommonEnum.SearchOption orderedBy, Boolean sc, String includeAdult, String category, Boolean freepass, int offset, int count) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		// This repeats the checks made by both callers, so it also stands on its own if another
		// caller is added.
		if (TextUtils.isEmpty(client) || TextUtils.isEmpty(group) || TextUtils.isEmpty(keyword)) {
			throw new InvalidParameterValueException("client is empty or group is empty or keyword is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getUnifiedSearchV3");
		}

		// client, group and keyword are always sent; each of the optional values that follow is
		// added only when it is non-null or non-empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("client", client);
		params.put("group", group);
		params.put("keyword", keyword);

		if (orderedBy != null) {
			params.put("orderedBy", orderedBy.name());
		}
		if (sc != null) {
			params.put("sc", sc.booleanValue() ? "on" : "off");
		}
		if (!TextUtils.isEmpty(includeAdult)) {
			// includeAdult is a String here and is sent verbatim, unlike search, which turns a
			// Boolean into Y/N.
			params.put("includeAdult", includeAdult);
		}
		if (!TextUtils.isEmpty(category)) {
			params.put("category", category);
		}
		if (freepass != null) {
			params.put("freepass", freepass.booleanValue() ? "Y" : "N");
		}
		// offset and count are always sent, with no range check, so zero or negative values reach
		// the server as they are; offset 20 and count 10 become "20" and "10".
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(count));

		// All V3 requests, whatever the client, go to the ProductSearchV3 host.
		String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductSearchV3);

		final SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, params, connectionTimeout);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		return (SearchResultI) ApiCommon.getHttpGetVerified(httpRequest, new SearchResultIParser(), true,	false);
	}

	public AutoComplete getSearchAutoComplete(int connectionTimeout,
			CommonEnum.AutoCompleteSearchType type, String keyword, boolean adultStatus,
			String tenantId) throws InvalidParameterValueException, InterruptedException,
			CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		// Requires a non-null type and a non-empty keyword, otherwise the else branch throws; no
		// eToken check is made here.
		if (type != null && !TextUtils.isEmpty(keyword)) {
			String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SearchAutoComplete);
			Map<String, String> params = new HashMap();
			// The fixed values in these entries are sent unchanged with every request.
			params.put("rp", "tst");
			params.put("s", type.toString());
			params.put("rf", "xml");
			params.put("qe", "utf8");
			params.put("re", "utf8");
			params.put("q", keyword);
			// The adult flag goes out as 1 or 0, unlike the Y/N and on/off encodings used
			// elsewhere in this class.
			params.put("adt", adultStatus ? "1" : "0");
			// tenantId is sent when it is non-null, even when it is empty, whereas the JSON
			// overload skips an empty tenantId.
			if (tenantId != null) {
				params.put("tid", tenantId);
			}

			// Only the tstore_book type adds the docClsf list.
			if (CommonEnum.AutoCompleteSearchType.tstore_book.equals(type)) {
					params.put("docClsf", "E,C,W,KW,WS,AE");
			}
			SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, params, connectionTimeout);
			ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);
			// Replies go through AutoCompleteParser and the result is cast to AutoComplete.
			return (AutoComplete) ApiCommon.getHttpGetVerified(httpRequest, new AutoCompleteParser(),false, false);
		} else {
			throw new InvalidParameterValueException("type is null or keyword is empty");
		}
	}

	/**
	 * Overload chosen by the AutoCompleteClientCode type. It uses the same SearchAutoComplete host
	 * but sends a JSON POST body instead of query parameters.
	 */
	public JsonBase getSearchAutoComplete(int connectionTimeout,
			CommonEnum.AutoCompleteClientCode type, String keyword, boolean adultStatus,
			String tenantId) throws InvalidParameterValueException, InterruptedException,
			CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		if (type != null && !TextUtils.isEmpty(keyword)) {
			String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SearchAutoComplete);
			// No parameter map is given, so all request data travels in the body set below.
			SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, connectionTimeout);
			// These two headers are set directly and makeRequestCommonHeaders is not called, so
			// none of the common headers it adds appear on this request.
			httpRequest.addHeader("Content-Type", "application/json; charset=UTF-8");
			httpRequest.addHeader("Accept", "application/json; charset=UTF-8");
			JSONObject bodyObj = new JSONObject();
			try {
				bodyObj.put("q", keyword);
				bodyObj.put("clientCode", type.name());
				// adultYn is an empty string when adultStatus is true and "N" when it is false.
				bodyObj.put("adultYn", adultStatus ? "" : "N");
				if (!TextUtils.isEmpty(tenantId))
					bodyObj.put("tenantId", tenantId);
				// As in the XML overload, only the Books client code adds the docClsf list.
				if (CommonEnum.AutoCompleteClientCode.Books.equals(type))
					bodyObj.put("docClsf", "E,C,W,KW,WS,AE");
			} catch (JSONException e) {
				// A JSONException is reported as a parameter error, with its message after a
				// "JSONException::" prefix.
				throw new InvalidParameterValueException("JSONException" + "::" + e.getMessage());
			}
			httpRequest.setBody(bodyObj.toString());
			SkpHttpResponse response = null;
			try {
				// The response body bytes are parsed by BaseParser and cast to JsonBase.
				response = StoreApiHttpClient.getInstance().post(httpRequest);
				Object parser = new BaseParser();
				return (JsonBase) ((BaseParser) parser).parse(new ByteArrayInputStream(response.getBody()));
			} catch (HttpErrorException | MalformedResponseException e) {
				// Both HTTP errors and malformed responses are rethrown as ServerError wrapping
				// the cause.
				throw new ServerError(e);
			}
		} else {
			throw new InvalidParameterValueException("type is null or keyword is empty");
		}
	}

	// 검색창 진입 뷰 노출 - inquirySearchPanelV1
	public SearchResultI inquirySearchPanelV1(int connectionTimeout, String group, String keyword, CommonEnum.SearchOption orderedBy, Boolean sc, String includeAdult, String category, int offset, int count) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		// group and keyword must be non-empty, and the token is checked only after they pass.
		if (TextUtils.isEmpty(group) || TextUtils.isEmpty(keyword)) {
			throw new InvalidParameterValueException("group is empty or keyword is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquirySearchPanelV1");
		}

		// The client is fixed at OSC. Unlike getUnifiedSearchV3, this request has no freepass
		// parameter.
		String client = "OSC";

		Map<String, String> params = new HashMap<String, String>();
		params.put("client", client);
		params.put("group", group);
		params.put("keyword", keyword);

		if (orderedBy != null) {
			params.put("orderedBy", orderedBy.name());
		}
		if (sc != null) {
			params.put("sc", sc.booleanValue() ? "on" : "off");
		}
		if (!TextUtils.isEmpty(includeAdult)) {
			params.put("includeAdult", includeAdult);
		}
		if (!TextUtils.isEmpty(category)) {
			params.put("category", category);
		}
		// offset and count are always sent, exactly as in getUnifiedSearchV3.
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(count));

		// The request goes to the SearchPanelV1 host, not to a product search host.
		String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SearchPanelV1);

		final SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, params, connectionTimeout);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		return (SearchResultI) ApiCommon.getHttpGetVerified(httpRequest, new SearchResultIParser(), true,	false);
	}

	/**
	 * Builds the same parameters as inquirySearchPanelV1, adds an optional relationSearchYn sent
	 * as Y/N, and sends the request to the ProductSearchV4 host.
	 */
	public SearchResultI getUnifiedSearchV4(int connectionTimeout, String group, String keyword, CommonEnum.SearchOption orderedBy, Boolean sc, String includeAdult, String category, Boolean relationSearchYn, int offset, int count) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		if (TextUtils.isEmpty(group) || TextUtils.isEmpty(keyword)) {
			throw new InvalidParameterValueException("group is empty or keyword is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getUnifiedSearchV4");
		}

		// The client is fixed at OSC; getOneBooksUnifiedSearchV4 uses the same host with OSB.
		String client = "OSC";

		Map<String, String> params = new HashMap<String, String>();
		params.put("client", client);
		params.put("group", group);
		params.put("keyword", keyword);

		if (orderedBy != null) {
			params.put("orderedBy", orderedBy.name());
		}
		if (sc != null) {
			params.put("sc", sc.booleanValue() ? "on" : "off");
		}
		if (!TextUtils.isEmpty(includeAdult)) {
			params.put("includeAdult", includeAdult);
		}
		if (!TextUtils.isEmpty(category)) {
			params.put("category", category);
		}
		// relationSearchYn is left out entirely when null, so the server never receives an empty
		// value.
		if (relationSearchYn != null) {
			params.put("relationSearchYn", relationSearchYn.booleanValue() ? "Y" : "N");
		}
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(count));

		String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductSearchV4);

		final SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, params, connectionTimeout);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		return (SearchResultI) ApiCommon.getHttpGetVerified(httpRequest, new SearchResultIParser(), true,	false);
	}

	/**
	 * This method has no category parameter but adds an optional couponGroup; otherwise it builds
	 * the same request as getUnifiedSearchV4.
	 */
	public SearchResultI getOneBooksUnifiedSearchV4(int connectionTimeout, String group, String keyword, CommonEnum.SearchOption orderedBy, Boolean sc, String includeAdult, Boolean relationSearchYn, int offset, int count, String couponGroup) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, AccessFailError, ServerError, InvalidHeaderException {
		if (TextUtils.isEmpty(group) || TextUtils.isEmpty(keyword)) {
			throw new InvalidParameterValueException("group is empty or keyword is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getUnifiedSearchV4");
		}

		// Because both V4 methods use the ProductSearchV4 host, this fixed client value is the
		// only part of the request that tells them apart.
		String client = "OSB";

		Map<String, String> params = new HashMap<String, String>();
		params.put("client", client);
		params.put("group", group);
		params.put("keyword", keyword);

		if (orderedBy != null) {
			params.put("orderedBy", orderedBy.name());
		}
		if (sc != null) {
			params.put("sc", sc.booleanValue() ? "on" : "off");
		}
		if (!TextUtils.isEmpty(includeAdult)) {
			params.put("includeAdult", includeAdult);
		}
		if (relationSearchYn != null) {
			params.put("relationSearchYn", relationSearchYn.booleanValue() ? "Y" : "N");
		}
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(count));

		// couponGroup is added after offset and count; order in a HashMap has no effect, and an
		// empty value is left out.
		if (!TextUtils.isEmpty(couponGroup)) {
			params.put("couponGroup", couponGroup);
		}

		String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductSearchV4);

		final SkpHttpRequest httpRequest = StoreApiHttpClient.getInstance().buildRequest(url, params, connectionTimeout);

		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, httpRequest, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

		// The parse and cast are the same as in the other search methods, so a reply this parser
		// cannot handle fails in the same way.
		return (SearchResultI) ApiCommon.getHttpGetVerified(httpRequest, new SearchResultIParser(), true,	false);
	}
}
