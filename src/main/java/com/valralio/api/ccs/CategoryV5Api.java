/*
 * Fetches the category menu from the CCS host. It first requires an eToken. It then builds query
 * parameters from an optional category and an adult-content flag, and adds the common request
 * headers. ApiCommon performs the GET and parses the body with CategoryMenuParser.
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
import com.valralio.api.model.parser.CategoryMenuParser;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.CategoryMenu;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;

import java.util.HashMap;
import java.util.Map;

public final class CategoryV5Api extends CCSInterfaceApi {
	public CategoryV5Api(final StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeHostManager, boolean isDefaultMode, boolean extendsUnlimited) throws InvalidParameterValueException, CommonBusinessLogicError {
		super(apiContext, requestInfo, storeHostManager, isDefaultMode, extendsUnlimited);
	}
	
	public CategoryMenu inquiryCategory(int connectionTimeout, final String mainCategory, final Object isIncludeAdult)
			throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
		
		// Without an eToken the call fails here, before any request is built.
		if(TextUtils.isEmpty(mRequestInfo.eToken)) {
			throw new InvalidHeaderException("inquiryCategory");
		}
		
		final String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CategoryListV2);
		Map<String, String> parameters = new HashMap<String, String>();
		
		String includeAdult = null;
		// The flag is accepted either as a Boolean, where true becomes "Y" and false becomes "N",
		// or as a String passed through unchanged. Any other type, or null, leaves the parameter
		// out. For example, Boolean.FALSE sends includeAdult=N.
		if (isIncludeAdult != null) {
			if (isIncludeAdult instanceof Boolean) {
				includeAdult = ((Boolean)isIncludeAdult).booleanValue() == true ?  "Y" : "N";
			}
			else if (isIncludeAdult instanceof String) {
				includeAdult = (String)isIncludeAdult;
			}
		}
		
		// A null category is simply omitted from the query.
		if(mainCategory != null) {
			parameters.put("category", mainCategory);
		}
		
		if(includeAdult != null) {
			parameters.put("includeAdult", includeAdult);
		}

		final SkpHttpRequest skpRequest = StoreApiHttpClient.getInstance().buildRequest(url, parameters, connectionTimeout);

		// Uses the Normal protocol type with GET, and the subclass-overridable accept and encoding
		// types.
		ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
				mApiContext, mRequestInfo, skpRequest, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);
		
		final CategoryMenuParser parser = new CategoryMenuParser();
		
		// The cast relies on CategoryMenuParser producing a CategoryMenu.
		return (CategoryMenu)ApiCommon.getHttpGetVerified(skpRequest, parser, true, false);
	}
}
