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
import com.valralio.api.model.parser.DownloadEnableParser;
import com.valralio.api.model.parser.DownloadSubsetParser;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.DownloadEnable;
import com.skplanet.model.bean.store.DownloadSubset;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Download-info and download-eligibility lookups for apps, ebooks, comics, VOD, music and
 * audiobooks. Most of them funnel through the private inquiryProduct, which always sends
 * "category".
 */
public final class DownloadSubsetV5Api extends CCSInterfaceApi {
    /**
     * DownloadSubsetV5Api 생성자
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
    public DownloadSubsetV5Api(StoreApiManager.ApiContext context, RequestInfo reqInfo, StoreHostManager storeHostManager, boolean useMemcached, boolean useSsl) throws InvalidParameterValueException, CommonBusinessLogicError {
        super(context, reqInfo, storeHostManager, useMemcached, useSsl);
    }

    /**
     * 상품 다운로드 가능 여부 조회
     *
     * @param useCache              HTTP 캐시 사용 유무
     * @param productId             상품 ID
     * @param songId                곡 ID
     * @return Base                 응답 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.Base
     */
    public Base inquiryEnableDownload(int useCache, String productId, String songId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // productId is mandatory because it is always put as "id". songId is optional and omitted
        // when null.
        if (TextUtils.isEmpty(productId))
            throw new InvalidParameterValueException("id is empty");

        // Either eToken or updateEToken is enough to proceed.
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("inquiryEnableDownload");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoEnableDownloadV1);

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", productId);
        // Only null is skipped, so an empty songId is still sent as an empty value.
        if(songId != null) {
            params.put("songId", songId);
        }

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, useCache);
        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET, true);

        BaseParser baseParser = new BaseParser();
        // BaseParser is used, so the caller gets only the generic Base result fields.
        return (Base) ApiCommon.getHttpGetVerified(request, baseParser, true, false);
    }

    /**
     * 에피소드 다운로드 가능 여부 조회 (v2)
     *
     * @param useCache              HTTP 캐시 사용 유무
     * @param episodeIdList         목록 형태의 에피소드 ID
     * @return DownloadEnable       다운로드 가능 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadEnable
     */
    public DownloadEnable inquiryEnableDownloadV2(int useCache, List<String> episodeIdList) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The list must be non-null and non-empty. This also guarantees the trailing-"+" removal
        // below always has a "+" to drop.
        if (episodeIdList == null || episodeIdList.size() == 0)
            throw new InvalidParameterValueException("episodeIdList is empty");

        // Either eToken or updateEToken is enough to proceed.
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("inquiryEnableDownloadV2");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoEnableDownloadV2);

        Map<String, String> params = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        // The value itself starts with "pid/" and is then stored under the key "list". For
        // ["A1","B2"] the value becomes "pid/A1+B2". Elements are not checked, so a null
        // element is appended as the text "null".
        sb.append("pid/");
        for (String episodeId : episodeIdList) {
            sb.append(episodeId).append("+");
        }
        // drop the trailing "+"
        sb.setLength(sb.length()-1);
        // This is the only parameter. It carries every requested episode ID in a single value.
        params.put("list", sb.toString());

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, useCache);
        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET, true);

        DownloadEnableParser parser = new DownloadEnableParser();
        return (DownloadEnable) ApiCommon.getHttpGetVerified(request, parser, true, false);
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
     * @return DownloadSubset       앱 다운로드 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetAppByPid(int useCache, String pId, String parentBunchId, String packageVersionCode, CommonEnum.DwldTypeCd dwldTypeCd, String visitPathCd, String visitPathNm, String pushToken) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The pId must be non-empty, and at least one of eToken or updateEToken must be present.
        if (TextUtils.isEmpty(pId))
            throw new InvalidParameterValueException("pId is empty");
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetAppByPid");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // The category is always app. The type, player and scid arguments are null, so those keys
        // are not sent.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.app, pId, parentBunchId, null, packageVersionCode, dwldTypeCd, null, visitPathCd, visitPathNm, pushToken, null, null);
    }

    /**
     * 패키지명으로 다운로드 정보 조회
     *
     * @param useCache              HTTP 캐시 사용 유무
     * @param package_               앱 PackageName
     * @param packageVersionCode    앱 버전 코드
     * @param dwldTypeCd            다운로드 타입
     * @param visitPathCd           Visit Path Code
     * @param visitPathNm           Visit Path Name
     * @param pushToken             PUSH Token
     * @return DownloadSubset       앱 다운로드 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException         Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetAppByPackageName(int useCache, String package_, String packageVersionCode, CommonEnum.DwldTypeCd dwldTypeCd, String visitPathCd, String visitPathNm, String pushToken) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The package name must be non-empty, and at least one of eToken or updateEToken must be
        // present.
        if (TextUtils.isEmpty(package_))
            throw new InvalidParameterValueException("packageName is empty");
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetAppByPackageName");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // pId and parentBunchId are null, so "package" alone identifies the app, under category
        // app.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.app, null, null, package_, packageVersionCode, dwldTypeCd, null, visitPathCd, visitPathNm, pushToken, null, null);
    }

    /**
     * 비회원으로 앱 다운로드 주소 조회
     *
     * @param url                   실제 다운로드 호출 주소
     * @param useCache              HTTP 캐시 사용 유무
     * @param pId                   상품 PID
     * @param dwldTypeCd            다운로드 타입
     * @param packetFreeYn          패킷 로밍 동의 여부
     * @return DownloadSubset       다운로드 요청 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetAppNotMember(@NonNull String url, int useCache, String pId, CommonEnum.DwldTypeCd dwldTypeCd, boolean packetFreeYn) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // The caller supplies the full request URL instead of a host looked up from
        // StoreHostManager. No token check is made here, since this lookup is for non-members.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pId))
            throw new InvalidParameterValueException("url or productId is empty");

        Map<String, String> params = new HashMap<String, String>();
        params.put("category", CommonEnum.ProductType.app.name());
        params.put("id", pId);
        if (dwldTypeCd != null) params.put("dwldTypeCd", dwldTypeCd.name());
        // The boolean is sent as "Y" or "N", and the key is always present.
        params.put("packetFreeYn", packetFreeYn == true ? "Y" : "N");

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, useCache);
        // Plain common headers are built with the flag set to true, unlike the member lookups,
        // which use the dual-header builder.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        DownloadSubsetParser parser = new DownloadSubsetParser();
        return (DownloadSubset) ApiCommon.getHttpGetVerified(request, parser, true, false);
    }

    /**
     * 비회원으로 앱 다운로드 주소 조회
     *
     * @param useCache              HTTP 캐시 사용 유무
     * @param pId                   상품 PID
     * @param dwldTypeCd            다운로드 타입
     * @param packetFreeYn          패킷 로밍 동의 여부
     * @return DownloadSubset       다운로드 요청 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetAppNotMember(int useCache, String pId, CommonEnum.DwldTypeCd dwldTypeCd, boolean packetFreeYn) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // The host is not supplied by the caller. It comes from ProdctInfoDownloadSecureV1. The
        // parameters and headers are otherwise the same as in the URL-taking overload.
        if (TextUtils.isEmpty(pId))
            throw new InvalidParameterValueException("productId is empty");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadSecureV1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("category", CommonEnum.ProductType.app.name());
        params.put("id", pId);
        if (dwldTypeCd != null) params.put("dwldTypeCd", dwldTypeCd.name());
        params.put("packetFreeYn", packetFreeYn == true ? "Y" : "N");

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, useCache);
        // This uses the same non-member header setup as the URL-taking overload.
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, true, CommonEnum.HttpMethod.GET);

        DownloadSubsetParser parser = new DownloadSubsetParser();
        return (DownloadSubset) ApiCommon.getHttpGetVerified(request, parser, true, false);
    }

    /**
     * Channel ID 로 eBook 다운로드 정보 조회
     * @param useCache              HTTP 캐시 사용 유무
     * @param channelId             전자책 채널 ID
     * @param visitPathCd           Visit Path Code
     * @param visitPathNm           Visit Path Name
     * @return  DownloadSubset      eBook 다운로드 정보 Bean
     * @throws InvalidParameterValueException   파라미터 오류
     * @throws ServerError                      서버 오류
     * @throws InterruptedException             HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError         공통비지니스 로직 오류
     * @throws AccessFailError                  HTTP 접속 오류
     * @throws InvalidHeaderException           Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetEbookByChannel(int useCache, String channelId, String visitPathCd, String visitPathNm) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Only the token is checked here. A null channelId is simply left out of the parameters,
        // because inquiryProduct skips null values.
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetEbookByChannel");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // channelId is sent as "id" with type=channel, which tells the server that the id is a
        // channel rather than an episode.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.ebook, channelId, null, null, null, null, CommonEnum.ProductCategoryType.channel, visitPathCd, visitPathNm, null, null, null);
    }

    /**
     * Episode ID 로 eBook 다운로드 정보 조회
     *
     * @param useCache               HTTP 캐시 사용 유무
     * @param episodeId              전자책 에피소드 ID
     * @param visitPathCd            Visit Path Code
     * @param visitPathNm            Visit Path Name
     * @return DownloadSubset        eBook 다운로드 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException         Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetEbookByEpisode(int useCache, String episodeId, String visitPathCd, String visitPathNm) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // No argument or token check is made here. A null episodeId results in a request with no
        // "id" at all.
        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // episodeId is sent as "id" with type=episode under category ebook.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.ebook, episodeId, null, null, null, null, CommonEnum.ProductCategoryType.episode, visitPathCd, visitPathNm, null, null, null);
    }

    /**
     * 만화 컨텐츠 다운로드 정보 조회
     *
     * @param useCache               HTTP 캐시 사용 유무
     * @param pId                    만화 에피소드 PID
     * @return  DownloadSubset       만화 다운로드 정보
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetComic(int useCache, String pId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // The pId must be non-empty, and at least one of eToken or updateEToken must be present.
        if (TextUtils.isEmpty(pId))
            throw new InvalidParameterValueException("id is empty");
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetComic");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // Only category=cartoon and id are sent. Every optional argument is null.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.cartoon, pId, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * 동영상 에피소드 다운로드 정보 조회
     *
     * @param useCache               HTTP 캐시 사용 유무
     * @param episodeId              에피소드 PID
     * @param player                 플레이어 종류
     * @param purchaseId             구매일련번호
     * @return DownloadSubset        에피소드 다운로드 정보
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetVodByEpisodeV2(int useCache, String episodeId, String player, String purchaseId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Unlike most lookups here, only eToken is accepted. An updateEToken alone still fails
        // with InvalidHeaderException.
        if (TextUtils.isEmpty(episodeId))
            throw new InvalidParameterValueException("id is empty");
        if (TextUtils.isEmpty(mRequestInfo.eToken))
            throw new InvalidHeaderException("getDownloadSubsetVodByEpisodeV2");

        // This lookup builds its own request on the V2 host instead of using inquiryProduct. As a
        // result it sends no "type" key and uses plain common headers.
        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV2);
        Map<String, String> params = new HashMap<String, String>();
        params.put("category", CommonEnum.ProductType.vod.name());
        params.put("id", episodeId);
        // player and purchaseId are sent only when they are non-null.
        if (player != null) params.put("player", player);
        if (purchaseId != null) params.put("purchaseId", purchaseId);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, useCache);
        ApiCommon.makeRequestCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET);

        DownloadSubsetParser parser = new DownloadSubsetParser();
        return (DownloadSubset) ApiCommon.getHttpGetVerified(request, parser, true, false);
    }

    /**
     * 뮤직 곡 다운로드 정보 조회
     *
     * @param useCache               HTTP 캐시 사용 유무
     * @param songId                 곡 PID
     * @return DownloadSubset        곡 다운로드 정보
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetMusic(int useCache, String songId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(songId))
            throw new InvalidParameterValueException("id is empty");
        // Only eToken is accepted here. An updateEToken alone is not enough.
        if (TextUtils.isEmpty(mRequestInfo.eToken))
            throw new InvalidHeaderException("getDownloadSubsetMusic");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // songId is sent as "id" under category music, with no other parameters.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.music, songId, null, null, null, null, null, null, null, null, null, null);
    }


    /********************************************************************************************
     * Private 메소드
     ********************************************************************************************/

    private DownloadSubset inquiryProduct(int useCache, String url, CommonEnum.ProductType category, String pId, String parentBunchId, String package_, String packageVersionCode, CommonEnum.DwldTypeCd dwldTypeCd, CommonEnum.ProductCategoryType type, String visitPathCd, String visitPathNm, String pushToken, String player, String scid) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // category is dereferenced unconditionally, so every caller must pass a non-null
        // ProductType. It is always sent, while the other parameters are sent only when non-null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("category", category.name());
        if (pId != null) params.put("id", pId);
        if (parentBunchId != null) params.put("parentBunchId", parentBunchId);
        if (package_ != null) params.put("package", package_);
        if (packageVersionCode != null) params.put("packageVersionCode", packageVersionCode);
        // The type and dwldTypeCd enums are sent as their constant names. Renaming a constant
        // changes the request.
        if (type != null) params.put("type", type.name());
        if (dwldTypeCd != null) params.put("dwldTypeCd", dwldTypeCd.name());
        if (visitPathCd != null) params.put("visitPathCd", visitPathCd);
        if (visitPathNm != null) params.put("visitPathNm", visitPathNm);
        if (pushToken != null) params.put("pushToken", pushToken);
        if (player != null) params.put("player", player);
        if (scid != null) params.put("scid", scid);

        SkpHttpRequest request = StoreApiHttpClient.getInstance().buildRequest(url, params, useCache);
        // All requests built here use dual common headers for a GET.
        ApiCommon.makeRequestDualCommonHeaders(mAcceptContentType.getType(), mEncodingType.getType(), mApiContext, mRequestInfo, request, CommonEnum.ProtocolType.Normal, false, CommonEnum.HttpMethod.GET, true);

        DownloadSubsetParser parser = new DownloadSubsetParser();
        return (DownloadSubset) ApiCommon.getHttpGetVerified(request, parser, true, false);
    }

    /**
     * Episode ID 로 VOD 다운로드 정보 조회
     *
     * @param useCache               HTTP 캐시 사용 유무
     * @param episodeId              VOD 에피소드 ID
     * @return DownloadSubset        VOD 다운로드 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 에러
     * @throws CommonBusinessLogicError       공통 비지니스 로직 에러
     * @throws AccessFailError                HTTP 접속 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetVodByEpisode(int useCache, String episodeId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError {
        // No token check is made here. The only precondition is a non-empty episodeId.
        if (TextUtils.isEmpty(episodeId))
            throw new InvalidParameterValueException("episodeId is empty");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // This is the V1 host with type=episode under category vod. It differs from
        // getDownloadSubsetVodByEpisodeV2 in host, headers and parameters.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.vod, episodeId, null, null, null, null, CommonEnum.ProductCategoryType.episode, null, null, null, null, null);
    }

    /**
     * 오디오북 다운로드 정보 조회
     * @param useCache             HTTP 캐시 사용 유무
     * @param channelId             채널 ID
     * @param scid                  scid
     * @return DownloadSubset       오디오북 다운로드 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetAudioBook(int useCache, String channelId, String scid) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        // Both channelId and scid must be non-empty, and at least one of eToken or updateEToken
        // must be present.
        if (TextUtils.isEmpty(channelId))
            throw new InvalidParameterValueException("episodeId is empty");
        if (TextUtils.isEmpty(scid))
            throw new InvalidParameterValueException("scid is empty");
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetAudioBook");

        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadV1);
        // channelId is sent as "id" and scid as "scid" under category audioBook.
        return inquiryProduct(useCache, url, CommonEnum.ProductType.audioBook, channelId, null, null, null, null, null, null, null, null, null, scid);
    }

    /**
     * 오디오북 미리듣기 정보 조회
     *
     * @param useCache               HTTP 캐시 사용 유무
     * @param channelId              채널 ID
     * @return DownloadSubset        오디오북 다운로드 정보 Bean
     * @throws InvalidParameterValueException 파라미터 오류
     * @throws ServerError                    서버 오류
     * @throws InterruptedException           HTTP 쓰레드 인터럽트 오류
     * @throws CommonBusinessLogicError       공통 비지니스 로직 오류
     * @throws AccessFailError                HTTP 접속 오류
     * @throws InvalidHeaderException          Header 미설정 오류
     *
     * @see com.skplanet.model.bean.store.DownloadSubset
     */
    public DownloadSubset getDownloadSubsetPreListenAudioBook(int useCache, String channelId) throws InvalidParameterValueException, ServerError, InterruptedException, CommonBusinessLogicError, AccessFailError, InvalidHeaderException {
        if (TextUtils.isEmpty(channelId))
            throw new InvalidParameterValueException("channelId is empty");
        if (TextUtils.isEmpty(mRequestInfo.eToken) && TextUtils.isEmpty(mRequestInfo.updateEToken))
            throw new InvalidHeaderException("getDownloadSubsetPreListenAudioBook");

        // This uses the sample (pre-listen) host, and unlike the full audiobook lookup it sends no
        // scid.
        String url = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.ProdctInfoDownloadSampleV1);
        return inquiryProduct(useCache, url, CommonEnum.ProductType.audioBook, channelId, null, null, null, null, null, null, null, null, null, null);
    }
}
