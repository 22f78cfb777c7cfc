/*
 * Requests device information for this handset's model from the CCS host, with the model name
 * URL-encoded as the last path segment. The response is checked for common business errors and for
 * body verification before DeviceInfoParser runs. Values of the exception-info header then replace
 * the parsed exception list. In default mode the first device entry is saved as the device
 * settings in StoreApiManager. Malformed responses and HTTP errors surface as ServerError.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.DeviceInfoParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.commonsys.Configuration;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DeviceInfoV5Api extends CCSInterfaceApi {
	public DeviceInfoV5Api(final StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeHostManager, boolean isDefaultMode, boolean extendsUnlimited) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(apiContext, requestInfo, storeHostManager, isDefaultMode, extendsUnlimited);
	}
	
	public DeviceInfo inquiryDeviceInfo(int connectionTimeout)
			throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
		
		// The emulator configuration decides which model name is used. encode turns null into "",
		// so the URL then ends with "/".
		final String url = new StringBuilder().append(mStoreHostManager.getCCSHost(StoreHostManager.ApiName.DeviceInfoV1))
												.append("/")
												.append(encode(Configuration.Emul.ENABLE ? Configuration.Emul.getModelName() : DeviceWrapper.getInstance().getAdminModelName()))
												.toString();
		
		// Stays empty: the model travels in the path, not in the query.
		HashMap<String, String> parameters = new HashMap<String, String>();
		
		try {
			final SkpHttpRequest skpRequest = StoreApiHttpClient.getInstance().buildRequest(url, parameters, connectionTimeout);
			
			ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
					mApiContext, mRequestInfo, skpRequest, CommonEnum.ProtocolType.NormalNoCookie, false, CommonEnum.HttpMethod.GET);
			
			final SkpHttpResponse skpResponse = StoreApiHttpClient.getInstance().get(skpRequest);
			// Business errors are checked before verification, so they are reported first.
			StoreApiInputStreamParser.checkCommonBizError(skpResponse);
			
			// A body that fails verification is rejected before any parsing.
			if (skpResponse.getVerification() == false) {
				throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
			}
			
			final DeviceInfoParser parser = new DeviceInfoParser();
			final DeviceInfo deviceInfo = (DeviceInfo)parser.parse(new ByteArrayInputStream(skpResponse.getBody()));
			
			// The loop enters for any header name that contains the string, but the values are
			// read under the exact key. If that key is absent, valueList is null and the exception
			// list ends up empty.
			for(String headerName : skpResponse.getHeaders().keySet()) {
				if(!TextUtils.isEmpty(headerName) && headerName.contains("x-planet-exceptions-info")) {
					List<String> valueList = (List<String>) skpResponse.getHeaders().get("x-planet-exceptions-info");					
					List<String> valueStringList = new ArrayList<String>();
					
					if (valueList != null) {
						for(String value : valueList) {
							// Each value may hold several comma-separated entries. For example,
							// "A, B" and "C" yield [A, B, C].
							String[] values = value.split(",");
								for(String val : values) {
									valueStringList.add(val.trim());
								}
						}
					}

					// Clearing first makes the header values replace the parsed list rather than
					// append to it.
					deviceInfo.exceptionList.clear();
					deviceInfo.exceptionList.addAll(valueStringList);
				}	
			}
			
			// Only default mode with at least one device stores settings, and it uses index 0.
			if(mIsDefaultMode && deviceInfo.deviceList.size() > 0) {
				StoreApiManager.getInstance().setDeviceSettingInfo(deviceInfo.deviceList.get(0));
			}
			
			return deviceInfo;
		} catch (MalformedResponseException e) {
			throw new ServerError(e);
		} catch (HttpErrorException e) {
			throw new ServerError(e.getErrCode(), e.getMessage());
		}
	}
	
	private String encode(final String data) {
		if(data == null) {
			return "";
		}
		
		String result = "";
		try {
			// URLEncoder turns spaces into "+". Replacing them with "%20" gives path-style
			// encoding, so "Model X" becomes "Model%20X". A literal "+" in the input is already
			// encoded as %2B, so the replacement does not touch it.
			result = URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) { }
		
		return result;
	}
}
