/*
 * Shared values for ITSP, grouped into nested holder classes by topic: content meta types, allow
 * and support flags, video quality, coupon and member kinds, permissions, age grades, billing,
 * in-app product kinds, packet fees, push targets, ring tones, notification targets and shopping
 * query codes. The file has no methods or state, only values. Interface fields are implicitly
 * public static final, and nested classes of an interface are implicitly public static. Every
 * field is initialised with a literal, so each is a compile-time constant that the compiler
 * inlines at its use sites; changing a value takes effect only in code that is recompiled.
 */
package com.cysanix.tstore.dataprotocols;

/**
 * ITSP 관련 Constants
 *
 */
public interface ITSPConstants {

    /**
     * Implicitly public even without the modifier. -1 lies outside every int code group here, all
     * of which start at 0 or 1.
     */
    static final int NONE = -1;

    /**
     * Sub-kinds are written as kind/qualifier, such as "movie/series" beside "movie", so an exact
     * equals on "movie" does not match the series form. Values are case-sensitive: "eBook" differs
     * from "ebook".
     */
    public final static class Metas {
        public static final String NAME = "meta";
        public static final String MP3 = "mp3";
        public static final String MOVIE = "movie";
        public static final String MOVIE_SERIES = "movie/series";
        public static final String EBOOK = "eBook";
        public static final String EBOOK_SERIES = "eBook/series";
        public static final String EBOOK_MAGAZINE = "eBook/magazine";
        public static final String CARTOON = "cartoon";
        public static final String CARTOON_MAGAZINE = "cartoon/magazine";
        public static final String CARTOON_WEBTOON = "cartoon/webtoon";

        public static final String ELEARING = "eLearning";
        public static final String SKT_PERFORMANCE = "sktPerformance";
        public static final String INTERACTIVE_MAGAZINE = "interactiveMagazine";
    }

    /**
     * Lower-case flag names compared as text; nothing in this file maps them to booleans.
     */
    public final static class Allow {
        public static final String FREEPASS = "freepass";
        public static final String SUBSCRIPTION = "subscription";
        public static final String DOLBY = "dolby";
        public static final String DOMESTIC = "domestic";
        public static final String HDMI = "hdmi";
    }

    /**
     * Values mix case ("packetFree", "iab"), so an equals match must use the exact case.
     * PACKETFREE_BLOGRSS is PACKETFREE with a "/blog-rss" suffix.
     */
    public final static class Supports {
        public static final String SUPPORT = "support";
        public static final String KO = "ko";
        public static final String EN = "en";
        public static final String BTV = "btv";
        public static final String RESTRICT= "restrict";
        public static final String PACKETFREE= "packetFree";
        public static final String PACKETFREE_BLOGRSS= "packetFree/blog-rss";
        public static final String IAB= "iab";
        public static final String EVENT= "event";
        public static final String DRM= "drm";
    }

    /**
     * Quality labels are plain strings; their declaration order does not rank them and gives no
     * numeric order for comparison.
     */
    public final static class VideoType {
        public static final String HQ = "hq";
        public static final String SD = "sd";
        public static final String LQ = "lq";
        public static final String HD = "hd";
        public static final String NORMAL = "normal";
    }

    /**
     * COUPON_ID is "ID" in upper case, unlike the camel-case coupon values. FREEPASS has the same
     * text as Allow.FREEPASS, so the two constants cannot be told apart by value.
     */
    public final static class CouponType {
        public static final String COUPON = "coupon";
        public static final String COUPON_BUYER = "couponBuyer";
        public static final String COUPON_ALL = "couponAll";
        public static final String COUPON_MSISDN = "couponMsisdn";
        public static final String COUPON_LIMITED = "couponLimited";
        public static final String COUPON_ID = "ID";
        public static final String FREEPASS = "freepass";
    }

    /**
     * Status labels compared as text; MOBILE has the same text "mobile" as
     * BillingType.PurchasePath.MOBILE.
     */
    public final static class MemberStatus {
        public static final String ONEID = "oneId";
        public static final String TSTOREID= "tstoreId";
        public static final String NOT_YET_AGREE_TERMS = "notYetAgreeTerms";
        public static final String MOBILE = "mobile";
        public static final String TEMPORARY= "temporary";
        public static final String DEVELOPER= "developer";
    }

    /**
     * Each value is a topic and a state joined by a slash, for example "sms/receive" and
     * "sms/not-receive". DEVICE_MISMATCH keeps the camel-case "misMatch", so matching must respect
     * case.
     */
    public final static class Permission {
        public static final String MARKETTING_UNKNOWN = "marketing/unknown";
        public static final String APP_VERSION_NO_USE = "app-version/no-use";
        public static final String APP_VERSION_USE = "app-version/use";
        public static final String SMS_RECEIVE = "sms/receive";
        public static final String SMS_UNKNOWN = "sms/unknown";
        public static final String MARKETTING_NO_USE = "marketing/no-use";
        public static final String SMS_NOT_RECEIVE = "sms/not-receive";
        public static final String REPLY_LIMIT = "reply/limit";
        public static final String MARKETTING_USE = "marketing/use";
        public static final String DEVICE_MISMATCH = "device/misMatch";
        public static final String USAGE_LIMIT = "usage/limit";
        public static final String APP_USAGE_STATISTIC_USE = "app-usage-statistic/use";
        public static final String APP_USAGE_STATISTIC_NOUSE = "app-usage-statistic/no-use";
        public static final String APP_USAGE_STATISTIC_UNKNOWN = "app-usage-statistic/unknown";
    }

    /**
     * The numeric order does not follow age: OVER_19 is 3 and OVER_18 is 4, so a test such as
     * grade >= OVER_18 does not mean "18 or older". Compare these codes for equality only.
     */
    public final static class Grade {
        public static final int ALL = 0;
        public static final int OVER_12 =1;
        public static final int OVER_15 = 2;
        public static final int OVER_19 = 3;
        public static final int OVER_18 = 4;
    }

    /**
     * Two nested groups: Name holds the billing kinds and PurchasePath the path labels. Both are
     * strings, so a value from one group can share text with another group without any type error.
     */
    public final static class BillingType {
        public static final class Name {
            public static final String BILLING = "billing";
            public static final String GIFT = "gift";
        }

        public static final class PurchasePath {
            public static final String MOBILE = "mobile";
            public static final String SHOPPING_COUPON = "shoppingCoupon";
        }
    }

    /**
     * Codes run from 1 to 3; neither 0 nor the outer NONE (-1) matches any of them.
     */
    public final static class InAppType {
        public static final int PRODUCT_PER_COUNT = 1;
        public static final int PRODUCT_PERIOD = 2;
        public static final int PRODUCT_AUTOPAY = 3;
    }

    /**
     * Hyphenated values ("paid-rss", "free-rss") differ in style from the camel-case values in
     * Supports, so each must be matched exactly as written.
     */
    public final static class PacketFeeType {
        public static final String FREE = "free";
        public static final String LIBRARY = "library";
        public static final String PAIDRSS = "paid-rss";
        public static final String FREERSS = "free-rss";
        public static final String PAID = "paid";
        public static final String VM = "vm";
    }

    /**
     * Push targets are numbered from 1; no 0 value is defined here.
     */
    public final static class SmartPush {
        public static final int TSTORE = 1;
        public static final int TFREEMIUM = 2;
        public static final int GAMECENTER = 3;
    }

    /**
     * Three separate string groups; values can repeat text found elsewhere, for example
     * Quality.NORMAL and VideoType.NORMAL are both "normal".
     */
    public final static class RingBell {
        public static final class Types {
            public static final String DEFAULT = "default";
            public static final String BASIC = "basic";
            public static final String GROUP = "group";
            public static final String CALLER = "caller";
            public static final String TIME = "time";
        }
        public static final class Quality {
            public static final String NORMAL = "normal";
            public static final String LONG = "long";
        }
        public static final class Names {
            public static final String COLORING = "colorRing";
            public static final String BELL = "bell";
        }
    }

    /**
     * Inside this class the simple name NONE resolves to this class's own NONE, which is 0, not
     * the outer -1; use ITSPConstants.NONE to reach the outer value.
     */
    public final static class Intimates {
        public static final int NONE = 0;
        public static final int URL = 1;
        public static final int THEME_RECOMMEND = 2;
        public static final int APPCODI = 3;
        public static final int PURCHASE_LIST = 4;
    }

    /**
     * All shopping codes are numeric strings, not ints, so leading zeros matter: "01" and "1" are
     * different values.
     */
    public final static class ShoppingParam {
        /**
         * Category codes fall into two blocks, each opening with its own all code: 101 to 109 for
         * social coupons and 201 to 208 for digital discount coupons. "000" covers everything.
         */
        public static final class Prod {
            /**
             * 상품 카테고리 - 전체
             */
            public static final String ALL = "000";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰- 전체
             */
            public static final String DISCOUNT_COUPON_ALL = "201";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰-푸드/커피
             */
            public static final String DISCOUNT_COUPON_FOOT_COFFEE = "202";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰-편의점
             */
            public static final String DISCOUNT_COUPON_CVS = "203";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰-뷰티/헬스
             */
            public static final String DISCOUNT_COUPON_BEAUTY_HEALTH = "204";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰-영화/공연
             */
            public static final String DISCOUNT_COUPON_MOVIE_SHOW = "205";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰-여행/레저
             */
            public static final String DISCOUNT_COUPON_TRAVLE_LEISURE = "206";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰-상품권
             */
            public static final String DISCOUNT_COUPON_GIFTTICKET = "207";

            /**
             * 상품 카테고리 -  디지털 할인 쿠폰-기타
             */
            public static final String DISCOUNT_COUPON_ETC = "208";

            /**
             * 상품 카테고리 -  소셜 쿠폰- 전체
             */
            public static final String SOCIAL_COUPON_ALL = "101";

            /**
             * 상품 카테고리 -  소셜 쿠폰-맛집/카페
             */
            public static final String SOCIAL_COUPON_FOODCAFE = "102";

            /**
             * 상품 카테고리 -  소셜 쿠폰-미용/생활
             */
            public static final String SOCIAL_COUPON_BEAUTYLIFE = "103";

            /**
             * 상품 카테고리 -  소셜 쿠폰-레저/헬스
             */
            public static final String SOCIAL_COUPON_HEALTH_LEISURE = "104";

            /**
             * 상품 카테고리 -  소셜 쿠폰-영화/공연
             */
            public static final String SOCIAL_COUPON_MOVIE_SHOW = "105";

            /**
             * 상품 카테고리 -  소셜 쿠폰-숙박/여행
             */
            public static final String SOCIAL_COUPON_TRAVLE_STAY = "106";

            /**
             * 상품 카테고리 -  소셜 쿠폰-교육/취미
             */
            public static final String SOCIAL_COUPON_EDU_HOBBY = "107";

            /**
             * 상품 카테고리 -  소셜 쿠폰-상품권
             */
            public static final String SOCIAL_COUPON_GIFTTICKET = "108";

            /**
             * 상품 카테고리 -  소셜 쿠폰-기타
             */
            public static final String SOCIAL_COUPON_ETC = "109";
        }

        /**
         * Two-digit codes from "01" to "09". ALL ("01") and ALL_AREA ("02") are separate codes and
         * not interchangeable.
         */
        public static final class Area {
            /**
             * 상품 지역 - 전체
             */
            public static final String ALL = "01";

            /**
             * 상품 지역 - 전지역
             */
            public static final String ALL_AREA = "02";

            /**
             * 상품 지역 - 서울
             */
            public static final String SEOUL = "03";

            /**
             * 상품 지역 - 경기/인천
             */
            public static final String KYUNGI_INCHEON = "04";

            /**
             * 상품 지역 - 강원
             */
            public static final String KANGWON = "05";

            /**
             * 상품 지역 - 충청
             */
            public static final String CHUNGCHEONG = "06";

            /**
             * 상품 지역 - 경상
             */
            public static final String KYUNGSANG = "07";

            /**
             * 상품 지역 - 전라
             */
            public static final String CHEONRA = "08";

            /**
             * 상품 지역 - 제주
             */
            public static final String JEJU = "09";

        }

        /**
         * Codes cluster by range: "01" to "09" plus "11" for the TOTAL orders, "10" to "13" for
         * SOCIAL, and "20" to "23" for COUPON. TOTAL_BY_LIFE_LEISURE and SOCIAL_BY_PRICE share
         * "11", so the constant meant by a received value depends on which screen it came from.
         */
        public static final class Order {
            /**
             * 정렬 기준 - 전체 디지털 할인 쿠폰
             */
            public static final String TOTAL_DISCOUNT_COUPON = "01";

            /**
             * 정렬 기준 - 전체 소셜 쿠폰
             */
            public static final String TOTAL_SOCIAL_COUPON = "02";

            /**
             * 정렬 기준 - 전체 할인율
             */
            public static final String TOTAL_BY_DISCOUNT = "03";

            /**
             * 정렬 기준 - 전체 가격
             */
            public static final String TOTAL_BY_PRICE = "04";

            /**
             * 정렬 기준 - 전체 매출순
             */
            public static final String TOTAL_BY_REVENUE = "05";

            /**
             * 정렬 기준 - 전체 디지털 디바이스
             */
            public static final String TOTAL_BY_DISITAL_DEVICE = "06";

            /**
             * 정렬 기준 - 전체 BEST
             */
            public static final String TOTAL_BY_BEST = "07";

            /**
             * 정렬 기준 - 전체 카페 푸드
             */
            public static final String TOTAL_BY_CAFE_FOOD = "08";

            /**
             * 정렬 기준 - 전체 패션 스타일
             */
            public static final String TOTAL_BY_FASHION_BEAUTY = "09";

            /**
             * 정렬 기준 - 전체 생활 레져
             */
            public static final String TOTAL_BY_LIFE_LEISURE = "11";

            /**
             * 정렬 기준 - 소셜 할인율
             */
            public static final String SOCIAL_BY_DISCOUNT = "10";

            /**
             * 정렬 기준 - 소셜 가격
             */
            public static final String SOCIAL_BY_PRICE = "11";

            /**
             * 정렬 기준 - 소셜 참여 인원
             */
            public static final String SOCIAL_BY_POPULAR = "12";

            /**
             * 정렬 기준 - 소셜 매출순
             */
            public static final String SOCIAL_BY_REVENUE = "13";

            /**
             * 정렬 기준 - 할인쿠폰 할인률
             */
            public static final String COUPON_BY_DISCOUNT = "20";
            /**
             * 정렬 기준 - 할인쿠폰 가격
             */
            public static final String COUPON_BY_PRICE = "21";

            /**
             * 정렬 기준 - 할인쿠폰 참여 인원
             */
            public static final String COUPON_BY_POPULAR = "22";

            /**
             * 정렬 기준 - 할인쿠폰 매출순
             */
            public static final String COUPON_BY_REVENUE = "23";
        }

    }
}
