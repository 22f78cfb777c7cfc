/*
 * Wraps the CCS download endpoints: it fetches a download description for a product, reports how a
 * download ended, and opens content streams. Each description request creates a transaction id and
 * stores it in the shared map under the caller's source code. A later result report with the same
 * source code takes that id out of the map and sends it, so for a given source code the
 * description request has to come before the report. The public overloads all pass into two
 * private description builders, one string-coded report method and the five-argument stream
 * method.
 */
package com.valralio.api.ccs;

import android.net.Uri;
import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.DownloadDescriptionParser;
import com.valralio.api.model.parser.NotificationDownloadResultParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpClient;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiDownloadClient;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.DownloadDescription;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fields mApiContext, mRequestInfo and mStoreHostManager used below are not declared here and
 * come through the CCSInterfaceApi superclass, which the constructor initialises first.
 */
public final class IdlDownloadApi extends CCSInterfaceApi {

    /**
     * Two-character codes sent as the "result" parameter of a download report. The enum overload
     * of notifyDownloadResult uses getCode to turn a constant into its string, for example
     * ERRCODE_STOP becomes "B9".
     */
    public static enum DownloadResultCode {

        SUCCESS("00"),
        ERRCODE_UNKNOWN("FE"),
        ERRCODE_NET_CONNECT_FAIL("12"),
        ERRCODE_NET_TIMEOUT("19"),
        ERRCODE_HTTP_200_OK("30"),
        ERRCODE_HTTP_400_BAD_REQUEST("31"),
        ERRCODE_HTTP_401_UNAUTHORIZED("32"),
        ERRCODE_HTTP_402_UNAUTHORIZED("33"),
        ERRCODE_HTTP_403_FORBIDDEN("34"),
        ERRCODE_HTTP_404_NOT_FOUND("35"),
        ERRCODE_HTTP_405_NOT_ALLOWED("36"),
        ERRCODE_HTTP_406_NOT_ACCEPTABLE("37"),
        ERRCODE_HTTP_407_REQUIRE_PROXY_AUTH("38"),
        ERRCODE_HTTP_408_REQUEST_TIMEOUT("39"),
        ERRCODE_HTTP_500_INTERNAL_SERVER_ERR("3A"),
        ERRCODE_HTTP_501_NOT_IMPLEMENTED("3B"),
        ERRCODE_HTTP_502_BAD_GATEWAY("3C"),
        ERRCODE_HTTP_503_SERVICE_UNAVAILABLE("3D"),
        ERRCODE_HTTP_504_GATEWAY_TIMEOUT("3E"),
        ERRCODE_HTTP_505_NOT_SUPPORT_VERSION("3F"),
        ERRCODE_HTTP_ERROR("40"),
        ERRCODE_DL_BUF_ALLOC_FAIL("57"),
        ERRCODE_FILE_NOT_EXIST("71"),
        ERRCODE_FILE_WRITE_FAIL("73"),
        ERRCODE_FILE_SHOT_STORAGE("77"),
        ERRCODE_FILE_DELETE_FAIL("7B"),
        ERRCODE_FILE_ONLY_AVAILABLE_EXTERNAL_STORAGE("7C"),
        ERRCODE_NOT_EXIST_PRODUCT("B7"),
        ERRCODE_STOP("B9"),
        ERRCODE_NOT_SUPPORT_VOD_PLAYER("BB"),
        ERRCODE_NOT_SUPPORT_BOOK_PLAYER("BC"),
        ERRCODE_SERVER_MALFORMED_RESPONSE("C2"),
        ERRCODE_INVALID_USER("C3");

        private String code;

        DownloadResultCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
    
    /**
     * The constant's name() is used verbatim as the path segment after the CCS host, so rms yields
     * host + "/rms/download/description". Renaming a constant changes the URL.
     */
    public enum DownloadServiceType {
    	vds, rms, app
    }

    public enum RMSType {
    	ebook(9), comic(8);
    	private int code;
    	RMSType(int code){
    		this.code = code;
    	}
    }
    
    /**
     * The name() of these constants, "D" or "S", is sent as the "type" parameter of a description
     * request.
     */
    public enum VodDownloadType {
    	D,S
    }
    

    /**
     * Maps a source code to the transaction id of its latest description request. The caller
     * supplies the map and only its reference is kept, so entries are visible to that caller. As a
     * ConcurrentHashMap it rejects null keys, so sourceCode must not be null in the description
     * and report calls.
     */
    private ConcurrentHashMap<String, String> mTransactionIdMap;

    public IdlDownloadApi(StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager hostManager,
                          boolean isHttps, ConcurrentHashMap<String, String> transactionIdMap, boolean isDebug)
            throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, hostManager, isHttps, isDebug);
        mTransactionIdMap = transactionIdMap;
    }

    

    /**
     * Request for IDL audiobook downloading information
     */
    public DownloadDescription getAudioBookDownloadDescription(int screenDpi, DownloadServiceType svcType,
            String dlProdId, VodDownloadType type, String userId, String deviceId, String sourceCode, String tenantId)
                throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Passing a package name selects the variant that replaces the x-planet-device-info header
        // with a package version value.
        return getDownloadDescription(
                screenDpi, svcType, dlProdId, type.name(), userId, deviceId, sourceCode, tenantId,
                CommonEnum.IDLPOCPackageName.AUDIOBOOK.getValue());
    }

    /**
     * Request for IDL VOD downloading information
     */
    public DownloadDescription getVodDownloadDescription(int screenDpi, DownloadServiceType svcType,
            String dlProdId, VodDownloadType type, String userId, String deviceId, String sourceCode, String tenantId)
                    throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // No package name is given, so the device-info header set by makeRequestDownloadHeaders is
        // left as it is.
        return getDownloadDescription(screenDpi, svcType, dlProdId, type.name(), userId, deviceId, sourceCode, tenantId);
    }

    /** Request for IDL general downloading information */
    public DownloadDescription getDownloadDescription(
            int screenDpi, DownloadServiceType svcType, String dlProdId, String userId, String deviceId,
            String sourceCode, String tenantId)
                    throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // An empty download type makes the private builder leave out the "type" parameter.
        return getDownloadDescription(screenDpi, svcType, dlProdId, "", userId, deviceId, sourceCode, tenantId);
    }

    /** Request for download status report */
    public void notifyDownloadResult(
            int screenDpi, DownloadServiceType svcType, String url, String dlProdId, String startDate,
            String endDate, DownloadResultCode dlCode, String userId, String deviceId, String sourceCode,
            long contentSize)
                    throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        notifyDownloadResult(screenDpi, svcType, url, dlProdId, startDate, endDate, dlCode.getCode(), userId,
            deviceId, sourceCode, contentSize);
    }

    /** Request for download status report */
    public void notifyDownloadResult(
            int screenDpi, DownloadServiceType svcType, String url, String dlProdId, String startDate,
            String endDate, String dlCodeStr, String userId, String deviceId, String sourceCode,
            long contentSize)
                    throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // The form parameters are assembled here and passed to buildRequest together with the
        // report URL supplied by the caller.
        Map<String, String> parms = new HashMap<String, String>();

        parms.put("contentid", dlProdId);
        parms.put("starttime", startDate);
        parms.put("endtime", endDate);
        parms.put("result", dlCodeStr);

        // remove both returns the id and deletes it, so a second report for the same source code
        // is sent without a "transactionid" until a new description request stores one again.
        if (mTransactionIdMap.containsKey(sourceCode)) {
            parms.put("transactionid", mTransactionIdMap.remove(sourceCode));
        }

        // This amounts to contentSize >= 0. A size of 0 is still sent, while a negative value such
        // as -1 leaves out "size".
        if (0 < (contentSize) || (contentSize == 0)) {
            parms.put("size", String.valueOf(contentSize));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, parms, screenDpi);

        ApiCommon.makeRequestDownloadHeaders(
                mApiContext, mRequestInfo.eToken, request, userId, deviceId, sourceCode, CommonEnum.HttpMethod.POST);

        // The parsed response is not returned; a failure can only reach the caller through the
        // declared exceptions.
        ApiCommon.getHttpPostVerified(request, new NotificationDownloadResultParser(), false);
    }

    /**
     * when downloading an MP3 song, use this method to get InputStream
     */
    public StoreApiDownloadClient.ContentInputStream getMp3ContentInputStream(int screenDpi, String mp3Url, String range)
            throws ServerError, AccessFailError, InterruptedException {

        Map<String, String> params = new HashMap<String, String>();

        // Each query parameter of the MP3 URL is copied into the body map, and names that are
        // empty are skipped.
        Uri uri = Uri.parse(mp3Url);
        Set<String> queries = uri.getQueryParameterNames();

        if (null != queries) {

            for (String query : queries) {

                if (!StringUtil.isEmpty(query)) {
                    params.put(query, uri.getQueryParameter(query));
                }
            }
        }

        String url;

        // Removing the query string keeps the parameters from being sent twice. For example,
        // "a.mp3?id=7&q=x" becomes "a.mp3", with id and q sent as POST body parameters.
        if (mp3Url.contains("?")) {
            url = mp3Url.substring(0, mp3Url.indexOf("?"));

        } else {
            url = mp3Url;
        }

        return getContentInputStream(screenDpi, url, range, params, HttpClient.RequestMethod.POST);
    }

    public StoreApiDownloadClient.ContentInputStream getContentInputStream(int screenDpi, String downloadUrl, String range)
            throws ServerError, AccessFailError, InterruptedException {

        // A plain GET request with no body parameters, used for an ordinary content download.
        return getContentInputStream(screenDpi, downloadUrl, range, null, HttpClient.RequestMethod.GET);
    }

    public StoreApiDownloadClient.ContentInputStream getContentInputStream(int screenDpi, String downloadUrl, String range,
            Map<String, String> bodyparams, HttpClient.RequestMethod method)
                    throws ServerError, AccessFailError, InterruptedException {
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(downloadUrl, bodyparams, screenDpi);

        // A Range header such as "bytes=1000-" is added only when StringUtil.isValid accepts the
        // value, which lets a download resume from a byte offset.
        if (StringUtil.isValid(range)) {
            request.addHeader("Range", range);
        }

        try {
            return StoreApiDownloadClient.getInstance().getContentInputStream(request, method);
        } catch (HttpErrorException e) {
            // The HTTP error is rethrown as ServerError and keeps its error code and message, so
            // callers handle one exception type.
            throw new ServerError(e.getErrCode(), e.getMessage());
        }
    }

    private Integer get4DigitRandomNumber() {
        // Math.random() lies in [0, 1), so the product lies in [0, 8888) and the cast truncates it
        // to 0..8887. Adding 1000 gives 1000..9887, which is always four digits.
        return (int) (Math.random() * 8888.0) + 1000;
    }

    private DownloadDescription getDownloadDescription(
            int screenDpi, DownloadServiceType svcType, String dlProdId, String downloadType, String userId,
            String deviceId, String sourceCode, String tenantId)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        String ccsSvcPath;
        ccsSvcPath = svcType.name();

        // Builds the endpoint from the CCS host for DownloadDescription, for example host +
        // "/vds/download/description".
        final String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.DownloadDescription) + "/"
                + ccsSvcPath + "/download/description";

        Map<String, String> parms = new HashMap<String, String>();

        parms.put("contentid", dlProdId);

        // ApiCommon derives the transaction id from the API context and the random four-digit
        // string.
        String transactionId = ApiCommon.getTransactionId(mApiContext, String.valueOf(get4DigitRandomNumber()));

        parms.put("transactionid", transactionId);
        // The id is recorded before the request is sent, so it stays in the map even if the
        // request then fails. A repeat call for the same source code overwrites the earlier id.
        mTransactionIdMap.put(sourceCode, transactionId);

        // A null or empty type leaves out the "type" parameter.
        if (null != downloadType && downloadType.length() > 0) {
            parms.put("type", downloadType);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, parms, screenDpi);

        ApiCommon.makeRequestDownloadHeaders(
                mApiContext, mRequestInfo.eToken, request, userId, deviceId, sourceCode, CommonEnum.HttpMethod.GET);

        // parser tenant type: S01 -> 0, S02 -> 1, S03 -> 2, otherwise 0
        int tenantType = 0;
        if (CommonEnum.TenantId.S01.name().equals(tenantId)) {
            tenantType = 0;
        } else if (CommonEnum.TenantId.S02.name().equals(tenantId)) {
            tenantType = 1;
        } else if (CommonEnum.TenantId.S03.name().equals(tenantId)) {
            tenantType = 2;
        }

        // The tenant type chosen above is passed to the parser, which turns the verified GET
        // response into a DownloadDescription.
        DownloadDescription dlDescription = (DownloadDescription) ApiCommon.getHttpGetVerified(request, new DownloadDescriptionParser(tenantType), false, false);
        return dlDescription;
    }

    /** Request for IDL downloading information with the package version device-info header */
    private DownloadDescription getDownloadDescription(
            int screenDpi, DownloadServiceType svcType, String dlProdId, String downloadType, String userId,
            String deviceId, String sourceCode, String tenantId, String packageName)
                    throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // This variant repeats the URL, parameter and transaction-id steps of the one above and
        // differs only in the device-info header.
        String ccsSvcPath;
        ccsSvcPath = svcType.name();

        final String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.DownloadDescription) + "/" +
            ccsSvcPath + "/download/description";
        Map<String, String> parms = new HashMap<String, String>();

        parms.put("contentid", dlProdId);

        String transactionId = ApiCommon.getTransactionId(mApiContext, String.valueOf(get4DigitRandomNumber()));
        parms.put("transactionid", transactionId);
        mTransactionIdMap.put(sourceCode, transactionId);

        if (null != downloadType && downloadType.length() > 0) {
            parms.put("type", downloadType);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, parms, screenDpi);

        ApiCommon.makeRequestDownloadHeaders(
                mApiContext, mRequestInfo.eToken, request, userId, deviceId, sourceCode,
                CommonEnum.HttpMethod.GET);

        // The existing header is removed first so that only one x-planet-device-info value is
        // sent. The version code is read for this app's own installed package, not for
        // packageName, which only labels the value as "pkgVersion:" + packageName + "/" + code.
        if (!TextUtils.isEmpty(packageName)) {
            request.removeHeader("x-planet-device-info");
            int appVersionCode = AppAssist.getInstance().getInstallAppVersionCode(
                AppAssist.getInstance().getPackageName());

            request.addHeader(
                    "x-planet-device-info", "pkgVersion:" + packageName + "/" +
                            appVersionCode);
        }

        // parser tenant type: S01 -> 0, S02 -> 1, S03 -> 2, otherwise 0
        int tenantType = 0;
        if (CommonEnum.TenantId.S01.name().equals(tenantId)) {
            tenantType = 0;
        } else if (CommonEnum.TenantId.S02.name().equals(tenantId)) {
            tenantType = 1;
        } else if (CommonEnum.TenantId.S03.name().equals(tenantId)) {
            tenantType = 2;
        }

        // The parser is built with the same tenant mapping as the other variant, so S02 gives 1,
        // S03 gives 2, and any other tenant id, including null, gives 0.
        DownloadDescription dlDescription = (DownloadDescription) ApiCommon
                .getHttpGetVerified(request, new DownloadDescriptionParser(tenantType), false, false);
        return dlDescription;
    }
}
