/*
 * Holds HTTP header names and builds header values from device and app data. Callers pick a name
 * from the nested constant groups and pass values to one of the static builders, which join them
 * into one string with StringBuilder or concatenation. No state is kept between calls, so the
 * builders can be called in any order. When Configuration.Emul.ENABLE is set, userAgent,
 * userAgentV4, userAgentV5 and networkInfo ignore their arguments and return a fixed string from
 * Configuration.Emul. The cipher builders share one rule: an encrypted value wins over the plain
 * one, and an empty result means neither was given.
 */
package com.cysanix.tstore.dataprotocols;

import android.text.TextUtils;

import com.cysanix.tstore.commonsys.Configuration;

/**
 * Abstract with a private constructor, so code outside this file can neither instantiate nor
 * extend it; it acts only as a namespace for constants and static builders.
 */
public abstract class HttpHeaders {
    public static final String ACCPET_CHARSET = "Accpet-Charset";
    public static final String ACCEPT_ENCODING = "Accept-Encoding";
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String ACCEPT = "Accept";
    public static final String USER_AGENT = "User-Agent";
    public static final String HOST = "HOST";
    public static final String CONNECTION = "Connection";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENTS_LENGTH = "Contents-length";
    public static final String COOKIE = "Cookie";
    public static final String DATE = "Date";
    public static final String SET_COOKIE = "Set-Cookie";
    public static final String UNKNOWN = "unknown";

    /**
     * Groups string keys under APPGUIDE; nothing in this file reads them, so any value pairing is
     * done by callers.
     */
    public final static class APPGUIDE {
        public static final String MNO_TYPE = "MNO_Type";
        public static final String IP = "IP";
        public static final String MDN_NO = "MDN_No";
        public static final String MAC_ADDRESS = "MAC_Address";
        public static final String POCTYPE = "POCType";
        public static final String CURRPAGENAME = "CurrPageName";
        public static final String ACTIONTYPE = "ActionType";
        public static final String ACTIONPOSITION = "ActionPosition";
        public static final String ACTIONPOSITIONNAME = "ActionPositionName";
        public static final String DISPLAYORDER = "DisplayOrder";
        public static final String ACTIONOBJECTTYPE = "ActionObjectType";
        public static final String ACTIONOBJECTID = "ActionObjectID";
        public static final String ACTIONOBJECTCONTENT = "ActionObjectContent";
        public static final String ACTIONINTERFACE = "ActionInterface";
        public static final String TIMESTAMP = "TimeStamp";
        public static final String PRAGMA = "Pragma";
    }

    /**
     * X- prefixed header names grouped under MMIS; like the other groups these are plain string
     * keys with no builder tied to them here.
     */
    public final static class MMIS {
        public static final String X_CLIENT = "X-CLIENT";
        public static final String X_DP_CLS = "X-DP-CLS";
        public static final String X_MDN = "X-MDN";
        public static final String X_DEV_IP = "X-DEV-IP";
        public static final String X_UUID = "X-UUID";
        public static final String X_CONET_TP = "X-CONET-TP";
        public static final String X_OMP_SESS = "X-OMP-SESS";
        public static final String X_OMP_UID = "X-OMP-UID";
    }

    /**
     * Planet 관련
     */
    public final static class XPLANET {
        /**
         * Every name in this group is lower case with an x-planet- prefix, except X_GUID, which
         * uses x-guid.
         */
        public static final String MAC = "x-planet-mac";
        public static final String X_GUID = "x-guid";
        public static final String PATH_INFO = "x-planet-path-info";
        public static final String DEVICE_INFO = "x-planet-device-info";
        public static final String APP_PLAYER = "x-planet-app-player";
        public static final String NETWORK_INFO = "x-planet-network-info";
        public static final String PACKAGE_INFO = "x-planet-package-info";
        public static final String DEVICE_IDENTITY = "x-planet-device-identity";
        public static final String VERIFICATION = "x-planet-verification-info";
        public static final String AUTO_UPDATE = "x-planet-auto-update";
        public static final String ACCEPT_SERVICES = "x-planet-accept-services";
        public static final String INAPP_INFO = "x-planet-inapp-info"; // Inner Application Information
        public static final String EXCEPTIONS_INFO = "x-planet-exceptions-info"; // Exceptions Information
        public static final String INTERFACE_ID = "x-planet-interface-id";
        public static final String TRACE_INFO = "x-planet-trace-info";

        /**
         * The value sent is the dotted string, not name(); for example
         * BILLING_OFFERINGV2.getFeatureDetail() gives "tstore.billing.offering.v2".
         */
        public enum FEATURES {

            BILLING_OFFERINGV2("tstore.billing.offering.v2"),
            BILLING_PAYPLANET("tstore.billing.pp");

            private String mFeatureDetail;

            private FEATURES(final String value) {
                mFeatureDetail = value;
            }

            public String getFeatureDetail() {
                return mFeatureDetail;
            }
        }

        /**
         * Repeats both FEATURES entries with identical strings and adds five more. Because the two
         * enums are separate types, a FEATURES constant cannot be passed where a FEATURESV4 is
         * expected.
         */
        public enum FEATURESV4 {
            BILLING_OFFERINGV2("tstore.billing.offering.v2"),
            BILLING_PAYPLANET("tstore.billing.pp"),

            GAMECASH_FLATRATE("tstore.gamecash.flatrate"),
            MILEAGE("tstore.mileage"),
            COLLABORATION("tcloud.collaboration"),
            GIFT_MULTI_RECEIVER("tstore.shopping.gift.multi.receiver"),
            PLUS19("tstore.plus19");

            private String mFeatureDetail;

            private FEATURESV4(final String value) {
                mFeatureDetail = value;
            }

            public String getFeatureDetail() {
                return mFeatureDetail;
            }
        }

        /**
         * Drops both billing entries and COLLABORATION, keeps the other four V4 entries with the
         * same strings, and adds nine more, for 13 constants in all.
         */
        public enum FEATURESV5 {

            GAMECASH_FLATRATE("tstore.gamecash.flatrate"),
            MILEAGE("tstore.mileage"),
            GIFT_MULTI_RECEIVER("tstore.shopping.gift.multi.receiver"),
            PLUS19("tstore.plus19"),
            ONESTORE_NID("onestore.accept.nid"),
            MEMBER_GRADE("display.mbr.rank"),
            GAME_MILEAGE("onestore.game.mileage"),
            CRASHLYTICS("onestore.crash.account.info"),
            BENEFIT_GAME_ZONE("onestore.promotion.benefitGamezone"),
            BOOKING_ITEM("onestore.promotion.bookingItem"),
            TODAY_BENEFIT("onestore.promotion.todayBenefit"),
            FREE_CHARGE("onestore.promotion.freecharge"),
            VISUAL_ARS("onestore.ars.callgate");

            private String mFeatureDetail;

            private FEATURESV5(final String value) {
                mFeatureDetail = value;
            }

            public String getFeatureDetail() {
                return mFeatureDetail;
            }
        }

    }

    /**
     * Maps each constant to a charset name: UTF8 yields "UTF-8" and EUCKR yields "EUC-KR", the
     * hyphenated forms used in HTTP charset parameters.
     */
    public enum EncodingType {
        UTF8("UTF-8"),
        EUCKR("EUC-KR");

        String type;

        EncodingType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * MIME type strings; XMLOLD is a vendor-specific XML type kept beside the plain XML and JSON
     * types.
     */
    public enum AcceptContentType {
        XMLOLD("application/vnd.planet.profiles+xml"),
        XML("application/xml"),
        JSON("application/json");

        String type;

        AcceptContentType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Blocks instantiation; every member of this class is static.
     */
    private HttpHeaders() {
    }

    /**
     *
     * @param appId PackageName
     * @param osVersion Android OS Version
     * @param model Phone Model.
     * @param resolution Device ScreenSize
     * @param dpi DPI
     * @param isRooting true : 루팅 / false : unroting
     * @param storeVersionCode VersionCode
     */
    public static String userAgent(final String appId, final String osVersion, final String model, final String resolution, final int dpi, final boolean isRooting, final String storeName,
                                   final String storeVersionName, final int storeVersionCode) {
        // The configured string is returned as is; no argument is read, not even for null checks.
        if (Configuration.Emul.ENABLE)
            return Configuration.Emul.getUserAgent();
        // Builds "Android/<os> (<model>;resolution=<res>;dpi=<dpi>) <appId>/<versionName>[R]
        // (<storeName>/<versionCode>)". For example, "9", "M1", "1080x1920", 480, appId "a.b",
        // version "1.0", rooted, store "S" and code 12 give "Android/9
        // (M1;resolution=1080x1920;dpi=480) a.b/1.0R (S/12)". A null string argument is appended
        // as the text null.
        final StringBuilder sb = new StringBuilder();
        sb.append("Android/");
        sb.append(osVersion);
        sb.append(" (");
        sb.append(model);
        sb.append(";resolution=");
        sb.append(resolution);
        sb.append(";dpi=");
        sb.append(dpi);
        sb.append(") ");
        sb.append(appId);
        sb.append("/");
        sb.append(storeVersionName);
        // Rooting is not a separate field: R is glued straight onto the version name, so "1.0"
        // becomes "1.0R".
        sb.append(isRooting ? "R" : "");
        sb.append(" (");
        sb.append(storeName);
        sb.append("/");
        sb.append(storeVersionCode);
        sb.append(")");
        return sb.toString();
    }

    /**
     *
     * @param appId PackageName
     * @param osVersion Android OS Version
     * @param model Phone Model.
     * @param resolution Device ScreenSize
     * @param dpi DPI
     * @param isRooting true : 루팅 / false : unroting
     * @param storeVersionCode VersionCode
     */
    public static String userAgentV4(final String appId, final String osVersion, final String model, final String resolution, final int dpi, final boolean isRooting,
                                     final String storeName, final String storeVersionName, final int storeVersionCode) {
        // Builds the same string as userAgent from the same arguments; the two differ only in
        // which Configuration.Emul getter supplies the fixed value.
        if (Configuration.Emul.ENABLE)
            return Configuration.Emul.getUserAgentV4();
        final StringBuilder sb = new StringBuilder();
        sb.append("Android/");
        sb.append(osVersion);
        sb.append(" (");
        sb.append(model);
        sb.append(";resolution=");
        sb.append(resolution);
        sb.append(";dpi=");
        sb.append(dpi);
        sb.append(") ");
        sb.append(appId);
        sb.append("/");
        sb.append(storeVersionName);
        sb.append(isRooting ? "R" : "");
        sb.append(" (");
        sb.append(storeName);
        sb.append("/");
        sb.append(storeVersionCode);
        sb.append(")");
        return sb.toString();
    }

    /**
     *
     * @param osVersion Android OS Version
     * @param model Phone Model.
     * @param resolution Device ScreenSize
     * @param dpi DPI
     * @param isRooting true : 루팅 / false : unroting
     * @param oidPackageName PackageName
     * @param oidStoreName StoreName
     * @param oidStoreVersionName Store Version Name
     * @param oidStoreVersionCode Store Version Code
     * @param cliPackageName Client Package Name
     * @param cliOidName Client OidName
     * @param cliVersionName Client App Version Name
     * @param cliVersionCode Client App Version Code
     */
    public static String userAgentV5(final String osVersion, final String model, final String resolution, final int dpi, final boolean isRooting,
                                     final String oidPackageName, final String oidStoreName, final String oidStoreVersionName, final int oidStoreVersionCode,
                                     final String cliPackageName, final String cliOidName, final String cliVersionName, final int cliVersionCode) {
        // One builder serves every branch below, including the Configuration.Emul one.
        final StringBuilder sb = new StringBuilder();
        if (Configuration.Emul.ENABLE) {
            sb.append(Configuration.Emul.getUserAgentV5());
            return sb.toString();
        }
        // These two client package names get a masked device part: the OS version is always "2.1"
        // and the model always "GODEVICE", so the osVersion and model arguments are unused here.
        // This test runs before the equality test, so these names always get the two-token form,
        // even if they match the store fields.
        if ("Samsung-Apps".equals(cliPackageName) || "Samsung-InApp".equals(cliPackageName)) {
            sb.append("Android/2.1");
            sb.append(" (");
            sb.append("GODEVICE");
            sb.append(";resolution=");
            sb.append(resolution);
            sb.append(";dpi=");
            sb.append(dpi);
            sb.append(") ");
            sb.append(oidPackageName);
            sb.append("/");
            sb.append(oidStoreVersionName);
            sb.append(isRooting ? "R" : "");
            sb.append(" (");
            sb.append(oidStoreName);
            sb.append("/");
            sb.append(oidStoreVersionCode);
            sb.append(")");
            sb.append(" ");
            sb.append(cliPackageName);
            sb.append("/");
            sb.append(cliVersionName);
            sb.append(isRooting ? "R" : "");
            sb.append(" (");
            sb.append(cliOidName);
            sb.append("/");
            sb.append(cliVersionCode);
            sb.append(")");
        } else if (oidPackageName.equalsIgnoreCase(cliPackageName) && oidStoreName.equalsIgnoreCase(cliOidName)) {
            sb.append("Android/");
            sb.append(osVersion);
            sb.append(" (");
            sb.append(model);
            sb.append(";resolution=");
            sb.append(resolution);
            sb.append(";dpi=");
            sb.append(dpi);
            sb.append(") ");
            sb.append(oidPackageName);
            sb.append("/");
            sb.append(oidStoreVersionName);
            sb.append(isRooting ? "R" : "");
            sb.append(" (");
            sb.append(oidStoreName);
            sb.append("/");
            sb.append(oidStoreVersionCode);
            sb.append(")");
        } else {
            sb.append("Android/");
            sb.append(osVersion);
            sb.append(" (");
            sb.append(model);
            sb.append(";resolution=");
            sb.append(resolution);
            sb.append(";dpi=");
            sb.append(dpi);
            sb.append(") ");
            sb.append(oidPackageName);
            sb.append("/");
            sb.append(oidStoreVersionName);
            sb.append(isRooting ? "R" : "");
            sb.append(" (");
            sb.append(oidStoreName);
            sb.append("/");
            sb.append(oidStoreVersionCode);
            sb.append(")");
            sb.append(" ");
            sb.append(cliPackageName);
            sb.append("/");
            sb.append(cliVersionName);
            sb.append(isRooting ? "R" : "");
            sb.append(" (");
            sb.append(cliOidName);
            sb.append("/");
            sb.append(cliVersionCode);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Joins the three values with slashes after a leading v, with no Configuration.Emul check:
     * ("3.0", "a.b", 7) gives "v3.0/a.b/7".
     */
    public static String inAppAgent(final String agentVersion, final String packageName, final int iapVersionCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("v");
        sb.append(agentVersion);
        sb.append("/");
        sb.append(packageName);
        sb.append("/");
        sb.append(iapVersionCode);
        return sb.toString();
    }

    public static String networkInfo(final String networkData, final String operator, final String simOperator) {
        // A fixed value from Configuration.Emul replaces the composed one when enabled.
        if (Configuration.Emul.ENABLE)
            return Configuration.Emul.getXplanetNetworkInfo();
        // Each value is quoted, the first separator is a semicolon and the second a comma:
        // ("wifi", "X", "Y") gives "wifi";operator="X",sim-operator="Y" with the quotes included.
        String networkInfo = "\"" + networkData + "\"" + ";operator=" + "\"" + operator + "\"" + ",sim-operator=" + "\"" + simOperator + "\"";
        return networkInfo;
    }

    /**
     * cipher-msisdn:{msisdn의 cipher 값} cipher:{통신사 캐리어 값}
     * msisdn 확인이 불가능하면 msisdn: 키를 사용한다.
     */
    public static String cipherMsisdn(final String msisdn, final String msisdnCipher, final String carrier) {
        // Starts as "" so that, with neither input usable, the method returns an empty string
        // rather than null.
        String header = "";
        // TextUtils.isEmpty treats null and "" alike. The cipher form takes precedence even when
        // the plain value is present: ("m1", "abc", "K") gives "cipher-msisdn:abc cipher:K" and m1
        // is dropped. carrier is not checked, so a null carrier is written as the text null.
        if (!TextUtils.isEmpty(msisdnCipher)) {
            header = "cipher-msisdn:" + msisdnCipher + " " + "cipher:" + carrier;
        } else if (!TextUtils.isEmpty(msisdn)) {
            header = "msisdn:" + msisdn;
        }
        return header;
    }

    /**
     * cipher-mac:{mac의 cipher 값} cipher:{통신사 캐리어 값}
     * mac 확인이 불가능하면 mac: 키를 사용한다.
     *
     * @param mac        : MAC Address 값
     */
    public static String cipherMac(final String mac, final String macCipher, final String macCarrier) {
        // Same precedence as cipherMsisdn: macCipher wins, then mac, otherwise "".
        String header = "";
        if (!TextUtils.isEmpty(macCipher)) {
            header = "cipher-mac:" + macCipher + " " + "cipher:" + macCarrier;
        }else if (!TextUtils.isEmpty(mac)){
            header = "mac:" + mac;
        }
        return header;
    }

    /**
     * Same three-way choice with the uuid keys; when only uuid is non-empty, the result equals
     * what uuid(String) returns.
     */
    public static String cipherUUID(final String uuid, final String uuidCipher, final String carrier) {
        String header = "";
        if (!TextUtils.isEmpty(uuidCipher)) {
            header = "cipher-uuid:" + uuidCipher + " " + "cipher:" + carrier;
        }else if (!TextUtils.isEmpty(uuid)){
            header = "uuid:" + uuid;
        }
        return header;
    }

    /**
     * cipher-usimsn:{usimsn의 cipher 값} cipher:{통신사 캐리어 값}
     * usimsn 확인이 불가능하면 usimsn: 키를 사용한다.
     */
    public static String cipherUsimsn(final String imsi, final String usimsnCipher, final String carrier) {
        // The plain fallback reads the parameter named imsi but writes it under the usimsn key, so
        // ("I", "", "K") gives "usimsn:I".
        String header = "";
        if (!TextUtils.isEmpty(usimsnCipher)) {
            header = "cipher-usimsn:" + usimsnCipher + " " + "cipher:" + carrier;
        }else if (!TextUtils.isEmpty(imsi)) {
            header = "usimsn:" + imsi;
        }
        return header;
    }

    /**
     * cipher-imsi:{imsi의 cipher 값} cipher:{통신사 캐리어 값}
     * imsi 확인이 불가능하면 imsi: 키를 사용한다.
     */
    public static String cipherImsi(final String imsi, final String imsiCipher, final String carrier) {
        // Same shape as cipherUsimsn, but both keys are imsi ones: ("I", "c", "K") gives
        // "cipher-imsi:c cipher:K", and ("I", "", "K") gives "imsi:I".
        String header = "";
        if (!TextUtils.isEmpty(imsiCipher)) {
            header = "cipher-imsi:" + imsiCipher + " " + "cipher:" + carrier;
        }else if (!TextUtils.isEmpty(imsi)){
            header = "imsi:" + imsi;
        }
        return header;
    }
    /**
     * cipher-imei:{imei의 cipher 값} cipher:{통신사 캐리어 값}
     * imei 확인이 불가능하면 imei: 키를 사용한다.
     *
     * @param imei 값
     */

    public static String cipherImei(final String imei, final String imeiCipher, final String conet) {
        // The third argument is named conet rather than carrier, but it fills the same cipher:
        // slot as in the other builders.
        String header = "";
        if (!TextUtils.isEmpty(imeiCipher)) {
            header = "cipher-imei:" + imeiCipher + " " + "cipher:" + conet;
        }
        else if (!TextUtils.isEmpty(imei)) {
            header = "imei:" + imei;
        }
        return header;
    }

    /**
     * cipher-oss-ssaid:{oss-ssaid의 cipher 값} cipher:{통신사 캐리어 값}
     * oss-ssaid 확인이 불가능하면 oss-ssaid: 키를 사용한다.
     */
    public static String cipherOssSSAID(final String osdSsaid, final String osdSsaidCipher, final String carrier) {
        // The parameter names use osd, while the keys written are oss-ssaid and cipher-oss-ssaid.
        String header = "";
        if (!TextUtils.isEmpty(osdSsaidCipher)) {
            header = "cipher-oss-ssaid:" + osdSsaidCipher + " " + "cipher:" + carrier;
        } else if (!TextUtils.isEmpty(osdSsaid)){
            header = "oss-ssaid:" + osdSsaid;
        }
        return header;
    }

    /**
     * cipher-osb-ssaid:{osb-ssaid의 cipher. 값} cipher:{통신사 캐리어 값}
     * osb-ssaid 확인이 불가능하면 osb-ssaid: 키를 사용한다.
     */
    public static String cipherOsbSSAID(final String obsSsaid, final String obsSsaidCipher, final String carrier) {
        // The parameter names use obs, while the keys written are osb-ssaid and cipher-osb-ssaid.
        String header = "";
        if (!TextUtils.isEmpty(obsSsaidCipher)) {
            header = "cipher-osb-ssaid:" + obsSsaidCipher + " " + "cipher:" + carrier;
        }else if (!TextUtils.isEmpty(obsSsaid)) {
            header = "osb-ssaid:" + obsSsaid;
        }
        return header;
    }


    /**
     * uuid
     */
    public static String uuid(String uuid) {
        // Unlike the cipher builders, this method makes no empty check: uuid("") gives "uuid:" and
        // uuid(null) gives "uuid:null".
        StringBuilder sb = new StringBuilder();
        sb.append("uuid").append(":").append(uuid);
        return sb.toString();
    }

}
