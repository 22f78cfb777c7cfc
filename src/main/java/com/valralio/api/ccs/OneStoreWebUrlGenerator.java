/*
 * Builds the address strings of the store's mobile web pages. Each public method asks the
 * StoreHostManager given to the constructor for a host chosen by ApiName, mostly MobileSecureUrl.
 * It then appends a path from one of the private constant holders below, plus query values where
 * the method takes them. Optional values are written only when non-null or non-empty, with '?'
 * before the first and '&' before the rest, and the two certification builders finish through
 * appendServiceCode. No state is kept besides the host manager, so the methods can be called in
 * any order.
 */
package com.valralio.api.ccs;

import android.text.TextUtils;

import com.valralio.api.manager.StoreHostManager;

public final class OneStoreWebUrlGenerator {
    /**
     * Fixed value that appendServiceCode writes as the sst_cd parameter; only the two
     * certification builders pass through it.
     */
    private static final String ONESTORE_SERVICE_CODE = "41100";
    /**
     * Absolute address handed to callers as is; unlike getGameMileageUrl it does not go through
     * the host manager.
     */
    public static final String URL_GAME_MILEAGE = "https://www.appmarket.example/images/event/EVENT_160531145010/preview/main.html";
    /**
     * Joined after a '/' by getMobilePocUrl; the same segment opens most of the path constants
     * below.
     */
    private static final String MOBILE_POC_PREFIX = "mobilepoc";
    /**
     * Absolute base that no builder here combines with a host.
     */
    public static final String URL_IMG_ONESTORE_SERVER = "http://img.appmarket.example/thumbnails";
    /**
     * Source of every host prefix; it is queried again on each call and nothing is cached in this
     * class.
     */
    private StoreHostManager mStoreHostManager;

    public OneStoreWebUrlGenerator(StoreHostManager hostManager) {
        this.mStoreHostManager = hostManager;
    }

    public String getMobileDownloadGuideUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Etc.DOWNLOAD_GUIDE;
    }

    public String getMyPageGradeUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.GRADE;
    }

    /**
     * Builds the cash main page address with up to five optional values, written in the fixed
     * order type, tab, PrePageNm, VisitPathCd, token and skipped when null. Example: type "a", tab
     * null, prePageNm "p", the rest null gives <host>/mobilepoc/cash/main.omp?type=a&PrePageNm=p.
     */
    public String getMyPageCashUrl(boolean isTstore, String prePageNm, String visitPathCd, String token, String type, String tab) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(MyPage.MY_CASH);

        if (type != null) {
            // The separator is chosen by re-checking the text built so far: MY_CASH carries no
            // '?', so the first value present gets '?' and each later one gets '&'.
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("type=").append(type);
        }

        if (tab != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("tab=").append(tab);
        }

        if (prePageNm != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("PrePageNm=").append(prePageNm);
        }

        if (visitPathCd != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("VisitPathCd=").append(visitPathCd);
        }

        if (token != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("token=").append(token);
        }

        return url.toString();
    }

    /**
     * Same parameter rules and order as getMyPageCashUrl; only the base path differs, pointing at
     * the cash list page.
     */
    public String getMyPageCashListUrl(boolean isTstore, String prePageNm, String visitPathCd, String token, String type, String tab) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(MyPage.MY_PAGE_CASH_LIST);

        if (type != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("type=").append(type);
        }

        if (tab != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("tab=").append(tab);
        }

        if (prePageNm != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("PrePageNm=").append(prePageNm);
        }

        if (visitPathCd != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("VisitPathCd=").append(visitPathCd);
        }

        if (token != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("token=").append(token);
        }

        return url.toString();
    }

    public String getAdultAgreeUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.ADULT_AGREE;
    }

    public String getVendorInfo() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.VENDOR_INFO;
    }

    public String getUseAgreementUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.USE_AGREEMENT;
    }

    public String getEBankTermsUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.E_BANK_TERMS;
    }


    public String getPersonalInformationUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.PERSONAL_INFORMATION;
    }

    public String getTeenGuardPolicyUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.TEEN_GUARD_POLICY;
    }

    public String getTelecomCharingUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.TELECOM_CHARING;
    }

    public String getOpenSourceLegalUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.OPEN_SOURCE;
    }

    /**
     * Builds the identity certification page address for the user's own account (legalAgent=N).
     * The fixed method=app opener means every later value, and the service code added at the end,
     * is joined with '&'. authSave and phoneFix are written as Y or N only when the Boolean is
     * non-null, while refererUrl and telcoCd are always written, so a null there becomes the text
     * null.
     */
    public String getCertAccountMobileWebUrl(boolean isIpin, Boolean isAuthSave, String refererUrl, String caller, String telcoCd, String token, Boolean isPhoneFix) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(Member.CERTIFICATION);
        url.append("?method=").append("app");
        // isIpin picks between the two authType values; false gives phone.
        url.append("&authType=").append(isIpin ? "ipin" : "phone");

        if (isAuthSave != null) {
            url.append("&authSave=").append(isAuthSave ? "Y" : "N");
        }

        url.append("&legalAgent=").append("N");
        url.append("&refererUrl=").append(refererUrl);
        if (null != caller) {
            url.append("&caller=").append(caller);
        }
        url.append("&telcoCd=").append(telcoCd);

        if (isPhoneFix != null) {
            url.append("&phoneFix=").append(isPhoneFix ? "Y" : "N");
        }

        // && binds tighter than ||, so the token goes in when either flag is non-null and true;
        // the null checks come first so a null Boolean is never unboxed. Example: isAuthSave null
        // and isPhoneFix true gives ...&phoneFix=Y&token=<token>; both null or false leaves the
        // token out.
        if (isAuthSave != null && isAuthSave || isPhoneFix != null && isPhoneFix) {
            url.append("&token=").append(token);
        }

        // Adds sst_cd last, after every other parameter.
        return appendServiceCode(url.toString());
    }

    /**
     * Same shape as getCertAccountMobileWebUrl but for certification through a legal agent:
     * legalAgent=Y, and parentEmail and birthDT are always written right after it, before
     * refererUrl.
     */
    public String getCertParentMobileWebUrl(boolean isIpin, String parentEmail, String birthDt, String refererUrl, Boolean isAuthSave, String caller, String telcoCd, String token, Boolean isPhoneFix) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(Member.CERTIFICATION);
        url.append("?method=").append("app");
        url.append("&authType=").append(isIpin ? "ipin" : "phone");

        if (isAuthSave != null) {
            url.append("&authSave=").append(isAuthSave ? "Y" : "N");
        }

        url.append("&legalAgent=").append("Y");
        url.append("&parentEmail=").append(parentEmail);
        url.append("&birthDT=").append(birthDt);
        url.append("&refererUrl=").append(refererUrl);
        if (null != caller) {
            url.append("&caller=").append(caller);
        }
        url.append("&telcoCd=").append(telcoCd);

        if (isPhoneFix != null) {
            url.append("&phoneFix=").append(isPhoneFix ? "Y" : "N");
        }

        // Same token rule as the account variant: only a non-null true authSave or phoneFix brings
        // the token in.
        if (isAuthSave != null && isAuthSave || isPhoneFix != null && isPhoneFix) {
            url.append("&token=").append(token);
        }

        return appendServiceCode(url.toString());
    }

    /**
     * The path constant already holds its own query string, so the result ends with
     * footerType=collection and nothing further is appended.
     */
    public String getPersonalCollectionUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Member.PERSONAL_COLLECTION;
    }

    public String getPersonalCollectionAlarmTermsUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Member.PERSONAL_COLLECT_ALARM_TERMS;
    }

    public String getProvideOtherUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Member.PROVIDE_OTHER;
    }

    public String getProvideToKTAndLGTUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Member.PROVIDE_KT_AND_LGT;
    }

    public String getProvideToONEAndLGTUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Member.PROVIDE_ONE_AND_LGT;
    }

    public String getProvideToONEAndTKTUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Member.PROVIDE_ONE_AND_KT;
    }

    public String getMarketAdvertiseUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + MyPage.MARKET_ADVERTISE;
    }

    public String getWithdrawSubscriptionUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Etc.WITHDRAW_SUBSCRIPTION;
    }

    public String getGameCashTermsUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Etc.GAME_CASH_TERMS;
    }

    public String getLockRealNameUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Etc.REAL_NAME_CERT;
    }

    /**
     * Adds pkgNm, deviceModelCd and osVer in that order, each only when non-null. Example: package
     * null, model "m", osVersion "9" gives
     * <host>/mobilepoc/api/getAppVersion.omp?deviceModelCd=m&osVer=9.
     */
    public String getExternalLinkUrl(boolean isTstore, String prdPackageName, String prdModel, String osVersion) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(Etc.EXTERNAL_LINK);

        if (prdPackageName != null) {
            // pkgNm is the first possible value, so this branch only has to open the query with
            // '?' when none is present yet.
            if (!url.toString().contains("?")) {
                url.append("?");
            }

            url.append("pkgNm=").append(prdPackageName);
        }

        if (prdModel != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("deviceModelCd=").append(prdModel);
        }

        if (osVersion != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("osVer=").append(osVersion);
        }

        return url.toString();
    }

    /**
     * Only prodId is optional; when it is null the bare webtoon list path is returned.
     */
    public String getWebToonLandingUrl(boolean isTstore, String prodId) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(Etc.WEBTOON_LANDING);

        if (prodId != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            }

            url.append("prodId=").append(prodId);
        }

        return url.toString();
    }

    public String getWebToonWeekDayUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Etc.WEBTOON_WEEKDAY;
    }

    /**
     * Bare MobileSecureUrl host, the prefix most builders here start from.
     */
    public String getMobileBaseUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl);
    }

    /**
     * Separate OneBooksMobileSecureUrl host; no builder in this class appends paths to it.
     */
    public String getOneBooksMobileBaseUrl(){
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.OneBooksMobileSecureUrl);
    }

    /**
     * Joins host and prefix with '/', giving <host>/mobilepoc with no trailing slash.
     */
    public String getMobilePocUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + "/" + MOBILE_POC_PREFIX;
    }

    /**
     * MobileShortUrl host, returned without any path.
     */
    public String getMobileShortBaseUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileShortUrl);
    }

    /**
     * Returns a fixed absolute address; the host manager is not consulted, so host changes do not
     * affect it.
     */
    public String getMyIntellectualPropertyUrl() {
        return MyPage.SETTING_LEGAL_IPR_SECURE;
    }

    public String getAppUseStatsUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Etc.APP_USESTATS;
    }

    /**
     * Joins the values by plain string concatenation, so token and returnUrl are always present
     * and a null becomes the text null; callType=WEB is the only difference from
     * getMarketCertAppUrl.
     */
    public String getMarketCertWebUrl(String token, String prePageNm) {
        String joinUrl = this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Market.MARKET_PIN_CERT + "?token=" + token + "&callType=WEB" + "&returnUrl=" + prePageNm;
        return joinUrl;
    }

    public String getMarketCertAppUrl(String token, String prePageNm) {
        String joinUrl = this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Market.MARKET_PIN_CERT + "?token=" + token + "&callType=APP" + "&returnUrl=" + prePageNm;
        return joinUrl;
    }

    /**
     * Same pattern as the confirm builders but without callType, pointing at the PIN set page;
     * initMarketPinUrl below differs only in its path.
     */
    public String setMarketPinUrl(String token, String prePageNm) {
        String joinUrl = this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Market.MARKET_PIN_SET + "?token=" + token + "&returnUrl=" + prePageNm;
        return joinUrl;
    }

    public String initMarketPinUrl(String token, String prePageNm) {
        String joinUrl = this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + Market.MARKET_PIN_INIT + "?token=" + token + "&returnUrl=" + prePageNm;
        return joinUrl;
    }

    /**
     * PayPlanet host, returned without any path.
     */
    public String getPayplanetUrl() {
        return this.mStoreHostManager.getHost(StoreHostManager.ApiName.PayPlanet);
    }

    /**
     * Payment page with token and returnUrl always written; getOnePayManagement takes no
     * parameters and adds only its path.
     */
    public String getOnePayPayment(String token, String prePageNm) {
        String joinUrl = this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + OnePay.PAYMENT + "?token=" + token + "&returnUrl=" + prePageNm;
        return joinUrl;
    }

    public String getOnePayManagement() {
        String joinUrl = this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl) + OnePay.MANAGEMENT;
        return joinUrl;
    }

    /**
     * Optional values come in the order channel, token, PrePageNm, VisitPathCd, each skipped when
     * null, with the same '?' or '&' choice as the cash builders. Example: channel null, token
     * "t", the rest null gives <host>/mobilepoc/cash/bookscashChargeList.omp?token=t.
     */
    public String getBooksCashChargeList(boolean isTstore, String channel, String token, String prePageNm, String visitPathCd) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(MyPage.BOOKS_CASH_CHARGE_LIST);

        if (channel != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("channel=").append(channel);
        }

        if (token != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("token=").append(token);
        }

        if (prePageNm != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("PrePageNm=").append(prePageNm);
        }

        if (visitPathCd != null) {
            if (!url.toString().contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }

            url.append("VisitPathCd=").append(visitPathCd);
        }

        return url.toString();

    }

    /**
     * No parameters: the result is just the host followed by the FAQ path.
     */
    public String getFaqUrl() {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(Etc.FAQ);

        return url.toString();
    }

    /**
     * The three KTRing2U terms builders use the KTRing host rather than MobileSecureUrl, and their
     * paths sit outside the mobilepoc prefix.
     */
    public String getKTRing2UServiceTermsUrl() {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.KTRing));
        url.append(KTRing2U.SERVICE_TERMS);

        return url.toString();
    }

    public String getKTRing2UPersonalCollectionTermsUrl() {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.KTRing));
        url.append(KTRing2U.PERSONAL_COLLECTION_TERMS);

        return url.toString();
    }

    public String getKTRing2UPersonalOutsourcingTermsUrl() {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.KTRing));
        url.append(KTRing2U.PERSONAL_OUTSOURCING_TERMS);

        return url.toString();
    }

    /**
     * Host-relative counterpart to URL_GAME_MILEAGE, built from the MobileSecureUrl host and the
     * Enterprise path.
     */
    public String getGameMileageUrl() {
        StringBuilder inputUurl = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        inputUurl.append(Enterprise.GAME_MILEAGE);

        return inputUurl.toString();
    }

    /**
     * Picks the pre-reservation path by vendor. A null vendor returns early with the skt path,
     * since switching on a null enum would throw NullPointerException; none also falls to default
     * and gets the skt path, so only kt and lgu lead elsewhere.
     */
    public String getItemReservePageUrl(boolean isTstore, OneStoreWebUrlGenerator.VendorType vendor) {
        StringBuilder inputUrl;
        if(vendor == null){
            inputUrl = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
            inputUrl.append(Enterprise.GET_ITEM_RESERVE_SKT);
            return inputUrl.toString();
        }

        switch (vendor){
            case skt:
                inputUrl = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
                inputUrl.append(Enterprise.GET_ITEM_RESERVE_SKT);
                break;
            case kt:
                inputUrl = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
                inputUrl.append(Enterprise.GET_ITEM_RESERVE_KT);
                break;
            case lgu:
                inputUrl = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
                inputUrl.append(Enterprise.GET_ITEM_RESERVE_LGU);
                break;
            default:
                inputUrl = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
                inputUrl.append(Enterprise.GET_ITEM_RESERVE_SKT);
                break;
        }

        return inputUrl.toString();
    }

    /**
     * Uses the ShippingAddress host with no path. '?' is opened only if at least one of the three
     * values is non-empty (TextUtils.isEmpty treats null and "" alike), each written value is
     * followed by '&', and the last '&' is then cut off. Example: couponCode "c", itemCode "",
     * token "t" gives <host>?couponCode=c&token=t; all three empty gives the bare host.
     */
    public String getShippingAddressUrl(String couponCode, String itemCode, String token) {
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.ShippingAddress));

        if(!TextUtils.isEmpty(couponCode) || !TextUtils.isEmpty(itemCode) || !TextUtils.isEmpty(token))
            url.append("?");

        if (!TextUtils.isEmpty(couponCode)) {
            url.append("couponCode=").append(couponCode);
            url.append("&");
        }

        if (!TextUtils.isEmpty(itemCode)) {
            url.append("itemCode=").append(itemCode);
            url.append("&");
        }

        if (!TextUtils.isEmpty(token)) {
            url.append("token=").append(token);
            url.append("&");
        }

        // drop the trailing separator
        if(url.length() > 1 && url.charAt(url.length() - 1) == '&')
            url.setLength(url.length() - 1);

        return url.toString();
    }

    /**
     * The list path has no query of its own, so a non-empty token opens one with '?'.
     */
    public String getBenefitsEventList(boolean isTstore, String token){
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(Enterprise.BENEFIT_EVENT_LIST);

        if (!TextUtils.isEmpty(token)) {
            url.append("?");
            url.append("token=").append(token);
        }

        return url.toString();
    }

    /**
     * '?' is always appended, so the event key is the first parameter and the optional token
     * follows with '&'. Only the exact eventType "group" selects eventGroupId; any other value,
     * null included, selects eventId, and calling equals on the literal keeps a null eventType
     * from throwing.
     */
    public String getBenefitEventDetailUrl(boolean isTstore, String eventType, String eventId, String token){
        StringBuilder url = new StringBuilder(this.mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl));
        url.append(Benefit.EVENT_DETAIL).append("?");
        if("group".equals(eventType))
            url.append("eventGroupId=").append(eventId);
        else
            url.append("eventId=").append(eventId);

        if (!TextUtils.isEmpty(token)) {
            url.append("&");
            url.append("token=").append(token);
        }

        return url.toString();
    }

    /**
     * Chooses the separator by whether a query already exists. Both callers start their query with
     * ?method=app, so for them the result always ends with &sst_cd= followed by
     * ONESTORE_SERVICE_CODE.
     */
    private String appendServiceCode(final String url) {
        StringBuilder result = new StringBuilder();
        result.append(url);
        if (url.contains("?")) {
            result.append("&");
        } else {
            result.append("?");
        }
        return result.append("sst_cd=").append(ONESTORE_SERVICE_CODE).toString();
    }

    /**
     * Certification and policy paths; every constant except CERTIFICATION already contains a
     * query, so the getters return them with nothing appended.
     */
    private static class Member {
        private static final String CERTIFICATION = "/mobilepoc/authRequest.omp";
        private static final String PERSONAL_COLLECTION = "/mobilepoc/footer/policy.omp?footerType=collection";
        private static final String PERSONAL_COLLECT_ALARM_TERMS = "/mobilepoc/footer/policy.omp?termsCode=US010635";
        private static final String PROVIDE_OTHER = "/mobilepoc/footer/policy.omp?footerType=3rdparty_info";
        private static final String PROVIDE_KT_AND_LGT = "/mobilepoc/footer/policy.omp?footerType=o2kl3rdparty";
        private static final String PROVIDE_ONE_AND_LGT = "/mobilepoc/footer/policy.omp?footerType=k2lo3rdparty";
        private static final String PROVIDE_ONE_AND_KT = "/mobilepoc/footer/policy.omp?footerType=l2ko3rdparty";

    }

    /**
     * My page, terms and cash paths; the policy entries carry a footerType query, while
     * SETTING_LEGAL_IPR_SECURE is a full address returned as is.
     */
    private static class MyPage {
        private static final String VENDOR_INFO = "";
        private static final String USE_AGREEMENT = "/mobilepoc/footer/policy.omp?footerType=policy";
        private static final String ADULT_AGREE = "/mobilepoc/footer/policy.omp?footerType=adultAgree";
        private static final String E_BANK_TERMS = "/mobilepoc/footer/policy.omp?footerType=cashInfo";
        private static final String PERSONAL_INFORMATION = "/mobilepoc/footer/policy.omp?footerType=information";
        private static final String TEEN_GUARD_POLICY = "/mobilepoc/footer/policy.omp?footerType=teenguard";
        private static final String TELECOM_CHARING = "/mobilepoc/footer/policy.omp?footerType=charging";
        private static final String OPEN_SOURCE = "/mobilepoc/footer/policy.omp?footerType=ossInfo";
        private static final String GRADE = "/mobilepoc/member/memberMileage2.omp";
        private static final String MEMBER_GRADE = "/mobilepoc/etc/membershipGrade.omp";
        private static final String MARKET_ADVERTISE = "/mobilepoc/footer/policy.omp?footerType=advertise";
        private static final String MY_CASH = "/mobilepoc/cash/main.omp";
        private static final String MY_PAGE_CASH_LIST = "/mobilepoc/cash/cashList.omp";
        private static final String BOOKS_CASH_CHARGE_LIST = "/mobilepoc/cash/bookscashChargeList.omp";
        private static final String SETTING_LEGAL_IPR_SECURE = "https://dev.appmarket.example/devpoc/reference/orderview/Legal_IPR";
    }

    /**
     * Market PIN pages; none of these paths has a query, so the builders open theirs with
     * '?token='.
     */
    private static class Market {
        private static final String MARKET_PIN_CERT = "/mobilepoc/marketpin/confirm.omp";
        private static final String MARKET_PIN_INIT = "/mobilepoc/marketpin/init.omp";
        private static final String MARKET_PIN_SET = "/mobilepoc/marketpin/set.omp";
    }

    /**
     * GAME_CASH_TERMS, WITHDRAW_SUBSCRIPTION and APP_USESTATS already contain a query, the others
     * do not, which is why EXTERNAL_LINK and WEBTOON_LANDING can be opened with '?'.
     */
    private static class Etc {
        private static final String DOWNLOAD_GUIDE = "/mobilepoc/etc/scDownloadGuide.omp";
        private static final String WEBTOON_LANDING = "/mobilepoc/sc/webtoon/webtoonList.omp";
        private static final String REAL_NAME_CERT = "/mobilepoc/member/authRealNameTelecom.omp";
        private static final String GAME_CASH_TERMS = "/mobilepoc/footer/policy.omp?footerType=gamecash";
        private static final String WITHDRAW_SUBSCRIPTION = "/mobilepoc/etc/info.omp?page=subscription";
        private static final String WEBTOON_WEEKDAY = "/mobilepoc/sc/webtoon/weekdayList.omp";
        private static final String EXTERNAL_LINK = "/mobilepoc/api/getAppVersion.omp";
        private static final String APP_USESTATS = "/mobilepoc/footer/policy.omp?footerType=usestats";
        private static final String FAQ = "/mobilepoc/etc/oneFaq.omp";
    }

    private static class OnePay {
        private static final String PAYMENT = "/mobilepoc/onepay/payment.omp";
        private static final String MANAGEMENT = "/mobilepoc/onepay/management.omp";
    }

    /**
     * Paths served under the KTRing host, not under the mobilepoc prefix.
     */
    private static class KTRing2U {
        private static final String SERVICE_TERMS = "/threeConASP/termsOfUse1.jsp";
        private static final String PERSONAL_COLLECTION_TERMS = "/threeConASP/termsOfUse2.jsp";
        private static final String PERSONAL_OUTSOURCING_TERMS = "/threeConASP/termsOfUse3.jsp";
    }

    /**
     * The three GET_ITEM_RESERVE paths are the targets chosen by getItemReservePageUrl.
     */
    private static class Enterprise {
        private static final String GAME_MILEAGE = "/mobilepoc/jam/exchange.omp";
        private static final String GET_ITEM_RESERVE_KT = "/mobilepoc/olleh/preReserveGameEvent.omp";
        private static final String GET_ITEM_RESERVE_LGU = "/mobilepoc/uplus/preReserveGameEvent.omp";
        private static final String GET_ITEM_RESERVE_SKT = "/mobilepoc/event/preReserveGameEvent.omp";
        private static final String BENEFIT_EVENT_LIST = "/mobilepoc/benefits/eventList.omp";
    }

    private static class Benefit {
        private static final String EVENT_DETAIL = "/mobilepoc/event/prchsBenefits.omp";
    }

    /**
     * Input to getItemReservePageUrl, where none has no case of its own and is treated like skt.
     */
    public enum VendorType {
        none, skt, kt, lgu
    }
}
