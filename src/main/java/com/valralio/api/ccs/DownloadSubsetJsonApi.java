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
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.JsonBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Client for the download-info lookups that return the raw JSON body as a JsonBase instead of a
 * parsed download bean. Both public lookups hit the ProdctInfoDownloadAppV1 host.
 */
public class DownloadSubsetJsonApi extends CCSInterfaceApi {
    /**
     * DownloadSubsetJsonApi 생성자
     *
     * @param context            ApiContext
     * @param reqInfo            RequestInfo
     * @param storeHostManager   StoreHostManager
     * @param useMemcached       memcache 사용 여부
     * @param useSsl             ssl 사용 여부
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws CommonBusinessLogicError       공통 비즈니스 로직 오류
     *
     * @see com.valralio.api.common.RequestInfo
     * @see com.valralio.api.manager.StoreApiManager
     * @see com.valralio.api.manager.StoreHostManager
     */
    public DownloadSubsetJsonApi(StoreApiManager.ApiContext context, RequestInfo reqInfo, StoreHostManager storeHostManager, boolean useMemcached, boolean useSsl) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(context, reqInfo, storeHostManager, useMemcached, useSsl);
        // Set after super() so that JSON replaces whatever Accept type the base constructor chose.
        // Every request built by this instance then asks for JSON.
        mAcceptContentType = HttpHeaders.AcceptContentType.JSON;
    }

    /**
     * PID 로 다운로드 정보 조회
     *
     * @param useCache              HTTP 캐시 사용 유무
     * @param pId                   상품 PID
     * @param parentBunchId         자동 다운로드할 상품 PID
     * @param packageVersionCode    앱 버전 코드
     * @param dwldTypeCd            다운로드 타입
     * @param visitPathCd           Visit Path Code
     * @param visitPathNm           Visit Path Name
     * @param pushToken             PUSH Token
     * @return  JsonBase            앱 다운로드 정보 JsonBase
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     */
    public JsonBase getDownloadSubsetAppByPid(int useCache, String pId, String parentBunchId, String packageVersionCode, CommonEnum.DwldTypeCd dwldTypeCd, String visitPathCd, String visitPathNm, String pushToken) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // An empty pId is rejected here, before any token check or network work, so a bad argument
        // fails fast even when the user is not signed in.
        if (TextUtils.isEmpty(pId))
            throw new InvalidParameterValueException("pId is empty");
        // A request is allowed when either eToken or updateEToken is present. It fails with
        // InvalidHeaderException only when both are null or empty.
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetAppByPid");

        // The PID lookup and the package-name lookup share this host. Only the query parameters
        // tell the server which key was used.
        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadAppV1);
        // package_ is passed as null so that only "id" (and optionally "parentBunchId") identify
        // the product.
        return inquiryProduct(useCache, url, pId, parentBunchId, null, packageVersionCode, dwldTypeCd, visitPathCd, visitPathNm, pushToken);
    }

    /**
     * 패키지명으로 다운로드 정보 조회
     *
     * @param useCache              HTTP 캐시 사용 유무
     * @param package_              앱 PackageName
     * @param packageVersionCode    앱 버전 코드
     * @param dwldTypeCd            다운로드 타입
     * @param visitPathCd           Visit Path Code
     * @param visitPathNm           Visit Path Name
     * @param pushToken             PUSH Token
     * @return JsonBase             앱 다운로드 정보 JsonBase
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException         Header 미설정 오류
     */
    public JsonBase getDownloadSubsetAppByPackageName(int useCache, String package_, String packageVersionCode, CommonEnum.DwldTypeCd dwldTypeCd, String visitPathCd, String visitPathNm, String pushToken) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // An empty package name is rejected before the token check, in the same order as the PID
        // lookup.
        if (TextUtils.isEmpty(package_))
            throw new InvalidParameterValueException("packageName is empty");
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetAppByPackageName");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadAppV1);
        // pId and parentBunchId are null, so "package" is the only identifying key sent.
        return inquiryProduct(useCache, url, null, null, package_, packageVersionCode, dwldTypeCd, visitPathCd, visitPathNm, pushToken);
    }

    /********************************************************************************************
     * Private 메소드
     ********************************************************************************************/

    private JsonBase inquiryProduct(int useCache, String url, String pId, String parentBunchId, String package_, String packageVersionCode, CommonEnum.DwldTypeCd dwldTypeCd, String visitPathCd, String visitPathNm, String pushToken) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // Each parameter is sent only when it is non-null. An empty string still passes the null
        // check and is sent as an empty value. HashMap gives no parameter order, so nothing may
        // depend on query order.
        Map<String, String> params = new HashMap<String, String>();
        if (pId != null) params.put("id", pId);
        if (parentBunchId != null) params.put("parentBunchId", parentBunchId);
        if (package_ != null) params.put("package", package_);
        if (packageVersionCode != null) params.put("packageVersionCode", packageVersionCode);
        // The enum constant name is sent verbatim, so renaming a DwldTypeCd constant changes the
        // value on the wire.
        if (dwldTypeCd != null) params.put("dwldTypeCd", dwldTypeCd.name());
        if (visitPathCd != null) params.put("visitPathCd", visitPathCd);
        if (visitPathNm != null) params.put("visitPathNm", visitPathNm);
        if (pushToken != null) params.put("pushToken", pushToken);

        // useCache goes straight to the HTTP client. This class does not interpret its int value.
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, useCache);
        // Dual common headers are used here, the same call the V5 lookups make for authenticated
        // requests.
        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET, true);

        BaseParser baseParser = new BaseParser();
        // BaseParser is used, and its result is cast to JsonBase. The cast fails at run time if
        // the parser yields another type.
        return (JsonBase) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }
}
