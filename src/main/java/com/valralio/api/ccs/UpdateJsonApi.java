/*
 * Asks the CCS update-list service, in JSON form, which of the given installed packages have
 * updates. The constructor leaves the shared state to CCSInterfaceApi and changes only the Accept
 * type, to JSON, so every request made here asks for JSON.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.BaseParser;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.JsonBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UpdateJsonApi extends CCSInterfaceApi {

    public UpdateJsonApi(StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeHostManager, boolean isGrantedRoaming, boolean isDefaultMode) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, storeHostManager, isGrantedRoaming, isDefaultMode);
        mAcceptContentType = HttpHeaders.AcceptContentType.JSON;
    }

    /**
     * Builds a semicolon-separated list of package names, picks the protocol type by whether an
     * eToken is present, adds the optional user id and user type, applies the dual common headers
     * for a POST, and parses the reply as a generic JsonBase.
     */
    public JsonBase inquiryUpdateList(int timeout, ArrayList<String> packages, String dummyId, String token) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (packages == null || packages.size() <= 0) {
            throw new InvalidParameterValueException("packages is null or size is zero");
        }

        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SecureUpdateListToJsonV1);

        // With an eToken the request uses the Normal protocol; without one it falls back to
        // CertifyUUID.
        CommonEnum.ProtocolType protocolType = !TextUtils.isEmpty(mRequestInfo.eToken) ? CommonEnum.ProtocolType.Normal : CommonEnum.ProtocolType.CertifyUUID;

        Map<String, String> params = new HashMap<>();
        params.put("action", "updatedList");

        StringBuilder sb = new StringBuilder();
        for (String packageName : packages) {
            sb.append(packageName);
            sb.append(";");
        }
        // Drops the trailing semicolon; the non-empty check above guarantees there is one to
        // remove, so [a, b] becomes 'a;b;' and then 'a;b'.
        sb.setLength(sb.length() - 1);
        params.put("installed", sb.toString());

        if (!TextUtils.isEmpty(dummyId)) params.put("userId", dummyId);
        if (!TextUtils.isEmpty(token)) params.put("userType", token);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, protocolType, true, CommonEnum.HttpMethod.POST, true);

        return (JsonBase) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }
}
