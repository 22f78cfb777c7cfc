/*
 * Builds and sends requests to the store's e-book, webtoon, bookshelf, announcement and coupon
 * endpoints, and returns each server reply as a parsed bean. Every public method follows the same
 * path: check its arguments and, for most methods, that mRequestInfo.eToken is non-empty; resolve
 * a base URL through mStoreHostManager.getCCSHost; gather query or form values in a HashMap; build
 * the request with StoreApiHttpClient; add shared headers with ApiCommon.makeRequestCommonHeaders;
 * then send it with ApiCommon.getHttpGetVerified or getHttpPostVerified, using a parser that
 * matches the declared return type. The class declares no fields of its own and reads only what
 * the superclass holds, so the methods may be called in any order.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager.ApiContext;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.AnnouncementListParser;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.BookshelfIParser;
import com.valralio.api.model.parser.CouponListParser;
import com.valralio.api.model.parser.EbookBannerListParser;
import com.valralio.api.model.parser.ProductListParser;
import com.valralio.api.model.parser.UserBookListParser;
import com.valralio.api.model.parser.xml.ElementXMLSerializer;
import com.cysanix.tstore.v4.CommonEnum.BookType;
import com.cysanix.tstore.v4.CommonEnum.DayOfWeek;
import com.cysanix.tstore.v4.CommonEnum.HttpMethod;
import com.cysanix.tstore.v4.CommonEnum.InterestBookAction;
import com.cysanix.tstore.v4.CommonEnum.ProtocolType;
import com.cysanix.tstore.v4.CommonEnum.SearchOrderedBy;
import com.cysanix.tstore.v4.bean.BookshelfI;
import com.cysanix.tstore.v4.bean.EbookBannerList;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.AnnouncementList;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.CouponList;
import com.skplanet.model.bean.store.ProductList;
import com.skplanet.model.bean.store.UserBook;
import com.skplanet.model.bean.store.UserBookList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each method here is independent and builds a fresh request map and request object per call. The
 * only shared inputs are the inherited mApiContext, mRequestInfo, mStoreHostManager,
 * mAcceptContentType and mEncodingType.
 */
public final class EbookV5Api extends CCSInterfaceApi {
    /**
     * Hands all connection settings to the superclass unchanged; any
     * InvalidParameterValueException or CommonBusinessLogicError comes from that constructor.
     */
    public EbookV5Api(ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeHostManager, boolean sslFlag, boolean strictSsl) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(apiContext, requestInfo, storeHostManager, sslFlag, strictSsl);
    }

    /**
     * Validation order matters: an empty or null pids list is rejected with
     * InvalidParameterValueException before the token is looked at, so a call with both problems
     * reports the parameter error. The action enum's name() is sent as the "action" value, and the
     * ids are packed into one "list" value.
     */
    public Base interestBookRegisterOrRemove(int requestId, InterestBookAction action, ArrayList<String> pids) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (pids == null || pids.size() <= 0) {
            throw new InvalidParameterValueException("pids is null or pids size is zero");
        } else if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("interestBookRegisterOrRemove");
        } else {
            String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EbookStoreV1);
            Map<String, String> params = new HashMap();
            params.put("action", action.name());
            StringBuilder sb = new StringBuilder();
            sb.append("pid/");
            // Appends each id followed by "+", so for pids ["A", "B"] the builder holds "pid/A+B+"
            // after the loop.
            Iterator<String> iterator = pids.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next()).append("+");
            }
            // drop the trailing "+"
            sb.setLength(sb.length() - 1);
            // The size check at the top guarantees at least one "+" was appended, so trimming one
            // character removes that "+" and never the "/" of the prefix; for ["A", "B"] the value
            // sent is "pid/A+B".
            params.put("list", sb.toString());
            // The parameter map is attached when the request is built, and the headers are added
            // afterwards, so the header call must follow buildRequest.
            SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
            ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.POST);
            // The reply is parsed by BaseParser and cast to Base; a parser returning another type
            // would raise ClassCastException here.
            return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        }
    }

    /**
     * productId and the range are mutually exclusive. When productId is non-null, only it is sent
     * and the range is dropped. When it is null, "range" is sent only if both bounds are strictly
     * positive; for example 1 and 20 give "1-20", while 0 and 20 send no range at all.
     */
    public ProductList inquiryInterestBookList(int requestId, String productId, int startRange, int endRange, Object includeAdult) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryInterestBookList");
        }
        String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EbookStoreV1);
        Map<String, String> params = new HashMap();
        String incAdult = null;
        params.put("action", "list");
        if (productId != null) {
            params.put("productId", productId);
        }
        if (productId == null && startRange > 0 && endRange > 0) {
            params.put("range", startRange + "-" + endRange);
        }
        // includeAdult accepts two types. Boolean.TRUE becomes "Y" and Boolean.FALSE becomes "N".
        // A String is passed through as is, including an empty one. Null or any other type leaves
        // incAdult null, so no "includeAdult" parameter is sent.
        if (includeAdult != null) {
            if (includeAdult instanceof Boolean) {
                if (((Boolean) includeAdult).booleanValue()) {
                    incAdult = "Y";
                } else {
                    incAdult = "N";
                }
            } else if (includeAdult instanceof String) {
                incAdult = (String) includeAdult;
            }
        }
        if (incAdult != null) {
            params.put("includeAdult", incAdult);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
        // The GET is sent with ProductListParser, and the result is cast to ProductList.
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * Unlike the map-based methods, this call builds the request without parameters and carries
     * its data in the body. It uses the EBookBookclipSync protocol type and passes false where the
     * other methods pass true for the header flag.
     */
    public UserBookList syncBookClip(int requestId, ArrayList<UserBook> userBooks) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("syncBookClip");
        }
        String hostURL = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.SyncBookClipV1);
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostURL, requestId);
        // Headers are set before the body is attached; the body is the XML produced from userBooks
        // by ElementXMLSerializer.
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.EBookBookclipSync, false, HttpMethod.POST);
        // userBooks is not checked in this method, so whatever the serializer does with a null or
        // empty list decides what is sent.
        request.setBody(ElementXMLSerializer.toXmlBookclipSync(userBooks));
        return (UserBookList) ApiCommon.getHttpPostVerified(request, new UserBookListParser(), true);
    }

    /**
     * Fetches announcements from the EbookAnnounceV1 host, with an optional paging range.
     */
    public AnnouncementList inquiryAnnounceList(int requestId, int startRange, int endRange) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryAnnounceList");
        }
        String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EbookAnnounceV1);
        Map<String, String> params = new HashMap();
        // The bound here is >= 0, unlike the > 0 check in inquiryInterestBookList. So 0 and 9 send
        // "0-9", and 0 and 0 send "0-0". Pass a negative bound to omit the range. Nothing checks
        // that startRange is not greater than endRange.
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
        return (AnnouncementList) ApiCommon.getHttpGetVerified(request, new AnnouncementListParser(), true, false);
    }

    /**
     * previousYearMonth is spliced into the URL path between the Product host and
     * "/ebookStore/best/v1" with no check or encoding. For host H and value V the request goes to
     * "H/V/ebookStore/best/v1". includeAdult is the only query parameter.
     */
    public ProductList inquiryBestBookList(int requestId, String previousYearMonth, Object includeAdult) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryBestBookList");
        }
        String hostURL = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.Product) + "/" + previousYearMonth + "/ebookStore/best/v1";
        Map<String, String> params = new HashMap();
        String incAdult = null;
        // Uses the same Boolean-to-"Y"/"N", String-passthrough conversion as the other
        // includeAdult methods; other types are silently dropped.
        if (includeAdult != null) {
            if (includeAdult instanceof Boolean) {
                if (((Boolean) includeAdult).booleanValue()) {
                    incAdult = "Y";
                } else {
                    incAdult = "N";
                }
            } else if (includeAdult instanceof String) {
                incAdult = (String) includeAdult;
            }
        }
        if (incAdult != null) {
            params.put("includeAdult", incAdult);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostURL, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * Each filter is optional and added only when set. dayOfWeek is sent through its getValue().
     * startKey and orderedBy are sent only when non-empty. count is sent when it is zero or more,
     * so -1 omits it. completed maps TRUE to "completed", FALSE to "continue", and null to no
     * parameter.
     */
    public ProductList getTodayWebtoon(int requestId, Object includeAdult, DayOfWeek dayOfWeek, Boolean completed, String orderedBy, String startKey, int count) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getTodayWebtoon");
        }
        String hostURL = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ToDayWebtoonV1);
        Map<String, String> params = new HashMap();
        String incAdult = null;
        if (includeAdult != null) {
            if (includeAdult instanceof Boolean) {
                if (((Boolean) includeAdult).booleanValue()) {
                    incAdult = "Y";
                } else {
                    incAdult = "N";
                }
            } else if (includeAdult instanceof String) {
                incAdult = (String) includeAdult;
            }
        }
        if (incAdult != null) {
            params.put("includeAdult", incAdult);
        }
        if (dayOfWeek != null) {
            params.put("dayOfWeek", dayOfWeek.getValue());
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        // Zero is a valid count and is sent as "0"; only a negative count leaves paging size to
        // the server.
        if (count >= 0) {
            params.put("count", String.valueOf(count));
        }
        if (!TextUtils.isEmpty(orderedBy)) {
            params.put("orderedBy", orderedBy);
        }
        if (completed != null) {
            params.put("completed", completed.booleanValue() ? "completed" : "continue");
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostURL, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * Builds the same parameters as getTodayWebtoon for the ToDayWebNovelV1 host. It has no eToken
     * check, so the request is sent even when the token is empty, and InvalidHeaderException is
     * not declared.
     */
    public ProductList getTodayWebNovel(int requestId, Object includeAdult, DayOfWeek dayOfWeek, Boolean completed, String orderedBy, String startKey, int count) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        String hostURL = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ToDayWebNovelV1);
        Map<String, String> params = new HashMap();
        String incAdult = null;
        if (includeAdult != null) {
            if (includeAdult instanceof Boolean) {
                if (((Boolean) includeAdult).booleanValue()) {
                    incAdult = "Y";
                } else {
                    incAdult = "N";
                }
            } else if (includeAdult instanceof String) {
                incAdult = (String) includeAdult;
            }
        }
        if (incAdult != null) {
            params.put("includeAdult", incAdult);
        }
        if (dayOfWeek != null) {
            params.put("dayOfWeek", dayOfWeek.getValue());
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        if (count >= 0) {
            params.put("count", String.valueOf(count));
        }
        if (!TextUtils.isEmpty(orderedBy)) {
            params.put("orderedBy", orderedBy);
        }
        if (completed != null) {
            params.put("completed", completed.booleanValue() ? "completed" : "continue");
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostURL, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * filteredBy and startKey are only null-checked here, so an empty string is still sent as an
     * empty parameter. getTodayWebtoon instead skips empty values. count is sent when it is zero
     * or more.
     */
    public ProductList getCartoonProductList(int requestId, String filteredBy, String startKey, int count, Object includeAdult) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getCartoonProductList");
        }
        String hostURL = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductCartoonListV1);
        Map<String, String> params = new HashMap();
        String incAdult = null;
        if (filteredBy != null) {
            params.put("filteredBy", filteredBy);
        }
        if (startKey != null) {
            params.put("startKey", startKey);
        }
        if (count >= 0) {
            // Integer.toString and String.valueOf give the same text for an int, so the count
            // format matches the other list methods.
            params.put("count", Integer.toString(count));
        }
        if (includeAdult != null) {
            if (includeAdult instanceof Boolean) {
                if (((Boolean) includeAdult).booleanValue()) {
                    incAdult = "Y";
                } else {
                    incAdult = "N";
                }
            } else if (includeAdult instanceof String) {
                incAdult = (String) includeAdult;
            }
        }
        if (incAdult != null) {
            params.put("includeAdult", incAdult);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostURL, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * Same parameter rules as getCartoonProductList, but against the ProductEbookListV1 host; a
     * change to one of these two methods usually needs to be mirrored in the other.
     */
    public ProductList getEbookProductList(int requestId, String filteredBy, String startKey, int count, Object includeAdult) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getEbookProductList");
        }
        String hostURL = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProductEbookListV1);
        Map<String, String> params = new HashMap();
        String incAdult = null;
        if (filteredBy != null) {
            params.put("filteredBy", filteredBy);
        }
        if (startKey != null) {
            params.put("startKey", startKey);
        }
        if (count >= 0) {
            params.put("count", Integer.toString(count));
        }
        if (includeAdult != null) {
            if (includeAdult instanceof Boolean) {
                if (((Boolean) includeAdult).booleanValue()) {
                    incAdult = "Y";
                } else {
                    incAdult = "N";
                }
            } else if (includeAdult instanceof String) {
                incAdult = (String) includeAdult;
            }
        }
        if (incAdult != null) {
            params.put("includeAdult", incAdult);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostURL, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * episodeId becomes the last path segment, as in "<host>/<episodeId>", and the query map stays
     * empty. An empty or null episodeId is rejected before any host lookup. No token check is
     * made.
     */
    public ProductList inquiryNextChapterOffer(int requestId, String episodeId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(episodeId)) {
            throw new InvalidParameterValueException("episodeId is empty");
        }
        String requestUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EbookStoreNextChapterOfferV1) + "/" + episodeId;
        Map<String, String> params = new HashMap();
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, requestId);
        // Uses ProtocolType.NormalNoCookie instead of Normal, which is passed to the shared header
        // builder.
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.NormalNoCookie, true, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * The episodeId argument is sent under the "productId" key, not as a path segment as in
     * inquiryNextChapterOffer. No token check is made, and the NormalNoCookie protocol type is
     * used.
     */
    public EbookBannerList inquiryWebtoonBanner(int requestId, String episodeId) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, ServerError, AccessFailError {
        if (TextUtils.isEmpty(episodeId)) {
            throw new InvalidParameterValueException("episodeId is empty");
        }
        String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.WebtoonBannerV1);
        Map<String, String> params = new HashMap();
        params.put("productId", episodeId);
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.NormalNoCookie, true, HttpMethod.GET);
        return (EbookBannerList) ApiCommon.getHttpGetVerified(request, new EbookBannerListParser(), true, false);
    }

    /**
     * The range check runs first: null, or a value from 1 to 4, proceeds, and anything else skips
     * to the throw at the end. For example, 0 or 5 throw InvalidParameterValueException even if
     * the token is also missing. A null slotNo sends no "slotNo" parameter, while 3 sends
     * "slotNo=3".
     */
    public BookshelfI inquiryBookShelf(int requestId, Integer slotNo) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, ServerError, AccessFailError, InvalidHeaderException {
        if (slotNo == null || (slotNo.intValue() >= 1 && slotNo.intValue() <= 4)) {
            if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
                throw new InvalidHeaderException("inquiryBookShelf");
            }
            String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BookShelfListV1);
            Map<String, String> params = new HashMap();
            if (slotNo != null) {
                params.put("slotNo", Integer.toString(slotNo.intValue()));
            }
            SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
            // This lookup is sent as a POST with the parameters built into the request, and the
            // reply is parsed by BookshelfIParser.
            ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.POST);
            return (BookshelfI) ApiCommon.getHttpPostVerified(request, new BookshelfIParser(), true);
        }
        throw new InvalidParameterValueException("slotNo out of range(1~4).");
    }

    /**
     * All four arguments are checked before the token. slotNo must be 1 to 4, and both bookshelf
     * and bookshelfFileNm must be non-empty. Any failure throws one InvalidParameterValueException
     * that covers all cases.
     */
    public Base registerBookShelf(int requestId, int slotNo, String bookshelf, String bookshelfFileNm) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, ServerError, AccessFailError, InvalidHeaderException {
        if (slotNo < 1 || slotNo > 4 || TextUtils.isEmpty(bookshelf) || TextUtils.isEmpty(bookshelfFileNm)) {
            throw new InvalidParameterValueException("slotNo out of range(1~4) or bookshelf is null or bookshelfFileNm is null.");
        } else if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerBookShelf");
        } else {
            String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BookShelfRegisterOrDelete);
            Map<String, String> params = new HashMap();
            // The "add" action shares the BookShelfRegisterOrDelete host with deleteBookShelf;
            // only this value and the required fields differ between the two.
            params.put("action", "add");
            params.put("slotNo", Integer.toString(slotNo));
            params.put("bookshelf", bookshelf);
            params.put("bookshelfFileNm", bookshelfFileNm);
            SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
            ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.POST);
            return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        }
    }

    /**
     * Only slotNo is required, and it must be 1 to 4. bookshelf and bookshelfFileNm are optional
     * and sent only when non-empty, so a delete with both empty sends just "action=delete" and the
     * slot number.
     */
    public Base deleteBookShelf(int requestId, int slotNo, String bookshelf, String bookshelfFileNm) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, ServerError, AccessFailError, InvalidHeaderException {
        if (slotNo < 1 || slotNo > 4) {
            throw new InvalidParameterValueException("slotNo out of range(1~4).");
        } else if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerBookShelf");
        } else {
            String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.BookShelfRegisterOrDelete);
            Map<String, String> params = new HashMap();
            params.put("action", "delete");
            params.put("slotNo", Integer.toString(slotNo));
            if (!TextUtils.isEmpty(bookshelf)) {
                params.put("bookshelf", bookshelf);
            }
            if (!TextUtils.isEmpty(bookshelfFileNm)) {
                params.put("bookshelfFileNm", bookshelfFileNm);
            }
            SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
            ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.POST);
            return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
        }
    }

    /**
     * menuId is required and is sent under the "category" key. startKey is null-checked only, so
     * an empty string is still sent, and count is sent when it is zero or more.
     */
    public EbookBannerList inquiryEbookBannerListV2(int requestId, String menuId, String startKey, int count, Boolean adultYn) throws InvalidParameterValueException, InterruptedException, CommonBusinessLogicError, ServerError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(menuId)) {
            throw new InvalidParameterValueException("menuId is empty");
        } else if (TextUtils.isEmpty(this.mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryEbookBannerListV2");
        } else {
            String hostUrl = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.EbookBannerListV2);
            Map<String, String> params = new HashMap();
            params.put("category", menuId);
            if (startKey != null) {
                params.put("startKey", startKey);
            }
            if (count >= 0) {
                params.put("count", String.valueOf(count));
            }
            // This method takes a Boolean rather than the Object used elsewhere, so only TRUE and
            // FALSE map to "Y" and "N". Null omits the parameter, and no String passthrough
            // exists.
            if (adultYn != null) {
                params.put("includeAdult", adultYn.booleanValue() ? "Y" : "N");
            }
            SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostUrl, params, requestId);
            ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, true, HttpMethod.GET);
            return (EbookBannerList) ApiCommon.getHttpGetVerified(request, new EbookBannerListParser(), true, false);
        }
    }

    /**
     * Requires a non-empty pid, but no eToken. The URL is the Coupon host with "/ebook" appended.
     * orderedBy and bookType are sent through their enum name(), pid is always sent, and the range
     * is added when both bounds are zero or more.
     */
    public CouponList getEbookComicCouponListByChannelId(int requestId, String pid, SearchOrderedBy orderedBy, float baseChapter, BookType bookType, int startRange, int endRange) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(pid)) {
            throw new InvalidParameterValueException("pid is null");
        }
        String hostURL = this.mStoreHostManager.getCCSHost(StoreHostManager.ApiName.Coupon) + "/ebook";
        Map<String, String> params = new HashMap();
        if (orderedBy != null) {
            params.put("orderedBy", orderedBy.name());
        }
        // whole chapter numbers are sent without a fractional part
        int integerPartOfChapter = (int) baseChapter;
        if (baseChapter != ((float) integerPartOfChapter)) {
            params.put("baseChapter", Float.toString(baseChapter));
        } else {
            params.put("baseChapter", Integer.toString(integerPartOfChapter));
        }
        if (bookType != null) {
            params.put("bookType", bookType.name());
        }
        params.put("pid", pid);
        // As in inquiryAnnounceList, a zero bound counts as set; for example 0 and 19 send
        // "range=0-19".
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(hostURL, params, requestId);
        // This is the only method here that passes false both to the header builder and as the
        // first flag of getHttpGetVerified; the other GET calls pass true.
        ApiCommon.makeRequestCommonHeaders(this.mAcceptContentType.getType(), this.mEncodingType.getType(), this.mApiContext, this.mRequestInfo, request, ProtocolType.Normal, false, HttpMethod.GET);
        return (CouponList) ApiCommon.getHttpGetVerified(request, new CouponListParser(), false, false);
    }

    /**
     * name() returns each constant's exact declared spelling, so renaming or re-casing a constant
     * changes any string built from it.
     */
    public enum BannerCategory {
        game,
        fun,
        living,
        languageEducation,
        movie,
        broadcast,
        music,
        ebook,
        cartoon,
        shoppingCoupon,
        shoppingStore
    }

    /**
     * The constants are plain identifiers with no fields; their declaration order also fixes their
     * ordinal() values.
     */
    public enum BannerListType {
        tstoreRecommend,
        category,
        bestApp,
        bestContents
    }

    /**
     * Like the other nested enums, this holds only constant names; name() yields the
     * lower-camel-case spelling shown.
     */
    public enum EbookBannerCategory {
        main,
        mainEvent,
        mainEventTop,
        mainEventBottom,
        normal,
        cartoon,
        genre,
        seriesNovel,
        normalSub,
        genreSub,
        cartoonSub
    }
}
