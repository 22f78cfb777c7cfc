/*
 * Groups the update and auto-update calls of the CCS interface: turning off an app's update alarm,
 * listing available updates, listing auto-update candidates, reading the user's per-app
 * auto-update selections and reading the auto-update policy. Each call resolves a CCS host for its
 * API name, fills an action parameter plus call-specific fields, builds the request through
 * StoreApiHttpClient, applies a shared header helper with a protocol type chosen for that call,
 * and posts through ApiCommon.getHttpPostVerified with a matching parser. Where a method checks
 * tokens on mRequestInfo, it does so before any network work, so a missing token fails early with
 * InvalidHeaderException.
 */
package com.valralio.api.ccs;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.AutoUpdateListParser;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.ProductListParser;
import com.valralio.api.model.parser.UserSelectAppListParser;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.AutoUpdateList;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.ProductList;
import com.skplanet.model.bean.store.UserSelectAppList;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class UpdateV5Api extends CCSInterfaceApi {

    public UpdateV5Api(StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeHostManager, boolean isGrantedRoaming, boolean isDefaultMode) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, storeHostManager, isGrantedRoaming, isDefaultMode);
    }

    /**
     * Sends the upgradeAlarmOff action for one product; it needs both a productId and an eToken,
     * and it uses the single-header helper with the Normal protocol instead of the dual one.
     */
    public Base setAppUpdateNotice(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryUserSelectAppList");
        }

        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.UserSettingV1);

        Map<String, String> params = new HashMap<>();
        params.put("action", "upgradeAlarmOff");
        params.put("productId", productId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * Packs the list and picks the protocol the same way as the JSON update list, but calls
     * SecureUpdateListV2 with whatever Accept type this instance carries and parses the reply into
     * a ProductList.
     */
    public ProductList inquiryUpdateListV2(int timeout, ArrayList<String> packages, String dummyId, String token) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (packages == null || packages.size() <= 0) {
            throw new InvalidParameterValueException("packages is null or size is zero");
        }

        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SecureUpdateListV2);

        CommonEnum.ProtocolType protocolType = !TextUtils.isEmpty(mRequestInfo.eToken) ? CommonEnum.ProtocolType.Normal : CommonEnum.ProtocolType.CertifyUUID;

        Map<String, String> params = new HashMap<>();
        params.put("action", "updatedList");

        StringBuilder sb = new StringBuilder();
        for (String packageName : packages) {
            sb.append(packageName);
            sb.append(";");
        }
        // Safe only because the size check above guarantees at least one appended semicolon to
        // remove.
        sb.setLength(sb.length() - 1);
        params.put("installed", sb.toString());

        if (!TextUtils.isEmpty(dummyId)) params.put("userId", dummyId);
        if (!TextUtils.isEmpty(token)) params.put("userType", token);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, protocolType, true, CommonEnum.HttpMethod.POST, true);

        return (ProductList) ApiCommon.getHttpPostVerified(request, new ProductListParser(), true);
    }

    public AutoUpdateList inquiryAutoUpdateList(int timeout, CommonEnum.AutoUpdatedPolicy policy, ArrayList<String> packages, String category, boolean isPip) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The policy, sent by its enum name, is required along with a non-empty package list.
        if (policy == null || packages == null || packages.size() <= 0) {
            throw new InvalidParameterValueException("policy is null or packages is null or size is zero");
        }

        // Either token is enough; the call fails only when both eToken and updateEToken are empty.
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken)) {
            throw new InvalidHeaderException("inquiryUserSelectAppList");
        }

        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SecureUpdateListV2);

        Map<String, String> params = new HashMap<>();
        params.put("action", "autoUpdatedListV2");
        params.put("policy", policy.name());

        StringBuilder sb = new StringBuilder();
        for (String packageName : packages) {
            sb.append(packageName);
            sb.append(";");
        }
        sb.setLength(sb.length() - 1);
        params.put("installed", sb.toString());
        // The digest is computed over the exact joined string sent as installed, after the
        // trailing semicolon is removed, so both values describe the same list.
        params.put("digest", toMD5HexString(sb.toString()));

        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }

        // isPip maps to the infrequently flag as Y or N; category is sent only when it is
        // non-empty.
        String infrequently = isPip ? "Y" : "N";
        params.put("infrequently", infrequently);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.UserCheckMdn, true, CommonEnum.HttpMethod.POST, true, true);

        return (AutoUpdateList) ApiCommon.getHttpPostVerified(request, new AutoUpdateListParser(), true);
    }

    public UserSelectAppList inquiryUserSelectAppList(int timeout) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Reads the per-app auto-upgrade status list; like the auto-update list, it accepts either
        // token and uses the UserCheckMdn protocol.
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken)) {
            throw new InvalidHeaderException("inquiryUserSelectAppList");
        }

        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SecureUserSettingV2);

        Map<String, String> params = new HashMap<>();
        params.put("action", "autoUpgradeStatusList");

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.UserCheckMdn, true, CommonEnum.HttpMethod.POST, true, true);

        return (UserSelectAppList) ApiCommon.getHttpPostVerified(request, new UserSelectAppListParser(), true);
    }

    /**
     * Reads the auto-upgrade policy with no token check, using the CertifyUUID protocol.
     */
    public Base inquiryAutoUpdateAllowCheck(int timeout) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SecureUserSettingV2);

        Map<String, String> params = new HashMap<>();
        params.put("action", "autoUpgradePolicy");

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.CertifyUUID, true, CommonEnum.HttpMethod.POST, true, true);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * The V3 policy call adds an optional category and the infrequently flag, calls
     * SecureUserSettingV3, and passes false as the ninth header-helper argument where the other
     * dual-header calls pass true.
     */
    public Base inquiryAutoUpdateAllowCheckV3(int timeout, @Nullable String category, boolean isPip) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SecureUserSettingV3);

        Map<String, String> params = new HashMap<>();
        params.put("action", "autoUpgradePolicy");

        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }

        String infrequently = isPip ? "Y" : "N";
        params.put("infrequently", infrequently);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.CertifyUUID, true, CommonEnum.HttpMethod.POST, false, true);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * Returns an empty string for null, empty or whitespace-only input, and when hashing throws.
     * Otherwise the trimmed text is encoded with the platform default charset, hashed with MD5,
     * read as a BigInteger, made non-negative and written in radix 32, so the result is the
     * digest's magnitude in base-32 digits; its length varies because leading zeros are not kept.
     */
    private String toMD5HexString(String str) {
        if (str == null)
            return "";

        str = str.trim();
        if (str.length() <= 0)
            return "";

        try {
            byte[] b = str.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(b);

            // BigInteger(byte[]) reads the 16 digest bytes as two's complement, so a digest whose
            // first byte has its top bit set becomes negative; abs() folds it to its magnitude
            // before formatting.
            BigInteger bi = new BigInteger(md.digest());
            return bi.abs().toString(32);
        }
        catch (Exception e) {
            return "";
        }
    }
}
