/*
 * Wraps the store's purchase-related HTTP endpoints: purchase, gift box, hidden and VOD lists,
 * counts and gift confirmations, gift sending, payment settings, shopping coupons, receipts,
 * vouchers and episodes. Most public methods validate their arguments and check that
 * mRequestInfo.eToken is present. They then take an endpoint URL from mStoreHostManager, fill a
 * fresh parameter map, build the request through StoreApiHttpClient and add common headers with
 * ApiCommon. Responses are read either inline, with business-error and verification checks and the
 * Date header copied into the list, or through ApiCommon's verified GET/POST helpers with a
 * matching parser. Thin wrappers fix enum values and delegate to shared private helpers, whose
 * casts must match the parser each action selects.
 */
package com.valralio.api.ccs;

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
import com.valralio.api.model.parser.ProductDetailParser;
import com.valralio.api.model.parser.ProductListParser;
import com.valralio.api.model.parser.PurchaseDetailParser;
import com.valralio.api.model.parser.PurchaseListParser;
import com.valralio.api.model.parser.SendProvisioningParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.valralio.api.model.util.PurchaseIncludeBuilder;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.PurchaseInfo;
import com.cysanix.tstore.v4.bean.PurchaseList;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.ProductDetail;
import com.skplanet.model.bean.store.ProductList;
import com.skplanet.model.bean.store.PurchaseDetail;
import com.skplanet.model.bean.store.SendProvisioning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields; every method reads state inherited from CCSInterfaceApi
 * (mRequestInfo, mStoreHostManager, mApiContext, mAcceptContentType, mEncodingType), so each call
 * builds its own map and request and calls share nothing but that inherited state.
 */
public final class PurchaseV5Api extends CCSInterfaceApi {

    /**
     * Passes every argument straight to CCSInterfaceApi; nothing else runs here, so the declared
     * InvalidParameterValueException and CommonBusinessLogicError can only come from that
     * constructor.
     */
    public PurchaseV5Api(StoreApiManager.ApiContext apiContext,
            RequestInfo requestInfo, StoreHostManager storeHostManager,
            boolean useDebugLog, boolean useJsonDefault) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, storeHostManager, useDebugLog, useJsonDefault);
    }

    /**
     * Enum-typed front end for the string overload below: a null category or filter becomes a null
     * string, which the overload then leaves out of the parameters, while non-null values are sent
     * by their enum constant names.
     */
    public PurchaseList inquiryPurchaseList(int taskId, CommonEnum.PurchaseCategory category, String pid, String keyword, PurchaseIncludeBuilder include, String except, String startDt, String endDt, String startKey, int count, String state, 
            CommonEnum.PurchaseFilter filter, String bunchProductId, String cpnProdCaseCdList) throws ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        return inquiryPurchaseList(taskId, category == null ? null : category.name(), pid, keyword, include, except, startDt, endDt, startKey, count, state, filter == null ? null : filter.name(),
                bunchProductId, cpnProdCaseCdList);
    }

    /**
     * Purchase list query against the PurchaseListV2 host. Optional string filters are sent only
     * when non-empty, the request is a GET tagged with taskId, and the parsed PurchaseList carries
     * the server time from the response's Date header. HTTP errors and malformed bodies both
     * surface as ServerError, so callers only handle the declared exception types.
     */
    public PurchaseList inquiryPurchaseList(int taskId, String category, String pid, String keyword, PurchaseIncludeBuilder include, String except, String startDt, String endDt, String startKey, int count, String state, String filter,
            String bunchProductId, String cpnProdCaseCdList) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The token check comes before any URL or map is built, so a missing eToken ends the call
        // without a network request.
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPurchaseList");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListV2);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }

        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        // getString is called with no null check, so include must not be null; only an empty
        // result leaves the include parameter out.
        String includeStr = include.getString();
        if (!TextUtils.isEmpty(includeStr)) {
            params.put("include", includeStr);
        }

        if (!TextUtils.isEmpty(except)) {
            params.put("except", except);
        }

        if (!TextUtils.isEmpty(startDt)) {
            params.put("startDt", startDt);
        }

        if (!TextUtils.isEmpty(endDt)) {
            params.put("endDt", endDt);
        }

        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }

        // Zero is a valid count and is sent as "0"; any negative value, for example -1, leaves
        // count out so the server's own page size applies.
        if (count >= 0) {
            params.put("count", Integer.toString(count));
        }

        if (!TextUtils.isEmpty(state)) {
            params.put("state", state);
        }

        if (!TextUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }

        if (!TextUtils.isEmpty(bunchProductId)) {
            // The Java argument is bunchProductId but the wire key is bunchProdId; keep that key
            // if the parameter is renamed.
            params.put("bunchProdId", bunchProductId);
        }
        if (!TextUtils.isEmpty(cpnProdCaseCdList)) {
            params.put("cpnProdCaseCdList", cpnProdCaseCdList);
        }

        // The request is built from the URL, the parameter map and the task id, and only then are
        // the common headers added, so the headers must be applied to this same request object
        // before it is sent.
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, taskId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().get(request);

            // Business errors are checked first, then the verification flag; only a response that
            // passes both reaches the parser, and a failed verification becomes
            // CommonBusinessLogicError with the VERIFIED_RES_BODY code and an empty message.
            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            PurchaseListParser parser = new PurchaseListParser();
            PurchaseList result = (PurchaseList) parser.parse(httpResponse);
            // The response's Date header becomes the list's server time
            for (String key : httpResponse.getHeaders().keySet()) {
                // Header names are matched without regard to case, null or blank names are
                // skipped, and the loop stops at the first match; when no Date header exists, the
                // server time stays whatever the parser left.
                if (key != null && key.trim().length() > 0) {
                    if (key.equalsIgnoreCase("date")) {
                        result.setServerTime(httpResponse.getHeaders().get(key).toString());
                        break;
                    }
                }
            }
            return result;
        } catch (HttpErrorException e) {
            // An HTTP error is rethrown as ServerError carrying the same error code and message,
            // so callers see one exception type for transport failures.
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            // A malformed body is wrapped whole in ServerError, keeping the original exception as
            // its source rather than copying a code.
            throw new ServerError(e);
        }
    }

    /**
     * Grouped purchase list on the PurchaseListV3 host; it builds its GET like inquiryPurchaseList
     * but has no pid, include, except or filter parameters, and it always sends state.
     */
    public PurchaseList inquiryPurchaseGroupList(int taskId, String category, String keyword, String state, String startDt,
            String endDt, String startKey, int count) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPurchaseGroupList");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListV3);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        // An empty or null state is replaced by the literal text "NULL", so the state key is
        // present on every request from this method.
        if (TextUtils.isEmpty(state)) {
            state = "NULL";
        }
        params.put("state", state);

        if (!TextUtils.isEmpty(startDt)) {
            params.put("startDt", startDt);
        }

        if (!TextUtils.isEmpty(endDt)) {
            params.put("endDt", endDt);
        }

        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }

        // Same count rule as the list query: 0 is sent, a negative value is left out.
        if (count >= 0) {
            params.put("count", Integer.toString(count));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, taskId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().get(request);

            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            PurchaseListParser parser = new PurchaseListParser();
            PurchaseList result = (PurchaseList) parser.parse(httpResponse);
            // The response's Date header becomes the list's server time
            for (String key : httpResponse.getHeaders().keySet()) {
                if (key != null && key.trim().length() > 0) {
                    if (key.equalsIgnoreCase("date")) {
                        result.setServerTime(httpResponse.getHeaders().get(key).toString());
                        break;
                    }
                }
            }
            return result;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * Gift box list on the PurchaseListGiftBoxV1 host. filter is mandatory and always sent; the
     * hidden and cancel flags are merged into one include value, and the other options are added
     * only when present. The response goes through the same inline checks, parsing and Date
     * handling as the other inline list queries.
     */
    public PurchaseList inquiryGiftPurchaseList(int taskId, String filter, String category, Boolean includeHidden, Boolean includeCancel, String exceptTopMenuId, String startDt, String endDt,
            String startKey, int count, String cpnProdCaseCdList) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // The filter check runs before the token check, so an empty filter reports
        // InvalidParameterValueException even when the token is also missing.
        if (TextUtils.isEmpty(filter)) {
            throw new InvalidParameterValueException("filter is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryGiftPurchaseList");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListGiftBoxV1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("filter", filter);

        // Unlike the other optional fields, category is only null-checked, so an empty string is
        // still sent as an empty category value.
        if (category != null) {
            params.put("category", category);
        }

        // A null Boolean counts as false. Both flags true gives "hidden|cancel", only cancel gives
        // "cancel", and neither leaves include out, because the separator is added only when
        // something is already in the buffer.
        StringBuilder buf = new StringBuilder();
        if (includeHidden != null && includeHidden.booleanValue()) {
            buf.append(INCLUDE_HIDDEN);
        }

        if (includeCancel != null && includeCancel.booleanValue()) {
            if (buf.toString().length() > 0) {
                buf.append("|");
            }

            buf.append(INCLUDE_CANCEL);
        }

        if (buf.toString().length() > 0) {
            params.put("include", buf.toString());
        }

        if (!TextUtils.isEmpty(exceptTopMenuId)) {
            params.put("exceptTopMenuId", exceptTopMenuId);
        }

        if (!TextUtils.isEmpty(startDt)) {
            params.put("startDt", startDt);
        }

        if (!TextUtils.isEmpty(endDt)) {
            params.put("endDt", endDt);
        }

        // Equivalent to a non-empty check: a null or zero-length startKey is left out.
        if (startKey != null && startKey.length() > 0) {
            params.put("startKey", startKey);
        }

        if (count >= 0) {
            params.put("count", Integer.toString(count));
        }
        if (!TextUtils.isEmpty(cpnProdCaseCdList)) {
            params.put("cpnProdCaseCdList", cpnProdCaseCdList);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, taskId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().get(request);

            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            PurchaseListParser parser = new PurchaseListParser();
            PurchaseList result = (PurchaseList) parser.parse(httpResponse);
            // The response's Date header becomes the list's server time
            for (String key : httpResponse.getHeaders().keySet()) {
                if (key != null && key.trim().length() > 0) {
                    if (key.equalsIgnoreCase("date")) {
                        result.setServerTime(httpResponse.getHeaders().get(key).toString());
                        break;
                    }
                }
            }
            return result;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * Sent-gift list for one category; category is dereferenced with name(), so it must be
     * non-null. The filter is fixed to the sent state's name, and the remaining arguments are
     * reordered into inquiryGiftPurchaseList's parameter order.
     */
    public PurchaseList inquirySentGiftPurchaseList(int taskId, CommonEnum.PurchaseCategory category, String exceptTopMenuId, String startDt, String endDt, String startKey, int count, Boolean includeHidden,
            Boolean includeCancel, String cpnProdCaseCdList) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        return inquiryGiftPurchaseList(taskId, CommonEnum.GiftPurchaseState.sent.name(), category.name(), includeHidden, includeCancel, exceptTopMenuId, startDt, endDt, startKey, count, cpnProdCaseCdList);
    }

    /**
     * Same as the sent-gift wrapper but with the received state; category must also be non-null
     * here.
     */
    public PurchaseList inquiryReceivedGiftPurchaseList(int taskId, CommonEnum.PurchaseCategory category, String exceptTopMenuId, String startDt, String endDt, String startKey, int count, Boolean includeHidden,
            Boolean includeCancel, String cpnProdCaseCdList) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        return inquiryGiftPurchaseList(taskId, CommonEnum.GiftPurchaseState.received.name(), category.name(), includeHidden, includeCancel, exceptTopMenuId, startDt, endDt, startKey, count, cpnProdCaseCdList);
    }

    /**
     * Received-gift list fixed to the vod category, with no excluded top menu and no coupon case
     * codes.
     */
    public PurchaseList inquiryVodboxReceiveGiftPurchaseList(int taskId, String startDt, String endDt, String startKey, int count, Boolean includeHidden, Boolean includeCancel) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        return inquiryGiftPurchaseList(taskId, CommonEnum.GiftPurchaseState.received.name(), CommonEnum.PurchaseCategory.vod.name(), includeHidden, includeCancel, null, startDt, endDt, startKey, count, null);
    }

    /**
     * Sent-gift list fixed to the ebookComic category, with no excluded top menu and no coupon
     * case codes.
     */
    public PurchaseList inquirySentGiftEbookList(int taskId, String startDt, String endDt, String startKey, int count, Boolean includeHidden, Boolean includeCancel) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        return inquiryGiftPurchaseList(taskId, CommonEnum.GiftPurchaseState.sent.name(), CommonEnum.PurchaseCategory.ebookComic.name(), includeHidden, includeCancel, null, startDt, endDt, startKey, count, null);
    }

    /**
     * Received-gift list fixed to the ebookComic category; otherwise the same as the sent ebook
     * wrapper above.
     */
    public PurchaseList inquiryReceivedGiftEbookList(int taskId, String startDt, String endDt, String startKey, int count, Boolean includeHidden, Boolean includeCancel) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        return inquiryGiftPurchaseList(taskId, CommonEnum.GiftPurchaseState.received.name(), CommonEnum.PurchaseCategory.ebookComic.name(), includeHidden, includeCancel, null, startDt, endDt, startKey, count, null);
    }

    /**
     * Hidden purchase list on the PurchaseHiddenListV1 host; parameters are optional, count
     * follows the same rule as the other list queries, and the response is checked, parsed and
     * stamped with the server time inline.
     */
    public PurchaseList inquiryHiddenList(int taskId, String category, String startDt, String endDt, String startKey,
            int count) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryHiddenList");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseHiddenListV1);
        Map<String, String> params = new HashMap<String, String>();
        // Only a null category is left out; an empty string would be sent as an empty value.
        if (category != null) {
            params.put("category", category);
        }

        if (!TextUtils.isEmpty(startDt)) {
            params.put("startDt", startDt);
        }

        if (!TextUtils.isEmpty(endDt)) {
            params.put("endDt", endDt);
        }

        if (startKey != null && startKey.length() > 0) {
            params.put("startKey", startKey);
        }

        if (count >= 0) {
            params.put("count", Integer.toString(count));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, taskId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().get(request);

            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            PurchaseListParser parser = new PurchaseListParser();
            PurchaseList result = (PurchaseList) parser.parse(httpResponse);
            // The response's Date header becomes the list's server time
            for (String key : httpResponse.getHeaders().keySet()) {
                if (key != null && key.trim().length() > 0) {
                    if (key.equalsIgnoreCase("date")) {
                        result.setServerTime(httpResponse.getHeaders().get(key).toString());
                        break;
                    }
                }
            }
            return result;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * Hidden list fixed to the vod category; requestId is passed through as the task id.
     */
    public PurchaseList getVODHiddenList(int requestId, String startDt, String endDt, String startKey, int count) throws ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        return inquiryHiddenList(requestId, CommonEnum.PurchaseCategory.vod.name(), startDt, endDt, startKey, count);
    }


    /**
     * Parameter keys for inquiryPurchaseInfo: channel carries the channel or DCF id, list the
     * "pid/"-prefixed product ids, coupon the coupon ids.
     */
    private static class PurchaseListType {

        private static final String CHANNEL = "channel";
        private static final String COUPON = "coupon";
        private static final String LIST = "list";
    }

    /**
     * Looks up purchases by channel, product ids, coupon ids or any mix on the PurchaseListV2
     * host. Each part is added only when present, so passing all three as null sends a request
     * with no filter parameters. The response is handled inline like the other list queries.
     */
    public PurchaseList inquiryPurchaseInfo(int requestId, String channelOrDcfId, ArrayList<String> productIds, ArrayList<String> couponIds) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListV2);
        Map<String, String> params = new HashMap<String, String>();

        if (channelOrDcfId != null && channelOrDcfId.length() > 0) {
            params.put(PurchaseListType.CHANNEL, channelOrDcfId);
        }

        // Ids are joined with "+" after a "pid/" prefix; for ids A and B the list value becomes
        // "pid/A+B".
        if (productIds != null && productIds.size() > 0) {
            StringBuilder plusString = new StringBuilder();
            plusString.append("pid/");
            for (String id : productIds) {
                plusString.append(id);
                plusString.append("+");
            }
            // Trims the "+" after the last id; the size check above guarantees at least one id, so
            // there is always one to remove.
            plusString.setLength(plusString.length() - 1);
            params.put(PurchaseListType.LIST, plusString.toString());
        }

        // Coupon ids are joined the same way but with no prefix: ids C1 and C2 give "C1+C2".
        if (couponIds != null && couponIds.size() > 0) {
            StringBuilder plusString = new StringBuilder();
            for (String id : couponIds) {
                plusString.append(id);
                plusString.append("+");
            }
            plusString.setLength(plusString.length() - 1);
            params.put(PurchaseListType.COUPON, plusString.toString());
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.GET);

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().get(request);

            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            PurchaseListParser parser = new PurchaseListParser();
            PurchaseList result = (PurchaseList) parser.parse(httpResponse);
            // The response's Date header becomes the list's server time
            for (String key : httpResponse.getHeaders().keySet()) {
                if (key != null && key.trim().length() > 0) {
                    if (key.equalsIgnoreCase("date")) {
                        result.setServerTime(httpResponse.getHeaders().get(key).toString());
                        break;
                    }
                }
            }
            return result;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * Channel-only lookup: no product or coupon ids are sent.
     */
    public PurchaseList inquiryPurchaseListByChannelId(int requestId, String channelId) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        return inquiryPurchaseInfo(requestId, channelId, null, null);
    }

    /**
     * Episode ids are sent as product ids, so they appear under list with the "pid/" prefix.
     */
    public PurchaseList inquiryPurchaseListByEpisodeIds(int requestId, ArrayList<String> episodeIds) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        return inquiryPurchaseInfo(requestId, null, episodeIds, null);
    }

    /**
     * Coupon-only lookup: no channel or product ids are sent.
     */
    public PurchaseList inquiryPurchaseListByCoupons(int requestId, ArrayList<String> couponIds) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        return inquiryPurchaseInfo(requestId, null, null, couponIds);
    }

    /**
     * Count query over all categories on the PurchaseListV2 host; -1 for count means no count
     * parameter, and the BaseBean from getPurchaseCheck is cast to Base.
     */
    public Base getAllPurchaseListCount(int requestId) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        return (Base) getPurchaseCheck(requestId, false, PurchaseListAction.COUNT, null, null, null, null, -1, null);
    }

    public Base inquiryPurchaseListCount(int requestId, String category) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Same count action with the given category; a null category is simply left out.
        return (Base) getPurchaseCheck(requestId, false, PurchaseListAction.COUNT, category, null, null, null, -1, null);
    }

    public Base inquiryPurchaseListGiftBoxCount(int requestId) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Gift box count: the gift box host is used and "received" travels as the category
        // parameter, with no filter.
        return (Base) getPurchaseCheck(requestId, true, PurchaseListAction.COUNT, PurchaseListAction.RECEIVED, null, null, null, -1, null);
    }

    public Base inquiryPurchaseListGiftBoxUnconfirmedCount(int requestId) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Gift box count with filter notConfirm and no category.
        return (Base) getPurchaseCheck(requestId, true, PurchaseListAction.COUNT, null, PurchaseListAction.NOTCONFIRM, null, null, -1, null);
    }

    public Base inquiryPurchaseListGiftBoxUnconfirmedAlarmCount(int requestId) throws InterruptedException, ServerError, CommonBusinessLogicError, AccessFailError {

        // Gift box count with filter notConfirmNotNoti and no category.
        return (Base) getPurchaseCheck(requestId, true, PurchaseListAction.COUNT, null, PurchaseListAction.NOTCONFIRM_NOTNOTI, null, null, -1, null);
    }

    /**
     * Hides or shows purchases in the normal list: at least one target is required, then the
     * token, then purchaseListHidden runs with no filter against the PurchaseListV2 host.
     */
    public Base inquiryPurchaseListHiddenNormal(int requestId, String publishCode, Boolean hidingYn, PurchaseInfo... purchaseTargets)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (purchaseTargets == null || purchaseTargets.length <= 0) {
            throw new InvalidParameterValueException("list is null or size is zero");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPurchaseListHiddenNormal");
        }

        return purchaseListHidden(requestId, null, publishCode, false, hidingYn, purchaseTargets);
    }

    /**
     * Hides or shows grouped purchases on the PurchaseGroupListHideV2 host by POST. Either
     * purchase targets or bunch product ids must be non-empty; both may be sent together. hidingYn
     * is sent as Y or N only when non-null, and state falls back to the literal "NULL" as in the
     * group list query.
     */
    public Base inquiryPurchaseGroupListHidden(int requestId, List<PurchaseInfo> purchaseTargets, List<String> bunchProductIds,
            Boolean hidingYn, String state) throws InvalidParameterValueException, ServerError,
            InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // The call is rejected only when both lists are null or empty; one non-empty list is
        // enough.
        if ((purchaseTargets == null || purchaseTargets.size() <= 0) && (bunchProductIds == null || bunchProductIds.size() <= 0)) {
            throw new InvalidParameterValueException("list is null or size is zero");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPurchaseListHiddenNormal");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseGroupListHideV2);
        Map<String, String> params = new HashMap<String, String>();

        if (hidingYn != null) {
            params.put("hidingYn", hidingYn ? "Y" : "N");
        }

        if (TextUtils.isEmpty(state)) {
            state = "NULL";
        }
        params.put("state", state);

        // Each target becomes purchaseId;purchaseDtlId, joined by "+": targets (P1,D1) and (P2,D2)
        // give "P1;D1+P2;D2". The last "+" is then trimmed.
        if (purchaseTargets != null && purchaseTargets.size() > 0) {
            StringBuilder plusString = new StringBuilder();
            for (PurchaseInfo item : purchaseTargets) {
                plusString.append(item.purchaseId);
                plusString.append(";");
                plusString.append(item.purchaseDtlId);
                plusString.append("+");
            }
            plusString.setLength(plusString.length() - 1);
            params.put("prchsList", plusString.toString());
        }

        // Bunch product ids are joined with "+" and no prefix, for example "B1+B2".
        if (bunchProductIds != null && bunchProductIds.size() > 0) {
            StringBuilder plusString = new StringBuilder();
            for (String item : bunchProductIds) {
                plusString.append(item);
                plusString.append("+");
            }
            plusString.setLength(plusString.length() - 1);
            params.put("bunchProdList", plusString.toString());
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.POST);

        // This POST is parsed with BaseParser through ApiCommon's verified POST helper, and the
        // result is cast to Base.
        Base result = (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        return result;
    }

    /**
     * Hides or shows sent gifts: targets are required, then the token, then purchaseListHidden
     * runs against the gift box host with the sent filter.
     */
    public Base inquiryPurchaseListHiddenSendGiftBox(int requestId, String publishCode,
            Boolean hidingYn, PurchaseInfo... purchaseTargets) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (purchaseTargets == null || purchaseTargets.length <= 0) {
            throw new InvalidParameterValueException("list is null or size is zero");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPurchaseListHiddenSendGiftBox");
        }

        return purchaseListHidden(requestId, CommonEnum.PurchaseListHiddenFilter.sent.name(), publishCode, true, hidingYn,
                purchaseTargets);
    }

    /**
     * Same as the sent-gift variant but with the received filter.
     */
    public Base inquiryPurchaseListHiddenReceiveGiftBox(int requestId, String publishCode,
            Boolean hidingYn, PurchaseInfo... purchaseTargets) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (purchaseTargets == null || purchaseTargets.length <= 0) {
            throw new InvalidParameterValueException("list is null or size is zero");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPurchaseListHiddenReceiveGiftBox");
        }

        return purchaseListHidden(requestId, CommonEnum.PurchaseListHiddenFilter.received.name(), publishCode, true, hidingYn,
                purchaseTargets);
    }

    /**
     * Shared hide/show POST for the normal and gift box lists; giftBox picks the host. Callers
     * have already ensured at least one target, which the index and trim below rely on. The action
     * is always hideHistory, and filter is sent only when non-empty.
     */
    private Base purchaseListHidden(int requestId, String filter, String publishCode, boolean giftBox, Boolean hidingYn, PurchaseInfo... purchaseTargets)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        String url = giftBox ? mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListGiftBoxV1)
                : mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListV2);
        Map<String, String> params = new HashMap<String, String>();

        params.put("action", "hideHistory");
        if (!TextUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }

        // A single target is sent as separate fields, several as one "prchsid/" list
        int length = purchaseTargets.length;
        // With exactly one target, productId and purchaseId go as separate fields and publishCode
        // may be added; with two or more, publishCode is never sent.
        if (length == 1) {
            PurchaseInfo item = purchaseTargets[0];
            params.put("productId", item.productId);
            params.put("purchaseId", item.purchaseId);
            if (publishCode != null && !TextUtils.isEmpty(publishCode)) {
                params.put("publishCode", publishCode);
            }
        } else {
            StringBuilder plusString = new StringBuilder();
            // Targets are joined after a "prchsid/" prefix: (P1,D1) and (P2,D2) give
            // "prchsid/P1;D1+P2;D2".
            plusString.append("prchsid/");
            for (PurchaseInfo item : purchaseTargets) {
                plusString.append(item.purchaseId);
                plusString.append(";");
                plusString.append(item.purchaseDtlId);
                plusString.append("+");
            }
            plusString.setLength(plusString.length() - 1);
            params.put("list", plusString.toString());
        }

        // multiYn agrees with the branch taken above: Y only when more than one target was joined
        // into list, otherwise N.
        params.put("multiYn", purchaseTargets.length > 1 ? "Y" : "N");
        if (hidingYn != null) {
            params.put("hidingYn", (hidingYn ? "Y" : "N"));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.POST);

        Base result = (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        return result;
    }

    /**
     * Confirms one received gift: both ids are required before the token check, then a GET with
     * action confirmGift goes to the gift box host.
     */
    public Base giftReceivedProductConfirm(int requestId, String productId, String purchaseId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseId)) {
            throw new InvalidParameterValueException("productId is empty or purchaseId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("giftReceivedProductConfirm");
        }

        return (Base) getPurchaseCheck(requestId, true, PurchaseListAction.CONFIRMGIFT, null, null, productId, purchaseId, -1, null);
    }

    /**
     * Confirms gift notifications: action confirmGiftNoti on the gift box host, with no ids or
     * filters.
     */
    public Base giftAlarmReceivedConfirm(int requestId) throws ServerError, CommonBusinessLogicError, AccessFailError, InterruptedException, InvalidHeaderException {

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("giftAlarmReceivedConfirm");
        }

        return (Base) getPurchaseCheck(requestId, true, PurchaseListAction.CONFIRMGIFT_NOTI, null, null, null, null, -1, null);
    }

    /**
     * Shared GET for counts, gift confirmations and the shopping check. isGiftBox chooses between
     * the PurchaseListV2 and gift box hosts; query is sent as category, queryOpt as filter and
     * kind's name as what. Each value is added only when non-null. The result comes back as
     * BaseBean and each caller casts it to Base.
     */
    private BaseBean getPurchaseCheck(int requestId, boolean isGiftBox, String action, String query, String queryOpt, String productId, String purchaseId,
            int count, CommonEnum.PurchaseKind kind) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        String url = !isGiftBox ? mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListV2)
                : mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListGiftBoxV1);
        Map<String, String> params = new HashMap<String, String>();

        if (action != null) {
            params.put("action", action);
        }

        if (query != null) {
            params.put("category", query);
        }

        if (queryOpt != null) {
            params.put("filter", queryOpt);
        }

        if (productId != null) {
            params.put("productId", productId);
        }

        if (purchaseId != null) {
            params.put("purchaseId", purchaseId);
        }

        // Only a positive count is sent: the -1 used by the count and confirm callers leaves it
        // out, and so does 0.
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        if (kind != null) {
            params.put("what", kind.name());
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.GET);

        BaseBean result = ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
        return result;
    }

    /**
     * Parameter keys for the send-provisioning request; LIST is shared by the product-id list and
     * the receiver list.
     */
    private static class SendProvisioningType {

        private static final String PRODUCT_ID = "pid";
        public static final String TYPE = "type";
        private static final String MSISDN = "msisdn";
        private static final String LIST = "list";
    }

    /**
     * Values for the what parameter: a gift to one receiver or a gift to several receivers.
     */
    private static class SendProvisioningWhat {

        private static final String SEND_GIFT = "sendGift";
        private static final String SEND_GIFT_MULTI_USERS = "sendShoppingGiftMultiUser";
    }

    /**
     * Gift provisioning for one or more products: type and a non-empty product list are required,
     * the receiver number is optional, and songId is passed through when given.
     */
    public SendProvisioning getSendProvisioningGift(int requestId, CommonEnum.ProvisioningType type, String mdn, ArrayList<String> productIds, String songId) throws InvalidParameterValueException,
            ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (type == null || productIds == null || productIds.size() <= 0) {
            throw new InvalidParameterValueException("type is null or pids is null or size is zero");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSendProvisioningGift");
        }

        return getSendProvisioning(requestId, SendProvisioningWhat.SEND_GIFT, type.name(), mdn, productIds, null, null, songId);
    }

    /**
     * Gift provisioning of one product to several receivers: productId and a non-empty receiver
     * list are required; type, single mdn, product list and songId are all left null.
     */
    public SendProvisioning getSendProvisioningGiftForN(int requestId, ArrayList<String> mdnList, String productId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || mdnList == null || mdnList.size() <= 0) {
            throw new InvalidParameterValueException("productId is empty or receiverMdnList is null or size is zero");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSendProvisioningGiftForN");
        }

        return getSendProvisioning(requestId, SendProvisioningWhat.SEND_GIFT_MULTI_USERS, null, null, null, mdnList, productId, null);
    }

    /**
     * Builds and POSTs the send-provisioning request on the SendProvisioningV1 host. what is
     * always sent; each other field is added only when present, and the result is parsed with
     * SendProvisioningParser.
     */
    private SendProvisioning getSendProvisioning(int requestId, String what, String type, String mdn, ArrayList<String> productIds, ArrayList<String> mdnList, String productId, String songId)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SendProvisioningV1);
        Map<String, String> params = new HashMap<String, String>();

        params.put("what", what);
        if (type != null) {
            params.put(SendProvisioningType.TYPE, type);
        }

        // Product ids become "pid/" plus the ids joined by "+": A and B give "pid/A+B" under list.
        if (productIds != null && productIds.size() > 0) {
            StringBuilder plusString = new StringBuilder();
            plusString.append(SendProvisioningType.PRODUCT_ID);
            plusString.append("/");
            for (String id : productIds) {
                plusString.append(id);
                plusString.append("+");
            }
            plusString.setLength(plusString.length() - 1);
            params.put(SendProvisioningType.LIST, plusString.toString());
        }

        if (mdn != null && mdn.length() > 0) {
            params.put(SendProvisioningType.MSISDN, mdn);
        }

        String userList = "";
        if (mdnList != null && mdnList.size() > 0) {
            StringBuilder plusString = new StringBuilder();

            for (String id : mdnList) {
                plusString.append(id);
                plusString.append("+");
            }
            plusString.setLength(plusString.length() - 1);
            // Receivers become "msisdn/" plus the numbers joined by "+": M1 and M2 give
            // "msisdn/M1+M2".
            userList = SendProvisioningType.MSISDN + "/" + plusString.toString();
        }

        // This put runs after the product-id put, so if both lists were given the receiver list
        // would replace the product list under the same key; the two shown callers each pass only
        // one.
        if (userList.length() > 0) {
            params.put(SendProvisioningType.LIST, userList);
        }

        if (productId != null) {
            params.put("productId", productId);
        }


        if (songId != null) {
            params.put("songId", songId);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.POST);

        SendProvisioning result = (SendProvisioning) ApiCommon.getHttpPostVerified(request, new SendProvisioningParser(), true);
        return result;
    }

    /**
     * Ends automatic payment for a freepass purchase: closeAutopay with the freepass category. The
     * wrapper takes productId before purchaseId, while getSettingPayment takes them in the other
     * order.
     */
    public Base getSettingCloseAutoPayment(int requestId, String productId, String purchaseId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseId)) {
            throw new InvalidParameterValueException("productId is empty or purchaseId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSettingCloseAutoPayment");
        }

        return getSettingPayment(requestId, CommonEnum.FreepassAction.closeAutopay, CommonEnum.FreepassCategory.freepass, purchaseId, productId);
    }

    /**
     * Cancels a pending close of automatic payment: cancelClose with the freepass category.
     */
    public Base getSettingCancelCloseAutoPayment(int requestId, String productId, String purchaseId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseId)) {
            throw new InvalidParameterValueException("productId is empty or purchaseId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSettingCancelCloseAutoPayment");
        }

        return getSettingPayment(requestId, CommonEnum.FreepassAction.cancelClose, CommonEnum.FreepassCategory.freepass, purchaseId, productId);
    }

    /**
     * Ends automatic payment for an in-app purchase: closeAutopay with the inApp category.
     */
    public Base getSettingCloseMicrotransaction(int requestId, String productId, String purchaseId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseId)) {
            throw new InvalidParameterValueException("productId is empty or purchaseId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSettingCloseMicrotransaction");
        }

        return getSettingPayment(requestId, CommonEnum.FreepassAction.closeAutopay, CommonEnum.FreepassCategory.inApp, purchaseId, productId);
    }

    /**
     * Sends a payment setting change as a GET on the PurchaseListV2 host with all four parameters.
     * It repeats the argument and token checks itself, so callers that skip the wrappers are held
     * to the same rules.
     */
    public Base getSettingPayment(int requestId, CommonEnum.FreepassAction action, CommonEnum.FreepassCategory category, String purchaseId, String productId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (action == null || category == null || TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("action is null or category is null or purchaseId is empty or productId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSettingPayment");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListV2);
        Map<String, String> params = new HashMap<String, String>();

        params.put("action", action.name());
        params.put("category", category.name());
        params.put("productId", productId);
        params.put("purchaseId", purchaseId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.GET);

        Base result = (Base) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
        return result;
    }

    /**
     * Fetches usable shopping coupon data: product id, purchase id and publish code are all
     * required, and the getCoupon action returns a PurchaseList.
     */
    public PurchaseList getShoppingCouponUseAvailable(int requestId, String productId, String purchaseId, String publishCode)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(publishCode)) {
            throw new InvalidParameterValueException("productId is empty or purchaseId is empty or publishCode is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getShoppingCouponUseAvailable");
        }

        return (PurchaseList) getTstoreShoppingCoupon(requestId, "getCoupon", productId, purchaseId, publishCode, null);
    }

    /**
     * Resends the coupon message; the reSend action makes the helper use BaseParser, which is why
     * this wrapper casts to Base.
     */
    public Base shoppingCouponMmsResend(int requestId, String productId, String purchaseId, String publishCode)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(publishCode)) {
            throw new InvalidParameterValueException("productId is empty or purchaseId is empty or publishCode is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("shoppingCouponMmsResend");
        }

        return (Base) getTstoreShoppingCoupon(requestId, "reSend", productId, purchaseId, publishCode, null);
    }

    /**
     * Checks a coupon's status with the checkStatus action, which is parsed as a PurchaseList.
     */
    public PurchaseList shoppingCouponUseCheck(int requestId, String productId, String purchaseId, String publishCode)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(publishCode)) {
            throw new InvalidParameterValueException("productId is empty or purchaseId is empty or publishCode is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("shoppingCouponUseCheck");
        }

        return (PurchaseList) getTstoreShoppingCoupon(requestId, "checkStatus", productId, purchaseId, publishCode, null);
    }

    /**
     * Stock check by catalog code only, with the checkStock action; product, purchase and publish
     * fields are left null.
     */
    public PurchaseList inquiryCheckStock(int requestId, String catalogCode)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(catalogCode)) {
            throw new InvalidParameterValueException("catalogCode is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryCheckStock");
        }

        return (PurchaseList) getTstoreShoppingCoupon(requestId, "checkStock", null, null, null, catalogCode);
    }

    /**
     * Shared POST to the TstoreShoppingCouponV1 host; each value is sent only when non-empty. The
     * parser depends on the action, so a caller's cast must match: reSend needs Base, every other
     * action needs PurchaseList, or the cast fails at run time.
     */
    private BaseBean getTstoreShoppingCoupon(int requestId, String action, String productId, String purchaseId, String publishCode, String catalogCode)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.TstoreShoppingCouponV1);
        Map<String, String> params = new HashMap<String, String>();

        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }

        if (!TextUtils.isEmpty(productId)) {
            params.put("productId", productId);
        }

        if (!TextUtils.isEmpty(purchaseId)) {
            params.put("purchaseId", purchaseId);
        }

        if (!TextUtils.isEmpty(publishCode)) {
            params.put("publishCode", publishCode);
        }

        if (!TextUtils.isEmpty(catalogCode)) {
            params.put("catalogCode", catalogCode);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.POST);

        // Resending only returns a base result; other actions return a purchase list
        BaseBean result = null;
        // The reSend match ignores case, so "resend" also selects BaseParser.
        if (action != null && action.equalsIgnoreCase("reSend")) {
            result = ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        } else {
            result = ApiCommon.getHttpPostVerified(request, new PurchaseListParser(), true);
        }
        return result;
    }

    /**
     * Shopping store check: productId is required and count must not be negative. count is passed
     * to getPurchaseCheck, which sends it only when above zero, so 0 passes this check but is not
     * sent.
     */
    public Base inquiryShoppingCouponCheck(int requestId, String productId, int count, CommonEnum.PurchaseKind kind)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId) || count < 0) {
            throw new InvalidParameterValueException("productId is empty or count under zero");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryShoppingCouponCheck");
        }

        // No action is sent here; shoppingStore travels as the category parameter, and kind's
        // name, when given, as what.
        return (Base) getPurchaseCheck(requestId, false, null, PurchaseListAction.SHOPPINGSTORE, null, productId, null, count, kind);
    }

    /**
     * Confirms a shopping purchase by POSTing action confirm with the purchase token to the coupon
     * host, parsed as Base.
     */
    public Base confirmShoppingPurchase(int requestId, String purchaseToken)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(purchaseToken)) {
            throw new InvalidParameterValueException("purchaseToken is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("confirmShoppingPurchase");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.TstoreShoppingCouponV1);
        Map<String, String> params = new HashMap<String, String>();

        params.put("action", "confirm");
        if (!TextUtils.isEmpty(purchaseToken)) {
            params.put("purchaseToken", purchaseToken);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.POST);

        Base result = (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        return result;
    }

    /**
     * VOD box purchase list on the PurchaseVODListV1 host. Unlike the other list queries, the
     * dates are merged into one period value and paging into one range value, and the response
     * goes through ApiCommon's verified GET helper, so no Date header is copied into the result.
     */
    public PurchaseList inquiryVodboxPurchaseList(int requestId, String startDt, String endDt, int startKey, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryVodboxPurchaseList");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseVODListV1);
        Map<String, String> params = new HashMap<String, String>();

        // period is built only when startDt is given: startDt S with endDt E gives "S-E", and with
        // no endDt it gives "S-" with the trailing dash kept.
        if (startDt != null && startDt.length() > 0) {

            StringBuilder periodString = new StringBuilder();
            periodString.append(startDt);
            periodString.append("-");

            if (endDt != null && endDt.length() > 0) {
                periodString.append(endDt);
            }

            params.put("period", periodString.toString());
        }

        // range is sent only when both values are non-negative: startKey 0 and count 20 give
        // "0-20"; a negative value in either leaves range out.
        if ((startKey >= 0) && (count >= 0)) {
            StringBuilder rangeStr = new StringBuilder();
            rangeStr.append(startKey);
            rangeStr.append("-");
            rangeStr.append(count);
            params.put("range", rangeStr.toString());
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.GET);

        PurchaseList result = (PurchaseList) ApiCommon.getHttpGetVerified(request, new PurchaseListParser(), true, false);
        return result;
    }

    /**
     * Same period and range building as the VOD box purchase list, aimed at the
     * PurchaseListVODGiftBoxV1 host.
     */
    public PurchaseList inquiryVodboxGiftList(int requestId, String startDt, String endDt, int startKey, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryVodboxGiftList");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseListVODGiftBoxV1);
        Map<String, String> params = new HashMap<String, String>();

        if (startDt != null && startDt.length() > 0) {

            StringBuilder periodString = new StringBuilder();
            periodString.append(startDt);
            periodString.append("-");

            if (endDt != null && endDt.length() > 0) {
                periodString.append(endDt);
            }

            params.put("period", periodString.toString());
        }

        if ((startKey >= 0) && (count >= 0)) {
            StringBuilder rangeStr = new StringBuilder();
            rangeStr.append(startKey);
            rangeStr.append("-");
            rangeStr.append(count);
            params.put("range", rangeStr.toString());
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.GET);

        PurchaseList result = (PurchaseList) ApiCommon.getHttpGetVerified(request, new PurchaseListParser(), true, false);
        return result;
    }

    /**
     * POSTs an id and optional type to the PurchaseOtherListV1 host; no eToken check precedes the
     * request, only id is validated.
     */
    public Base inquiryPurchaseOtherList(int requestId, String id, String type)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError {

        if (TextUtils.isEmpty(id)) {
            throw new InvalidParameterValueException("id is empty");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseOtherListV1);
        Map<String, String> params = new HashMap<String, String>();

        params.put("id", id);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        // The parameters are passed through ApiCommon.encryptBodyParams with the cipher info from
        // mRequestInfo before the request is built, so the map must be complete before this call.
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url,
                ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.POST);

        Base result = (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        return result;
    }

    /**
     * Transfer list request: user type, id, auth token and count are all required and all sent.
     * count may be 0 and is then sent as "0"; the parameters are encrypted with the request's
     * cipher info like inquiryPurchaseOtherList.
     */
    public Base requestTransferPurchaseList(int requestId, String userType, String id, String authToken, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError {

        if (TextUtils.isEmpty(id) || count < 0 || TextUtils.isEmpty(authToken) || TextUtils.isEmpty(userType)) {
            throw new InvalidParameterValueException("id is empty or count under zero or userAuthToken is empty or userType is empty");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseTransferListV1);
        Map<String, String> params = new HashMap<String, String>();

        params.put("userType", userType);
        params.put("id", id);
        params.put("userAuthToken", authToken);
        params.put("count", String.valueOf(count));

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url,
                ApiCommon.encryptBodyParams(mRequestInfo.getCipherInfo(), params), requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.POST);

        Base result = (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        return result;
    }

    /**
     * Receipt lookup by purchase id on the PurchaseInvoiceV1 host; state is sent by its enum name
     * when given, and the body is parsed into a PurchaseDetail.
     */
    public PurchaseDetail inquiryReceipt(int requestId, String purchaseId, CommonEnum.PurchaseState state)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(purchaseId)) {
            throw new InvalidParameterValueException("purchaseId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryReceipt");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.PurchaseInvoiceV1);
        Map<String, String> params = new HashMap<String, String>();

        params.put("purchaseId", purchaseId);
        if (state != null) {
            params.put("state", state.name());
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(),
                mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal,
                true, CommonEnum.HttpMethod.GET);

        PurchaseDetail result = (PurchaseDetail) ApiCommon.getHttpGetVerified(request, new PurchaseDetailParser(), true, false);
        return result;
    }

    /**
     * Voucher lookup for one product on the ChannelVoucherV1 host; pid is required, and the
     * response is handled inline like the list queries, so the result carries the server time from
     * the Date header.
     */
    public PurchaseList inquiryChannelProductVoucher(int requestId, String pid)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(pid)) {
            throw new InvalidParameterValueException("pid is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryReceipt");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ChannelVoucherV1);
        Map<String, String> params = new HashMap<String, String>();

        params.put("pid", pid);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        SkpHttpResponse httpResponse;
        try {
            httpResponse = StoreApiHttpClient.getInstance().get(request);

            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            PurchaseListParser parser = new PurchaseListParser();
            PurchaseList result = (PurchaseList) parser.parse(httpResponse);
            // The response's Date header becomes the list's server time
            for (String key : httpResponse.getHeaders().keySet()) {
                if (key != null && key.trim().length() > 0) {
                    if (key.equalsIgnoreCase("date")) {
                        result.setServerTime(httpResponse.getHeaders().get(key).toString());
                        break;
                    }
                }
            }
            return result;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * Episode purchase data for several products on the EpisodePurchaseV1 host, parsed as a
     * ProductList.
     */
    public ProductList inquiryEpisodeProduct(int requestId, ArrayList<String> pid)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (pid == null || pid.size() == 0) {
            throw new InvalidParameterValueException("pid is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryReceipt");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EpisodePurchaseV1);
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder buf = new StringBuilder();

        for (String id : pid) {
            buf.append(id);
            buf.append("+");
        }
        // Trims the "+" after the last id, leaving ids joined with no prefix: A and B give "A+B".
        // The empty check above guarantees something to trim.
        buf.setLength(buf.length() - 1);

        params.put("pid", buf.toString());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        ProductList result = (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
        return result;
    }

    /**
     * Voucher purchase data for several products on the VoucherPurchaseV1 host, with the same
     * "+"-joined pid value and a PurchaseList result.
     */
    public PurchaseList inquiryVoucher(int requestId, ArrayList<String> pid)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (pid == null || pid.size() == 0) {
            throw new InvalidParameterValueException("pids is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryReceipt");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.VoucherPurchaseV1);
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder buf = new StringBuilder();

        for (String id : pid) {
            buf.append(id);
            buf.append("+");
        }
        buf.setLength(buf.length() - 1);

        params.put("pid", buf.toString());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        PurchaseList result = (PurchaseList) ApiCommon.getHttpGetVerified(request, new PurchaseListParser(), true, false);
        return result;
    }

    /**
     * Episode purchases under one channel on the EpisodeByChannelIdV1 host, parsed as
     * ProductDetail. count is sent only when positive, type goes out as prodGrpType, and startKey
     * is sent when non-empty for paging.
     */
    public ProductDetail inquiryEpisodePurchaseByChannelId(int requestId, String pid, int count, String type, String startKey)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError,
            AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(pid)) {
            throw new InvalidParameterValueException("pid is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryReceipt");
        }

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EpisodeByChannelIdV1);
        Map<String, String> params = new HashMap<String, String>();

        params.put("pid", pid);
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("prodGrpType", type);
        }

        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, requestId);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext,
                mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        ProductDetail result = (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
        return result;
    }

    /**
     * Include tokens used by inquiryGiftPurchaseList, joined with "|" when both are set.
     */
    private static final String INCLUDE_HIDDEN = "hidden";
    private static final String INCLUDE_CANCEL = "cancel";

    /**
     * Action, category and filter values for getPurchaseCheck: count and the confirm actions go in
     * action, received and shoppingStore are sent as category, and the notConfirm values as
     * filter.
     */
    private final class PurchaseListAction {

        public static final String COUNT = "count";
        public static final String NOTCONFIRM = "notConfirm";
        public static final String NOTCONFIRM_NOTNOTI = "notConfirmNotNoti";
        public static final String RECEIVED = "received";
        public static final String CONFIRMGIFT = "confirmGift";
        public static final String CONFIRMGIFT_NOTI = "confirmGiftNoti";
        public static final String SHOPPINGSTORE = "shoppingStore";
    }
}
