/*
 * Builds two lookup tables that map ApiName values to full endpoint URLs and hands them out to
 * callers. The constructor can take a configuration string and parse it through EmulateSetter. A
 * value found there replaces the built-in commercial address for its service, and a missing value
 * falls back to the constant. The mobile, OneBooks, KT ring, PayPlanet, IAP query and shipping
 * addresses go into urlOtherInfo first. initializeCCSHost then resolves the CCS and purchase
 * hosts, from the override or else from the device carrier, and fills urlInfo, placing a few other
 * services in each map. getHost reads urlOtherInfo and getCCSHost(ApiName) reads urlInfo, so a
 * caller must query the map its name was stored in. loadCCSHost and loadSearchAutoCompleteUrls can
 * later overwrite entries in place.
 */
package com.valralio.api.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.EmulateSetter;

import java.util.HashMap;
import java.util.Map;

/**
 * API 이름별 호스트 주소를 관리한다.
 * 기본(CCS) 호스트와 구매/결제 호스트는 별도로 지정된다.
 */
public class StoreHostManager {
    /**
     * Server environment labels; nothing in this class reads them when it builds URLs.
     */
    public enum ServerType {
        QA1,
        CBT,
        STAGING,
        COMMERCIAL
    }

    /**
     * Keys for both URL maps. A key only resolves if one of the load methods below has put it into
     * the map that the caller queries. For example, BestContentList and AppTracker are never put,
     * so both getters return null for them. SearchAutoComplete is stored only in urlInfo, so
     * getHost returns null for it.
     */
    public enum ApiName {
        Product,
        ProductCategory,
        BestContentList,
        SearchAutoComplete,
        EbookBannerListV2,
        WebtoonBannerV1,
        VODBannerListV1,
        ListIdBannerListV1,
        PurchaseListV2,
        PurchaseListV3,
        PurchaseVODListV1,
        PurchaseListGiftBoxV1,
        PurchaseListVODGiftBoxV1,
        PurchaseHiddenListV1,
        PurchaseOtherListV1,
        PurchaseTransferListV1,
        PurchaseInvoiceV1,
        PurchaseGroupListHideV2,
        DeviceInfoV1,
        CategoryListV2,
        LogOutV1,
        MemberCertificateMDNV2,
        MemberCertificateUnited,
        MemberCertificateTokenV2,
        DmpCertificateTokenV1,
        ShortenUrlV1,
        CheckSlangV1,
        LimitCancelV1,
        WidgetV1,
        SignatureV1,
        SamsungWhiteListV1,
        ContactInquiryV1,
        MemberCertifAutoUpdateV2,
        MemberCertificateOneIdV2,
        CipherNonceV1,
        SessionIdV1,
        OwnDeviceV1,
        OwnDeviceV2,
        FindUserInfoV1,
        FindUserInfoV2,
        ModifyUserIdV1,
        MemberJoinV2,
        MemberJoinMobileV2,
        RegistDeviceV1,
        AgreeSettingV3,
        InquiryMemberTermsV1,
        VasAgreement,
        CheckPinNumberMatchUpV1,
        CheckMarketPinV1,
        Coupon,
        CouponV2,
        CouponV3,
        RegisteredCouponV1,
        RegisteredCouponV2,
        ChannelCouponV2,
        SendProvisioningV1,
        TstoreShoppingCouponV1,
        PaymentV2,
        OkCashBagPointV2,
        TStoreCashV1,
        OfferingV2,
        OfferingAcceptV2,
        OfferingPossibleV2,
        ShoppingCancelV1,
        BlockingPaymentV1,
        PaymentFdsV1,
        ProdctInfoDownloadAppV1,
        ProdctInfoDownloadV1,
        ProdctInfoDownloadSampleV1,
        ProdctInfoDownloadSecureV1,
        ProdctInfoDownloadV2,
        ProdctInfoEnableDownloadV1,
        ProdctInfoEnableDownloadV2,
        MethodV1,
        MethodV2,
        TstoreInquiryCategoryV1,
        TstoreInquiryV1,
        CheckSignedUpSocialIdV1,
        StatisticV1,
        DownloadDescription,
        PushPlanet,
        Aom,
        WithdrawV2,
        CardLandingInfoV1,
        CardLandingInfoToJsonV1,
        PanelDetailV1,
        PanelDetailV2,
        PanelDetailToJsonV2,
        CardListV1,
        CardListToJsonV1,
        SecureMemberLikeV2,
        StatisticalInfoV1,
        ProductListV1,
        ProductListToJsonV1,
        ProductListV2,
        FreePassListV2,
        FreePassDetailV3,
        FreePassMapping,
        FreePassTLifeV1,
        ProductChannelDetailV1,
        ProductChannelDetailV2,
        ProductChannelDetailToJsonV1,
        WebtoonChannelDetailV1,
        WebtoonSeriesV1,
        WebtoonEpisodeV1,
        WebtoonEpisodeV2,
        WebNovelChannelDetailV1,
        WebNovelSeriesV1,
        WebNovelEpisodeV1,
        WebNovelEpisodeV2,
        AppPermissionV1,
        AppPermissionToJsonV1,
        AppPermissionV2,
        AppCodeList,
        GalleryListV1,
        UrlListV1,
        ProductSingleV1,
        ProductMultiV1,
        ProductMultiToJsonV1,
        ProductTenantStatus,
        ArtistOtherProductList,
        ShoppingBaseV1,
        ShoppingMainV1,
        ShoppingBrandV1,
        ShoppingDetailCategoryV1,
        ShoppingThemeListV1,
        ShoppingSpecialSalesV1,
        ProductSearchV1,
        ProductSearchV2,
        ProductSearchV3,
        ProductSearchV4,
        SearchPanelV1,
        RecommendSearchWordV1,
        ProductSearchPopularV2,
        InquirySellerV1,
        InquiryShoppingKindV1,
        ShoppingUseCommantV1,
        InquirySeedV1,
        InquirySeedCoreV1,
        InquirySeedDownloadV1,
        NoticeMainV1,
        NoticeListV1,
        NoticeDetailV1,
        NoticeListJsonV1,
        UserPasswordModifyJsonV1,
        SecureUpdateListToJsonV1,
        SecureUpdateListV2,
        UserSettingV1,
        SecureUserSettingV2,
        SecureUserSettingV3,
        InquiryMusicDetailV1,
        InquiryArtistDetailV1,
        InquiryMusicArtistListV1,
        InquiryArtistAlbumListV1,
        InquiryAppUpdateHistoryV1,
        UserPreferenceProductV1,
        UserProfileV1,
        UserDeviceSettingV2,
        InquiryUserDeviceSettingV1,
        AppTracker,
        SessionExtendV1,
        ModifyEmailAccountV1,
        EmailAccountInfoV1,
        TingProductListV1,
        BillingInfoV1,
        TingPointV1,
        EbookStoreV1,
        SyncBookClipV1,
        EbookAnnounceV1,
        ToDayWebtoonV1,
        ToDayWebNovelV1,
        ProductCartoonListV1,
        ProductEbookListV1,
        EbookStoreNextChapterOfferV1,
        RegisterCommentV1,
        ModifyCommentV1,
        DeleteCommentV1,
        InquiryCommentListV1,
        RegisterReplyCommentV1,
        ModifyReplyCommentV1,
        DeleteReplyCommentV1,
        InquiryReplyCommentListV1,
        InquiryMineCommentListV1,
        RecommendCommentV1,
        RecommendCancelCommentV1,
        BadReportCommentV1,
        ColorRingPriceV1,
        ColorRingConfigureV1,
        ColorRingSettingV1,
        BellPriceV1,
        BellDownloadV1,
        BellRingSampleV1,
        BellRingCheckV1,
        MemberJoinV1,
        FindTelCoV1,
        FindTStoreOneIdV1,
        MappingInfoV1,
        RecentVodBOXV1,
        ApkSignedHashV1,
        SpecialPopupV1,
        RequestVCodeV1,
        VerifiedTokenV1,
        VerifiedTokenARMV1,
        SwitchClinkMemberV1,
        MobileSecureUrl,
        MobileShortUrl,

        OneBooksMobileSecureUrl,

        CertifyPinV1,
        SetPinV1,
        InitPinV1,

        AppVersion,

        PayPlanet,
        IapQuery,
        ShippingAddress,
        IpCheckV1,
        KTRing,

        RegisterRecentViewV1,
        RecentViewListV1,
        RecentEpisodeViewListV1,
        WinBack,
        DmpCertificateV1,
        DmpLogV1,
        DmpAppV1,
        FreePassGroupV1,
        TagProductListV1,
        VodChannelInfoV1,
        VodEpisodeListV1,
        VodEpisodeDetailV1,
        PreferCategoryUserV1,
        NewOldProductMappingV1,
        BoughtTogetherProductV1,
        PromotionEventListV1,
        PromotionEventDetailV1,
        PromotionCouponListV1,
        PromotionCouponRegisterV1,
        PromotionEventParticipateV1,
        MyBoughtListV1,
        RecommendPersonalV1,
        BenefitPanelEventV1,
        MobileWebCertifyCheckV1,
        ChannelVoucherV1,
        EpisodePurchaseV1,
        VoucherPurchaseV1,
        EpisodeByChannelIdV1,
        MemberAdditionInfoV1,
        MemberAdditionInfoRegisterOrModifyV1,
        BookShelfListV1,
        BookShelfRegisterOrDelete,
        ProductEpisodeDetailV1,
        MelonDownloadCompleteNotifyV1,
        MelonDownloadV1,
        AppPlayerV1,
        HappyTalkV1,
        SearchSimilarProductV1,
        SamsungAppSaleStatus,
        PushNotification,
        DelightLendV1,
        DelightMappingLendV1,
        DelightMappingReturnV1,
        AudioBookChannelV1,
        AudioBookSeriesV1,
        PersonalTagTasteV1,
    }

    /**
     * Commercial defaults for urlOtherInfo. Each is used only when the matching configuration key
     * is absent, or empty where the loader checks with TextUtils.isEmpty.
     */
    private static final String HTTPS_MOBILE_COMMERCIAL = "https://m.onestore.co.kr";
    private static final String HTTP_MOBILE_SHORT_COMMERCIAL = "https://onesto.re";

    private static final String HTTPS_ONEBOOKS_MOBILE_COMMERCIAL = "https://m.onestorebooks.co.kr";

    private static final String KT_RING_COMMERCIAL = "http://ring.mobile.olleh.com";
    private static final String PAYPLANET_COMMERCIAL = "https://pg.payplanet.co.kr/sc/pay";
    private static final String PAYPLANET_IAP_COMMERCIAL = "https://pg.payplanet.co.kr/iap/pay";
    private static final String IAP_QUERY = "https://pg.payplanet.co.kr/cm/api/sdk/service/queryV2";
    private static final String SHIPPING_ADDRESS = "https://delivery.coupon.onestore.co.kr/Delivery2";
    private static final String SEARCH_AUTO_COMPLETE_COMMERCIAL = "https://suggest.onestore.co.kr/unified/search/suggest/v1";

    /**
     * Commercial defaults for the TA, push planet and AOM entries. Unlike the constants above,
     * these are stored in urlInfo, so callers read them through getCCSHost(ApiName).
     */
    private static final String HTTPS_TA_COMMERCIAL = "https://dnta.onestore.co.kr/dnta";
    private static final String HTTPS_PUSH_PLANET_COMMERCIAL = "https://aom.tstore.co.kr:450/ompaom/PLANET_CLIENT/";
    private static final String HTTPS_AOM_COMMERCIAL = "https://aom.tstore.co.kr:450/ompaom/AOM_CLIENT/aomTokenReg.omp";

    private static final String HTTPS_WAP_COMMERCIAL = "ccs.onestore.co.kr/tsc";
    /**
     * The same CCS host name with no "/tsc" path and no scheme.
     */
    public static final String HTTPS_WAP_COMMERCIAL_REAL = "ccs.onestore.co.kr";

    /**
     * Carrier-specific CCS hosts that getCCSHost(String) picks for KT and LGT devices when no
     * override is given.
     */
    private static final String HTTPS_KT_WAP_COMMERCIAL = "kccs.onestore.co.kr/tsc";
    private static final String HTTPS_LGT_WAP_COMMERCIAL = "uccs.onestore.co.kr/tsc";

    /**
     * Purchase hosts without a scheme, already ending in "/purchasepoc". getBMSHost chooses among
     * the three by carrier, the same way the CCS host is chosen.
     */
    private static final String HTTPS_BMS_COMMERCIAL = "bms.onestore.co.kr/purchasepoc";
    private static final String HTTPS_KT_BMS_COMMERCIAL = "kbms.onestore.co.kr/purchasepoc";
    private static final String HTTPS_LGT_BMS_COMMERCIAL = "ubms.onestore.co.kr/purchasepoc";

    private static final String SAMSUNG_APP_SALE_STATUS_COMMERCIAL = "https://vas.samsungapps.com/product/getOneStoreAppStatus.as"; // Samsung Open API
    private static final String DMP_CERTIFICATE_COMMERCIAL = "https://dmp-cert.onestore.co.kr/dmp/cert/v1"; // DMP
    private static final String DMP_COMMERCIAL = "https://dmp.onestore.co.kr/log/v2"; // DMP
    private static final String DMP_APP_COMMERCIAL = "https://dmp.onestore.co.kr/onestoreapp/v1"; // DMP
    private static final String PUSH_NOTIFICATION_COMMERCIAL = "https://push.onestore.co.kr/ompaom/push/notification"; // Push Notification

    private static final String WINBACK_COMMERCIAL = "https://winback.onestore.co.kr/ompaom/winback/gather";

    /**
     * Holds the services that getHost returns: mobile web, OneBooks, KT ring, PayPlanet, IAP
     * query, shipping, winback, DMP, Samsung sale status and push notification. This map is never
     * rewritten by loadCCSHost.
     */
    private final Map<ApiName, String> urlOtherInfo = new HashMap<ApiName, String>();
    /**
     * Holds the services that getCCSHost(ApiName) returns: every CCS and purchase endpoint, plus
     * search auto-complete, TA, push planet and AOM. loadCCSHost rewrites its CCS and purchase
     * entries.
     */
    private final Map<ApiName, String> urlInfo = new HashMap<ApiName, String>();

    /**
     * Last non-empty CCS and purchase hosts given to loadCcsUrls, with no scheme. For example, a
     * carrier default leaves mBase as "ccs.onestore.co.kr/tsc". They stay null only until the
     * constructor finishes, because getCCSHost(String) and getBMSHost never return null.
     */
    public String mBase = null;
    public String mPurchase = null;

    /**
     * A null or empty configValue skips parsing, leaves hostSet null and every override null, so
     * all entries take their commercial or carrier-based defaults.
     */
    public StoreHostManager(String configValue) {
        String emulateHostMobile = null;
        String emulateHostMobileShort = null;
        String emulateHostPayPlanet = null;
        String emulateHostIapQuery = null;
        String emulateHostShipping = null;
        String emulateHostOneBooksMobile = null;
        EmulateSetter hostSet = null;

        // The EmulateSetter instance is kept in hostSet and passed to initializeCCSHost, which
        // reads the rest of its keys from the same parsed data.
        if (!TextUtils.isEmpty(configValue)) {
            hostSet = new EmulateSetter();
            hostSet.setData(configValue);
            emulateHostMobile = hostSet.getValue("HOSTMOBILE");
            emulateHostMobileShort = hostSet.getValue("HOSTMOBILESHORT");
            emulateHostPayPlanet = hostSet.getValue("HOSTPAYPLANET");
            emulateHostIapQuery = hostSet.getValue("HOSTIAPQUERY");
            emulateHostShipping = hostSet.getValue("HOSTSHIPPING");
            emulateHostOneBooksMobile = hostSet.getValue("HOSTONEBOOKSMOBILE");
        }

        // Order matters only because initializeCCSHost runs last. The first six loaders fill
        // urlOtherInfo independently, and the CCS step then fills urlInfo and appends the winback,
        // DMP, Samsung and push notification entries to urlOtherInfo.
        loadMobileUrls(emulateHostMobile, emulateHostMobileShort);
        loadOneBooksMobileUrls(emulateHostOneBooksMobile);
        // The KT ring URL always receives the commercial constant here, so no configuration key
        // affects it.
        loadKTRingUrl(KT_RING_COMMERCIAL);
        loadPayPlanetUrl(emulateHostPayPlanet);
        loadIapQueryUrl(emulateHostIapQuery);
        loadShippingUrl(emulateHostShipping);
        initializeCCSHost(hostSet);
    }

    public synchronized void loadCCSHost(String BaseHost, String PurchaseHost) {
        loadCcsUrls(BaseHost, PurchaseHost);
    }

    /**
     * Api Name에 해당하는 주소 값을 가져오는 메소드
     */
    public String getHost(ApiName apiName) {
        // Plain HashMap lookup in urlOtherInfo. It yields null for a name that was never
        // registered there, including names that live only in urlInfo.
        return urlOtherInfo.get(apiName);
    }

    /**
     * CCS Host Api Name에 해당하는 주소 값을 가져오는 메소드
     */
    public String getCCSHost(ApiName apiName) {
        // Plain HashMap lookup in urlInfo. It yields null for names stored only in urlOtherInfo,
        // such as WinBack or PayPlanet.
        return urlInfo.get(apiName);
    }

    /**
     * Reads the remaining override keys from the already parsed setter. hostSet is null when the
     * constructor received no configuration, and then every override stays null and falls back to
     * its default.
     */
    private void initializeCCSHost(EmulateSetter hostSet) {
        String emulateHostCcsType = null;
        String emulateHostCcs = null;
        String emulateHostBms = null;
        String emulateHostAuto = null;
        String emulateHostWinback = null;
        String emulateHostTa = null;
        String emulateHostPushPlanet = null;
        String emulateHostAom = null;
        String emulateHostDmpCertificate = null;
        String emulateHostDmp = null;
        String emulateHostDmpApp = null;
        String emulateHostSamsungOpenApi = null;
        String emulateHostPushNotification = null;

        // Every key is read even when only some are present; each missing one leaves its local
        // variable null, and the matching loader then substitutes its default.
        if (hostSet != null) {
            emulateHostCcsType = hostSet.getValue("HOSTCCSTYPE");
            emulateHostCcs = hostSet.getValue("HOSTCCS");
            emulateHostBms = hostSet.getValue("HOSTBMS");
            emulateHostAuto = hostSet.getValue("HOSTAUTO");
            emulateHostWinback = hostSet.getValue("HOSTWINBACK");
            emulateHostTa = hostSet.getValue("HOSTTA");
            emulateHostPushPlanet = hostSet.getValue("HOSTPUSHPLANET");
            emulateHostAom = hostSet.getValue("HOSTAOM");
            emulateHostDmpCertificate = hostSet.getValue("HOSTDMPCERTIFICATE");
            emulateHostDmp = hostSet.getValue("HOSTDMP");
            emulateHostDmpApp = hostSet.getValue("HOSTDMPAPP");
            emulateHostSamsungOpenApi = hostSet.getValue("HOSTSAMSUNGAPPSALESTATUS");
            emulateHostPushNotification = hostSet.getValue("HOSTPUSHONESTORE");
        }

        // The overrides are normalised before the map is built. A null CCS or BMS value is
        // replaced by a carrier-based commercial host, and a given value gets "/tsc" or
        // "/purchasepoc" appended when it lacks it. Because of this, mBase and mPurchase are
        // always non-null after construction.
        loadCcsUrls(getCCSHost(emulateHostCcs), getBMSHost(emulateHostBms));
        loadSearchAutoCompleteUrls(emulateHostAuto);
        loadWinbackUrls(emulateHostWinback);
        loadTaUrls(emulateHostTa);
        loadPushPlanetUrls(emulateHostPushPlanet);
        loadAomUrls(emulateHostAom);
        loadDmpUrl(emulateHostDmpCertificate, emulateHostDmp, emulateHostDmpApp);
        loadSamsungOpenApi(emulateHostSamsungOpenApi);
        loadPushNotificationUrl(emulateHostPushNotification);
    }

    /**
     * The two mobile hosts are overridden only as a pair. If either value is empty, both revert to
     * the commercial constants, so setting only HOSTMOBILE has no effect.
     */
    private void loadMobileUrls(String mobileHost, String mobileShortHost) {
        if (TextUtils.isEmpty(mobileHost) || TextUtils.isEmpty(mobileShortHost)) {
            mobileHost = HTTPS_MOBILE_COMMERCIAL;
            mobileShortHost = HTTP_MOBILE_SHORT_COMMERCIAL;
        }

        if (TextUtils.isEmpty(Uri.parse(mobileHost).getScheme())) {
            mobileHost = "https://" + mobileHost;
        }

        // PIN and app version endpoints share the mobile host, so one mobile override moves all of
        // them together with MobileSecureUrl.
        urlOtherInfo.put(ApiName.CertifyPinV1, mobileHost + "/mobilepoc/pin/pincodeConfirm.omp");
        urlOtherInfo.put(ApiName.SetPinV1, mobileHost + "/mobilepoc/pin/pincodeSet.omp");
        urlOtherInfo.put(ApiName.InitPinV1, mobileHost + "/mobilepoc/pin/pincodeInit.omp");
        urlOtherInfo.put(ApiName.MobileSecureUrl, mobileHost);
        urlOtherInfo.put(ApiName.MobileShortUrl, mobileShortHost);
        urlOtherInfo.put(ApiName.AppVersion, mobileHost + "/mobilepoc/api/getAppVersion.omp");
    }

    private void loadOneBooksMobileUrls(String emulateHostOneBooksMobile) {
        if (TextUtils.isEmpty(emulateHostOneBooksMobile)) {
            emulateHostOneBooksMobile = HTTPS_ONEBOOKS_MOBILE_COMMERCIAL;
        }

        String parsedHost = emulateHostOneBooksMobile;
        if (TextUtils.isEmpty(Uri.parse(emulateHostOneBooksMobile).getScheme())) {
            parsedHost = "https://" + emulateHostOneBooksMobile;
        }

        urlOtherInfo.put(ApiName.OneBooksMobileSecureUrl, parsedHost);
    }

    /**
     * Falls back only on null. An empty string from the configuration is stored as the URL, unlike
     * the loaders that use TextUtils.isEmpty.
     */
    private void loadPayPlanetUrl(String emulateHost) {
        String url = emulateHost;
        if (url == null) {
            url = PAYPLANET_COMMERCIAL;
        }
        urlOtherInfo.put(ApiName.PayPlanet, url);
    }

    /**
     * Falls back to the IAP query constant only on null, so an empty override is kept as an empty
     * URL.
     */
    private void loadIapQueryUrl(String emulateHost) {
        String url = emulateHost;
        if (url == null) {
            url = IAP_QUERY;
        }
        urlOtherInfo.put(ApiName.IapQuery, url);
    }

    /**
     * Falls back to the shipping constant only on null; no scheme is added, so an override must be
     * a complete URL.
     */
    private void loadShippingUrl(String emultaeHost) {
        String shipping = emultaeHost;
        if (shipping == null) {
            shipping = SHIPPING_ADDRESS;
        }
        urlOtherInfo.put(ApiName.ShippingAddress, shipping);
    }

    /**
     * Stores the override as a complete URL with no scheme handling. Both null and empty values
     * select the commercial TA address.
     */
    private void loadTaUrls(String taHost) {
        String url = taHost;
        if (TextUtils.isEmpty(taHost)) {
            url = HTTPS_TA_COMMERCIAL;
        }
        urlInfo.put(ApiName.DownloadDescription, url);
    }

    /**
     * Stores the push planet URL in urlInfo. Both null and empty values fall back to the
     * commercial address, which already contains its port and path.
     */
    private void loadPushPlanetUrls(String pushHost) {
        String url = pushHost;
        if (TextUtils.isEmpty(pushHost)) {
            url = HTTPS_PUSH_PLANET_COMMERCIAL;
        }
        urlInfo.put(ApiName.PushPlanet, url);
    }

    /**
     * Stores the AOM token registration URL in urlInfo; a null or empty override means the
     * commercial address is used.
     */
    private void loadAomUrls(String AomHost) {
        String url = AomHost;
        if (TextUtils.isEmpty(AomHost)) {
            url = HTTPS_AOM_COMMERCIAL;
        }
        urlInfo.put(ApiName.Aom, url);
    }

    /**
     * 검색 자동완성
     */
    public void loadSearchAutoCompleteUrls(String autoCompleteHost) {
        // Being public, this can be called again after construction to replace the auto-complete
        // entry in urlInfo. Passing null restores the commercial address, while an empty string is
        // stored as is.
        String url = autoCompleteHost;
        if (autoCompleteHost == null) {
            url = SEARCH_AUTO_COMPLETE_COMMERCIAL;
        }
        urlInfo.put(ApiName.SearchAutoComplete, url);

    }

    /**
     * Both hosts must be given without a scheme and already carry their base path ("/tsc" or
     * "/purchasepoc"). Each endpoint is the scheme, then the host, then a fixed path.
     */
    private void loadCcsUrls(String host, String purchaseHost) {
        // Only non-empty hosts update mBase and mPurchase. The URL entries below are rebuilt from
        // the arguments either way, overwriting any earlier value for the same key.
        if (!TextUtils.isEmpty(host)) {
            mBase = host;
        }

        if (!TextUtils.isEmpty(purchaseHost)) {
            mPurchase = purchaseHost;
        }

        host = "https://" + host;
        purchaseHost = "https://" + purchaseHost;

        // Entries from here to the purchase block use the CCS host. Each put overwrites the
        // previous value, which is what lets loadCCSHost switch hosts at runtime.
        urlInfo.put(ApiName.Product, host + "/product");
        urlInfo.put(ApiName.ProductCategory, host + "/product/category");
        urlInfo.put(ApiName.EbookBannerListV2, host + "/product/banner/ebookStore/v2");
        urlInfo.put(ApiName.WebtoonBannerV1, host + "/product/banner/webtoon/v1");
        urlInfo.put(ApiName.VODBannerListV1, host + "/product/banner/vodBox/v1");
        urlInfo.put(ApiName.ListIdBannerListV1, host + "/product/banner/list/v1");
        urlInfo.put(ApiName.DeviceInfoV1, host + "/device/info/v1");
        urlInfo.put(ApiName.CategoryListV2, host + "/miscellaneous/category/v2");
        urlInfo.put(ApiName.AgreeSettingV3, host + "/entity/user/agreement/v3");
        urlInfo.put(ApiName.InquiryMemberTermsV1, host + "/entity/user/agreement/list/v1");
        urlInfo.put(ApiName.ProdctInfoDownloadAppV1, host + "/json/entity/user/purchase/download/app/v1");
        urlInfo.put(ApiName.ProdctInfoDownloadV1, host + "/entity/user/purchase/download/v1");
        urlInfo.put(ApiName.ProdctInfoDownloadSampleV1, host + "/entity/user/purchase/download/sample/v1");
        urlInfo.put(ApiName.ProdctInfoDownloadSecureV1, host + "/entity/user/purchase/noMember/download/v1");
        urlInfo.put(ApiName.ProdctInfoDownloadV2, host + "/entity/user/purchase/download/v2");
        urlInfo.put(ApiName.ProdctInfoEnableDownloadV1, host + "/entity/user/purchase/download/check/v1");
        urlInfo.put(ApiName.ProdctInfoEnableDownloadV2, host + "/entity/user/purchase/download/check/v2");
        urlInfo.put(ApiName.MethodV1, host + "/miscellaneous/method/v1");
        urlInfo.put(ApiName.MethodV2, host + "/miscellaneous/method/v2");
        urlInfo.put(ApiName.TstoreInquiryCategoryV1, host + "/entity/operator/inquiry/category/v1");
        urlInfo.put(ApiName.StatisticV1, host + "/miscellaneous/statistic/v1");

        // 구매/결제 host
        urlInfo.put(ApiName.PurchaseListV2, purchaseHost + "/entity/user/purchase/v2");
        // These purchase, billing and offering entries follow the purchase host, so a BMS override
        // or carrier choice moves them independently of the CCS entries.
        urlInfo.put(ApiName.PurchaseListV3, purchaseHost + "/entity/user/purchase/v3");
        urlInfo.put(ApiName.PurchaseVODListV1, purchaseHost + "/entity/user/purchase/vod/v1");
        urlInfo.put(ApiName.PurchaseListGiftBoxV1, purchaseHost + "/entity/user/purchase/giftbox/v1");
        urlInfo.put(ApiName.PurchaseListVODGiftBoxV1, purchaseHost + "/entity/user/purchase/vod/giftbox/v1");
        urlInfo.put(ApiName.PurchaseHiddenListV1, purchaseHost + "/entity/user/purchase/hidden/v1");
        urlInfo.put(ApiName.PurchaseOtherListV1, purchaseHost + "/entity/user/purchase/mig/count/v1");
        urlInfo.put(ApiName.PurchaseTransferListV1, purchaseHost + "/entity/user/purchase/mig/v1");
        urlInfo.put(ApiName.PurchaseInvoiceV1, purchaseHost + "/entity/user/purchase/invoice/v1");
        urlInfo.put(ApiName.PurchaseGroupListHideV2, purchaseHost + "/entity/user/purchase/hideHistory/v2");
        urlInfo.put(ApiName.TstoreShoppingCouponV1, purchaseHost + "/entity/user/purchase/shoppingStore/coupon/v1");
        urlInfo.put(ApiName.PaymentV2, purchaseHost + "/entity/user/billing/v2");
        urlInfo.put(ApiName.PaymentFdsV1, purchaseHost + "/entity/user/billing/enter/v1");
        urlInfo.put(ApiName.OfferingV2, purchaseHost + "/entity/user/promotion/offering/v2");
        urlInfo.put(ApiName.OfferingAcceptV2, purchaseHost + "/entity/user/promotion/offering/accept/v2");
        urlInfo.put(ApiName.OfferingPossibleV2, purchaseHost + "/entity/user/promotion/offering/possible/v2");
        urlInfo.put(ApiName.BlockingPaymentV1, purchaseHost + "/entity/user/billing/check/v1");


        // From here most entries return to the CCS host. The exceptions are ShoppingCancelV1 and
        // the purchase existence checks further down, which use purchaseHost.
        urlInfo.put(ApiName.CipherNonceV1, host + "/miscellaneous/auth/nonce/v1");
        urlInfo.put(ApiName.LogOutV1, host + "/entity/user/logout/v1");
        urlInfo.put(ApiName.MemberCertificateMDNV2, host + "/entity/user/login/mobile/v2");
        urlInfo.put(ApiName.MemberCertificateUnited, host + "/entity/user/login");
        urlInfo.put(ApiName.MemberCertificateTokenV2, host + "/entity/user/loginToken/v2");
        urlInfo.put(ApiName.DmpCertificateTokenV1, host + "/miscellaneous/dmp/loginToken/v1");
        urlInfo.put(ApiName.ShortenUrlV1, host + "/json/miscellaneous/shortenUrl/v1");
        urlInfo.put(ApiName.CheckSlangV1, host + "/miscellaneous/slang/v1");
        urlInfo.put(ApiName.LimitCancelV1, host + "/json/miscellaneous/limitCancel/v1");
        urlInfo.put(ApiName.SamsungWhiteListV1, host + "/json/miscellaneous/samsung/whiteList/v1");
        urlInfo.put(ApiName.ContactInquiryV1, host + "/json/miscellaneous/contact/inquiry/v1");
        urlInfo.put(ApiName.WidgetV1, host + "/json/product/card/widget/v1");
        urlInfo.put(ApiName.SignatureV1, host + "/json/miscellaneous/auth/signature/v1");

        urlInfo.put(ApiName.MemberCertifAutoUpdateV2, host + "/entity/user/loginAutoUpdate/v2");
        urlInfo.put(ApiName.MemberCertificateOneIdV2, host + "/entity/user/tstoreId/acquireCert/v2");
        // SessionIdV1 shares the "/miscellaneous/method/v1" path with MethodV1, so both names
        // resolve to the same URL.
        urlInfo.put(ApiName.SessionIdV1, host + "/miscellaneous/method/v1");
        urlInfo.put(ApiName.OwnDeviceV1, host + "/entity/user/device/v1");
        urlInfo.put(ApiName.OwnDeviceV2, host + "/entity/user/device/v2");

        urlInfo.put(ApiName.FindUserInfoV1, host + "/entity/user/find/v1");
        urlInfo.put(ApiName.FindUserInfoV2, host + "/entity/user/find/v2");
        urlInfo.put(ApiName.ModifyUserIdV1, host + "/entity/user/modify/v1");

        urlInfo.put(ApiName.MemberJoinV2, host + "/entity/user/join");
        urlInfo.put(ApiName.MemberJoinMobileV2, host + "/entity/user/join/mobile/v2");

        urlInfo.put(ApiName.RegistDeviceV1, host + "/miscellaneous/auth/sms/v1");
        urlInfo.put(ApiName.RequestVCodeV1, host + "/miscellaneous/auth/email/v1");
        urlInfo.put(ApiName.VasAgreement, host + "/entity/user/carrier/vas");

        urlInfo.put(ApiName.CheckPinNumberMatchUpV1, host + "/entity/user/pin/match/v1");
        urlInfo.put(ApiName.CheckMarketPinV1, host + "/entity/user/marketpin/match/v1");

        urlInfo.put(ApiName.Coupon, host + "/entity/user/coupon");
        urlInfo.put(ApiName.CouponV2, host + "/entity/user/coupon/v2");
        urlInfo.put(ApiName.CouponV3, host + "/entity/user/coupon/v3");
        urlInfo.put(ApiName.RegisteredCouponV1, host + "/entity/user/couponCash/v1");
        urlInfo.put(ApiName.RegisteredCouponV2, host + "/entity/user/couponCash/v2");
        urlInfo.put(ApiName.ChannelCouponV2, host + "/entity/user/coupon/product/v2");
        urlInfo.put(ApiName.SendProvisioningV1, host + "/entity/user/provision/v1");
        urlInfo.put(ApiName.OkCashBagPointV2, host + "/entity/user/billing/okCashbag-v2");
        urlInfo.put(ApiName.TStoreCashV1, host + "/entity/user/billing/tstorecash/v1");
        // This cancel endpoint is built on purchaseHost even though its neighbours use the CCS
        // host.
        urlInfo.put(ApiName.ShoppingCancelV1, purchaseHost + "/entity/user/billing/cancel/v1");

        urlInfo.put(ApiName.TstoreInquiryV1, host + "/entity/operator/inquiry/v1");
        urlInfo.put(ApiName.CheckSignedUpSocialIdV1, host + "/entity/user/socialUser");

        urlInfo.put(ApiName.WithdrawV2, host + "/entity/user/withdraw/v2");

        urlInfo.put(ApiName.CardLandingInfoV1, host + "/product/card/detail/v1");
        urlInfo.put(ApiName.CardLandingInfoToJsonV1, host + "/json/product/card/detail/v1");
        urlInfo.put(ApiName.PanelDetailV1, host + "/product/card/list/v1");
        urlInfo.put(ApiName.PanelDetailV2, host + "/product/card/list/v2");
        urlInfo.put(ApiName.PanelDetailToJsonV2, host + "/json/product/card/list/v2");
        urlInfo.put(ApiName.CardListV1, host + "/product/feature/card/list/v1");
        urlInfo.put(ApiName.CardListToJsonV1, host + "/json/product/feature/card/list/v1");

        urlInfo.put(ApiName.SecureMemberLikeV2, host + "/entity/user/like/list/v2");
        urlInfo.put(ApiName.StatisticalInfoV1, host + "/entity/user/like/v1");

        urlInfo.put(ApiName.ProductListV1, host + "/product/list/v1");
        urlInfo.put(ApiName.ProductListToJsonV1, host + "/json/product/list/v1");
        urlInfo.put(ApiName.ProductListV2, host + "/product/list/v2");

        urlInfo.put(ApiName.FreePassListV2, host + "/product/freepass/list/v2");
        urlInfo.put(ApiName.FreePassDetailV3, host + "/product/freepass/detail/v3");
        urlInfo.put(ApiName.FreePassMapping, host + "/product/freepass/mapping/v2");
        urlInfo.put(ApiName.FreePassTLifeV1, host + "/product/freepass/tlife/v1");

        urlInfo.put(ApiName.ProductChannelDetailV1, host + "/product/detail/v1");
        urlInfo.put(ApiName.ProductChannelDetailV2, host + "/product/detail/v2");
        urlInfo.put(ApiName.ProductChannelDetailToJsonV1, host + "/json/product/app/detail/v1");
        urlInfo.put(ApiName.WebtoonChannelDetailV1, host + "/product/webtoon/channel/v1");
        urlInfo.put(ApiName.WebtoonSeriesV1, host + "/product/webtoon/series/v1");
        urlInfo.put(ApiName.WebtoonEpisodeV1, host + "/product/webtoon/episode/v1");
        urlInfo.put(ApiName.WebtoonEpisodeV2, host + "/product/webtoon/episode/v2");

        urlInfo.put(ApiName.WebNovelChannelDetailV1, host + "/product/webnovel/channel/v1");
        urlInfo.put(ApiName.WebNovelSeriesV1, host + "/product/webnovel/series/v1");
        urlInfo.put(ApiName.WebNovelEpisodeV1, host + "/product/webnovel/episode/v1");
        urlInfo.put(ApiName.WebNovelEpisodeV2, host + "/product/webnovel/episode/v2");

        urlInfo.put(ApiName.AppPermissionV1, host + "/product/app-permission/v1");
        urlInfo.put(ApiName.AppPermissionToJsonV1, host + "/json/product/app-permission/v1");
        urlInfo.put(ApiName.AppPermissionV2, host + "/product/app-permission/v2");
        urlInfo.put(ApiName.AppCodeList, host + "/product/personal/appCodi/v1");
        urlInfo.put(ApiName.GalleryListV1, host + "/product/feature/list/v1");
        urlInfo.put(ApiName.UrlListV1, host + "/product/feature/url/list/v1");

        urlInfo.put(ApiName.ProductSingleV1, host + "/product/info/single/v1");
        urlInfo.put(ApiName.ProductMultiV1, host + "/product/info/multi/v1");
        urlInfo.put(ApiName.ProductMultiToJsonV1, host + "/json/product/info/multi/v1");
        urlInfo.put(ApiName.ProductTenantStatus, host + "/product/sales/status");

        urlInfo.put(ApiName.ArtistOtherProductList, host + "/product/contributor/otherProduct/v1");

        urlInfo.put(ApiName.ShoppingBaseV1, host + "/product/shoppingStore/v1");
        urlInfo.put(ApiName.ShoppingMainV1, host + "/product/shoppingStore/main/v1");
        urlInfo.put(ApiName.ShoppingBrandV1, host + "/product/shoppingStore/brandShop/v1");
        urlInfo.put(ApiName.ShoppingDetailCategoryV1, host + "/product/shoppingStore/category/v1");
        urlInfo.put(ApiName.ShoppingThemeListV1, host + "/product/shoppingStore/theme/v1");
        urlInfo.put(ApiName.ShoppingSpecialSalesV1, host + "/product/shoppingStore/specialSalesEvent/v1");
        urlInfo.put(ApiName.TingProductListV1, host + "/product/shoppingStore/ting/list/v1");

        urlInfo.put(ApiName.ProductSearchV1, host + "/miscellaneous/search/v1");
        urlInfo.put(ApiName.ProductSearchV2, host + "/miscellaneous/search/v2");
        urlInfo.put(ApiName.ProductSearchV3, host + "/miscellaneous/search/v3");
        urlInfo.put(ApiName.ProductSearchV4, host + "/miscellaneous/search/v4");
        urlInfo.put(ApiName.SearchPanelV1, host + "/miscellaneous/search/panel/v1");
        urlInfo.put(ApiName.RecommendSearchWordV1, host + "/miscellaneous/search/recommand/v1");
        urlInfo.put(ApiName.ProductSearchPopularV2, host + "/miscellaneous/search/v2/popularKeyword");

        urlInfo.put(ApiName.InquirySellerV1, host + "/product/distributor/query/v1");
        urlInfo.put(ApiName.InquiryShoppingKindV1, host + "/product/distributor/query/category/shoppingStore/v1");

        urlInfo.put(ApiName.ShoppingUseCommantV1, host + "/product/feedback/v1");
        urlInfo.put(ApiName.InquirySeedV1, host + "/product/category/seedApp/v1");
        urlInfo.put(ApiName.InquirySeedCoreV1, host + "/product/category/seedApp/core/v1");
        urlInfo.put(ApiName.InquirySeedDownloadV1, host + "/product/category/seedApp/download/v1");

        urlInfo.put(ApiName.NoticeMainV1, host + "/miscellaneous/announcement/main/v1");
        urlInfo.put(ApiName.NoticeListV1, host + "/miscellaneous/announcement/list/v1");
        urlInfo.put(ApiName.NoticeDetailV1, host + "/miscellaneous/announcement/detail/v1");
        urlInfo.put(ApiName.NoticeListJsonV1, host + "/json/miscellaneous/announcement/list/v1");

        urlInfo.put(ApiName.UserPasswordModifyJsonV1, host + "/json/entity/user/password/modify/v1");

        urlInfo.put(ApiName.SecureUpdateListToJsonV1, host + "/json/entity/user/device/sw/v1");
        urlInfo.put(ApiName.SecureUpdateListV2, host + "/entity/user/device/sw/v2");

        urlInfo.put(ApiName.UserSettingV1, host + "/entity/user/settings/v1");
        urlInfo.put(ApiName.SecureUserSettingV2, host + "/entity/user/settings/v2");
        urlInfo.put(ApiName.SecureUserSettingV3, host + "/entity/user/settings/v3");

        urlInfo.put(ApiName.InquiryMusicDetailV1, host + "/product/music/album/detail/v1");
        urlInfo.put(ApiName.InquiryArtistDetailV1, host + "/product/music/artist/detail/v1");
        urlInfo.put(ApiName.InquiryMusicArtistListV1, host + "/product/music/artist/productlist/v1");
        urlInfo.put(ApiName.InquiryArtistAlbumListV1, host + "/product/music/artist/albumlist/v1");

        urlInfo.put(ApiName.InquiryAppUpdateHistoryV1, host + "/product/updateHistory/v1");

        urlInfo.put(ApiName.UserPreferenceProductV1, host + "/product/personal/preference/product/v1");

        urlInfo.put(ApiName.UserProfileV1, host + "/entity/user/profile/v1");

        urlInfo.put(ApiName.UserDeviceSettingV2, host + "/entity/user/device/settings/query/v2");
        urlInfo.put(ApiName.InquiryUserDeviceSettingV1, host + "/entity/user/device/settings/modify/v1");

        urlInfo.put(ApiName.SessionExtendV1, host + "/entity/user/session/extend/v1");

        urlInfo.put(ApiName.ModifyEmailAccountV1, host + "/entity/user/email/modify/v1");
        urlInfo.put(ApiName.EmailAccountInfoV1, host + "/entity/user/email/info/v1");

        urlInfo.put(ApiName.BillingInfoV1, host + "/entity/user/billing/info/v1");

        urlInfo.put(ApiName.TingPointV1, host + "/entity/user/billing/ting/v1");

        urlInfo.put(ApiName.EbookStoreV1, host + "/entity/user/purchase/ebookStore/basket/v1");
        urlInfo.put(ApiName.SyncBookClipV1, host + "/entity/user/purchase/ebookStore/bookclip/sync/v1");
        urlInfo.put(ApiName.EbookAnnounceV1, host + "/entity/user/purchase/ebookStore/announce/v1");

        urlInfo.put(ApiName.ToDayWebtoonV1, host + "/product/webtoon/today/v1");
        urlInfo.put(ApiName.ToDayWebNovelV1, host + "/product/webnovel/today/v1");

        urlInfo.put(ApiName.ProductCartoonListV1, host + "/product/ebookStore/list/cartoon/v1");
        urlInfo.put(ApiName.ProductEbookListV1, host + "/product/ebookStore/list/ebook/v1");

        urlInfo.put(ApiName.EbookStoreNextChapterOfferV1, host + "/product/ebookStore/nextChapterOffer/v1");

        urlInfo.put(ApiName.RegisterCommentV1, host + "/product/comment/register/v1");
        urlInfo.put(ApiName.ModifyCommentV1, host + "/product/comment/modify/v1");
        urlInfo.put(ApiName.DeleteCommentV1, host + "/product/comment/delete/v1");
        urlInfo.put(ApiName.InquiryCommentListV1, host + "/product/comment/list/v1");
        urlInfo.put(ApiName.RegisterReplyCommentV1, host + "/product/comment/reply/register/v1");
        urlInfo.put(ApiName.ModifyReplyCommentV1, host + "/product/comment/reply/modify/v1");
        urlInfo.put(ApiName.DeleteReplyCommentV1, host + "/product/comment/reply/delete/v1");
        urlInfo.put(ApiName.InquiryReplyCommentListV1, host + "/product/comment/reply/list/v1");
        urlInfo.put(ApiName.InquiryMineCommentListV1, host + "/product/comment/mine/list/v1");
        urlInfo.put(ApiName.RecommendCommentV1, host + "/product/comment/recommend/register/v1");
        urlInfo.put(ApiName.RecommendCancelCommentV1, host + "/product/comment/recommend/remove/v1");
        urlInfo.put(ApiName.BadReportCommentV1, host + "/product/comment/badReport/v1");

        urlInfo.put(ApiName.ColorRingPriceV1, host + "/entity/user/carrier/vas/colorRing/price/v1");
        urlInfo.put(ApiName.ColorRingConfigureV1, host + "/entity/user/carrier/vas/colorRing/configure/v1");
        urlInfo.put(ApiName.ColorRingSettingV1, host + "/entity/user/carrier/vas/colorRing/settings/v1");
        urlInfo.put(ApiName.BellPriceV1, host + "/entity/user/carrier/vas/ringtone/price/v1");
        urlInfo.put(ApiName.BellDownloadV1, host + "/entity/user/carrier/vas/ringtone/download/v1");
        urlInfo.put(ApiName.BellRingSampleV1, host + "/entity/user/carrier/vas/ringBell/sample/v1");
        urlInfo.put(ApiName.BellRingCheckV1, host + "/entity/user/carrier/vas/ringBell/available/v1");

        urlInfo.put(ApiName.MemberJoinV1, host + "/entity/user/join/v1");
        urlInfo.put(ApiName.FindTelCoV1, host + "/entity/user/find/telco/v1");
        urlInfo.put(ApiName.FindTStoreOneIdV1, host + "/entity/user/find/tstoreId/v1");
        urlInfo.put(ApiName.MappingInfoV1, host + "/product/app/mapping-info/v1");
        urlInfo.put(ApiName.RecentVodBOXV1, host + "/product/category/vodbox/v1");
        urlInfo.put(ApiName.ApkSignedHashV1, host + "/miscellaneous/apkSignedHash/v1");
        urlInfo.put(ApiName.SpecialPopupV1, host + "/promotion/speical/v1");
        urlInfo.put(ApiName.VerifiedTokenV1, host + "/entity/user/validation/token/v1");
        urlInfo.put(ApiName.VerifiedTokenARMV1, host + "/entity/user/validation/armtoken/v1");
        urlInfo.put(ApiName.SwitchClinkMemberV1, host + "/entity/user/clink/mig/v1");

        urlInfo.put(ApiName.IpCheckV1, host + "/miscellaneous/ip/v1");

        urlInfo.put(ApiName.RegisterRecentViewV1, host + "/product/personal/recent/register/v1");
        urlInfo.put(ApiName.RecentViewListV1, host + "/product/personal/recent/list/v1");

        urlInfo.put(ApiName.RecentEpisodeViewListV1, host + "/product/personal/recent/v1");
        urlInfo.put(ApiName.FreePassGroupV1, host + "/product/freepass/groupList/v1");
        urlInfo.put(ApiName.TagProductListV1, host + "/product/tag/search/product/list/v1");
        urlInfo.put(ApiName.VodChannelInfoV1, host + "/product/vod/channel/v1");
        urlInfo.put(ApiName.VodEpisodeListV1, host + "/product/vod/episode/list/v1");
        urlInfo.put(ApiName.VodEpisodeDetailV1, host + "/product/vod/episode/detail/v1");
        urlInfo.put(ApiName.PreferCategoryUserV1, host + "/product/personal/preferredCategory/v1");
        urlInfo.put(ApiName.NewOldProductMappingV1, host + "/product/mapping/single/v1");
        urlInfo.put(ApiName.BoughtTogetherProductV1, host + "/product/personal/boughtTogether/v1");

        urlInfo.put(ApiName.PromotionEventListV1, host + "/product/promotion/event/list/v1");
        urlInfo.put(ApiName.PromotionEventDetailV1, host + "/product/promotion/event/detail/v1");
        urlInfo.put(ApiName.PromotionCouponListV1, host + "/product/promotion/coupon/list/v1");
        urlInfo.put(ApiName.PromotionCouponRegisterV1, host + "/product/promotion/coupon/register/v1");
        urlInfo.put(ApiName.PromotionEventParticipateV1, host + "/product/promotion/event/participate/v1");
        urlInfo.put(ApiName.MyBoughtListV1, host + "/product/personal/myBought/v1");
        urlInfo.put(ApiName.RecommendPersonalV1, host + "/product/personal/individualize/v1");

        urlInfo.put(ApiName.BenefitPanelEventV1, host + "/product/card/event/list/v1");

        urlInfo.put(ApiName.MobileWebCertifyCheckV1, host + "/entity/user/certify/mw/loginToken/v1");


        // The four purchase existence checks are built on purchaseHost, unlike the surrounding CCS
        // entries.
        urlInfo.put(ApiName.ChannelVoucherV1, purchaseHost + "/entity/user/purchase/existence/channel/v1");
        urlInfo.put(ApiName.EpisodePurchaseV1, purchaseHost + "/entity/user/purchase/existence/episode/v1");
        urlInfo.put(ApiName.VoucherPurchaseV1, purchaseHost + "/entity/user/purchase/existence/voucher/v1");
        urlInfo.put(ApiName.EpisodeByChannelIdV1, purchaseHost + "/entity/user/purchase/existence/episodeByChannel/v1");

        urlInfo.put(ApiName.MemberAdditionInfoV1, host + "/entity/user/addInformation/list/v1");
        urlInfo.put(ApiName.MemberAdditionInfoRegisterOrModifyV1, host + "/entity/user/addInformation/mang/v1");

        urlInfo.put(ApiName.BookShelfListV1, host + "/product/ebookStore/bookshelf/list/v1");
        urlInfo.put(ApiName.BookShelfRegisterOrDelete, host + "/product/ebookStore/bookshelf/mang/v1");

        urlInfo.put(ApiName.ProductEpisodeDetailV1, host + "/product/detail/ebook/episode/v1");

        urlInfo.put(ApiName.MelonDownloadV1, host + "/product/music/melon/download/v1");
        urlInfo.put(ApiName.MelonDownloadCompleteNotifyV1, host + "/product/music/melon/download/noti/v1");

        urlInfo.put(ApiName.AppPlayerV1, host + "/miscellaneous/appPlayer/v1");

        // HappyTalk
        urlInfo.put(ApiName.HappyTalkV1, host + "/miscellaneous/happyTalk/consultInfo/v1");

        urlInfo.put(ApiName.SearchSimilarProductV1, host + "/product/category/search/similarProduct/v1");

        // Delight 대여
        urlInfo.put(ApiName.DelightLendV1, host + "/product/delight/lend/v1");
        urlInfo.put(ApiName.DelightMappingLendV1, host + "/product/delight/mapping/lend/v1");
        urlInfo.put(ApiName.DelightMappingReturnV1, host + "/product/delight/mapping/return/v1");

        // 오디오북
        urlInfo.put(ApiName.AudioBookChannelV1, host + "/product/audiobook/channel/v1");
        urlInfo.put(ApiName.AudioBookSeriesV1, host + "/product/audiobook/series/list/v1");

        // 개인화 태그
        urlInfo.put(ApiName.PersonalTagTasteV1, host + "/json/product/personal/tag/taste/v1");

    }

    /**
     * Resolves the CCS host without a scheme. A null override selects a commercial host by
     * carrier, and a given host is kept with "/tsc" ensured.
     */
    private String getCCSHost(String host) {
        String CCSHost;

        if (host == null) {
            // With no USIM the carrier is not consulted and the default CCS host is used.
            if (DeviceWrapper.getInstance().isUsimAbsent()) {
                CCSHost = HTTPS_WAP_COMMERCIAL;
            } else {
                String strCarrier = DeviceWrapper.getInstance().getCarrier();

                // The carrier name is compared case-insensitively. "kt" and "KT" both pick the KT
                // host, "LGT" picks the LGT host, and any other name picks the default host.
                if (strCarrier.equalsIgnoreCase("KT")) {
                    CCSHost = HTTPS_KT_WAP_COMMERCIAL;
                } else if (strCarrier.equalsIgnoreCase("LGT")) {
                    CCSHost = HTTPS_LGT_WAP_COMMERCIAL;
                } else {
                    CCSHost = HTTPS_WAP_COMMERCIAL;
                }
            }
        } else {

            // An override is used as given, apart from the suffix. For example, "qa-ccs:8443"
            // becomes "qa-ccs:8443/tsc", while "qa-ccs/TSC" is left unchanged because the check
            // lowercases first. An empty string becomes "/tsc".
            StringBuilder builder = new StringBuilder();
            builder.append(host);

            // The check is a substring match anywhere in the value, so a host name that merely
            // contains "tsc" also skips the suffix.
            if (host.toLowerCase().contains("tsc") == false) {
                builder.append("/tsc");
            }
            CCSHost = builder.toString();
        }

        return CCSHost;
    }

    /**
     * Resolves the purchase host with the same rules as getCCSHost(String), using "/purchasepoc"
     * as the required suffix and the three BMS constants as carrier defaults.
     */
    private String getBMSHost(String host) {
        String BMSHost;

        if (host == null) {
            if (DeviceWrapper.getInstance().isUsimAbsent()) {
                BMSHost = HTTPS_BMS_COMMERCIAL;
            } else {
                String strCarrier = DeviceWrapper.getInstance().getCarrier();

                if (strCarrier.equalsIgnoreCase("KT")) {
                    BMSHost = HTTPS_KT_BMS_COMMERCIAL;
                } else if (strCarrier.equalsIgnoreCase("LGT")) {
                    BMSHost = HTTPS_LGT_BMS_COMMERCIAL;
                } else {
                    BMSHost = HTTPS_BMS_COMMERCIAL;
                }
            }
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(host);

            // Also a case-insensitive substring match. "qa-bms" becomes "qa-bms/purchasepoc",
            // while a value already containing "PurchasePoc" is kept as is.
            if (host.toLowerCase().contains("purchasepoc") == false) {
                builder.append("/purchasepoc");
            }

            BMSHost = builder.toString();
        }

        return BMSHost;
    }

    /**
     * Only the constructor calls this, and it always passes KT_RING_COMMERCIAL, so the null
     * fallback does not change the result.
     */
    private void loadKTRingUrl(String hostRing) {
        String ringHost = hostRing;

        if (ringHost == null) {
            ringHost = KT_RING_COMMERCIAL;
        }

        urlOtherInfo.put(ApiName.KTRing, ringHost);
    }

    /**
     * Called from initializeCCSHost but stores into urlOtherInfo, so WinBack is read through
     * getHost. Only null falls back, so an empty override is stored as an empty URL.
     */
    private void loadWinbackUrls(String winbackHost) {
        String url = winbackHost;
        if (winbackHost == null) {
            url = WINBACK_COMMERCIAL;
        }
        urlOtherInfo.put(ApiName.WinBack, url);
    }

    /**
     * Resolves the three DMP endpoints independently. Each one that is null or empty takes its own
     * commercial constant, so overriding only the log URL leaves the certificate and app URLs at
     * their defaults.
     */
    private void loadDmpUrl(String emulateHostDmpCert, String emulateHostDmp, String emulateHostDmpApp) {
        String certUrl = emulateHostDmpCert;
        String dmpUrl = emulateHostDmp;
        String appUrl = emulateHostDmpApp;

        if (TextUtils.isEmpty(emulateHostDmpCert)) {
            certUrl = DMP_CERTIFICATE_COMMERCIAL;
        }

        if (TextUtils.isEmpty(emulateHostDmp)) {
            dmpUrl = DMP_COMMERCIAL;
        }

        if (TextUtils.isEmpty(emulateHostDmpApp)) {
            appUrl = DMP_APP_COMMERCIAL;
        }

        urlOtherInfo.put(ApiName.DmpCertificateV1, certUrl);
        urlOtherInfo.put(ApiName.DmpLogV1, dmpUrl);
        urlOtherInfo.put(ApiName.DmpAppV1, appUrl);
    }

    /**
     * Stores the Samsung sale status URL in urlOtherInfo; a null or empty override selects the
     * commercial address.
     */
    private void loadSamsungOpenApi(String samsungOpenApiUrl) {
        String url = samsungOpenApiUrl;
        if (TextUtils.isEmpty(samsungOpenApiUrl)) {
            url = SAMSUNG_APP_SALE_STATUS_COMMERCIAL;
        }
        urlOtherInfo.put(ApiName.SamsungAppSaleStatus, url);
    }


    /**
     * Stores the push notification URL in urlOtherInfo. Both null and empty values fall back to
     * the commercial address, and no scheme is added to an override.
     */
    private void loadPushNotificationUrl(String pushNotificationHost) {
        String url = pushNotificationHost;
        if (TextUtils.isEmpty(pushNotificationHost)) {
            url = PUSH_NOTIFICATION_COMMERCIAL;
        }
        urlOtherInfo.put(ApiName.PushNotification, url);
    }
}
