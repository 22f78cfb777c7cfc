/*
 * Sends two store queries that do not use the shared header helpers: a single-product lookup whose
 * request headers are assembled by hand here, and an app sale-status check that sends only
 * content-type and accept headers and parses the reply itself. The constructor decides up front
 * whether network calls are allowed while roaming, so any instance that exists has already passed
 * that check. Both methods follow the same path: validate arguments, resolve a host from the host
 * manager, fill a parameter map, let StoreApiHttpClient build the request, add headers, then send
 * it and parse the reply into a typed result.
 */
package com.valralio.api.ccs;

import android.os.Build;
import android.text.TextUtils;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.ProductListParser;
import com.valralio.api.model.parser.ThirdPartySamsungAppsParser;
import com.valralio.data.Statistics;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.NetStateManager;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.bean.SamsungAppsResult;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.ProductList;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyApi {
    /**
     * Supplies the host for each call; the product lookup asks getCCSHost, while the sale-status
     * check asks getHost.
     */
    protected final StoreHostManager mStoreHostManager;
    protected final boolean mIsDefaultMode;
    protected StoreApiManager.ApiContext mApiContext;
    /**
     * Joined with mEncodingType into the product lookup's Accept header as the type string, then
     * '; charset=', then the encoding string; a null type string leaves that header out entirely.
     */
    protected HttpHeaders.AcceptContentType mAcceptContentType = HttpHeaders.AcceptContentType.XMLOLD;
    protected HttpHeaders.EncodingType mEncodingType = HttpHeaders.EncodingType.UTF8;

    public ThirdPartyApi(StoreApiManager.ApiContext apiContext, StoreHostManager storeHostManager, boolean isDefaultMode, boolean isGrantedRoaming) throws InvalidParameterValueException, CommonBusinessLogicError {
        // Construction succeeds when roaming is granted, when the device is not roaming, or when
        // Wi-Fi is enabled; for example, a roaming device with Wi-Fi off and isGrantedRoaming
        // false reaches the throw, so no instance is created.
        if (isGrantedRoaming || !DeviceWrapper.getInstance().isRoaming() || DeviceWrapper.getInstance().isEnableWifi()) {
            mStoreHostManager = storeHostManager;
            mApiContext = apiContext;
            mIsDefaultMode = isDefaultMode;
        } else {
            throw new CommonBusinessLogicError(CCSErrorCode.ROAMING_NOT_GRANT.getCode(), CCSErrorCode.ROAMING_NOT_GRANT.name());
        }
    }

    /**
     * Looks up one product by id; specialId and saleDtUse are optional and are sent only when
     * non-null, with saleDtUse encoded as Y or N, and the reply is parsed by ProductListParser and
     * cast to ProductList.
     */
    public ProductList inquirySpecificSingleProduct(int timeout, String productId, String specialId, Boolean saleDtUse) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        String host = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductSingleV1);

        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        if (specialId != null) {
            params.put("specialId", specialId);
        }
        if (saleDtUse != null) {
            params.put("saleDtUseYn", saleDtUse ? "Y" : "N");
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        // The HOST header is taken from the URL that buildRequest produced, so it always matches
        // the resolved host.
        request.addHeader("HOST", request.getUrl().getHost());
        request.addHeader("Accept-Language", "ko,en");
        request.addHeader("Connection", "Keep-Alive");
        if (mAcceptContentType.getType() != null)
            request.addHeader("Accept", mAcceptContentType.getType() + "; charset=" + mEncodingType.getType());
        request.addHeader("Accept-Encoding", "identity");
        // http.keepAlive is a JVM-wide system property, so on these old OS versions it affects
        // every later connection in the process, not only this request.
        if (DeviceWrapper.getInstance().getOSVersionCode() < Build.VERSION_CODES.GINGERBREAD) {
            System.setProperty("http.keepAlive", "false");
        }
        // When the USIM is absent, the operator and SIM operator are reported as unknown instead
        // of being read from NetStateManager.
        request.addHeader("x-planet-network-info", HttpHeaders.networkInfo(
                NetStateManager.getInstance().getNetworkType(),
                (DeviceWrapper.getInstance().isUsimAbsent() ? "unknown" : NetStateManager.getInstance().getOperator()),
                (DeviceWrapper.getInstance().isUsimAbsent() ? "unknown" : NetStateManager.getInstance().getSimOperator())
        ));
        request.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

        StringBuilder sb = new StringBuilder();
        sb.append("cpu=");
        // SUPPORTED_ABIS exists from API 21 and its first entry is the device's most preferred
        // ABI; older releases expose only CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            sb.append(Build.SUPPORTED_ABIS[0]);
        } else {
            sb.append(Build.CPU_ABI);
        }
        request.addHeader("x-planet-device-info", sb.toString());

        sb = new StringBuilder();
        HttpHeaders.XPLANET.FEATURESV5[] arrFeaturesV5 = HttpHeaders.XPLANET.FEATURESV5.values();
        // Joins every FEATURESV5 detail with a comma and a space, so three constants give 'a, b,
        // c'; with no constants the header is still added, with an empty value.
        if (arrFeaturesV5.length > 0) {
            for (int i = 0; i < arrFeaturesV5.length; ++i) {
                sb.append(arrFeaturesV5[i].getFeatureDetail());
                if (i < arrFeaturesV5.length - 1) {
                    sb.append(", ");
                }
            }
        }
        request.addHeader("x-planet-accept-services", sb.toString());

        // The trace header is sent only when the client returns non-null statistics, and its value
        // is prefixed with a fixed tag and a semicolon.
        String staticsInfoStr = StoreApiHttpClient.getInstance().pollStaticsInfo();
        if (staticsInfoStr != null) {
            request.addHeader("x-planet-trace-info", "CCSIv1.0p" + ";" + staticsInfoStr);
        }

        String statEncoded = Statistics.getStatEncoded();
        // The stat value is wrapped in double quotes inside the path-info header and is left out
        // when it is null or empty.
        if (!TextUtils.isEmpty(statEncoded)) {
            request.addHeader("x-planet-path-info", "stat=" + "\"" + statEncoded + "\"");
        }

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * Checks the sale status of an app; only appId and appIdHash are validated, so deviceMCC and
     * deviceMNC go into the map as given, even when null.
     */
    public SamsungAppsResult getOneStoreAppStatus(int timeout, String appId, String appIdHash, String deviceMCC, String deviceMNC) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appIdHash)) {
            throw new InvalidParameterValueException("appId is empty or appIdHash is empty or deviceId is empty");
        }

        String host = this.mStoreHostManager.getHost(StoreHostManager.ApiName.SamsungAppSaleStatus);

        // The caller id is this app's own package name, and versionCode is the installed version
        // of that same package.
        String saCallerId = AppAssist.getInstance().getPackageName();

        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("callerId", saCallerId);
        params.put("versionCode", String.valueOf(AppAssist.getInstance().getInstallAppVersionCode(saCallerId)));
        params.put("deviceId", DeviceWrapper.getInstance().getModelName());
        params.put("mcc", deviceMCC);
        params.put("mnc", deviceMNC);
        params.put("csc", "NONE");
        params.put("sdkVer", String.valueOf(Build.VERSION.SDK_INT));
        params.put("hash", appIdHash);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(host, params, timeout);

        request.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        request.addHeader("Accept", "text/xml; charset=UTF-8");

        // Sends the GET through the client directly instead of through the verified helper, so
        // HTTP errors and malformed responses are caught here and rethrown as ServerError with the
        // cause attached.
        try {
            SkpHttpResponse response = StoreApiHttpClient.getInstance().get(request);
            ThirdPartySamsungAppsParser parser = new ThirdPartySamsungAppsParser();
            return (SamsungAppsResult) parser.parse(response);
        }
        catch (HttpErrorException | MalformedResponseException e) {
            throw new ServerError(e);
        }
    }
}
