/*
 * Sends payment requests as authenticated POSTs and parses the replies into result beans. payment2
 * resolves the payment host, adds the common payment headers and posts the billing data as XML.
 * requestSimplePayForBooksCash posts JSON to a URL the caller supplies, sets only Content-Type and
 * parses the raw response itself. Both methods read the request info, host manager and content and
 * encoding types kept by the base class.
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
import com.valralio.api.model.parser.PaymentIParser;
import com.valralio.api.model.parser.SimplePayResultParser;
import com.valralio.api.model.parser.json.ElementJsonSerializer;
import com.valralio.api.model.parser.xml.ElementXMLSerializer;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.PaymentI;
import com.skplanet.model.bean.store.SimplePayResult;

import java.io.ByteArrayInputStream;

/**
 * <pre>
 * 1. 개요 : OssPaymentV5Api 결제 관련 인터페이스 구현 클래스
 * </pre>
 */
public final class OssPaymentV5Api extends CCSInterfaceApi {

	public OssPaymentV5Api(StoreApiManager.ApiContext context, RequestInfo requestInfo, StoreHostManager hostManager, boolean isBlocking, boolean isThreadRunning) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(context, requestInfo, hostManager, isBlocking, isThreadRunning);
	}

	/**
	 * <pre>
	 * 1. 개요 : 결제 요청 (payment_2 API), 요청 본문은 XML
	 * </pre>
	 *
	 * @param reqFlag
	 * @param billing
	 * @return
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 */
	public PaymentI payment2(int reqFlag, Billing billing) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

		// Checked before the token so a missing billing object is reported as a parameter error
		// rather than a header error.
		if (billing == null) {
			throw new InvalidParameterValueException("billing is empty");
		}

		// Both methods refuse to run without an eToken in the shared request info.
		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("payment2");
		}

		/* 2. 기본 수행 */
		String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PaymentV2);

		// No query values are passed, because the payload travels in the POST body.
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqFlag);
		// Headers must be added before the body is set and the request sent.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Payment, true, CommonEnum.HttpMethod.POST);

		String reqBodyString = ElementXMLSerializer.toXmlBilling2(billing);
		// If the serializer returns null, the request is still posted, just without a body.
		if (reqBodyString != null) {
			request.setBody(reqBodyString);
		}

		// The verified POST helper runs the request and turns the response into a PaymentI through
		// PaymentIParser.
		return ( PaymentI ) ApiCommon.getHttpPostVerified(request, new PaymentIParser(), true);
	}

	/**
	 * 
	 * <pre>
	 * 1. 개요: 전달받은 URL 로 간편 결제 데이터를 JSON 본문으로 POST 하고 결과를 파싱한다.
	 * 2. 특이사항: 공통 헤더를 붙이지 않고 Content-Type 만 설정한다.
	 * </pre>
	 *
	 * @param reqFlag
	 * @param purchaseUrl 결제 요청 URL
	 * @param urlParam    결제 요청 파라미터
	 * @return
	 * @throws InvalidParameterValueException
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 */
	public SimplePayResult requestSimplePayForBooksCash(int reqFlag, String purchaseUrl, String urlParam) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

		// Both the target URL and the parameter string must be non-empty.
		if (TextUtils.isEmpty(purchaseUrl) || TextUtils.isEmpty(urlParam)) {
			throw new InvalidParameterValueException("URL is empty or urlParam is empty");
		}

		if (TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("requestSimplePayForBooksCash");
		}

		/* 3. 기본 수행 */
		SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(purchaseUrl, reqFlag);

		// This is the only header added, since the common header helper is not called here.
		request.addHeader("Content-Type", "application/json");
		String reqBodyString = ElementJsonSerializer.getSimplePayData(urlParam);

		// An empty serialized body is rejected before any network call is made.
		if (TextUtils.isEmpty(reqBodyString)) {
			throw new InvalidParameterValueException("Body is empty");
		}

		request.setBody(reqBodyString);
		try {
			SkpHttpResponse response = StoreApiHttpClient.getInstance().getPostRequest(request);
			// The raw response bytes are wrapped in a stream, so parsing happens here instead of
			// in the verified helper.
			return ( SimplePayResult ) new SimplePayResultParser().parse(new ByteArrayInputStream(response.getBody()));
		} catch (HttpErrorException | MalformedResponseException e) {
			// HTTP errors and unparsable responses both reach the caller as ServerError.
			throw new ServerError(e);
		}
	}
}
