package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager.ApiContext;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.manager.StoreHostManager.ApiName;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.ArtistProductListParser;
import com.valralio.api.model.parser.BaseParser;
import com.valralio.api.model.parser.BenefitPanelParser;
import com.valralio.api.model.parser.BrandShopParser;
import com.valralio.api.model.parser.CardIParser;
import com.valralio.api.model.parser.CardListIParser;
import com.valralio.api.model.parser.CardPanelParser;
import com.valralio.api.model.parser.CouponListParser;
import com.valralio.api.model.parser.FreepassDetailParser;
import com.valralio.api.model.parser.FreepassListParser;
import com.valralio.api.model.parser.MemberLikeListParser;
import com.valralio.api.model.parser.OfferingParser;
import com.valralio.api.model.parser.PreferListInfoParser;
import com.valralio.api.model.parser.ProductDetailParser;
import com.valralio.api.model.parser.ProductListParser;
import com.valralio.api.model.parser.ProductSalesIParser;
import com.valralio.api.model.parser.PromotionEventDetailParser;
import com.valralio.api.model.parser.PromotionEventListParser;
import com.valralio.api.model.parser.RegisterIParser;
import com.valralio.api.model.parser.SeriesInfoParser;
import com.valralio.api.model.parser.StoreApiInputStreamParser;
import com.valralio.api.model.parser.TLifeVoucherParser;
import com.valralio.api.model.parser.TagProductParser;
import com.valralio.api.model.parser.UpdateHistoryListParser;
import com.valralio.api.model.parser.UrlListInfoParser;
import com.valralio.api.model.parser.VoucherBunchInfoParser;
import com.cysanix.tstore.v4.CommonEnum.AppCodeFilter;
import com.cysanix.tstore.v4.CommonEnum.ArtistRole;
import com.cysanix.tstore.v4.CommonEnum.BookType;
import com.cysanix.tstore.v4.CommonEnum.CouponOrder;
import com.cysanix.tstore.v4.CommonEnum.CouponUsable;
import com.cysanix.tstore.v4.CommonEnum.EpisodeCouponType;
import com.cysanix.tstore.v4.CommonEnum.HttpMethod;
import com.cysanix.tstore.v4.CommonEnum.LendReturn;
import com.cysanix.tstore.v4.CommonEnum.MenuIdKind;
import com.cysanix.tstore.v4.CommonEnum.MusicOrderedBy;
import com.cysanix.tstore.v4.CommonEnum.PanelCode;
import com.cysanix.tstore.v4.CommonEnum.ProductType;
import com.cysanix.tstore.v4.CommonEnum.ProtocolType;
import com.cysanix.tstore.v4.CommonEnum.RegistClass;
import com.cysanix.tstore.v4.CommonEnum.SalesStatus;
import com.cysanix.tstore.v4.CommonEnum.SearchOrderedBy;
import com.cysanix.tstore.v4.CommonEnum.ShoppingListFilter;
import com.cysanix.tstore.v4.CommonEnum.ShoppingOrderedBy;
import com.cysanix.tstore.v4.CommonEnum.StateClass;
import com.cysanix.tstore.v4.CommonEnum.StatisticsAction;
import com.cysanix.tstore.v4.CommonEnum.TagProductOrderedBy;
import com.cysanix.tstore.v4.CommonEnum.VodRecentType;
import com.cysanix.tstore.v4.bean.BrandShop;
import com.cysanix.tstore.v4.bean.CardI;
import com.cysanix.tstore.v4.bean.CardListI;
import com.cysanix.tstore.v4.bean.CardPanel;
import com.cysanix.tstore.v4.bean.MemberLikeList;
import com.cysanix.tstore.v4.bean.PreferListInfo;
import com.cysanix.tstore.v4.bean.ProductSalesI;
import com.cysanix.tstore.v4.bean.RegisterI;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;
import com.skplanet.model.bean.store.ArtistProductList;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.BenefitPanel;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.CouponList;
import com.skplanet.model.bean.store.FreepassDetail;
import com.skplanet.model.bean.store.FreepassList;
import com.skplanet.model.bean.store.Offering;
import com.skplanet.model.bean.store.ProductDetail;
import com.skplanet.model.bean.store.ProductList;
import com.skplanet.model.bean.store.PromotionEventDetail;
import com.skplanet.model.bean.store.PromotionEventList;
import com.skplanet.model.bean.store.SeriesInfo;
import com.skplanet.model.bean.store.TLifeVoucher;
import com.skplanet.model.bean.store.TagProduct;
import com.skplanet.model.bean.store.UpdateHistoryList;
import com.skplanet.model.bean.store.UrlListInfo;
import com.skplanet.model.bean.store.VoucherBunchInfo;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * CCS(Channel Contents Service - 채널컨텐츠서비스) CardAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) CardListAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) PanelAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) ProductListV4API
 * CCS(Channel Contents Service - 채널컨텐츠서비스) TagAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) StatisticsAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) FreepassAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) AccountMainAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) MemberLikeAPI
 * CCS(Channel Contents Service - 채널컨텐츠서비스) ProductTenantStatus
 * CCS(Channel Contents Service - 채널컨텐츠서비스) CouponV3
 * CCS(Channel Contents Service - 채널컨텐츠서비스) VodBoxV1
 * CCS(Channel Contents Service - 채널컨텐츠서비스) CmsProductApiVersion1
 * </pre>
 */

public final class ProductListCardV5Api extends CCSInterfaceApi {

    /**
     * Instantiates a new product list card v5 api.
     *
     * @param context     the context
     * @param requestInfo the request info
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws CommonBusinessLogicError       the common business logic error
     */
    public ProductListCardV5Api(ApiContext context, RequestInfo requestInfo,
                                StoreHostManager hostManager, boolean autoChange, boolean onProxy)
            throws InvalidParameterValueException, CommonBusinessLogicError {

        super(context, requestInfo, hostManager, autoChange, onProxy);
    }

    /**
     * <pre>
     * Card (CCS - CardAPI - v1)
     * Card Info (CCS - CardV1 - v1) 채널 컨텐츠 레벨 카드리스트 정보
     * @param cardId 채널 서버에서 리턴 되었던 카드 리스트 키 정보 cardId
     * </pre>
     */
    public CardI inquiryCardLandingInfo(int timeout, String cardId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        if (TextUtils.isEmpty(cardId)) {
            throw new InvalidParameterValueException("cardId is empty");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.CardLandingInfoV1))
                .append("/").append(cardId);
        Map<String, String> params = new HashMap<String, String>();
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        try {
            final SkpHttpResponse httpResponse = StoreApiHttpClient.getInstance().get(request);
            final CardIParser parser = new CardIParser();
            SkpDate date = null;
            // The response Date header is read before the business-error and verification checks
            // so it is available to stamp the parsed result; it stays null when the header is
            // absent, empty or unparsable.
            if (httpResponse.getHeaders().containsKey("Date")) {
                // Only the first Date value is used when the header repeats.
                final String dateString = (String) ((List) httpResponse.getHeaders().get("Date")).get(0);
                if (!TextUtils.isEmpty(dateString)) {
                    // A malformed Date is ignored on purpose so the card still loads, just with a
                    // null date.
                    try {
                        date = new SkpDate(dateString, true);
                    } catch (ParseException ignore) {
                    }
                }
            }
            // Business errors are raised before the verification check, so a server-reported error
            // surfaces as that error rather than as a verification failure.
            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            // A response whose body fails verification is treated as a business logic error and is
            // never parsed.
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }
            final CardI cardI = parser.parse(new ByteArrayInputStream(httpResponse.getBody()));
            // The server-side Date, or null, is attached to the result for callers that need the
            // server clock.
            cardI.date = date;
            return cardI;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * <pre>
     * Panel by panelCode (CCS - PanelAPI - v1)
     * Panel(화면) 정보
     * @param code Panel Code
     * </pre>
     */
    public CardPanel inquiryPanelByPanelCode(int timeout, PanelCode code, Boolean disableCardLimit, Boolean includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // A null code is rejected here because code.name() below would otherwise fail.
        if (code == null) {
            throw new InvalidParameterValueException("panelId is null");
        }

        // This token check duplicates the one in inquiryPanel so the thrown header exception names
        // this method.
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPanelByPanelCode");
        }

        // The enum constant name is used as the panel id path segment.
        return inquiryPanel(timeout, code.name(), disableCardLimit, includeAdult);
    }

    /**
     * <pre>
     * Panel (CCS - PanelAPI - v1)
     * Home 정보
     * @param panelId Panel id
     * </pre>
     */
    public CardPanel inquiryPanel(int timeout, String panelId, Boolean disableCardLimit, Boolean includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(panelId)) {
            throw new InvalidParameterValueException("panelId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPanel");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.PanelDetailV1))
                .append("/").append(panelId);
        Map<String, String> params = new HashMap<String, String>();
        // Each flag is sent only when non-null, as "Y" or "N"; null leaves the server default in
        // place.
        if (disableCardLimit != null) {
            params.put("disableCardLimit", disableCardLimit ? "Y" : "N");
        }
        if (includeAdult != null) {
            params.put("includeAdult", includeAdult ? "Y" : "N");
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        try {
            final SkpHttpResponse httpResponse = StoreApiHttpClient.getInstance().get(request);
            final CardPanelParser parser = new CardPanelParser();
            SkpDate date = null;
            // Same Date handling as the card lookup: absent, empty or unparsable headers leave the
            // date null without failing the call.
            if (httpResponse.getHeaders().containsKey("Date")) {
                final String dateString = (String) ((List) httpResponse.getHeaders().get("Date")).get(0);
                if (!TextUtils.isEmpty(dateString)) {
                    try {
                        date = new SkpDate(dateString, true);
                    } catch (ParseException ignore) {
                    }
                }
            }
            // Business errors are checked first, then body verification, and only then is the body
            // parsed.
            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }
            final CardPanel cardPanel = parser.parse(new ByteArrayInputStream(httpResponse.getBody()));
            // Stamps the panel with the server Date taken above, which may be null.
            cardPanel.date = date;
            return cardPanel;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * <pre>
     * Card List (일반 카드리스트) (CCS - CardListV1 - v1)
     * 조회
     * @param cardListId 채널 서버에서 리턴 되었던 카드 리스트 키 정보.
     * @param includeAdult Y/N 성인카테고리 여부 (Y : 포함, N: 미포함) 사용자의 플로어 단말에서 성인정보 등록 여부 판단하여 가지고 있음
     * @param maxCount 요청 최대 카드수. (음수이면 미전송)
     * </pre>
     */
    public CardListI inquiryAdminRecommendCardListV1(int timeout, String cardListId, Object includeAdult, int maxCount)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        if (TextUtils.isEmpty(cardListId)) {
            throw new InvalidParameterValueException("cardListId is empty");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.CardListV1))
                .append("/").append(cardListId);
        Map<String, String> params = new HashMap<String, String>();
        // includeAdult accepts a Boolean, mapped to "Y"/"N", or a String sent as given; any other
        // type or null omits the parameter.
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        // Zero is sent as a count; only negative values omit maxCount.
        if (maxCount >= 0) {
            params.put("maxCount", String.valueOf(maxCount));
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        try {
            final SkpHttpResponse httpResponse = StoreApiHttpClient.getInstance().get(request);
            final CardListIParser parser = new CardListIParser();
            SkpDate date = null;
            // Reads the first Date header value; a parse failure only leaves the date null.
            if (httpResponse.getHeaders().containsKey("Date")) {
                final String dateString = (String) ((List) httpResponse.getHeaders().get("Date")).get(0);
                if (!TextUtils.isEmpty(dateString)) {
                    try {
                        date = new SkpDate(dateString, true);
                    } catch (ParseException ignore) {
                    }
                }
            }
            // Business-error check precedes verification so server error codes are not masked.
            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            final CardListI cardListI = parser.parse(new ByteArrayInputStream(httpResponse.getBody()));
            // The server Date, or null, is copied onto the returned card list.
            cardListI.date = date;
            return cardListI;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * <pre>
     * Panel Detail V2 (CCS - PanelV2 - v2)
     * Panel Detail version2 정보
     * @param panelId Panel id
     * </pre>
     */
    public CardPanel panelDetailV2(int timeout, String panelId, Boolean disableCardLimit, Boolean includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(panelId)) {
            throw new InvalidParameterValueException("panelId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("panelDetailV2");
        }
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.PanelDetailV2))
                .append("/").append(panelId);

        Map<String, String> params = new HashMap<String, String>();
        if (disableCardLimit != null) {
            params.put("disableCardLimit", disableCardLimit ? "Y" : "N");
        }
        if (includeAdult != null) {
            params.put("includeAdult", includeAdult ? "Y" : "N");
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        try {
            final SkpHttpResponse httpResponse = StoreApiHttpClient.getInstance().get(request);
            final CardPanelParser parser = new CardPanelParser();
            SkpDate date = null;
            // Date extraction mirrors the other panel call and never aborts the request.
            if (httpResponse.getHeaders().containsKey("Date")) {
                final String dateString = (String) ((List) httpResponse.getHeaders().get("Date")).get(0);
                if (!TextUtils.isEmpty(dateString)) {
                    try {
                        date = new SkpDate(dateString, true);
                    } catch (ParseException ignore) {
                    }
                }
            }
            // Order matters: business error, then verification, then parsing.
            StoreApiInputStreamParser.checkCommonBizError(httpResponse);
            if (!httpResponse.getVerification()) {
                throw new CommonBusinessLogicError(CCSErrorCode.VERIFIED_RES_BODY.getCode(), "");
            }

            final CardPanel cardPanel = parser.parse(new ByteArrayInputStream(httpResponse.getBody()));
            // Attaches the server Date, possibly null, to the V2 panel result.
            cardPanel.date = date;
            return cardPanel;
        } catch (HttpErrorException e) {
            throw new ServerError(e.getErrCode(), e.getMessage());
        } catch (MalformedResponseException e) {
            throw new ServerError(e);
        }
    }

    /**
     * <pre>
     * Member Like V2 (CCS - MemberLikeV2 - v2)
     * 나의 찜 리스트
     * @param startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param count Request 카운트. (음수이면 미전송)
     * </pre>
     */
    public MemberLikeList inquiryMemberLikeListV2(int timeout, String startKey, int count)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Requires the user token even though no other argument is validated.
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryMemberLikeListV2");
        }
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.SecureMemberLikeV2);
        Map<String, String> params = new HashMap<String, String>();
        // A null startKey omits paging; an empty string is still sent.
        if (startKey != null) {
            params.put("startKey", startKey);
        }
        // Negative count omits the parameter; zero is sent.
        if (count >= 0) {
            params.put("count", String.valueOf(count));
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        // Sent as a GET whose body must pass verification before parsing.
        return (MemberLikeList) ApiCommon.getHttpGetVerified(request, new MemberLikeListParser(), true, false);
    }

    /**
     * <pre>
     * Statistical Info (CCS - StatisticsV1 - v1)
     * 채널 서버에 등록된 카드 및 상품 리스트 통계성 정보 등록
     * @param identifier 채널 서버에서 리턴 되었던 카드 리스트 키 정보 ,프로덕트 리스트의 중심 아이디 Seq
     * @param stateClass 통계성 대상 데이터 타입 (강제)
     * @param registClass 가지고 있는 데이터 리스트에 적용 (강제)
     * </pre>
     */
    public Base registerStatisticsInfo(int timeout, String identifier, StateClass stateClass, RegistClass registClass)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // All three values are required because each is sent unconditionally below.
        if (TextUtils.isEmpty(identifier) || stateClass == null || registClass == null) {
            throw new InvalidParameterValueException("identifier is empty or stateClass is null or registClass is null");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerStatisticsInfo");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.StatisticalInfoV1);
        Map<String, String> params = new HashMap<String, String>();
        // The same endpoint serves add and delete; only the action parameter differs.
        params.put("action", StatisticsAction.add.name());
        params.put("identifier", identifier);
        // The parameter name is statsClass even though the argument is stateClass.
        params.put("statsClass", stateClass.name());
        params.put("registClass", registClass.name());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        // Registration goes out as POST, unlike the read calls in this class.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * <pre>
     * Statistical Info (CCS - StatisticsV1 - v1)
     * 채널 서버에 등록된 카드 및 상품 리스트 통계성 정보 삭제
     * @param identifier 채널 서버에서 리턴 되었던 카드 리스트 키 정보 ,프로덕트 리스트의 중심 아이디 Seq
     * @param stateClass 통계성 대상 데이터 타입 (강제)
     * @param registClass 가지고 있는 데이터 리스트에 적용 (강제)
     * </pre>
     */
    public Base deleteStatisticsInfo(int timeout, String identifier, StateClass stateClass,
                                     RegistClass registClass) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(identifier) || stateClass == null || registClass == null) {
            throw new InvalidParameterValueException("identifier is empty or stateClass is null or registClass is null");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("deleteStatisticsInfo");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.StatisticalInfoV1);
        Map<String, String> params = new HashMap<String, String>();
        // Delete uses the same URL and fields as registration with action set to delete.
        params.put("action", StatisticsAction.delete.name());
        params.put("identifier", identifier);
        params.put("statsClass", stateClass.name());
        params.put("registClass", registClass.name());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * <pre>
     * Product List (CCS - ProductListV1)
     * 리스트정보
     *
     * @param  listId 채널 서버에서 리턴 되었던 그룹 정보
     * @param  subPath 리스트 뒤에 붙는 정보 (URL 인코딩되어 붙음)
     * @param  includeAdult Boolean 또는 String
     * @param  completed 이어보기 여부
     * @param  startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param  count Request 카운트. (음수이면 미전송)
     * @param  extraFilter Product List에 필터 추가로 적용하기
     * </pre>
     */
    public ProductList inquiryProductList(int timeout, String listId, String subPath, Object includeAdult,
                                          String completed, String startKey, int count, String extraFilter)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        if (TextUtils.isEmpty(listId)) {
            throw new InvalidParameterValueException("listId is empty");
        }

        final StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductListV1))
                .append("/").append(listId);
        // subPath is URL-encoded as one segment, so any "/" inside it becomes %2F rather than a
        // new path level. Example: "a/b" is appended as "/a%2Fb".
        if (!TextUtils.isEmpty(subPath)) {
            try {
                requestUrl.append("/");
                // "UTF-8" is always supported on the Java platform, so the catch below does not
                // run in practice.
                requestUrl.append(URLEncoder.encode(subPath, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        final Map<String, String> params = new HashMap<String, String>();
        // Boolean maps to "Y"/"N", a String is passed through, anything else leaves includeAdult
        // unsent.
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        // startKey and extraFilter are sent whenever non-null, even if empty; completed is sent
        // only when non-empty.
        if (startKey != null) {
            params.put("startKey", startKey);
        }
        // A count of zero is sent; negative values mean no count parameter.
        if (count >= 0) {
            params.put("count", String.valueOf(count));
        }
        if (extraFilter != null) {
            params.put("extraFilter", extraFilter);
        }
        if (!TextUtils.isEmpty(completed)) {
            params.put("completed", completed);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Product List V2 (CCS - ProductListV2)
     * Product List 정보
     * @param listId 채널 서버에서 리턴 되었던 그룹 정보
     * @param subPath 리스트 뒤에 붙는 정보 (URL 인코딩되어 붙음)
     * @param includeAdult Boolean 또는 String
     * @param completed 이어보기 여부
     * @param mallCd 몰 코드
     * @param freepassGrpCd 있으면 freepassMapped=Y 와 함께 전송, 없으면 freepassMapped=N
     * @param startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param count Request 카운트. (음수이면 미전송)
     * @param extraFilter Product List에 필터 추가로 적용하기
     * </pre>
     */
    public ProductList inquiryProductListV2(int timeout, String listId, String subPath, Object includeAdult,
                                            String completed, String mallCd, String freepassGrpCd, String startKey, int count, String extraFilter)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        if (TextUtils.isEmpty(listId)) {
            throw new InvalidParameterValueException("listId is empty");
        }
        final StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductListV2))
                .append("/").append(listId);
        // Encoded as a single path segment, as in the V1 list call.
        if (!TextUtils.isEmpty(subPath)) {
            try {
                requestUrl.append("/");
                requestUrl.append(URLEncoder.encode(subPath, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        final Map<String, String> params = new HashMap<String, String>();
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        if (!TextUtils.isEmpty(completed)) {
            params.put("completed", completed);
        }
        if (!TextUtils.isEmpty(mallCd)) {
            params.put("mallCd", mallCd);
        }
        // freepassMapped is always sent: "Y" with the group code when one is given, otherwise "N".
        if (!TextUtils.isEmpty(freepassGrpCd)) {
            params.put("freepassMapped", "Y");
            params.put("freepassGrpCd", freepassGrpCd);
        } else {
            params.put("freepassMapped", "N");
        }

        if (startKey != null) {
            params.put("startKey", startKey);
        }
        if (count >= 0) {
            params.put("count", String.valueOf(count));
        }
        if (extraFilter != null) {
            params.put("extraFilter", extraFilter);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Freepass List V2 (CCS - FreePassListV2 - v2)
     * @param menuId Floor Menu Id (공용코드 정보)
     * @param includeAdult 성인카테고리 여부 (Y : 포함, N: 미포함) 사용자의 플로어 단말에서 성인정보 등록 여부 판단하여 가지고 있음
     * @param plus19Yn 성인 19 프로그램 포함 여부 (사용자의 성인정보 동의 정보)
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * </pre>
     */
    @Deprecated
    public FreepassList inquiryFreepassListV2(int timeout, String menuId, Object includeAdult, Boolean plus19Yn, int startRange,
                                              int endRange) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryFreepassListV2");
        }
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.FreePassListV2);
        final Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(menuId)) {
            // Every occurrence of the DEFAULT constant name in menuId is lowercased before
            // sending; replaceAll treats the name as a regular expression.
            params.put("menuId", menuId.replaceAll(MenuIdKind.DEFAULT.name(), MenuIdKind.DEFAULT.name().toLowerCase()));
        }
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        if (plus19Yn != null) {
            params.put("plus19Yn", plus19Yn ? "Y" : "N");
        }
        // range is sent only when both ends are non-negative, formatted "start-end", e.g. 0 and 19
        // give "0-19"; the order of the two ends is not checked.
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (FreepassList) ApiCommon.getHttpGetVerified(request, new FreepassListParser(), true, false);
    }

    /**
     * <pre>
     * Freepass Detail V3 (CCS - FreePassDetailV3 - v3)
     * @param couponId 쿠폰 아이디 (사용자 구매화면에서 넘어올때)
     * @param includeAdult 사용자의 플로어 단말에서 성인정보 등록 여부 판단하여 가지고 있음
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * </pre>
     */
    public FreepassDetail inquiryFreepassDetailV3(int timeout, String couponId, Object includeAdult, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(couponId)) {
            throw new InvalidParameterValueException("couponId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryFreepassDetailV3");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.FreePassDetailV3);

        final Map<String, String> params = new HashMap<String, String>();
        // couponId is always sent; the empty check above makes it required.
        params.put("couponId", couponId);
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (FreepassDetail) ApiCommon.getHttpGetVerified(request, new FreepassDetailParser(), true, false);
    }

    /**
     * <pre>
     * FreePass Mapping (CCS - FreePassMapping - v1)
     * 사용자 구매화면에서 넘어오는 pid 에 대한 FreePass 상품 구성항목을 리턴한다.
     *
     * @param  pid Product Id
     * </pre>
     */
    public FreepassList inquiryFreepassByChannelId(int timeout, String pid) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(pid)) {
            // The message names couponId although the checked value is pid.
            throw new InvalidParameterValueException("couponId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryFreepassByChannelId");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.FreePassMapping);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("pid", pid);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (FreepassList) ApiCommon.getHttpGetVerified(request, new FreepassListParser(), true, false);
    }


    /**
     * <pre>
     * Voucher Group V1 (CCS - FreePassGroupV1 - v1)
     * @param menuId
     * @param includeAdult
     * @param plus19Yn
     * @param extraAttribute
     * </pre>
     */
    public VoucherBunchInfo inquiryVoucherPerGroup(int timeout, String menuId, String includeAdult, Boolean plus19Yn, String extraAttribute) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryVoucherPerGroup");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.FreePassGroupV1);

        final Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(menuId)) {
            params.put("menuId", menuId);
        }
        // includeAdult is a String here and is sent only when non-empty.
        if (!TextUtils.isEmpty(includeAdult)) {
            params.put("includeAdult", includeAdult);
        }
        if (plus19Yn != null) {
            params.put("plus19Yn", plus19Yn ? "Y" : "N");
        }
        if (!TextUtils.isEmpty(extraAttribute)) {
            params.put("extraAttribute", extraAttribute);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (VoucherBunchInfo) ApiCommon.getHttpGetVerified(request, new VoucherBunchInfoParser(), true, false);

    }

    /**
     * <pre>
     * TLife Voucher V1 (CCS - FreePassTLifeV1 - v1)
     * @param voucherId 사용자 구매화면에서 넘어오는 파라미터
     * @param includeAdult 사용자의 플로어 단말에서 성인정보 등록여부 판단하여 가지고 있음
     * </pre>
     */
    public TLifeVoucher inquiryTlifeVoucher(int timeout, String voucherId, String includeAdult) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The token is checked before the voucher id, so a missing token is reported first; the
        // exception carries the name inquiryVoucherPerGroup.
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryVoucherPerGroup");
        }
        if (TextUtils.isEmpty(voucherId)) {
            throw new InvalidParameterValueException("voucherId is empty");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.FreePassTLifeV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("voucherId", voucherId);
        if (!TextUtils.isEmpty(includeAdult)) {
            params.put("includeAdult", includeAdult);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (TLifeVoucher) ApiCommon.getHttpGetVerified(request, new TLifeVoucherParser(), true, false);
    }

    /**
     * <pre>
     * CMS Delight Product List (CCS - CmsProductApiVersion1 - v1)
     * @param lendReturn 대여/반납 구분
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * </pre>
     */
    public ProductList inquiryDelightProductList(int timeout, LendReturn lendReturn, int startRange,
                                                 int endRange) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryDelightProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.DelightLendV1);

        final Map<String, String> params = new HashMap<String, String>();
        // lendReturn is optional; its enum name is sent when present.
        if (lendReturn != null) {
            params.put("lendReturn", lendReturn.name());
        }

        // from, to
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * CMS Delight Product Mapping Lend API (CCS - CmsProductApiVersion1 - v1)
     * @param productIdList Product ID 리스트
     * </pre>
     */
    public Base lendDelightProduct(int timeout, ArrayList<String> productIdList) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("lendDelightProduct");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.DelightMappingLendV1));

        // Lend and return share the request body; only the URL differs.
        return LendOrReturnDelightProduct(timeout, requestUrl.toString(), productIdList);
    }

    /**
     * <pre>
     * CMS Delight Product Mapping return API (CCS - CmsProductApiVersion1 - v1)
     * @param productIdList Product ID 리스트
     * </pre>
     */
    public Base returnDelightProduct(int timeout, ArrayList<String> productIdList) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("returnDelightProduct");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.DelightMappingReturnV1);
        // Delegates with the return URL; validation of the id list happens in the shared helper.
        return LendOrReturnDelightProduct(timeout, requestUrl, productIdList);
    }

    /**
     * Lend delight product Delight product return.
     *
     * @param productIdList Product ID list
     * @param requestUrl    lend or return request url
     * @return Base
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     */
    private Base LendOrReturnDelightProduct(int timeout, String requestUrl, ArrayList<String> productIdList) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // An empty list is rejected because the trailing-separator trim below assumes at least one
        // id was appended.
        if (productIdList == null || productIdList.size() == 0) {
            throw new InvalidParameterValueException("productIdList is empty");
        }

        final Map<String, String> params = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        sb.append("pid/");
        for (String productId : productIdList) {
            sb.append(productId).append("+");
        }
        // Drops the trailing "+" left by the loop; the empty-list check above guarantees at least
        // one id, so the builder always ends in "+" here. Example: ids A and B give "pid/A+" then
        // "pid/A+B+", trimmed to "pid/A+B".
        sb.setLength(sb.length() - 1);

        params.put("list", sb.toString());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (Base) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);

    }

    /**
     * <pre>
     * App Channel Detail (CCS - ProductChannelDetailV1 - v1)
     * @param productId
     * </pre>
     */
    public ProductDetail getAppDetailByProductId(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        StringBuilder requestUrl = new StringBuilder(mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV1));
        requestUrl.append("/").append(productId);

        // No ordering, chapter, book type or range is sent; -1 for both ends suppresses range.
        return getProductChannelDetail(timeout, requestUrl.toString(), null, null, null, -1, -1);
    }

    /**
     * <pre>
     * App Channel Detail (CCS - ProductChannelDetailV1 - v1)
     * @param packageName
     * </pre>
     */
    public ProductDetail getAppDetailByPackageName(int timeout, String packageName) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(packageName)) {
            throw new InvalidParameterValueException("packageName is empty");
        }

        StringBuilder requestUrl = new StringBuilder(mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV1));
        requestUrl.append("/").append(packageName);

        // The package name takes the place of the product id as the path segment.
        return getProductChannelDetail(timeout, requestUrl.toString(), null, null, null, -1, -1);
    }

    /**
     * App CID List (CCS - AppPermissionV1 - v1)
     *
     * @param productId    the product id
     * @param cIdOrContsId the c id or conts id
     * @return product result object
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     */
    public ProductDetail inquiryAppPermission(int timeout, String productId, String cIdOrContsId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(cIdOrContsId)) {
            throw new InvalidParameterValueException("productId is empty or scid is empty");
        }

        final StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.AppPermissionV1))
                .append("/").append(productId);

        final Map<String, String> params = new HashMap<String, String>();
        // The combined id is sent under the name scid.
        params.put("scid", cIdOrContsId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * Other Vendor App Mapping List (다른사업자들의 app 매핑 리스트 보기)
     * @param productId
     * @param model
     * @param osVer
     *
     * </pre>
     */
    public ProductDetail inquiryOtherVendorMapping(int timeout, String productId, String model, String osVer)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(model) || TextUtils.isEmpty(osVer)) {
            throw new InvalidParameterValueException("productId is empty or model is empty or osVer is empty");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.MappingInfoV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        params.put("model", model);
        params.put("osVer", osVer);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * AppUpdateHistory List (CCS - AppUpdateHistoryV1 - v1)
     * @param productId
     * @param startRange
     * @param endRange
     * </pre>
     */
    public UpdateHistoryList getUpdateHistoryApp(int timeout, String productId, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Unlike the other range calls, range is mandatory here and must satisfy 0 <= startRange
        // <= endRange; equal ends are allowed.
        if (TextUtils.isEmpty(productId) || startRange < 0 || endRange < startRange) {
            throw new InvalidParameterValueException("productId is empty or startRange, endRange is invalid");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getUpdateHistoryApp");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.InquiryAppUpdateHistoryV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("pid", productId);
        // Always sent, e.g. 0 and 9 give "0-9".
        params.put("range", startRange + "-" + endRange);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (UpdateHistoryList) ApiCommon.getHttpGetVerified(request, new UpdateHistoryListParser(), true, false);
    }

    /**
     * <pre>
     * APP PERMISSION (CCS - AppPermissionV2 - v2)
     * 앱들에 대한 각 permission 정보
     * @param productIdList
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InterruptedException
     * @throws CommonBusinessLogicError
     * @throws AccessFailError
     * @throws InvalidHeaderException
     * </pre>
     */
    public ProductList inquiryAppListPermission(int timeout, ArrayList<String> productIdList)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // The list is required because the "+" trim below would otherwise cut the "/" from "pid/".
        if (productIdList == null || productIdList.size() == 0) {
            throw new InvalidParameterValueException("productIdList is empty");
        }

        // Either the regular or the update token is enough for this call.
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken)) {
            throw new InvalidHeaderException("inquiryAppListPermission");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.AppPermissionV2);

        final Map<String, String> params = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        sb.append("pid/");
        for (String productId : productIdList) {
            sb.append(productId).append("+");
        }
        // Trims the final "+" so the value reads "pid/A+B" for ids A and B; safe only because an
        // empty list was rejected above.
        sb.setLength(sb.length() - 1);

        params.put("list", sb.toString());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        // Uses the dual-token header builder, matching the relaxed token check above.
        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET, true);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * 음악 상세 (CCS - ProductChannelDetailV1 - v1)
     * 음악 상세화면 단일상품에 대한 정보
     * @param productId 상품아이디
     * </pre>
     */
    public ProductDetail getMusicDetail(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getMusicDetail");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV1))
                .append("/").append(productId);
        // Music detail reuses the generic channel detail request with no extra parameters.
        return getProductChannelDetail(timeout, requestUrl.toString(), null, null, null, -1, -1);
    }

    /**
     * <pre>
     * V O D Detail V2( CCS  ProductChannelDetailV2  V2 )
     * VOD 채널 정보
     * @param pidChannel 채널아이디
     * @param orderedBy 정렬 (강제)
     * @param baseChapter 기준회차정보 (강제)
     * @param startRange 요청 Start 숫자
     * @param endRange 요청 End 숫자
     * </pre>
     */
    public ProductDetail getVODDetailV2(int timeout, String pidChannel, SearchOrderedBy orderedBy, String baseChapter, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // orderedBy and baseChapter are required here although the shared helper treats them as
        // optional.
        if (TextUtils.isEmpty(pidChannel) || orderedBy == null || TextUtils.isEmpty(baseChapter)) {
            throw new InvalidParameterValueException("pidChannel is empty or baseChapter is empty or orderedBy is null");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getVODDetailV2");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV2))
                .append("/").append(pidChannel);

        // No book type is sent for VOD; range is sent only if both ends are non-negative.
        return getProductChannelDetail(timeout, requestUrl.toString(), orderedBy, baseChapter, null, startRange, endRange);
    }

    /**
     * <pre>
     * 책, 잡지 channel 정보 조회
     * @param pidChannel 채널아이디
     * </pre>
     */
    public ProductDetail getEbookChannelInfo(int timeout, String pidChannel) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(pidChannel)) {
            throw new InvalidParameterValueException("pidChannel is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getEbookChannelInfo");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV1))
                .append("/").append(pidChannel);

        Map<String, String> params = new HashMap<String, String>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * Product Channel Info(CCS - ProductChannelDetailV1/ProductChannelDetailV2 - v1/v2 )
     *
     * @param url
     * @param orderedBy
     * @param baseChapter
     * @throws ServerError
     * </pre>
     */
    private ProductDetail getProductChannelDetail(int timeout, String url, SearchOrderedBy orderedBy, String baseChapter, BookType type, int startRange,
                                                  int endRange) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        Map<String, String> params = new HashMap<String, String>();
        // Every argument is optional; null or negative values are left out of the query.
        if (orderedBy != null) {
            params.put("orderedBy", orderedBy.name());
        }
        if (baseChapter != null) {
            params.put("baseChapter", baseChapter);
        }
        if (type != null) {
            params.put("bookType", type.name());
        }
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, timeout);
        // Dual-token headers let the detail load with either token, matching the public callers
        // that skip the token check.
        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET, true);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * Ebook series information inquiry
     *
     * @param pidChannel : product id.
     * @param baseChapter : chapter id.
     * @param contentType : book type
     * @param orderedBy : ordering
     * @param orderedType : value for "type" parameter
     * @param startRange :start offset
     * @param endRange : end offset
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InvalidHeaderException
     */
    public SeriesInfo getEbookSeriesInfo(int timeout, String pidChannel, String baseChapter, BookType contentType, SearchOrderedBy orderedBy,
                                         String orderedType, int startRange, int endRange) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(pidChannel) || contentType == null || orderedBy == null || TextUtils.isEmpty(orderedType)) {
            throw new InvalidParameterValueException("pidChannel is empty or bookType is null or orderedBy is null or type is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getEbookSeriesInfo");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV1))
                .append("/").append(pidChannel);

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderedBy", orderedBy.name());
        if (!TextUtils.isEmpty(baseChapter)) {
            params.put("baseChapter", baseChapter);
        }
        // bookType and type are always sent since both were required above.
        params.put("bookType", contentType.name());
        params.put("type", orderedType);
        // Stricter than elsewhere: range is sent only when endRange >= startRange >= 0; otherwise
        // it is silently dropped.
        if (startRange >= 0 && endRange >= startRange) {
            params.put("range", startRange + "-" + endRange);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);
        return (SeriesInfo) ApiCommon.getHttpGetVerified(request, new SeriesInfoParser(), true, false);
    }

    /**
     * Episode kind information inquiry for ebook
     *
     * @param productId,
     * @param prevNextOnSale,
     * @return
     * @throws InvalidParameterValueException
     * @throws ServerError
     * @throws InvalidHeaderException
     */
    public ProductDetail getEbookEpisodeInfo(int timeout, String productId, String prevNextOnSale)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getEbookEpisodeInfo");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductEpisodeDetailV1))
                .append("/").append(productId);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(prevNextOnSale)) {
            params.put("prevNextOnSale", prevNextOnSale);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);
        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * Webtoon Channel Detail V1 (CCS - WebtoonChannelDetailV1 - v1)
     * @param productId
     * </pre>
     */
    public ProductDetail inquiryWebtoonChannel(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebtoonChannelDetailV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * WebToonSeries ( WebToon episodeList )
     * @param productId
     * @param orderedBy
     * @param baseChapter
     * </pre>
     */
    public ProductList inquiryWebtoonSeries(int timeout, String productId, String orderedBy, String baseChapter, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryWebtoonSeries");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebtoonSeriesV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderedBy)) {
            params.put("orderedBy", orderedBy);
        }
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        if (!TextUtils.isEmpty(baseChapter)) {
            params.put("baseChapter", baseChapter);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Webtoon Episode V1 ( CCS - WebtoonEpisodeV1 - v1 )
     * - 웹툰 회차 정보 검색 (prevNextOnSale 없이 요청)
     *
     * @param productId 시놉시스화면에서 요청한 상품의 채번
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebtoonEpisode(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Convenience overload that sends no prevNextOnSale.
        return inquiryWebtoonEpisode(timeout, productId, null);
    }

    /**
     * <pre>
     * Webtoon Episode V1 ( CCS - WebtoonEpisodeV1 - v1 )
     * - 웹툰 회차 정보 검색
     *
     * @param productId 시놉시스화면에서 요청한 상품의 채번
     * @param prevNextOnSale 노출될 회차 조회 정책 구분 (null 이면 미전송)
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebtoonEpisode(int timeout, String productId, String prevNextOnSale)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryWebtoonEpisode");
        }

        final StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebtoonEpisodeV1)).append("/").append(productId);

        final Map<String, String> params = new HashMap<String, String>();
        // Null omits prevNextOnSale, but an empty string is still sent.
        if (prevNextOnSale != null) {
            params.put("prevNextOnSale", prevNextOnSale);
        }

        final SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * Webtoon Episode V2 ( CCS - WebtoonEpisodeV2 - v2 )
     * - 웹툰 회차 정보 검색 version2 (prevNextOnSale 없이 요청)
     *
     * @param productId  시놉시스화면에서 요청한 상품의 채번
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebtoonEpisodeV2(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Convenience overload without prevNextOnSale.
        return inquiryWebtoonEpisodeV2(timeout, productId, null);
    }

    /**
     * <pre>
     * Webtoon Episode V2 ( CCS - WebtoonEpisodeV2 - v2 )
     * - 웹툰 회차 정보 검색 version2
     *
     * @param productId 시놉시스화면에서 요청한 상품의 채번
     * @param prevNextOnSale 노출될 회차 조회 정책 구분 (null 이면 미전송)
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebtoonEpisodeV2(int timeout, String productId, String prevNextOnSale)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            // The exception carries the V1 method name.
            throw new InvalidHeaderException("inquiryWebtoonEpisode");
        }

        final StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebtoonEpisodeV2)).append("/").append(productId);

        final Map<String, String> params = new HashMap<String, String>();
        if (prevNextOnSale != null) {
            params.put("prevNextOnSale", prevNextOnSale);
        }

        final SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }


    /**
     * <pre>
     * NovelChannelInfo (CCS - WebNovelChannelDetailV1 - v1 )
     * 소설 채널 정보
     * @param productId
     * </pre>
     */
    public ProductDetail inquiryWebNovelChannel(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryWebNovelChannel");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebNovelChannelDetailV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * NovelSeriesList (CCS - WebNovelSeriesV1 - v1 )
     * @param productId
     * @param orderedBy
     * @param baseChapter
     * @param startRange
     * @param endRange
     * </pre>
     */
    public ProductList inquiryWebNovelSeries(int timeout, String productId, String orderedBy, String baseChapter, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryWebNovelSeries");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebNovelSeriesV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderedBy)) {
            params.put("orderedBy", orderedBy);
        }
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        if (!TextUtils.isEmpty(baseChapter)) {
            params.put("baseChapter", baseChapter);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * NovelEpisodeInfo (CCS - WebNovelEpisodeV1 - v1)
     * - 소설 회차 정보 검색 (prevNextOnSale 없이 요청)
     *
     * @param productId 시놉시스화면에서 요청한 상품의 채번
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebNovelEpisode(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Convenience overload without prevNextOnSale.
        return inquiryWebNovelEpisode(timeout, productId, null);
    }

    /**
     * <pre>
     * NovelEpisodeInfo (CCS - WebNovelEpisodeV1 - v1)
     * - 소설 회차 정보 검색
     *
     * @param productId 시놉시스화면에서 요청한 상품의 채번
     * @param prevNextOnSale 노출될 회차 조회 정책 구분 (null 이면 미전송)
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebNovelEpisode(int timeout, String productId, String prevNextOnSale)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryWebNovelEpisode");
        }

        final StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebNovelEpisodeV1)).append("/").append(productId);

        final Map<String, String> params = new HashMap<String, String>();
        if (prevNextOnSale != null) {
            params.put("prevNextOnSale", prevNextOnSale);
        }

        final SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * NovelEpisodeInfo (CCS - WebNovelEpisodeV2 - v2)
     * - 소설 회차 정보 검색 version2 (prevNextOnSale 없이 요청)
     *
     * @param productId  시놉시스화면에서 요청한 상품의 채번
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebNovelEpisodeV2(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Convenience overload without prevNextOnSale.
        return inquiryWebNovelEpisodeV2(timeout, productId, null);
    }

    /**
     * <pre>
     * NovelEpisodeInfo (CCS - WebNovelEpisodeV2 - v2)
     * - 소설 회차 정보 검색 version2
     *
     * @param productId 시놉시스화면에서 요청한 상품의 채번
     * @param prevNextOnSale 노출될 회차 조회 정책 구분 (null 이면 미전송)
     * @return ProductDetail
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public ProductDetail inquiryWebNovelEpisodeV2(int timeout, String productId, String prevNextOnSale)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if (TextUtils.isEmpty(mRequestInfo.eToken)) {
            // The exception carries the V1 method name.
            throw new InvalidHeaderException("inquiryWebNovelEpisode");
        }

        final StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.WebNovelEpisodeV2)).append("/").append(productId);

        final Map<String, String> params = new HashMap<String, String>();
        if (prevNextOnSale != null) {
            params.put("prevNextOnSale", prevNextOnSale);
        }

        final SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     *  Vod Channel Detail V1 (CCS - VodChannelInfoV1 - v1)
     *  VOD 채널 정보 획득
     * @param productId
     * @param status
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductDetail inquiryVodChannelInfo(int timeout, String productId, SalesStatus status) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // -1 means no thumbnail chapter is requested.
        return inquiryVodChannelInfo(timeout, productId, status, -1);
    }

    /**
     * <pre>
     *  Vod Channel Detail V1 (CCS - VodChannelInfoV1 - v1)
     *  VOD 채널 정보 획득
     * @param thumbnailChapter 썸네일 회차가 필요한경우 회차 정보 입력, 썸네일 정보가 필요치않은경우는 -1 로 채워 요청
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductDetail inquiryVodChannelInfo(int timeout, String productId, SalesStatus status, int thumbnailChapter) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.VodChannelInfoV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();
        if (status != null) {
            params.put("salesStatus", status.name());
        }
        // Zero is a valid chapter; only negative values omit the parameter.
        if (thumbnailChapter >= 0) {
            params.put("thumbnailChapter", String.valueOf(thumbnailChapter));
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * Vod Episode List v1 (CCS - VodEpisodeListV1 - v1)
     * @param productId
     * @param baseChapter
     * @param orderedBy
     * @param startRange
     * @param endRange
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList inquiryVodEpisodeList(int timeout, String productId, String baseChapter, String orderedBy, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryVodEpisodeList");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.VodEpisodeListV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderedBy)) {
            params.put("orderedBy", orderedBy);
        }
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        if (!TextUtils.isEmpty(baseChapter)) {
            params.put("baseChapter", baseChapter);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Episode Detail V1 (CCS - VodEpisodeDetailV1 - v1)
     * 회차 상세 정보 검색
     * @param productId
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductDetail inquiryVodEpisodeDetailV1(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryVodEpisodeDetailV1");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.VodEpisodeDetailV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }


    /**
     * <pre>
     * AudioBook Channel (CCS - AudioBookChannelV1 - v1)
     * @param productId
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductDetail inquiryAudioBookChannel(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryAudioBookChannel");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.AudioBookChannelV1))
                .append("/").append(productId);

        // Uses the overload without parameters since nothing is added to the query.
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);
        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * AudioBook Series (CCS - AudioBookSeriesV1 - v1)
     * @param productId
     * @param startRange
     * @param endRange
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList inquiryAudioBookSeries(int timeout, String productId, int startRange, int endRange) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryAudioBookSeries");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.AudioBookSeriesV1))
                .append("/").append(productId);

        Map<String, String> params = new HashMap<String, String>();
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);
        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * 판매자 다른상품 리스트
     * @param identifier 채널상품아이디
     * @param except 요청 제외 채널상품 아이디
     * @param includeAdult 성인카테고리 여부
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getSellerOtherProductList(int timeout, String identifier, String except, Object includeAdult, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(except)) {
            throw new InvalidParameterValueException("identifier is empty or except is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSellerOtherProductList");
        }

        // The sub-path is appended to the shared ProductCategory host.
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/anotherProduct/v1";
        // The seller id is sent as identifier, not id; paging uses range, with count -1
        // suppressing count.
        return getRelationProductList(timeout, requestUrl, identifier, null, null, except, null, includeAdult, startRange, endRange, null, -1, null, null);
    }

    /**
     * <pre>
     * 아티스트 다른상품
     * @param name 아티스트 이름 검색용
     * @param role 아티스트 역할구분
     * @param except 요청 제외 채널상품 아이디
     * @param startRange
     * @param endRange
     * @param includeAdult
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ArtistProductList getArtistOtherProductList(int timeout, String name, ArtistRole role, String except,
                                                       int startRange, int endRange, Object includeAdult) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(except) || role == null) {
            throw new InvalidParameterValueException("name is empty or except is empty or role is null");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getArtistOtherProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ArtistOtherProductList);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("role", role.name());
        params.put("except", except);
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ArtistProductList) ApiCommon.getHttpGetVerified(request, new ArtistProductListParser(), true, false);
    }

    /**
     * <pre>
     * 같이구입한 상품
     * @param productId 채널상품 아이디
     * @param except 요청 제외 채널상품 아이디
     * @param menuId 채널 카테고리
     * @param includeAdult 성인카테고리 여부
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getBoughtTogetherProductList(int timeout, String productId, String except, String menuId, Object includeAdult, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // menuId is optional despite the message; only productId and except are checked.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(except)) {
            throw new InvalidParameterValueException("productId is empty or except is empty or menuId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getBoughtTogetherProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/boughtTogether/v1";
        // productId goes out as id and menuId is forwarded as given.
        return getRelationProductList(timeout, requestUrl, null, productId, null, except, menuId, includeAdult, startRange, endRange, null, -1, null, null);
    }

    /**
     * <pre>
     * 유사상품 리스트 (ProductCategory)
     * @param productId 상품 아이디
     * @param except 요청 제외 채널상품 아이디
     * @param includeAdult 성인카테고리 여부
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getSimilarProductList(int timeout, String productId, String except, Object includeAdult, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(except)) {
            throw new InvalidParameterValueException("productId is empty or except is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSimilarProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/similarProduct/v1";
        return getRelationProductList(timeout, requestUrl, null, productId, null, except, null, includeAdult, startRange, endRange, null, -1, null, null);
    }

    /**
     * <pre>
     * Delight 유사상품 (ProductCategory, delightProductYn=Y)
     * @param productId 상품 아이디
     * @param except 요청 제외 채널상품 아이디
     * @param includeAdult 성인카테고리 여부
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getSimilarDelightProductList(int timeout, String productId, String except, Object includeAdult, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(except)) {
            throw new InvalidParameterValueException("productId is empty or except is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSimilarDelightProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/similarProduct/v1";
        // Same endpoint as similar products; the only difference is delightProductYn=Y.
        return getRelationProductList(timeout, requestUrl, null, productId, null, except, null, includeAdult, startRange, endRange, null, -1, null, true);
    }

    /**
     * <pre>
     * 같은 장르의 인기 상품 (ProductCategory)
     * @param productId 상품 아이디
     * @param except 요청 제외 채널상품 아이디
     * @param includeAdult 성인카테고리 여부
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getPopularGenreProductList(int timeout, String productId, String except, Object includeAdult, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(except)) {
            throw new InvalidParameterValueException("productId is empty or except is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getPopularGenreProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/popularProductSameGenre/v1";
        return getRelationProductList(timeout, requestUrl, null, productId, null, except, null, includeAdult, startRange, endRange, null, -1, null, null);
    }

    /**
     * <pre>
     * 같은 카테고리의 인기 상품 (ProductCategory)
     * @param kind 카테고리
     * @param productId 메뉴 아이디 (menuId 로 전송)
     * @param except 요청 제외 채널상품 아이디
     * @param includeAdult 성인카테고리 여부
     * @param startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param count Request 카운트. (음수이면 미전송)
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getCategoryPopularProductList(int timeout, MenuIdKind kind, String productId, String except,
                                                     Object includeAdult, String startKey, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (kind == null || TextUtils.isEmpty(productId) || TextUtils.isEmpty(except)) {
            throw new InvalidParameterValueException("category is null or menuId is empty or except is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getCategoryPopularProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/popularProductSameCategory/v1";
        // The kind name is sent as category and productId as menuId; id is sent as null because
        // identifier is null. Paging uses startKey/count and -1 ends suppress range.
        return getRelationProductList(timeout, requestUrl, null, null, kind.name(), except, productId, includeAdult, -1, -1, startKey, count, null, null);
    }

    /**
     * <pre>
     * 유사 동영상 (ProductCategory)
     * @param productId 상세를 요청한 상품 아이디
     * @param except 요청 제외 채널상품 아이디
     * @param includeAdult 성인카테고리 여부
     * @param startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param count Request 카운트. (음수이면 미전송)
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getSimilarMovieProduct(int timeout, String productId, String except, Object includeAdult, String startKey, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(except)) {
            throw new InvalidParameterValueException("productId is empty or except is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSimilarMovieProduct");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/similarProduct/vod/v1";
        // VOD-specific path; paging by startKey and count instead of range.
        return getRelationProductList(timeout, requestUrl, null, productId, null, except, null, includeAdult, -1, -1, startKey, count, null, null);
    }

    /**
     * <pre>
     * Related Product  (CCS - ProductCategory)
     *
     * @param url
     * @param identifier    있으면 identifier 로, 없으면 id 로 전송
     * @param id            -
     * @param category      -
     * @param except        value for "except" parameter
     * @param includeAdult
     * @param startRange
     * @param endRange
     * @param startKey      -
     * @param count         -
     * @param orderedBy     -
     * @param delightProductYn -
     * @throws ServerError
     * </pre>
     */
    private ProductList getRelationProductList(int timeout, String url, String identifier, String id, String category, String except, String menuId, Object includeAdult,
                                               int startRange, int endRange, String startKey, int count, MusicOrderedBy orderedBy, Boolean delightProductYn)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        Map<String, String> params = new HashMap<String, String>();
        // identifier takes precedence; id is sent only when identifier is null, even if id is
        // itself null.
        if (identifier != null) {
            params.put("identifier", identifier);
        } else {
            params.put("id", id);
        }
        if (category != null) {
            params.put("category", category);
        }
        if (except != null) {
            params.put("except", except);
        }
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        if (menuId != null) {
            params.put("menuId", menuId);
        }

        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        if (orderedBy != null) {
            params.put("orderedBy", orderedBy.name());
        }
        if (startKey != null) {
            params.put("startKey", startKey);
        }
        // A count of zero is sent; negative omits it.
        if (count >= 0) {
            params.put("count", String.valueOf(count));
        }
        if (delightProductYn != null) {
            params.put("delightProductYn", delightProductYn ? "Y" : "N");
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Similar Product Search List (CCS - SearchSimilarProductV1 - v1)
     * 유사상품 조회
     * @param productId 상품 아이디
     * @param includeAdult 성인카테고리 여부
     * @param offset
     * @param count
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getSimilarSearchProductList(int timeout, String productId, String includeAdult, int offset, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSimilarSearchProductList");
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("prodId", productId);
        if (!TextUtils.isEmpty(includeAdult)) {
            params.put("includeAdult", includeAdult);
        }
        // offset and count are always sent, including negative values.
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.SearchSimilarProductV1);
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Shopping Main (CCS - ShoppingMainV1 - v1)
     * 쇼핑 메인
     * @param includeAdult 성인카테고리 여부
     * @throws ServerError              the server error
     * @throws InterruptedException     the interrupted exception
     * @throws CommonBusinessLogicError the common business logic error
     * @throws AccessFailError          the access fail error
     * @throws InvalidHeaderException   the invalid header exception
     * </pre>
     */
    public Offering getShoppingMain(int timeout, Object includeAdult) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getShoppingMain");
        }

        // ShoppingMain URL is matched exactly in the shared helper, so its response parses as
        // Offering.
        return (Offering) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingMainV1), null, null, null,
                null, null, null, -1, -1, includeAdult);
    }

    /**
     * <pre>
     * 쇼핑 브랜드 리스트
     * @param shoppingCategory 쇼핑 카테고리
     * @param includeAdult 성인카테고리 여부
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * </pre>
     */
    public BrandShop getShoppingBrand(int timeout, String shoppingCategory, Object includeAdult, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(shoppingCategory)) {
            throw new InvalidParameterValueException("shoppingCategory is empty");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ShoppingBrandV1);
        final Map<String, String> params = new HashMap<String, String>();
        // range is sent before category only for readability; order in the map does not affect the
        // request.
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        params.put("category", shoppingCategory);
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (BrandShop) ApiCommon.getHttpGetVerified(request, new BrandShopParser(), true, false);
    }

    /**
     * <pre>
     * 할인가 상품 리스트
     * @param includeAdult
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws ServerError 			the server error
     * @throws InterruptedException the interrupted exception
     * @throws CommonBusinessLogicError 			the common business logic error
     * @throws AccessFailError      the access fail error
     * </pre>
     */
    public ProductList getSpecialPriceProduct(int timeout, Object includeAdult, int startRange, int endRange)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        // Uses the specialPrice filter, sent as filteredBy via the filter's own text.
        return (ProductList) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingBaseV1),
                ShoppingListFilter.specialPrice, null, null, null, null, null, startRange, endRange, includeAdult);
    }

    /**
     * <pre>
     * 쇼핑 브랜드 상세
     * @param brandShopId 브랜드 리스트 아이디
     * @param filter     상세브랜드 필터 (orderedBy 로 전송)
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws ServerError 			the server error
     * @throws InterruptedException the interrupted exception
     * @throws CommonBusinessLogicError 			the common business logic error
     * @throws AccessFailError      the access fail error
     * @throws InvalidHeaderException the invalid header exception
     * </pre>
     */
    public ProductList getBrandShopProductList(int timeout, String brandShopId, ShoppingListFilter filter, int startRange,
                                               int endRange, Object includeAdult) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getBrandShopProductList");
        }

        // The filter is sent as orderedBy, not filteredBy.
        return (ProductList) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingBrandV1) + "/" + brandShopId, null, null, null,
                null, filter.name(), null, startRange, endRange, includeAdult);

    }

    /**
     * <pre>
     * 특정 상품이 속한 카테고리 기타 상품
     * @param shoppingCategory 상품의 쇼핑 카테고리 명
     * @param except 요청 제외 채널상품 아이디
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws ServerError 			the server error
     * @throws InterruptedException the interrupted exception
     * @throws CommonBusinessLogicError 			the common business logic error
     * @throws AccessFailError      the access fail error
     * @throws InvalidHeaderException the invalid header exception
     * </pre>
     */
    public ProductList getSpecialCategoryOtherProductList(int timeout, String shoppingCategory, String except, int startRange, int endRange,
                                                          Object includeAdult) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSpecialCategoryOtherProductList");
        }

        // Category is a path segment; results are filtered as recommend with type "shortList".
        return (ProductList) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingDetailCategoryV1)
                        + "/" + shoppingCategory, ShoppingListFilter.recommend, except, "shortList", null, null, null,
                startRange, endRange, includeAdult);

    }


    /**
     * <pre>
     * 테마 리스트  (Theme)
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @param includeAdult
     * @throws ServerError 			the server error
     * @throws InterruptedException the interrupted exception
     * @throws CommonBusinessLogicError 			the common business logic error
     * @throws AccessFailError      the access fail error
     * @throws InvalidHeaderException the invalid header exception
     * </pre>
     */
    public ProductList getThemeList(int timeout, int startRange, int endRange, Boolean includeAdult)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getThemeList");
        }
        // Boolean includeAdult is accepted through the helper's Object parameter and mapped to
        // "Y"/"N".
        return (ProductList) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingThemeListV1), null, null, null,
                null, null, null, startRange, endRange, includeAdult);

    }


    /**
     * <pre>
     * 브랜드 다른상품
     * @param brandShopId 브랜드샵 아이디
     * @param except 요청 제외 상품
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getBrandOtherProductList(int timeout, String brandShopId, String except, int startRange, int endRange, Object includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getBrandOtherProductList");
        }

        if (TextUtils.isEmpty(brandShopId)) {
            throw new InvalidParameterValueException("brandShopId is empty");
        }

        // except is sent as given; range only when both ends are non-negative.
        return (ProductList) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingBrandV1) + "/" + brandShopId, null, except, null,
                null, null, null, startRange, endRange, includeAdult);

    }

    /**
     * <pre>
     * 특가 상품리스트  (SpecialSalesV1)
     * @param shoppingOrder 정렬 (orderedBy 로 전송)
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * @param includeAdult
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * </pre>
     */
    public Offering getSpecialSalesList(int timeout, ShoppingOrderedBy shoppingOrder, int startRange, int endRange, Object includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (shoppingOrder == null) {
            throw new InvalidParameterValueException("shoppingOrder is null");
        }

        // The sort choice is sent as orderedBy; the URL matches the special-sales host, so the
        // reply parses as Offering.
        return (Offering) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingSpecialSalesV1), null, null, null,
                null, shoppingOrder.name(), null, startRange, endRange, includeAdult);

    }

    /**
     * <pre>
     * 특가전 세부상품  (SpecialSalesV1)
     * @param productListId 그룹검색 id
     * @param startRange 리스트 요청 시작 숫자
     * @param endRange 리스트 요청 종료 숫자
     * @throws ServerError 			the server error
     * @throws InvalidParameterValueException
     * @throws InterruptedException the interrupted exception
     * @throws CommonBusinessLogicError 			the common business logic error
     * @throws AccessFailError      the access fail error
     * @throws InvalidHeaderException the invalid header exception
     * </pre>
     */
    public Offering getSpecialSalesProductList(int timeout, String productListId, int startRange, int endRange, Object includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSpecialSalesProductList");
        }

        if (productListId == null) {
            throw new InvalidParameterValueException("productListId is null");
        }

        // The id-suffixed URL still contains the special-sales host, so this response also parses
        // as Offering.
        return (Offering) getShoppingProductList(timeout, mStoreHostManager.getCCSHost(ApiName.ShoppingSpecialSalesV1) + "/" + productListId, null, null, null,
                null, null, null, startRange, endRange, includeAdult);
    }

    /**
     * <pre>
     * 쇼핑 productList 공통
     * 특가/쇼핑 메인 URL 이면 Offering, 그 외에는 ProductList 로 파싱한다.
     * @param url
     * @param filter filteredBy
     * @param except except
     * @param type type
     * @param category category
     * @param orderedBy1 orderedBy
     * @param orderdBy orderdBy
     * @param startRange 검색 시작
     * @param endRange 검색 종료
     * @throws ServerError 			the server error
     * @throws InterruptedException the interrupted exception
     * @throws CommonBusinessLogicError 			the common business logic error
     * @throws AccessFailError the access fail error
     * </pre>
     */
    private BaseBean getShoppingProductList(int timeout, String url, ShoppingListFilter filter, String except, String type, String category, String orderedBy1,
                                            ShoppingListFilter orderdBy, int startRange, int endRange, Object includeAdult) throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        final Map<String, String> params = new HashMap<String, String>();
        if (category != null) {
            params.put("category", category);
        }
        if (filter != null) {
            // filteredBy uses getFilter(), not the enum name.
            params.put("filteredBy", filter.getFilter());
        }
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        if (orderedBy1 != null) {
            params.put("orderedBy", orderedBy1);
        }
        // orderdBy, spelled this way, is a separate parameter from orderedBy and both may be sent.
        if (orderdBy != null) {
            params.put("orderdBy", orderdBy.name());
        }
        if (except != null) {
            params.put("except", except);
        }
        if (type != null) {
            params.put("type", type);
        }
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }

        final SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        // Parser choice depends on the URL: anything under the special-sales host, or exactly the
        // shopping main URL, is parsed as Offering; all other URLs as ProductList. Callers cast to
        // match.
        if (url.contains(mStoreHostManager.getCCSHost(ApiName.ShoppingSpecialSalesV1)) || url.equals(mStoreHostManager.getCCSHost(ApiName.ShoppingMainV1))) {
            return ApiCommon.getHttpGetVerified(request, new OfferingParser(), true, false);
        } else {
            return ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
        }
    }

    /**
     * <pre>
     * Product Channel Detail (CCS - ProductChannelDetailV1 - v1)
     * Product channel 정보
     * @param productId
     * </pre>
     */
    public ProductDetail getProductDetail(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV1))
                .append("/").append(productId);
        Map<String, String> params = new HashMap<String, String>();
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * Special Product Detail(CCS - ProductChannelDetailV1 - v1)
     * 할인상품에 대한 데이터 정보
     * @param productId 상품아이디
     * @param specialId 할인상품아이디
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductDetail getSpecialProductDetail(int timeout, String productId, String specialId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(specialId)) {
            throw new InvalidParameterValueException("productId is empty or specialProductId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getSpecialProductDetail");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductChannelDetailV1) + "/" + productId;
        final Map<String, String> params = new HashMap<String, String>();
        // The special id is sent as spid.
        params.put("spid", specialId);
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);
        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);

    }

    /**
     * <pre>
     * Ting Service (CCS - TingProductListV1 - v1)
     * TING 상품 리스트
     * @param includeAdult
     * @param startRange
     * @param endRange
     * </pre>
     */
    public ProductList getTingProductList(int timeout, Object includeAdult, int startRange, int endRange)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getTingProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.TingProductListV1);

        final Map<String, String> params = new HashMap<String, String>();
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }

        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * App CODE List (CCS - AppCodeList - v1)
     * @param filter filteredBy
     * @param includeAdult 성인카테고리 여부
     * @param category category
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList getAppCoordinationList(int timeout, AppCodeFilter filter, Object includeAdult, String category)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (filter == null) {
            throw new InvalidParameterValueException("filter is null");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getAppCoordinationList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.AppCodeList);
        final Map<String, String> params = new HashMap<String, String>();
        // filteredBy takes the filter's text, not its enum name.
        params.put("filteredBy", filter.getText());
        if (category != null) {
            params.put("category", category);
        }
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * 사용자 선호 상품 리스트  UserPreferenceProductV1
     * @param includeAdult 성인카테고리 여부
     * @param category category
     * @param count Request 카운트. (0 이하면 미전송)
     * @throws ServerError 			the server error
     * @throws InterruptedException the interrupted exception
     * @throws CommonBusinessLogicError 			the common business logic error
     * @throws AccessFailError      the access fail error
     * @throws InvalidHeaderException the invalid header exception
     * </pre>
     */
    public ProductList getUserPreferenceProduct(int timeout, Object includeAdult, String category, int count)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getUserPreferenceProduct");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.UserPreferenceProductV1);

        final Map<String, String> params = new HashMap<String, String>();
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }
        if (category != null) {
            params.put("category", category);
        }
        // Unlike most list calls here, a count of zero is omitted; only positive counts are sent.
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     *   최근 본 상품 등록
     * @param productId
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public Base registerRecentView(int timeout, String productId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is null");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerRecentView");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.RegisterRecentViewV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * <pre>
     * 최근 본 상품 리스트 요청.
     * @param menuId
     * @param includeAdult
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductList inquiryRecentViewList(int timeout, String menuId, String includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(menuId)) {
            throw new InvalidParameterValueException("menuId is null");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryRecentViewList");
        }
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.RecentViewListV1);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("menuId", menuId);
        if (includeAdult != null) {
            // An empty includeAdult is still sent; only null omits it.
            params.put("includeAdult", includeAdult);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.POST);

        // This list lookup is sent as POST.
        return (ProductList) ApiCommon.getHttpPostVerified(request, new ProductListParser(), true);
    }

    /**
     * <pre>
     * 최근 본 회차 리스트 획득
     * @param channelId 채널아이디
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public ProductDetail inquiryRecentViewEpisodeList(int timeout, String channelId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(channelId)) {
            throw new InvalidParameterValueException("channelId is empty");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryRecentViewEpisodeList");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.RecentEpisodeViewListV1))
                .append("/").append(channelId);

        Map<String, String> params = new HashMap<String, String>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductDetail) ApiCommon.getHttpGetVerified(request, new ProductDetailParser(), true, false);
    }

    /**
     * <pre>
     * Prefer Category (CCS - PreferCategoryUserV1 - v1)
     * 사용자 선호 카테고리 조회
     * </pre>
     */
    public PreferListInfo inquiryPreferCategoryByUser(int timeout)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryPreferCategoryByUser");
        }
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.PreferCategoryUserV1);
        final Map<String, String> params = new HashMap<String, String>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (PreferListInfo) ApiCommon.getHttpGetVerified(request, new PreferListInfoParser(), true, false);
    }


    /**
     * <pre>
     * Bought Together Product (CCS - BoughtTogetherProductV1 - v1)
     * 구매 상품과 함께 산 상품 List
     * @param includeAdult
     * @param menuId
     * @param startRange
     * @param endRange
     * </pre>
     */
    public ProductList inquiryMyBoughtTogetherProduct(int timeout, String menuId, Object includeAdult, int startRange, int endRange)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryMyBoughtTogetherProduct");
        }
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.BoughtTogetherProductV1);
        final Map<String, String> params = new HashMap<String, String>();

        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }

        // from, to
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }
        // menuId is always put, even when null.
        params.put("menuId", menuId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * My Bought List (CCS - MyBoughtListV1 - v1)
     * 사용자 구매 상품 리스트
     * @param kind Only DP13,DP14
     * @param subCategory
     * @param startKey
     * @param count
     * </pre>
     */
    public ProductList inquiryMyBoughtProductList(int timeout, MenuIdKind kind, String subCategory, String startKey, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // Only the DP13 and DP14 kinds are accepted; anything else, or null, is rejected.
        if (kind == null || !(kind.equals(MenuIdKind.DP13) || kind.equals(MenuIdKind.DP14))) {
            throw new InvalidParameterValueException("menuId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryMyBoughtProductList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.MyBoughtListV1);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("menuId", kind.name());
        if (!TextUtils.isEmpty(subCategory)) {
            params.put("subCategory", subCategory);
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        // Only positive counts are sent.
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Recommend Product List By Personal (CCS - RecommendPersonalV1 - v1)
     * 개인별 추천 상품
     * @param includeAdult Y/N
     * @param category
     * @param startKey
     * @param count
     * </pre>
     */
    public ProductList inquiryRecommendProductByPersonal(int timeout, Boolean includeAdult, String category, String startKey, int count)
            throws ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryRecommendProductByPersonal");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.RecommendPersonalV1);
        final Map<String, String> params = new HashMap<String, String>();
        if (includeAdult != null) {
            params.put("includeAdult", includeAdult ? "Y" : "N");
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Product Single (CCS - ProductSingleV1 - v1)
     * 단일 상품 정보 획득 API
     * @param productId
     * @param specialId
     * @param saleDtUseYn
     * </pre>
     */
    public ProductList inquirySpecificSingleProduct(int timeout, String productId, String specialId, Boolean saleDtUseYn)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductSingleV1);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        if (specialId != null) {
            params.put("specialId", specialId);
        }
        if (saleDtUseYn != null) {
            params.put("saleDtUseYn", saleDtUseYn ? "Y" : "N");
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        // Dual-token headers let this lookup proceed without the token check used elsewhere.
        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET, true);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Product Multi V1 (CCS - ProductMultiV1 - v1)
     * 상품조회 API (멀티 상품)
     * @param productType  상품 타입 (null 이면 미전송)
     * @param productIdList pid 리스트
     * </pre>
     */
    public ProductList inquirySpecificProduct(int timeout, ProductType productType, ArrayList<String> productIdList)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        // At least one id is needed because the trim below relies on a trailing "+" being present.
        if (productIdList == null || productIdList.size() < 1) {
            throw new InvalidParameterValueException("productIdList is null or productIdList size is zero");
        }
        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquirySpecificProduct");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductMultiV1);
        final Map<String, String> params = new HashMap<String, String>();
        if (productType != null) {
            params.put("productType", productType.name());
        }

        StringBuilder sb = new StringBuilder();
        sb.append("pid/");
        for (String productId : productIdList) {
            sb.append(productId).append("+");
        }
        // Removes the last "+" after the loop; with ids X, Y, Z the value becomes "pid/X+Y+Z".
        sb.setLength(sb.length() - 1);

        params.put("list", sb.toString());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * Product Multi (CCS - ProductMultiV1 - v1)
     * 상품조회 API (멀티 상품)
     * @param productIdList pid 리스트
     * </pre>
     */
    public ProductList inquirySpecificProduct(int timeout, ArrayList<String> productIdList) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Overload that leaves productType out of the request.
        return inquirySpecificProduct(timeout, null, productIdList);
    }

    /**
     * <pre>
     * Product Tenant Status API (CCS - ProductTenantStatus)
     * 상품의 판매상태 정보 확인
     * @param productId 상품 아이디
     * </pre>
     */
    public ProductSalesI inquiryTenantStatus(int timeout, String productId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryTenantStatus");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.ProductTenantStatus))
                .append("/").append(productId);
        Map<String, String> params = new HashMap<String, String>();

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductSalesI) ApiCommon.getHttpGetVerified(request, new ProductSalesIParser(), true, false);
    }

    /**
     * <pre>
     * Coupon List All (CCS - CouponV2)
     *
     * @param order 정렬
     * @param category 쿠폰 카테고리
     * @param normalFirst 사용가능한(normal) 쿠폰 우선 정렬 여부
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public CouponList inquiryCouponListAllV2(int timeout, CouponOrder order, String category, boolean normalFirst)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (order == null) {
            throw new InvalidParameterValueException("order is null");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryCouponListAllV2");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.CouponV2);

        // Only category and ordering are sent; -1 ends suppress range.
        CouponList couponList = getCouponList(timeout, requestUrl, null, null, category, null, order.name(), null, null, -1, -1, null);

        // Stable partition: coupons with status "normal" (any case) move to the front, others
        // follow, each group keeping server order. Example: [used, normal1, expired, normal2]
        // becomes [normal1, normal2, used, expired].
        if (normalFirst && couponList.coupons.size() > 0) {
            ArrayList<Coupon> normalList = new ArrayList<Coupon>();
            ArrayList<Coupon> useless = new ArrayList<Coupon>();

            for (Coupon coupon : couponList.coupons) {
                // status must be non-null for each coupon for this comparison.
                if (coupon.status.equalsIgnoreCase("normal")) {
                    normalList.add(coupon);
                } else {
                    useless.add(coupon);
                }
            }

            // The list is refilled in place, so the returned object is the one the parser
            // produced.
            couponList.coupons.clear();

            couponList.coupons.addAll(normalList);
            couponList.coupons.addAll(useless);
        }

        return couponList;
    }

    /**
     * <pre>
     * 에피소드 쿠폰리스트 (CCS - Coupon)
     *
     * @param type       쿠폰 종류 (요청 경로 결정)
     * @param pid        상품 아이디
     * @param startRange 요청 리스트 시작 offset
     * @param endRange   요청 리스트 종료 offset
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * </pre>
     */
    public CouponList inquiryEpisodeCouponList(int timeout, EpisodeCouponType type, String pid,
                                               int startRange, int endRange) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (type == null || TextUtils.isEmpty(pid)) {
            throw new InvalidParameterValueException("type is null or pid is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryEpisodeCouponList");
        }

        String requestUrl = null;
        // Each coupon type maps to its own sub-path under the Coupon host.
        switch (type) {
            case AppV2:     requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/app/v2"; break;
            case MusicV2:   requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/music/v2"; break;
            case VodV2:     requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/vod/v2"; break;
            case EbookV2:   requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/ebook/v2"; break;
            case ShoppingV2:requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/shopping/v2"; break;
            case FreePassV2:requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/freepass/v2"; break;
            default:        requestUrl = null; break;
        }

        // pid goes out as a parameter; range only when both ends are non-negative.
        return getCouponList(timeout, requestUrl, pid, null, null, null, null, null, null, startRange, endRange, null);
    }

    /**
     * <pre>
     * 채널 쿠폰리스트 (CCS - ChannelCouponV2)
     *
     * @param productType : 상품 타입
     * @param pidType : pid 타입 (없으면 미전송)
     * @param pid : 상품 아이디
     * @param startRange :리스트 offset
     * @param endRange : 리스트 offset
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public CouponList inquiryChannelCouponList(int timeout, String productType, String pidType, String pid,
                                               int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(pid)) {
            throw new InvalidParameterValueException("productType is empty or pid is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryChannelCouponList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ChannelCouponV2);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("productType", productType);
        params.put("pid", pid);

        if (!TextUtils.isEmpty(pidType)) {
            params.put("pidType", pidType);
        }

        // from, to
        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (CouponList) ApiCommon.getHttpGetVerified(request, new CouponListParser(), true, false);
    }

    /**
     * <pre>
     * My couponList (CCS - CouponV3 - v3)
     * @param order
     * @param category : 요청할 쿠폰 카테고리
     * @param usable
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public CouponList inquiryMyCouponList(int timeout, CouponOrder order, String category, CouponUsable usable)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (order == null) {
            throw new InvalidParameterValueException("orderedBy is null");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryMyCouponList");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.CouponV3);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("orderedBy", order.name());

        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        // usable is always sent.
        params.put("usable", usable.name());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (CouponList) ApiCommon.getHttpGetVerified(request, new CouponListParser(), true, false);
    }

    /**
     * <pre>
     * coupon Detail V1
     * 등록 받은 쿠폰의 상세 현황 확인
     *
     * @param couponId 쿠폰 ID
     * @param sequence 쿠폰 순번
     * @param category 쿠폰 카테고리
     * @param includeAdult 성인여부
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public CouponList getCouponDetail(int timeout, String couponId, String sequence, String category, Boolean includeAdult)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(couponId) || TextUtils.isEmpty(sequence)) {
            throw new InvalidParameterValueException("couponId is empty or sequence is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("getCouponDetail");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/detail/v1";
        // sequence and couponId both go out as parameters; no range is sent.
        return getCouponList(timeout, requestUrl, null, sequence, category, couponId, null, null, null, -1, -1, includeAdult);
    }

    /**
     * Coupon list.
     *
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    private CouponList getCouponList(int timeout, String url, String pid, String sequence, String category, String couponId, String orderedBy, String baseChapter,
                                     BookType type, int startRange, int endRange, Object includeAdult) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {


        // Every argument is optional; nulls and negative range ends are left out.
        final Map<String, String> params = new HashMap<String, String>();

        if (pid != null) {
            params.put("pid", pid);
        }

        if (orderedBy != null) {
            params.put("orderedBy", orderedBy);
        }

        if (baseChapter != null) {
            params.put("baseChapter", baseChapter);
        }

        if (type != null) {
            params.put("bookType", type.name());
        }

        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }

        if (couponId != null) {
            params.put("couponId", couponId);
        }

        if (category != null) {
            params.put("category", category);
        }

        if (sequence != null) {
            params.put("sequence", sequence);
        }

        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (adult != null) {
            params.put("includeAdult", adult);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, true, HttpMethod.GET);

        return (CouponList) ApiCommon.getHttpGetVerified(request, new CouponListParser(), true, false);
    }

    /**
     * <pre>
     * 쿠폰 삭제  (CCS - Coupon)
     * @param couponId 쿠폰 ID
     * @param sequence 쿠폰 순번
     * </pre>
     */
    public Base removeCoupon(int timeout, String couponId, String sequence)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(couponId) || TextUtils.isEmpty(sequence)) {
            throw new InvalidParameterValueException("couponId is empty or sequence is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("removeCoupon");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/delete/v1";

        final Map<String, String> params = new HashMap<String, String>();

        params.put("couponId", couponId);
        params.put("sequence", sequence);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, true, HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * <pre>
     * Coupon Register (CCS - Coupon)
     * @param pin 쿠폰 핀 번호
     * @param categoryList 쿠폰 카테고리 리스트 (없으면 미전송)
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     * </pre>
     */
    public Base registerRandomCoupon(int timeout, String pin, ArrayList<String> categoryList)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(pin)) {
            throw new InvalidParameterValueException("pin is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registerRandomCoupon");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.Coupon) + "/regist/v1";

        final Map<String, String> params = new HashMap<String, String>();
        params.put("pin", pin);

        // The list parameter is only built when there is at least one category, which keeps the
        // trim below from cutting into "category/".
        if (categoryList != null && categoryList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("category/");
            for (String category : categoryList) {
                sb.append(category).append("+");
            }
            // Drops the trailing "+"; categories A and B give "category/A+B".
            sb.setLength(sb.length() - 1);
            params.put("list", sb.toString());
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, true, HttpMethod.POST);

        return (Base) ApiCommon.getHttpPostVerified(request, new BaseParser(), true);
    }

    /**
     * <pre>
     * (CCS - RegisteredCouponV1 - v1)
     * 쿠폰 또는 캐시 핀 등록
     * </pre>
     */
    public RegisterI registeredRandomCouponOrCash(int timeout, String pin)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {

        if (TextUtils.isEmpty(pin)) {
            throw new InvalidParameterValueException("pin is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registeredRandomCouponOrCash");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.RegisteredCouponV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("pin", pin);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, true, HttpMethod.POST);

        return (RegisterI) ApiCommon.getHttpPostVerified(request, new RegisterIParser(), true);
    }

    /**
     * <pre>
     * (CCS - RegisteredCouponV2 - v2)
     * 쿠폰 또는 캐시 핀 등록
     * </pre>
     */
    public RegisterI registeredRandomCouponOrCashV2(int timeout, String pin)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(pin)) {
            throw new InvalidParameterValueException("pin is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("registeredRandomCouponOrCash");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.RegisteredCouponV2);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("pin", pin);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, true, HttpMethod.POST);

        return (RegisterI) ApiCommon.getHttpPostVerified(request, new RegisterIParser(), true);
    }

    /**
     * <pre>
     * Theme Zone (CCS - ProductCategory)
     * 같은테마 상품리스트 조회
     * @param themeId 테마 아이디
     * @param startRange 리스트 요청 Start 숫자
     * @param endRange 리스트 요청 End 숫자
     * </pre>
     */
    public ProductList getThemeProductList(int timeout, String themeId, int startRange, int endRange)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // themeId is appended unchecked as the last path segment.
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.ProductCategory) + "/themeZone/" + themeId;

        final Map<String, String> params = new HashMap<String, String>();

        if (startRange >= 0 && endRange >= 0) {
            params.put("range", startRange + "-" + endRange);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * RecentVodBoxV1 (CCS - RecentVodBOXV1 - v1)
     * VOD 회차정보 조회 (Box)
     * @param productId
     * @param type
     * @param chapter
     * @param regDate
     * </pre>
     */
    public ProductList inquiryNextRecentVod(int timeout, String productId, VodRecentType type, String chapter, String regDate) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (type == null || TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("type is null or productId is empty");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.RecentVodBOXV1))
                .append("/").append(productId);

        final Map<String, String> params = new HashMap<String, String>();
        // type is always sent since it was required above.
        params.put("type", type.name());
        if (chapter != null) {
            params.put("chapter", chapter);
        }
        if (regDate != null) {
            params.put("regDate", regDate);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }

    /**
     * <pre>
     * UrlList Info (CCS - UrlListV1 - v1)
     * @param listId 리스트 아이디
     * @param includeAdult 성인카테고리 여부
     * @param pinAuthYn
     * </pre>
     */
    public UrlListInfo inquiryUrlList(int timeout, String listId, Object includeAdult, Boolean pinAuthYn)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(listId)) {
            throw new InvalidParameterValueException("listId is empty");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.UrlListV1);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("listId", listId);
        String adult = null;
        if (includeAdult != null) {
            if(includeAdult instanceof Boolean) {
                adult = (boolean) includeAdult ? "Y" : "N";
            } else if(includeAdult instanceof String) {
                adult = (String) includeAdult;
            }
        }
        if (pinAuthYn != null) {
            params.put("pinAuthYn", pinAuthYn ? "Y" : "N");
        }

        if (adult != null) {
            params.put("includeAdult", adult);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (UrlListInfo) ApiCommon.getHttpGetVerified(request, new UrlListInfoParser(), true, false);
    }

    /**
     * <pre>
     * (CCS - TagProductListV1 - v1)
     * 태그 아이디 리스트로 태그 상품 리스트 조회
     *
     * @param tagIdList 태그아이디 리스트
     * @param category 요청 카테고리
     * @param menuId 메뉴 아이디
     * @param completed completed/continue
     * @param includeAdult 성인카테고리 여부
     * @param orderedBy 정렬
     * @param startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param count Request 카운트. (0 이하면 미전송)
     * @param groupedBy osc / osb
     * @param couponGroup 쿠폰 그룹
     * </pre>
     *
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public TagProduct inquiryTagProductListByTagIdV1(int timeout, ArrayList<String> tagIdList, String category,
                                                     String menuId, Boolean completed, String includeAdult, TagProductOrderedBy orderedBy, String startKey, int count, String groupedBy, String couponGroup)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The list must hold at least one id because the "+" trim below assumes one was written.
        if (tagIdList == null || tagIdList.size() == 0) {
            throw new InvalidParameterValueException("tagIds is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryTagProductListByTagIdV1");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.TagProductListV1);
        final Map<String, String> params = new HashMap<String, String>();

        StringBuilder sb = new StringBuilder();
        sb.append("tagId/");
        for (String tagId : tagIdList) {
            sb.append(tagId).append("+");
        }
        // Drops the "+" after the last tag id, so tags 1 and 2 become "tagId/1+2"; relies on the
        // non-empty check above.
        sb.setLength(sb.length() - 1);

        params.put("list", sb.toString());
        params.put("searchedBy", "tagId");
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(menuId)) {
            params.put("menuId", menuId);
        }
        // true sends "completed", false sends "continue", null omits the parameter.
        if (completed != null) {
            params.put("completed", completed ? "completed" : "continue");
        }
        if (orderedBy != null) {
            params.put("orderedBy", orderedBy.name());
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        if (!TextUtils.isEmpty(includeAdult)) {
            params.put("includeAdult", includeAdult);
        }
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        // In the tag-id lookup osc always uses group "ALL"; there is no group argument here.
        if ("osc".equals(groupedBy)) {
            params.put("groupedBy", "osc");
            params.put("group", "ALL");
        } else if ("osb".equals(groupedBy)) {
            params.put("groupedBy", "books");
            params.put("group", "BOOKS");
        }

        if (!TextUtils.isEmpty(couponGroup)) {
            params.put("couponGroup", couponGroup);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (TagProduct) ApiCommon.getHttpGetVerified(request, new TagProductParser(), true, false);
    }

    /**
     * <pre>
     * (CCS - TagProductListV1 - v1)
     * 태그명으로 태그 상품 리스트 조회
     *
     * @param tagName    태그명
     * @param category   요청 카테고리
     * @param menuId     메뉴 아이디
     * @param completed  completed/continue
     * @param includeAdult 성인카테고리 여부
     * @param orderedBy  정렬
     * @param startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param count Request 카운트. (0 이하면 미전송)
     * @param groupedBy osc / osb
     * @param group osc 일 때의 group (없으면 ALL)
     * @param couponGroup 쿠폰 그룹
     * </pre>
     *
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public TagProduct inquiryTagProductListByTagNameV1(int timeout, String tagName, String category, String menuId, Boolean completed,
                                                       String includeAdult, TagProductOrderedBy orderedBy, String startKey, int count,
                                                       String groupedBy, String group, String couponGroup)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(tagName)) {
            throw new InvalidParameterValueException("tagId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryTagProductListByTagNameV1");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.TagProductListV1);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("tagNm", tagName);
        // searchedBy tells the server which key identifies the tags.
        params.put("searchedBy", "tagNm");

        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(menuId)) {
            params.put("menuId", menuId);
        }
        if (completed != null) {
            params.put("completed", completed ? "completed" : "continue");
        }
        if (orderedBy != null) {
            params.put("orderedBy", orderedBy.name());
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        if (!TextUtils.isEmpty(includeAdult)) {
            params.put("includeAdult", includeAdult);
        }
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        if ("osc".equals(groupedBy)) {
            params.put("groupedBy", "osc");
            // osc uses the given group, or "ALL" when empty; osb always maps to groupedBy "books"
            // with group "BOOKS"; any other value sends neither.
            params.put("group", TextUtils.isEmpty(group) ? "ALL" : group);
        } else if ("osb".equals(groupedBy)) {
            params.put("groupedBy", "books");
            params.put("group", "BOOKS");
        }

        if (!TextUtils.isEmpty(couponGroup)) {
            params.put("couponGroup", couponGroup);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (TagProduct) ApiCommon.getHttpGetVerified(request, new TagProductParser(), true, false);
    }

    /**
     * <pre>
     * (CCS - TagProductListV1 - v1)
     * 상품 아이디로 태그 상품 리스트 조회
     *
     * @param prodId 상품 아이디
     * @param exceptTagId 요청 제외 태그 아이디
     * @param category 요청 카테고리
     * @param menuId 메뉴 아이디
     * @param completed completed/continue
     * @param includeAdult 성인카테고리 여부
     * @param orderedBy 정렬
     * @param startKey 페이징키에 사용된키 값까지 자동 조회함.
     * @param count Request 카운트. (0 이하면 미전송)
     * @param groupedBy osc / osb
     * @param group osc 일 때의 group (없으면 ALL)
     * @param couponGroup 쿠폰 그룹
     * </pre>
     *
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public TagProduct inquiryTagProductListByProdIdV1(int timeout, String prodId, String exceptTagId, String category, String menuId,
                                                      Boolean completed, String includeAdult, TagProductOrderedBy orderedBy, String startKey, int count,
                                                      String groupedBy, String group, String couponGroup)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(prodId)) {
            throw new InvalidParameterValueException("prodId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryTagProductListByProdIdV1");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.TagProductListV1);
        final Map<String, String> params = new HashMap<String, String>();

        params.put("prodId", prodId);
        // The product id search shares the tag list endpoint, switched by searchedBy.
        params.put("searchedBy", "prodId");

        if (!TextUtils.isEmpty(exceptTagId)) {
            params.put("exceptTagId", exceptTagId);
        }

        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(menuId)) {
            params.put("menuId", menuId);
        }
        if (completed != null) {
            params.put("completed", completed ? "completed" : "continue");
        }
        if (orderedBy != null) {
            params.put("orderedBy", orderedBy.name());
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        if (!TextUtils.isEmpty(includeAdult)) {
            params.put("includeAdult", includeAdult);
        }
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }

        if ("osc".equals(groupedBy)) {
            params.put("groupedBy", "osc");
            params.put("group", TextUtils.isEmpty(group) ? "ALL" : group);
        } else if ("osb".equals(groupedBy)) {
            params.put("groupedBy", "books");
            params.put("group", "BOOKS");
        }

        if (!TextUtils.isEmpty(couponGroup)) {
            params.put("couponGroup", couponGroup);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (TagProduct) ApiCommon.getHttpGetVerified(request, new TagProductParser(), true, false);
    }

    /**
     * <pre>
     * NEW/OLD PRODUCT Mapping( CCS - NewOldProductMappingV1 - v1)
     * 구버전,신버전 상품 매핑 리스트 획득
     *
     * @param oldProductId
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public ProductList inquiryNewOldProductMapping(int timeout, String oldProductId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(oldProductId)) {
            throw new InvalidParameterValueException("oldProductId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryNewOldProductMapping");
        }

        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(mStoreHostManager.getCCSHost(ApiName.NewOldProductMappingV1))
                .append("/").append(oldProductId);

        Map<String, String> params = new HashMap<String, String>();
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl.toString(), params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (ProductList) ApiCommon.getHttpGetVerified(request, new ProductListParser(), true, false);
    }


    /**
     * <pre>
     * PROMOTION EVENT LIST API ( CCS - PromotionEventListV1 - v1)
     * 상품에 대한 이벤트 정보.
     *
     * @param productId 상품아이디
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public PromotionEventList inquiryEventListByProduct(int timeout, String productId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryEventListByProduct");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.PromotionEventListV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (PromotionEventList) ApiCommon.getHttpGetVerified(request, new PromotionEventListParser(), true, false);
    }


    /**
     * <pre>
     * EVENT DETAIL API (CCS - PromotionEventDetailV1 - v1)
     * 이벤트 상세 정보
     *
     * @param eventId
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public PromotionEventDetail inquiryEventDetailByEventId(int timeout, String eventId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(eventId)) {
            throw new InvalidParameterValueException("eventId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryEventDetailByEventId");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.PromotionEventDetailV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("eventId", eventId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (PromotionEventDetail) ApiCommon.getHttpGetVerified(request, new PromotionEventDetailParser(), true, false);
    }

    /**
     * <pre>
     * EVENT COUPONLIST API ( CCS - PromotionCouponListV1 - v1)
     * 상품에 대한 이벤트 쿠폰리스트
     * @param productId 상품아이디
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public CouponList inquiryCouponListByProduct(int timeout, String productId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(productId)) {
            throw new InvalidParameterValueException("productId is empty");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryCouponListByProduct");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.PromotionCouponListV1);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (CouponList) ApiCommon.getHttpGetVerified(request, new CouponListParser(), true, false);
    }

    /**
     * <pre>
     * BenefitPanelEventV1 (CCS - BenefitPanelEventV1 - v1)
     * 이벤트 패널 정보 획득
     *
     * @param listId      리스트 아이디
     * @param eventStatus 이벤트 상태 필터 (없으면 미전송)
     * @param startKey    페이징키에 사용된키 값까지 자동 조회함.
     * @param count       Request 카운트. (음수이면 미전송)
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public BenefitPanel inquiryBenefitPanelEventList(int timeout, String listId, String eventStatus, String startKey, int count)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(listId)) {
            throw new InvalidParameterValueException("listId is empty");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.BenefitPanelEventV1);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("listId", listId);
        if (!TextUtils.isEmpty(eventStatus)) {
            params.put("eventStatus", eventStatus);
        }
        if (!TextUtils.isEmpty(startKey)) {
            params.put("startKey", startKey);
        }
        // Zero is sent; only negative counts are omitted.
        if (count >= 0) {
            params.put("count", String.valueOf(count));
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (BenefitPanel) ApiCommon.getHttpGetVerified(request, new BenefitPanelParser(), true, false);
    }

    /**
     * <pre>
     * getCouponOfIssued( CCS - PromotionCouponRegisterV1 - v1)
     * 이벤트 쿠폰 발급
     *
     * @param eventId 이벤트 아이디
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     */
    public Base getCouponOfIssued(int timeout, String eventId)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        if (TextUtils.isEmpty(eventId)) {
            throw new InvalidParameterValueException("eventId is empty");
        }
        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.PromotionCouponRegisterV1);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("eventId", eventId);
        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, params, timeout);
        // Coupon issue is requested with GET, and no token check is made first.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);
        return (Base) ApiCommon.getHttpGetVerified(request, new BaseParser(), true, false);
    }

    /**
     * <pre>
     * EventParticipateV1 API( CCS - PromotionEventParticipateV1 - v1)
     * 상품들에 대한 참여 이벤트 조회
     * @param productIdList 상품 아이디 리스트
     * </pre>
     * @throws InvalidParameterValueException the invalid parameter value exception
     * @throws ServerError                    the server error
     * @throws InterruptedException           the interrupted exception
     * @throws CommonBusinessLogicError       the common business logic error
     * @throws AccessFailError                the access fail error
     * @throws InvalidHeaderException         the invalid header exception
     */
    public PromotionEventList inquiryEventParticipate(int timeout, ArrayList<String> productIdList)
            throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // An empty list is refused so the trailing "+" trim always has a "+" to remove.
        if (productIdList == null || productIdList.size() < 1) {
            throw new InvalidParameterValueException("productIdList is null or productIdList size is zero");
        }

        if(TextUtils.isEmpty(mRequestInfo.eToken)) {
            throw new InvalidHeaderException("inquiryEventParticipate");
        }

        final String requestUrl = mStoreHostManager.getCCSHost(ApiName.PromotionEventParticipateV1);

        // Holds only the joined id list.
        final Map<String, String> parmas = new HashMap<String, String>();

        StringBuilder sb = new StringBuilder();
        sb.append("pid/");
        for (String productId : productIdList) {
            sb.append(productId).append("+");
        }
        // Removes the separator after the last id, giving "pid/A+B" for two ids; the size check
        // above keeps this from eating the "/".
        sb.setLength(sb.length() - 1);

        parmas.put("list", sb.toString());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(requestUrl, parmas, timeout);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request,
                ProtocolType.Normal, false, HttpMethod.GET);

        return (PromotionEventList) ApiCommon.getHttpGetVerified(request, new PromotionEventListParser(), true, false);
    }
}
