/*
 * Changes a user's password through a JSON CCS endpoint, proven either by an SMS code sent to a
 * phone number or by an e-mail code. The two public methods only validate their arguments and fill
 * a parameter map with the matching authType. Both hand the map to one private method, which
 * encrypts the body with the cipher info from mRequestInfo, builds the request on the
 * UserPasswordModifyJsonV1 host, applies the common headers with the Normal protocol and parses
 * the JSON reply.
 */
package com.valralio.api.ccs;

import android.support.annotation.NonNull;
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

public final class UserJsonApi extends CCSInterfaceApi {

    public UserJsonApi(StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeHostManager, boolean isGrantedRoaming, boolean isDefaultMode) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, storeHostManager, isGrantedRoaming, isDefaultMode);
        mAcceptContentType = HttpHeaders.AcceptContentType.JSON;
    }

    public JsonBase setPasswordModifyV1ForMsisdn(int timeout, @NonNull String signature, @NonNull String userKey, @NonNull String msisdn, @NonNull String smsAuthNo, @NonNull String newPwd) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(userKey) || TextUtils.isEmpty(msisdn) || TextUtils.isEmpty(smsAuthNo) || TextUtils.isEmpty(newPwd)) {
            throw new InvalidParameterValueException("signature or userKey or msisdn or smsAuthNo or newPwd is null or empty");
        }

        Map<String, String> params = new HashMap<>();
        params.put("authType", CommonEnum.UserPasswordAuthType.msisdn.name());
        params.put("signature", signature);
        params.put("userKey", userKey);
        params.put("msisdn", msisdn);
        params.put("smsAuthNo", smsAuthNo);
        params.put("newPwd", newPwd);
        return setPasswordModifyV1(timeout, params);
    }

    /**
     * The email variant sends emailAuthNo in place of msisdn and smsAuthNo; authType comes from
     * the enum constant's name.
     */
    public JsonBase setPasswordModifyV1ForEmail(int timeout, @NonNull String signature, @NonNull String userKey, @NonNull String emailAuthNo, @NonNull String newPwd) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(userKey) || TextUtils.isEmpty(emailAuthNo) || TextUtils.isEmpty(newPwd)) {
            throw new InvalidParameterValueException("signature or userKey or emailAuthNo or newPwd is null or empty");
        }

        Map<String, String> params = new HashMap<>();
        params.put("authType", CommonEnum.UserPasswordAuthType.email.name());
        params.put("signature", signature);
        params.put("userKey", userKey);
        params.put("emailAuthNo", emailAuthNo);
        params.put("newPwd", newPwd);
        return setPasswordModifyV1(timeout, params);
    }

    private JsonBase setPasswordModifyV1(int timeout, Map<String, String> params) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.UserPasswordModifyJsonV1);

        // Only the encrypted map is passed to buildRequest, so the plain parameters, newPwd among
        // them, never reach the request builder.
        Map<String, String> encryptedParam = ApiCommon.encryptBodyParams(this.mRequestInfo.getCipherInfo(), params);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, encryptedParam, timeout);

        // Uses the single common-header helper with the Normal protocol and no dual headers.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.POST);

        return (JsonBase) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }
}
