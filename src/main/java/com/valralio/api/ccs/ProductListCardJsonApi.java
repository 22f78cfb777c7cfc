/*
 * Sends GET requests to CCS JSON endpoints for card landing info, panel details, card lists,
 * product lists, product details, app permissions and taste-tag listings, and returns each parsed
 * JsonBase. Each public method checks its required arguments, builds a URL from a host looked up
 * by API name plus path segments, and fills a parameter map with only the optional values actually
 * supplied. StoreApiHttpClient then builds the request and ApiCommon attaches the common headers.
 * The first three methods send the request, check the response and parse it themselves, copying
 * the HTTP Date header into a new JsonBase header; the rest hand the request to
 * ApiCommon.getHttpGetVerified. All of them read the host manager, request info, API context,
 * encoding type and accept type held by the instance.
 */
package com.valralio.api.ccs;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.JsonBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductListCardJsonApi extends CCSInterfaceApi {
    /**
     * The accept type is assigned after the super call, as Java requires. It is the value every
     * method below passes to makeRequestCommonHeaders, so each request asks for JSON.
     */
    public ProductListCardJsonApi(StoreApiManager.ApiContext apiContext, RequestInfo mRequestInfo, StoreHostManager mStoreHostManager, boolean isTstoreRequest, boolean sendHashKey) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, mRequestInfo, mStoreHostManager, isTstoreRequest, sendHashKey);
        mAcceptContentType = HttpHeaders.AcceptContentType.JSON;
    }

    /**
     * cardId is appended as a raw path segment and is not URL-encoded, unlike filterValue in
     * inquiryProductList. No query parameters are sent, so the map stays empty. For example, a
     * host "H" and cardId "C1" give "H/C1".
     */
    public JsonBase inquiryCardLandingInfo(int timeoutMillis, String cardId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if(TextUtils.isEmpty(cardId))
            throw new InvalidParameterValueException("cardId is empty");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CardLandingInfoToJsonV1) + "/" + cardId;
        Map<String, String> reqParameters;
        reqParameters = new HashMap<>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        try {
            // An HttpErrorException thrown here is caught at the bottom and rethrown as a
            // ServerError that keeps the HTTP error code and message.
            SkpHttpResponse response = StoreApiHttpClient.getInstance().get(request);

            BaseParser baseParser = new BaseParser();

            String httpDateHeader = null;
            // Only the first value of the Date header is kept. If the header is absent,
            // header.date ends up null rather than failing.
            if (response.getHeaders().containsKey("Date")) {
                httpDateHeader = response.getHeaders().get("Date").get(0);
            }

            // The common business error check comes before the verification flag and the body
            // parse, so an error response is examined before any attempt to read it as JSON data.
            StoreApiInputStreamParser.checkCommonBizError(response);

            // A body that fails verification is rejected with the VERIFIED_RES_BODY code and an
            // empty message, and is never parsed.
            if(!response.getVerification()){
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            // The cast assumes BaseParser yields a JsonBase for this endpoint.
            // MalformedResponseException from parsing is wrapped into ServerError below.
            JsonBase resData = (JsonBase) baseParser.parse(response);

            // header carries only the HTTP Date value
            JsonBase.Header header = new JsonBase.Header();
            header.date =  httpDateHeader;

            // This replaces whatever header the parser produced. The only field filled is date, so
            // any other header data from the body is dropped.
            resData.header = header;

            return resData;


        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * This method requires both panelId and a non-empty eToken in the request info. displayYn is
     * sent under the name disableCardLimit, and a null Boolean omits its parameter. For example,
     * displayYn=true and includeAdult=null send only disableCardLimit=Y.
     */
    public JsonBase panelDetailV2(int timeoutMillis, String panelId, Boolean displayYn, Boolean includeAdult) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(panelId))
            throw new InvalidParameterValueException("panelId is empty");

        // A missing eToken fails with InvalidHeaderException before any request is built or sent.
        if(TextUtils.isEmpty(mRequestInfo.eToken))
            throw new InvalidHeaderException("panelDetailV2");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PanelDetailToJsonV2) + "/" + panelId;
        Map<String, String> reqParameters;
        reqParameters = new HashMap<>();

        if(displayYn != null)
            reqParameters.put("disableCardLimit", displayYn ? "Y" : "N");

        if(includeAdult != null)
            reqParameters.put("includeAdult", includeAdult ? "Y" : "N");

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        // Response handling matches inquiryCardLandingInfo: capture Date, check business errors,
        // require verification, parse, then replace the header.
        try {
            SkpHttpResponse response = StoreApiHttpClient.getInstance().get(request);

            BaseParser baseParser = new BaseParser();

            String httpDateHeader = null;
            if (response.getHeaders().containsKey("Date")) {
                httpDateHeader = response.getHeaders().get("Date").get(0);
            }

            StoreApiInputStreamParser.checkCommonBizError(response);

            if(!response.getVerification()){
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            JsonBase resData = (JsonBase) baseParser.parse(response);

            JsonBase.Header header = new JsonBase.Header();
            header.date =  httpDateHeader;

            resData.header = header;

            return resData;

        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * includeAdult is an Object. A Boolean maps to "Y" or "N", a String is sent unchanged, and
     * null or any other type omits the parameter. The empty-listId error message names cardListId.
     */
    public JsonBase inquiryAdminRecommendCardListV1(int timeoutMillis, String listId, Object includeAdult, int count) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if(TextUtils.isEmpty(listId))
            throw new InvalidParameterValueException("cardListId is empty");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.CardListToJsonV1) + "/" + listId;
        Map<String, String> reqParameters = new HashMap<>();

        String includeAdultStr = null;
        if(includeAdult != null){
            // The same Boolean/String conversion is repeated in inquiryProductList and
            // inquiryPersonalTagTaste, so a change to the accepted forms must be made in all three
            // places.
            if(includeAdult instanceof  Boolean){
                if((boolean)includeAdult) {
                    includeAdultStr = "Y";
                }
                else{
                    includeAdultStr = "N";
                }
            }
            else if(includeAdult instanceof String){
                includeAdultStr = (String)includeAdult;
            }
        }

        if(includeAdultStr != null) {
            reqParameters.put("includeAdult", includeAdultStr);
        }

        // A negative count omits maxCount, while zero is still sent. For example, count=-1 sends
        // nothing, count=0 sends maxCount=0 and count=20 sends maxCount=20.
        if(count >= 0) {
            reqParameters.put("maxCount", String.valueOf(count));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        try {
            SkpHttpResponse response = StoreApiHttpClient.getInstance().get(request);

            BaseParser baseParser = new BaseParser();

            String httpDateHeader = null;
            if (response.getHeaders().containsKey("Date")) {
                httpDateHeader = response.getHeaders().get("Date").get(0);
            }

            StoreApiInputStreamParser.checkCommonBizError(response);
            if(!response.getVerification()){
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            JsonBase resData = (JsonBase) baseParser.parse(response);

            JsonBase.Header header = new JsonBase.Header();
            header.date =  httpDateHeader;

            resData.header = header;

            return resData;


        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }

    }

    /**
     * The path is host/listID, plus /filterValue when a filter is given. The remaining arguments
     * become query parameters only when present. Unlike the first three methods, this one lets
     * ApiCommon handle the response, so it does not copy the Date header.
     */
    public JsonBase inquiryProductList(int timeoutMillis,
        String listID,
        String filterValue,
        Object includeAdult,
        String completed,
        String mallCode,
        String startKey,
        int count,
        String extraFilter) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError
    {
        if(TextUtils.isEmpty(listID))
            throw new InvalidParameterValueException("listId is empty");

        StringBuilder sb = new StringBuilder();
        sb.append(mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductListToJsonV1));
        sb.append("/");
        sb.append(listID);

        // filterValue is form-encoded before going into the path. For example, "a b" becomes
        // "a+b". UTF-8 is a charset every Java platform must support, so the catch branch is not
        // expected to run.
        if(!TextUtils.isEmpty(filterValue)) {
            try {
                sb.append("/");
                sb.append(URLEncoder.encode(filterValue, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String url = sb.toString();
        Map<String, String> reqParameters = new HashMap<>();

        String includeAdultStr = null;
        if(includeAdult != null){
            if(includeAdult instanceof  Boolean){
                if((boolean)includeAdult) {
                    includeAdultStr = "Y";
                }
                else{
                    includeAdultStr = "N";
                }
            }
            else if(includeAdult instanceof String){
                includeAdultStr = (String)includeAdult;
            }
        }

        if(includeAdultStr != null) {
            reqParameters.put("includeAdult", includeAdultStr);
        }

        // startKey and extraFilter are sent whenever they are non-null, even if empty. completed
        // and mallCode below are skipped when empty.
        if(startKey != null){
            reqParameters.put("startKey",  startKey);
        }

        // A negative count omits the parameter, and zero is sent as "0".
        if(count >= 0) {
            reqParameters.put("count", String.valueOf(count));
        }

        if(extraFilter != null) {
            reqParameters.put("extraFilter", extraFilter);
        }

        if(!TextUtils.isEmpty(completed)) {
            reqParameters.put("completed", completed);
        }

        // The parameter is named mallCd on the wire.
        if(!TextUtils.isEmpty(mallCode)) {
            reqParameters.put("mallCd", mallCode);
        }


        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        BaseParser baseParser = new BaseParser();
        // Sending, checking and parsing are delegated to ApiCommon.getHttpGetVerified with the
        // flags true and false, which every delegating method in this class passes.
        return (JsonBase) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }

    public JsonBase inquirySpecificProduct(@NonNull String customerHost, int timeoutMillis, ArrayList<String> ProductIdList, Boolean completed)
    throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException{
        if(TextUtils.isEmpty(customerHost) || ProductIdList == null || ProductIdList.isEmpty())
            throw new InvalidParameterValueException("url or productIdList is null or productIdList size is zero");

        Map<String, String> reqParameters;
        reqParameters = new HashMap<>();

        // list=pid/PID1+PID2+PID3
        StringBuilder sb = new StringBuilder();
        sb.append("pid/");
        for(String productID : ProductIdList){
            sb.append(productID).append("+");
        }
        // This drops the trailing "+". The non-empty check above ensures at least one "+" was
        // appended, so the prefix "pid/" is never cut. For example, ["A","B"] gives "pid/A+B". A
        // null element would be appended as the text "null".
        sb.setLength(sb.length() - 1);


        reqParameters.put("list", sb.toString());

        // completed is sent as provisionYn, and null omits it.
        if(completed != null)
            reqParameters.put("provisionYn", completed ? "Y" : "N");

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(customerHost, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        BaseParser baseParser = new BaseParser();
        return (JsonBase) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }


    /**
     * This overload matches the customerHost one, except the host comes from ProductMultiToJsonV1.
     * Ids are joined without encoding into "pid/ID1+ID2…".
     */
    public JsonBase inquirySpecificProduct(int timeoutMillis, ArrayList<String> ProductIdList, Boolean completed)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException
    {
        if(ProductIdList == null || ProductIdList.isEmpty())
            throw new InvalidParameterValueException("productIdList is null or productIdList size is zero");

        String customerUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductMultiToJsonV1);

        Map<String, String> reqParameters;
        reqParameters = new HashMap<>();

        // list=pid/PID1+PID2+PID3
        StringBuilder sb = new StringBuilder();
        sb.append("pid/");
        for(String productID : ProductIdList){
            sb.append(productID).append("+");
        }
        sb.setLength(sb.length() - 1);


        reqParameters.put("list", sb.toString());

        if(completed != null)
            reqParameters.put("provisionYn", completed ? "Y" : "N");

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(customerUrl, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        BaseParser baseParser = new BaseParser();
        return (JsonBase) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }

    /**
     * This wraps a single id in a one-element list and delegates. The non-empty productID makes
     * the list check in the delegate pass, and the result is a list value of "pid/<productID>".
     */
    public JsonBase inquirySpecificProduct(int timeoutMillis, String productID, Boolean completed)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException
    {
        if(TextUtils.isEmpty(productID))
            throw new InvalidParameterValueException("productId is empty");

        ArrayList<String> ProductIdList = new ArrayList<>();
        ProductIdList.add(productID);

        return inquirySpecificProduct(timeoutMillis, ProductIdList, completed);
    }

    /**
     * The product id is appended to the channel-detail host as a path segment. No query parameters
     * are sent.
     */
    public JsonBase getAppDetailByProductId(int timeoutMillis, String productID)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException
    {
        if(TextUtils.isEmpty(productID))
            throw new InvalidParameterValueException("productId is empty");


        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductChannelDetailToJsonV1) + "/" + productID;

        Map<String, String> reqParameters;
        reqParameters = new HashMap<>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        BaseParser baseParser = new BaseParser();
        return (JsonBase) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }

    public JsonBase inquiryAppPermission(int timeoutMillis, String productID,  String scid)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError
    {
        // Both the product id and scid are required. The id goes in the path and scid is sent as a
        // query parameter.
        if(TextUtils.isEmpty(productID) || TextUtils.isEmpty(scid))
            throw new InvalidParameterValueException("productId is empty or scid is empty");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.AppPermissionToJsonV1) + "/" + productID;

        Map<String, String> reqParameters = new HashMap<>();
        reqParameters.put("scid", scid);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        BaseParser baseParser = new BaseParser();
        return (JsonBase) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }

    /**
     * This endpoint has no required arguments; each filter is added only when non-empty or
     * non-negative, so a call with all nulls and negative numbers sends no parameters at all.
     */
    public JsonBase inquiryPersonalTagTaste(int timeoutMillis, String group, String tasteTag, String svcType, String subCategory, Object includeAdult , int offset, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError
    {
        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PersonalTagTasteV1);

        Map<String, String> reqParameters = new HashMap<>();

        if(!TextUtils.isEmpty(group)) {
            reqParameters.put("group", group);
        }

        if(!TextUtils.isEmpty(tasteTag)) {
            reqParameters.put("tasteTag", tasteTag);
        }

        if(!TextUtils.isEmpty(svcType)) {
            reqParameters.put("svcType", svcType);
        }

        if(!TextUtils.isEmpty(subCategory)) {
            // subCategory is sent under the name subCategoryId.
            reqParameters.put("subCategoryId", subCategory);
        }

        String includeAdultStr = null;
        if(includeAdult != null){
            if(includeAdult instanceof  Boolean){
                if((boolean)includeAdult) {
                    includeAdultStr = "Y";
                }
                else{
                    includeAdultStr = "N";
                }
            }
            else if(includeAdult instanceof String){
                includeAdultStr = (String)includeAdult;
            }
        }

        if(includeAdultStr != null) {
            reqParameters.put("includeAdult", includeAdultStr);
        }

        // offset and count follow the same rule as count elsewhere: negative omits, zero is sent.
        // For example, offset=0 and count=-1 send only offset=0.
        if(offset >= 0) {
            reqParameters.put("offset", String.valueOf(offset));
        }

        if(count >= 0) {
            reqParameters.put("count", String.valueOf(count));
        }


        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, reqParameters, timeoutMillis);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        BaseParser baseParser = new BaseParser();
        return (JsonBase) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }

}
