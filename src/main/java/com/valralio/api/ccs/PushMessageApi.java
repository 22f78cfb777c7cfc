/*
 * Builds pipe-delimited registration text for push endpoints and tokens, encrypts it, and posts it
 * to hosts that mStoreHostManager resolves, returning the parsed PushRegisterResult. Each public
 * get...Reply method maps its enums to short codes and joins the fields with "|". It then encrypts
 * the text with AES, hex-encodes it and hands the hex string to a matching sender. The senders
 * share one shape: resolve a host, put the hex in a single form parameter, add the common headers,
 * and post through ApiCommon with a PushResultParser. Callers may also invoke a sender directly
 * with an already encrypted value.
 */
package com.valralio.api.ccs;

import android.annotation.SuppressLint;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.PushResultParser;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.PushRegisterResult;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class PushMessageApi extends CCSInterfaceApi {

	/**
	 * Only OFF changes the payload, to N; ON and a null receiveType both send Y.
	 */
	public enum PushReceiveType {
		ON, 
		OFF,
	}
	
	//통신사 타입
	public enum TelecomType {
		/**
		 * getRegistAomTokenReply maps these to S, K, L and W; a null telecomType also falls back
		 * to S.
		 */
		SKT,
		KT,
		LG,
		WIFI,
	}

	//AOM 클라이언트 타입
	public enum AomClientType {
		/**
		 * DOWNLOAD_CLIENT has no branch of its own in getRegistAomTokenReply, so it is sent as DL,
		 * the same as TSTORE_CLINET and a null type.
		 */
		TSTORE_CLINET,
		DOWNLOAD_CLIENT,
		VIEWER_CLIENT,
		ARM_CLIENT,
		DEVAPP_CLIENT,
		TSTORE_BOOKS,
	}
	
	public PushMessageApi(StoreApiManager.ApiContext context, RequestInfo requestInfo,
			StoreHostManager storeHostManager, boolean refreshHostInfo,
			boolean useEncodeParameter) throws InvalidParameterValueException,
			CommonBusinessLogicError {
		super(context, requestInfo, storeHostManager, refreshHostInfo, useEncodeParameter);
	}

	/**
	 * 단말을 푸시플래닛에 등록하고 응답.
	 * @param timeoutMilliSecond
	 * @param TSTOREId
	 * @param deviceToken
	 * @param phoneModel
	 * @param receiveType
	 * @param scriptContent
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError 
	 * @throws AccessFailError
	 */
	public PushRegisterResult getRegisteEndpointIdReply(
						int timeoutMilliSecond, 
						String TSTOREId, 
						String deviceToken,
						String phoneModel,
						PushReceiveType receiveType,
						String scriptContent)
			throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		// Field order is fixed: id, device token, model, Y or N, script. For example "u1", "t9",
		// "M1", ON and "s" give u1|t9|M1|Y|s, and a null argument is concatenated as the text
		// null.
		String pushOnOff = (receiveType == PushReceiveType.OFF ? "N" : "Y");
		String text = TSTOREId + "|" + deviceToken + "|" + phoneModel + "|" + pushOnOff + "|" + scriptContent;

		String key = "AES_KEY_16_BYTES";

		String enc = "";
		try {
			enc = encrypt(text, key, "AES/ECB/PKCS5Padding");
		} catch (Exception e) {
		}

		return registeEndpointId(timeoutMilliSecond, enc);
	}

	/**
	 * Sends an already encrypted, hex-encoded payload; deletePushPlanetEid uses the same regParam
	 * key, and only the path suffix tells the two calls apart.
	 */
	public PushRegisterResult registeEndpointId(
			int timeoutMilliSecond, 
			String enc)
			throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PushPlanet);
		String suffixUrl = "regEndPointID.omp";
		// The suffix is appended with no separator, so the host string returned for PushPlanet has
		// to end exactly where the path begins.
		requestUrl += suffixUrl;

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("regParam", enc);

		StoreApiHttpClient httpClient = StoreApiHttpClient.getInstance();
		SkpHttpRequest skpHttpRequest = httpClient.buildRequest(requestUrl, parameters, timeoutMilliSecond);

		// No eToken is sent for this request; the header builder receives null in that slot.
		String eToken = null;
		ApiCommon.makeRequestCommonHeaders(
				eToken, 
				mEncodingType.getType(),
				mApiContext, 
				mRequestInfo, 
				skpHttpRequest, 
				CommonEnum.ProtocolType.Normal,
				false, 
				CommonEnum.HttpMethod.POST);

		PushResultParser responseVerifier = new PushResultParser();

		// The parser's result is cast to PushRegisterResult, so PushResultParser has to produce
		// that type or this line throws ClassCastException.
		return (PushRegisterResult) ApiCommon.getHttpPostVerified(skpHttpRequest, responseVerifier, false);
	}

	/**
	 * aom 토큰을 서버에 등록
	 * @param timeoutMilliSecond
	 * @param aomToken
	 * @param clientType
	 * @param telecomType
	 * @param phoneModel
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError
	 * @throws AccessFailError
	 */
	public PushRegisterResult getRegistAomTokenReply(
						int timeoutMilliSecond, 
						String aomToken, 
						AomClientType clientType,
						TelecomType telecomType,
						String phoneModel)
			throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		// Defaults to DL before the chain so any type without a branch, including null, still gets
		// a code.
		String aomClientType = "DL";
		if (clientType == AomClientType.TSTORE_CLINET) {
			aomClientType = "DL";
		} else if (clientType == AomClientType.VIEWER_CLIENT) {
			aomClientType = "VI";
		} else if (clientType == AomClientType.ARM_CLIENT) {
			aomClientType = "AR";
		} else if (clientType == AomClientType.DEVAPP_CLIENT) {
			aomClientType = "DE";
		} else if (clientType == AomClientType.TSTORE_BOOKS) {
			aomClientType = "TB";
		}

		String deviceTypeCode = "S";
		if (telecomType == TelecomType.SKT) {
			deviceTypeCode = "S";
		} else if (telecomType == TelecomType.KT) {
			deviceTypeCode = "K";
		} else if (telecomType == TelecomType.LG) {
			deviceTypeCode = "L";
		} else if (telecomType == TelecomType.WIFI) {
			deviceTypeCode = "W";
		}

		// Payload fields are token, client code, telecom code and model; for example token "a",
		// VIEWER_CLIENT, LG and model "M" give a|VI|L|M.
		String text = aomToken + "|" + aomClientType + "|" + deviceTypeCode + "|" + phoneModel;

		String key = "AES_KEY_16_BYTES";

		String enc = "";
		try {
			enc = encrypt(text, key, "AES/ECB/PKCS5Padding");
		} catch (Exception e) {
		}
		return RegistAomToken(timeoutMilliSecond, enc);
	}

	/**
	 * Unlike the endpoint senders, this posts to the Aom host exactly as returned, with no path
	 * suffix, and names its parameter aomTokenReg.
	 */
	public PushRegisterResult RegistAomToken(
			int timeoutMilliSecond, 
			String enc)
			throws ServerError, InterruptedException, CommonBusinessLogicError,
			AccessFailError {
		
		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.Aom);
		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("aomTokenReg", enc);

		StoreApiHttpClient httpClient = StoreApiHttpClient.getInstance();
		SkpHttpRequest skpHttpRequest = httpClient.buildRequest(requestUrl, parameters, timeoutMilliSecond);

		String eToken = null;
		ApiCommon.makeRequestCommonHeaders(
				eToken, 
				mEncodingType.getType(),
				mApiContext, 
				mRequestInfo, 
				skpHttpRequest, 
				CommonEnum.ProtocolType.Normal,
				false, 
				CommonEnum.HttpMethod.POST);

		PushResultParser responseVerifier = new PushResultParser();

		return (PushRegisterResult) ApiCommon.getHttpPostVerified(skpHttpRequest, responseVerifier, false);
	}
	
	/**
	 * 단말을 푸시플래닛에서 삭제하고 응답.
	 * @param timeoutMilliSecond
	 * @param TSTOREId
	 * @param deviceToken
	 * @param phoneModel
	 * @throws ServerError
	 * @throws InterruptedException
	 * @throws CommonBusinessLogicError 
	 * @throws AccessFailError
	 */
	public PushRegisterResult getDeleteEndpointIdReply(
						int timeoutMilliSecond, 
						String TSTOREId, 
						String deviceToken,
						String phoneModel)
			throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		// The delete payload always carries Y in the fourth field and has no script field, so it
		// has four pipe-separated parts instead of five.
		String pushOnOff = 'Y' + "";
		String text = TSTOREId + "|" + deviceToken + "|" + phoneModel + "|" + pushOnOff;

		String key = "AES_KEY_16_BYTES";

		String enc = "";
		try {
			enc = encrypt(text, key, "AES/ECB/PKCS5Padding");
		} catch (Exception e) { }

		return deletePushPlanetEid(timeoutMilliSecond, enc);
	}

	/**
	 * Mirrors registeEndpointId but appends delEndPointID.omp; the encrypted value goes in the
	 * same regParam key.
	 */
	public PushRegisterResult deletePushPlanetEid(
			int timeoutMilliSecond, 
			String enc)
			throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

		String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PushPlanet);
		String suffixUrl = "delEndPointID.omp";
		requestUrl += suffixUrl;

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("regParam", enc);

		StoreApiHttpClient httpClient = StoreApiHttpClient.getInstance();
		SkpHttpRequest skpHttpRequest = httpClient.buildRequest(requestUrl, parameters, timeoutMilliSecond);

		String eToken = null;
		ApiCommon.makeRequestCommonHeaders(
				eToken, 
				mEncodingType.getType(),
				mApiContext, 
				mRequestInfo, 
				skpHttpRequest, 
				CommonEnum.ProtocolType.Normal,
				false, 
				CommonEnum.HttpMethod.POST);

		PushResultParser responseVerifier = new PushResultParser();

		return (PushRegisterResult) ApiCommon.getHttpPostVerified(skpHttpRequest, responseVerifier, false);
	}

	@SuppressLint("TrulyRandom")
	private static String encrypt(String value, String key, String cipherAlg) throws Exception {
		String encryptedString = "";

		if (value != null) {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			kgen.init(128);

			byte[] raw = key.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance(cipherAlg);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(value.getBytes());
			encryptedString = asHex(encrypted);
		}

		return encryptedString;
	}

	/**
	 * Writes two lowercase hex digits per byte. Masking with 0xff turns a negative byte into 0 to
	 * 255, and values below 0x10 get a leading 0: byte 0x0A becomes 0a and byte -1 becomes ff, so
	 * the output is always twice buf.length characters.
	 */
	private static String asHex(byte[] buf) {
		StringBuilder strbuf = new StringBuilder(buf.length * 2);
		for (int i = 0; i < buf.length; i++) {
			if (((int) buf[i] & 0xff) < 0x10) {
				strbuf.append("0");
			}

			strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
		}
		return strbuf.toString();
	}		
}
