/*
 * Sends payment-related requests to the store server and returns each parsed response as a bean.
 * Every request method first checks its arguments and then checks that the eToken in mRequestInfo
 * is non-empty, throwing InvalidHeaderException if it is missing. After that it looks up a host
 * URL from mStoreHostManager by API name and builds a parameter map. It builds the request through
 * the shared StoreApiHttpClient instance with the user number, applies the common headers, and
 * sends it through ApiCommon with a parser chosen for that response. The three T store cash
 * methods share one private helper, which picks the HTTP call and the parser from its action and
 * type arguments.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.CheckTStoreCashParser;
import com.valralio.api.model.parser.CheckTstoreCashBalanceParser;
import com.valralio.api.model.parser.CouponCashDetailParser;
import com.valralio.api.model.parser.IntegrationOcbPointParser;
import com.valralio.api.model.parser.OfferingParser;
import com.valralio.api.model.parser.PaymentIParser;
import com.valralio.api.model.parser.xml.ElementXMLSerializer;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.CheckTStoreCash;
import com.skplanet.model.bean.store.CheckTstoreCashBalance;
import com.skplanet.model.bean.store.CouponCashDetail;
import com.skplanet.model.bean.store.IntegrationOcbPoint;
import com.skplanet.model.bean.store.Offering;
import com.skplanet.model.bean.store.PaymentI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; every method reads mRequestInfo, mStoreHostManager, mApiContext,
 * mAcceptContentType and mEncodingType, which come from CCSInterfaceApi.
 */
public final class PaymentV5Api extends CCSInterfaceApi {
	/**
	 * Passes every argument straight to CCSInterfaceApi, so any validation and the exceptions it
	 * declares come from that constructor.
	 */
	public PaymentV5Api(StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeURLManager, boolean secure, boolean isLog) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(apiContext, requestInfo, storeURLManager, secure, isLog);
	}



	/**
	 * T store cash를 등록한다.<br>
	 * pinNo가 없으면, InvalidParameterValueException을 발생시킨다.<br>
	 * mEToken이 없으면, InvalidHeaderException을 발생시킨다.<br>
	 * @deprecated 사용하지 말것
	 * 
	 * @param userNo
	 * @param pinNo
	 * 
	 * @throws ServerError
	 * @throws AccessFailError
	 * @throws InterruptedException		accessed Cancel
	 * @throws CommonBusinessLogicError
	 */
	@Deprecated
	public Base registerTStoreCash(int userNo, String pinNo) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// The pin is checked before the token, so a call with both missing reports the empty pin.
		if (TextUtils.isEmpty(pinNo)) {
			throw new InvalidParameterValueException("pinNo is empty");
		}
		
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("registerTStoreCash");
		}
		
		// Passing a null type and kind and -1 for both range ends keeps the request down to the
		// action and pin parameters, and the "register" action routes the helper to a POST parsed
		// by BaseParser.
		return (Base)getTstoreCashInfo(userNo, "register", null, pinNo, null, -1, -1);
	}

	/**
	 * T store cash 등록정보를 조회한다.<br>
	 * mEToken이 없으면, InvalidHeaderException을 발생시킨다.<br>
	 * 
	 * @param userNo
	 * @param inquiryType		조회타입
	 * @param kind				조회할 Cash 종류(캐시, 쿠폰, T포인트)
	 * @param rangeOfStart		조회 시작
	 * @param rangeOfEnd		조회 끝
	 * 
	 * @throws ServerError
	 * @throws AccessFailError
	 * @throws InterruptedException		accessed Cancel
	 * @throws CommonBusinessLogicError
	 */
	public CheckTStoreCash inquiryTStoreCashRegistration(int userNo, CommonEnum.TstoreRegistType inquiryType, CommonEnum.TstoreCashKind kind, int rangeOfStart, int rangeOfEnd) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// A null kind falls back to cash, so the "kind" parameter is always present in this
		// request.
		if (kind == null) kind = CommonEnum.TstoreCashKind.cash;
		
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryTStoreCashRegistration");
		}
		
		// The enum constant's name is sent as the "type" parameter, so a null inquiryType throws
		// NullPointerException before any request is built. The range is sent only when both ends
		// are zero or more.
		return (CheckTStoreCash)getTstoreCashInfo(userNo, null, inquiryType.name(), null, kind, rangeOfStart, rangeOfEnd);
	}

	/**
	 * T store cash 잔액 조회 (캐시, 쿠폰 T포인트)<br>
	 * <br>
	 * mEToken이 없으면, InvalidHeaderException을 발생시킨다.<br>
	 * kind==null이면, CommonEnum.TstoreCashKind.cash로 대체된다.<br>
	 * 
	 * @param userNo
	 * @param kind				조회할 Cash 종류(캐시, 쿠폰, T포인트)
	 * 
	 * @throws ServerError
	 * @throws AccessFailError
	 * @throws CommonBusinessLogicError
	 * @throws InterruptedException
	 */
	public CheckTstoreCashBalance inquiryTStoreCashBalance(int userNo, CommonEnum.TstoreCashKind kind) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// As in the registration inquiry, a null kind becomes cash, so the balance request always
		// names a kind.
		if (kind == null) kind = CommonEnum.TstoreCashKind.cash;
		
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryTStoreCashBalance");
		}
		
		// The literal "balance" type is what makes the helper choose CheckTstoreCashBalanceParser,
		// and -1 ranges keep the range parameter out.
		return (CheckTstoreCashBalance)getTstoreCashInfo(userNo, null, "balance", null, kind, -1, -1);
	}

	/**
	 * T store cash 등록/조회/잔액
	 * 등록은 post
	 * 잔액조회는 get
	 * 등록정보는 get
	 * 
	 */
	private BaseBean getTstoreCashInfo(int userNo, String action, String type, String pinNo, CommonEnum.TstoreCashKind kind, int rangeOfStart, int rangeOfEnd) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError	{
		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.TStoreCashV1);

		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		// Null or empty strings add no parameter at all, so callers can pass null for whichever
		// fields their operation does not use.
		if (action != null && action.length() > 0) {
			mapParam.put("action", action);
		}
		if (pinNo != null && pinNo.length() > 0) {
			mapParam.put("pin", pinNo);
		}
		if (type != null && type.length() > 0) {
			mapParam.put("type", type);
		}
		if (kind != null) {
			mapParam.put("kind", kind.name());
		}
		// The range is added only when both ends are non-negative. For example, start 0 and end 19
		// give "range=0-19", while -1 on either side omits it.
		if (rangeOfStart >= 0 && rangeOfEnd >= 0) {
			mapParam.put("range", rangeOfStart + "-" + rangeOfEnd);
		}

		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
		// passing response to parser
		if (action != null && action.length() > 0 &&
				action.equalsIgnoreCase("register")) {
			// The action is tested before the type, so any call whose action equals "register", in
			// any letter case, is posted and parsed as a plain Base. The common headers above are
			// built with POST for all three branches.
			return ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
		}
		else if ( type != null && type.length() > 0 && type.equalsIgnoreCase("balance") )
		{
			// The balance case is the only GET that uses the balance parser, and the match on
			// "balance" ignores letter case.
			return ApiCommon.getHttpGetVerified(request, new CheckTstoreCashBalanceParser(), true, false);			
		}
		else {
			// Every other call, including any registration inquiry type, is sent as a GET and
			// parsed by CheckTStoreCashParser.
			return ApiCommon.getHttpGetVerified(request, new CheckTStoreCashParser(), true, false);
		}
	}

	/**
	 * Asks for point information by sending action=point as a POST to the OkCashBagPointV2 host
	 * and parsing the reply with IntegrationOcbPointParser. The fully qualified return type is the
	 * same IntegrationOcbPoint class that is imported above.
	 */
	public com.skplanet.model.bean.store.IntegrationOcbPoint inquiryIntegrationOcbPoint(int userNo)
			throws ServerError, InterruptedException,
			CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// This method takes no other argument that needs checking, so the token is its only
		// precondition.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryIntegrationOcbPoint");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.OkCashBagPointV2);

		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("action", "point");

		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam,
				userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
		// passing response to parser
		return (com.skplanet.model.bean.store.IntegrationOcbPoint)ApiCommon.getHttpPostVerified(request, new IntegrationOcbPointParser(), true);
	}

	/**
	 * Uses the same host and parser as the point inquiry, but sends action=auth with the password.
	 */
	public com.skplanet.model.bean.store.IntegrationOcbPoint certifyIntegrationOcbPointUser(int userNo, String ocbPwd)
			throws InvalidParameterValueException, ServerError,
			InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// The password is checked before the token, so an empty password is reported first.
		if (TextUtils.isEmpty(ocbPwd)) {
			throw new InvalidParameterValueException("password is empty");
		}
		
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("certifyIntegrationOcbPointUser");
		}

	    // URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.OkCashBagPointV2);

	    // parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("action", "auth");
		// The password travels in the ordinary parameter map that buildRequest receives, together
		// with the action.
		mapParam.put("password", ocbPwd);

	    // request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam,
				userNo);
	    // header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
	    // passing response to parser
		return (IntegrationOcbPoint)ApiCommon.getHttpPostVerified(request, new IntegrationOcbPointParser(), true);
	}

	/**
	 * 캐시 및 쿠폰 정보를 확인한다.
	 * @param userNo
	 * @param category				카테고리 (NULL:조회대상 Cash정보 포함 다운로드카드 정보출력 / C:조회대상 Cash정보 미포함 다운로드카드 정보출력 / S:Cash 정보출력)
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError 
	 */
	public CouponCashDetail inquiryCacheAndCouponInfo(int userNo, String category) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Sends a GET to the BillingInfoV1 host and parses the reply with CouponCashDetailParser.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryCacheAndCouponInfo");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BillingInfoV1);
		
		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		// Only null leaves the category out, so an empty string is still sent as an empty
		// "category" value.
		if (category != null) {
			mapParam.put("category", category);
		}

		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);
		// The result is cast to CouponCashDetail, the type the parser is expected to produce.
		return (CouponCashDetail)ApiCommon.getHttpGetVerified(request, new CouponCashDetailParser(), true, false);
	}
	
	/**
	 * ting point 정보를 확인한다.
	 * @param userNo
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError 
	 */
	public CouponCashDetail inquiryTingPoint(int userNo) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Sends action=point to the TingPointV1 host as a POST.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryTingPoint");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.TingPointV1);
		
		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		// The action parameter is fixed, so the only thing a caller varies is the user number.
		mapParam.put("action","point");
		
		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);
	
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
		
		// The reply is parsed by the same CouponCashDetailParser as the cash and coupon inquiry,
		// so it comes back as a CouponCashDetail.
		return (CouponCashDetail)ApiCommon.getHttpPostVerified(request, new CouponCashDetailParser(), true);
	}
	
	/**
	 * 오퍼링 상품 리스트 조회
	 * @param userNo
	 * @param purchaseId		프로모션코드
	 * @param offeringId		오퍼링 아이디
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError 
	 */
	public Offering inquiryOfferingProductListV2(int userNo, String purchaseId, String offeringId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Both ids are required, and one combined message is used whichever of them is empty.
		if (TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(offeringId)) {
			throw new InvalidParameterValueException("purchaseId is empty offeringId is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryOfferingProductListV2");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.OfferingV2);
		
		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		// Both values are sent unchanged as query parameters of a GET to the OfferingV2 host, and
		// the reply is parsed with OfferingParser.
		mapParam.put("purchaseId", purchaseId);
		mapParam.put("offeringId", offeringId);
		
		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);
		// passing response to parser
		return (Offering)ApiCommon.getHttpGetVerified(request, new OfferingParser(), true, false);
	}
	
	/**
	 * 선택된 상품을 적용한다.
	 * @param userNo
	 * @param purchaseId		프로모션코드
	 * @param offeringId		오퍼링 아이디
	 * @param type				적용 타입
	 * @param couponId			쿠폰 아이디 (비어 있으면 전송하지 않음)
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError 
	 */
	
	public Base getOfferingReceiveV2(int userNo, String purchaseId, String offeringId, String type, String couponId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {	
		// All three of purchaseId, offeringId and type must be non-empty. couponId is the only
		// optional argument.
		if (TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(offeringId) || TextUtils.isEmpty(type)) {
			throw new InvalidParameterValueException("purchaseId is empty or offeringId is empty or type is empty");
		}
		
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("getOfferingReceiveV2");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.OfferingAcceptV2);
		
		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("purchaseId", purchaseId);
		mapParam.put("offeringId", offeringId);
		mapParam.put("type", type);
		// A null or empty couponId leaves the parameter out entirely rather than sending an empty
		// value.
		if (couponId != null && couponId.length() > 0) {
			mapParam.put("couponId", couponId);
		}
		
		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);
		// passing response to parser
		return (Base)ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}
	
	/**
	 * 용량추가 유효성 체크 등의 상품 적용 전 처리 정보를 확인한다.
	 * @param userNo
	 * @param offeringId		오퍼링 아이디
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError 
	 */
	public Base inquiryOfferingProductPossibleCheckV2(int userNo, String offeringId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Only offeringId is required; it is sent as the single parameter of a GET to the
		// OfferingPossibleV2 host.
		if (TextUtils.isEmpty(offeringId)) {
			throw new InvalidParameterValueException("offeringId is empty");
		}
		
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryOfferingProductPossibleCheckV2");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.OfferingPossibleV2);
		
		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("offeringId", offeringId);
		
		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);
		// passing response to parser
		return (Base)ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}
	
	/**
	 * Sends all the purchase ids in one POST to the ShoppingCancelV1 host and returns the reply as
	 * a plain Base.
	 */
	public Base cancelShoppingCouponPayment(int userNo, ArrayList<String> purchaseIdList) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// Rejecting a null or empty list guarantees that the loop appends at least one "+", so the
		// trailing separator can always be trimmed below.
		if (purchaseIdList == null || purchaseIdList.size() <= 0) {
			throw new InvalidParameterValueException("purchaseIds is null or size is zero");
		}
		
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("cancelShoppingCouponPayment");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ShoppingCancelV1);
		
		// parameter
		Map<String, String> mapParam = new HashMap<String, String>();
		// Builds one "+"-separated value from the list, in list order.
		StringBuilder sb = new StringBuilder();

		// Each item is followed by "+". For example, ["A", "B"] becomes "A+B+" here and "A+B"
		// after the trim. A null item is appended by StringBuilder as the text "null".
		for (String item : purchaseIdList) {
			sb.append(item);
			sb.append("+");
		}
		
		// drop the trailing "+"
		sb.setLength(sb.length() - 1);
        
		// The whole joined string goes out as a single "purchaseId" parameter.
		mapParam.put("purchaseId", sb.toString());
				
        // request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);
		// passing response to parser
		return (Base)ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
	}

	/**
	 * 선불 차단여부 체크 API
	 * @param userNo
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 */
	public Base inquiryBlockingPaymentCheck(int userNo) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

		// The token is the only check here, and the request is built with a null parameter map
		// because this call sends no parameters.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryBlockingPaymentCheck");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BlockingPaymentV1);

		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, null, userNo);
		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);
		// passing response to parser
		return (Base)ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
	}

	/**
	 * 페이먼트 FDS 연동
	 */
	public PaymentI reportFdsPayment(int userNo, Billing billing) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		// The billing object is required because it is the only source of the request body.
		if (billing == null) {
			throw new InvalidParameterValueException("billing is null");
		}

		// Unlike the other methods, the headers here are built with ProtocolType.Payment instead
		// of Normal. The parameter map stays empty because all the data travels in the body.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("reportFdsPayment");
		}

		// URL
		String strURL = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PaymentFdsV1);

		// parameter
		HashMap<String, String> mapParam = new HashMap<String, String>();

		// request
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(strURL, mapParam, userNo);

		// header
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo,
				request, CommonEnum.ProtocolType.Payment, true, CommonEnum.HttpMethod.POST);

		// body
		String body = ElementXMLSerializer.toXmlBilling(billing);
		// The body is set only when the serializer returns a string; otherwise the POST is sent
		// without a body. The reply is parsed by PaymentIParser.
		if (body != null) {
			request.setBody(body);
		}

		// passing response to parser
		return ((PaymentI)ApiCommon.getHttpPostVerified(request,
				new PaymentIParser(), true));
	}
}
