/*
 * Holds one risky app found on the device and turns it into JSON. Detection code fills the public
 * fields, either directly or through the full constructor. toJson builds the per-app object
 * through private getters that blank paths and times depending on appType and list permission
 * names only for the special-permission category. toJsonReport builds a shorter object whose
 * permission entries come from MDTIPermission.getPermissionCrc64. The nested classes hold the
 * integer codes for detection type, install type, severity and category, and the static
 * toBeIncluded overloads test a category, given as a number or as its name string, against a bit
 * mask of THREAT_CATEGORY_FLAG values.
 */
package com.telsarix.enginesdk.mdti;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 단말에서 찾아낸 위험 앱
 */
public class ThreatAppInfo {
    /**
     * The constructor argument only sets capacity, so the list starts empty and add(index, value)
     * needs each index to be at most the current size; the three adds must stay in order 0, 1, 2,
     * or the first one past the end throws IndexOutOfBoundsException. The resulting list is read
     * by getAppTypeString with appType as the index.
     */
    private static final List<String> APP_TYPES = Collections.unmodifiableList(new ArrayList<String>(THREAT_DETECT_APP_TYPE.APP_TYPE_COUNT){
        {
            add(THREAT_DETECT_APP_TYPE.APP_TYPE_INSTALLED, "installed");
            add(THREAT_DETECT_APP_TYPE.APP_TYPE_DOWNLOADED, "downloaded");
            add(THREAT_DETECT_APP_TYPE.APP_TYPE_DOWN_AND_INSTALLED, "installed_and_downloaded");
        }
    });

    /**
     * 탐지 타입을 나타내기 위한 클래스
     */
    public static class THREAT_DETECT_TYPE {
        public static final int DETECT_TYPE_NONE = 0;
        public static final int DETECT_TYPE_DETECT = 1;
        public static final int DETECT_TYPE_REPORT = 2;
        public static final int DETECT_TYPE_UNKNOWN_HARMFUL = 3;
    }

    /**
     * 프로세스 내 App의 설치 타입을 나타내기 위한 클래스
     */
    public static class THREAT_DETECT_APP_TYPE {
        public static final int APP_TYPE_NONE = -1;
        /**
         * These values double as indexes into APP_TYPES, and APP_TYPE_COUNT is both its capacity
         * and the exclusive upper bound checked in getAppTypeString; APP_TYPE_NONE (-1) is kept
         * out of that range on purpose.
         */
        public static final int APP_TYPE_INSTALLED                = 0x00;
        public static final int APP_TYPE_DOWNLOADED             = 0x01;
        public static final int APP_TYPE_DOWN_AND_INSTALLED    = 0x02;
        public static final int APP_TYPE_COUNT                  = 0x03;
    }

    /**
     * 위험도 클래스 위험도 종류를 나타내기 위한 클래스
     */
    public static class THREAT_SEVERITY {
        /**
         * Only LOW, MEDIUM and HIGH get their own string in getSeverityString; NONE and any other
         * number come out as "none".
         */
        public static final int NONE = 0;
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;

    }

    /**
     * 악성앱, 예외앱등의 카테고리를 나타내기 위한 클래스
     */
    public static class THREAT_CATEGORY {
        /**
         * These are sequential codes, not bits; THREAT_CATEGORY_FLAG gives a separate bit to seven
         * of them, and codes 0, 6, 8 and 9 have no bit, so toBeIncluded returns false for them.
         */
        public static final int CATEGORY_NONE                   = 0;
        public static final int CATEGORY_FORCE_CALL              = 1;
        public static final int CATEGORY_REMOTE_CONTROL       = 2;
        public static final int CATEGORY_ROOTING              = 3;
        public static final int CATEGORY_UNIDENTIFIED_INSTALLER       = 4;
        public static final int CATEGORY_SPECIAL_PERMISSION     = 5;
        public static final int CATEGORY_SPECIAL_PERMISSION_REPORT = 6;
        public static final int CATEGORY_PHISHING               = 7;
        public static final int CATEGORY_BLIND_DETECTION        = 8;
        public static final int CATEGORY_BLIND_DETECTION_FILE_SUBMISSION = 9;
        public static final int CATEGORY_TAMPERING              = 10;
    }

    public static class THREAT_CATEGORY_FLAG {
        public static final int NONE = 0;
        /**
         * 127 is the sum of all seven bits, 1 + 2 + 4 + 8 + 16 + 32 + 64.
         */
        public static final int ALL = 127;

        // ALL without UNIDENTIFIED_INSTALLER and SPECIAL_PERMISSION
        public static final int ESSENTIAL = 103;

        public static final int FORCE_CALL = 1;
        public static final int REMOTE_CONTROL = 2;
        public static final int ROOTING = 4;
        public static final int UNIDENTIFIED_INSTALLER = 8;
        public static final int SPECIAL_PERMISSION = 16;
        public static final int PHISHING = 32;
        public static final int TAMPERING = 64;
    }

    /**
     * These strings are both the output of getCategoryName and the case labels of
     * toBeIncluded(int, String), so a name can be passed back in; changing one here changes both
     * sides together.
     */
    private static class THREAT_CATEGORY_NAME {
        private static final String NONE = "none";
        private static final String FORCE_CALL = "forceCall";
        private static final String REMOTE_CONTROL = "remoteControl";
        private static final String ROOTING = "rooting";
        private static final String UNIDENTIFIED_INSTALLER = "unIdentifiedInstaller";
        private static final String SPECIAL_PERMISSION = "specialPermission";
        private static final String SPECIAL_PERMISSION_REPORT = "specialPermissionReport";
        private static final String PHISHING = "phishing";
        private static final String TAMPERING = "tampering";
    }

    /**
     * JSON keys; the path goes out under "path" in toJson but under "apkPath" in toJsonReport.
     */
    private static final String PKG_NAME = "name";
    private static final String LABEL = "appName";
    private static final String VERSION = "version";
    private static final String INSTALLER = "installer";
    private static final String DIGEST = "digest";
    private static final String APK_PATH = "path";
    private static final String APK_PATH_REPORT = "apkPath";
    private static final String CERT_CRC = "certHash";
    private static final String CERT_SHA1 = "certSha1";
    private static final String CERT_SHA2 = "certSha256";
    private static final String UPDATED_TIME = "updatedTime";
    private static final String INSTALLED_TIME = "installedTime";
    private static final String DETECTED_TIME = "detectedTime";
    private static final String SEVERITY = "severity";
    private static final String INSTALLED_STATUS = "status";
    private static final String PERMISSIONS = "permissions";

    public String packageName = null; // Package name
    public int category = THREAT_CATEGORY.CATEGORY_NONE; // App Category (forceCall, root, etc..)
    public int versionCode = -1; // Version code
    public String installer = null; // Installer
    public long ruleId = -1; // Detection Rule ID
    public int detectType = THREAT_DETECT_TYPE.DETECT_TYPE_NONE; // Detection type (THREAT_DETECT_TYPE)
    public int appType = THREAT_DETECT_APP_TYPE.APP_TYPE_NONE; // Install type (THREAT_DETECT_APP_TYPE)
    public String apkPath = null; // Detected apk path
    public int[] permissionList = null; // Permission List
    /**
     * toJson writes this as at least 8 hex digits, while toString pads it to 16.
     */
    public long certHash = 0; // Cert CRC
    public String certSha1 = null; // SHA1 String
    public String certSha256 = null; // SHA256 String
    public long digest = 0; // Digest
    public long lastUpdateTime = 0;
    public long firstInstallTime = 0;
    public String label = null;
    /**
     * Not part of either JSON output; it only appears in toString and through isExcluded and
     * setExcluded.
     */
    private boolean excluded = false;
    /**
     * Set to NONE by the no-arg constructor and taken as an argument by the full constructor.
     */
    public int severity;
    public long detectedTime;

    /**
     * Every other field keeps its declared initial value, so an empty instance serialises with
     * appType APP_TYPE_NONE, an empty path and status, and severity "none".
     */
    public ThreatAppInfo() {
        severity = THREAT_SEVERITY.NONE;
        detectedTime = 0;
    }

    /**
     * label, certSha1, certSha256, lastUpdateTime and firstInstallTime are not arguments here and
     * keep their defaults (null or 0) until assigned directly.
     */
    public ThreatAppInfo(String packageName, int category, int version, String installer, long ruleId, int detectType, int appType, String path, long certHash, long digest, int severity, long detectedTime, int[] permissionList) {
        this.packageName = packageName;
        this.category = category;
        this.versionCode = version;
        this.installer = installer;
        this.ruleId = ruleId;
        this.detectType = detectType;
        this.appType = appType;
        this.apkPath = path;
        this.certHash = certHash;
        this.digest = digest;
        this.severity = severity;
        this.detectedTime = detectedTime;
        this.permissionList = permissionList;
    }

    /**
     * For any category other than CATEGORY_SPECIAL_PERMISSION the result is an empty array,
     * whatever permissionList holds.
     */
    private JSONArray getPermissionsJsonArray() {
        JSONArray jsonArray;
        if (category == THREAT_CATEGORY.CATEGORY_SPECIAL_PERMISSION) {
            ArrayList<String> permissions = new ArrayList<>();

            // Codes whose name is null, empty or only whitespace are dropped, so the array can be
            // shorter than permissionList.
            for(final int permission : permissionList) {
                String permissionString = MDTIPermission.getPermissionName(permission);
                if (permissionString != null && permissionString.trim().length() != 0) {
                    permissions.add(permissionString);
                }
            }

            jsonArray = new JSONArray(permissions);
        } else {
            jsonArray = new JSONArray();
        }

        return jsonArray;
    }

    /**
     * Unlike getPermissionsJsonArray, there is no category check and no filtering: every entry of
     * permissionList adds whatever getPermissionCrc64 returns, in list order.
     */
    private JSONArray getPermissionsJsonArrayReport() {
        ArrayList<String> permissions = new ArrayList<>();

        for(final int permission : permissionList) {
            String permissionString = MDTIPermission.getPermissionCrc64(permission);
            permissions.add(permissionString);
        }

        return new JSONArray(permissions);
    }

    /**
     * Falls back to the package name, so "appName" in toJson is never null as long as packageName
     * is set.
     */
    private String getLabel() {
        if (label == null) {
            return packageName;
        }

        return label;
    }

    /**
     * The path is only reported for apps not yet installed from a file: appType 1 or 2 returns
     * apkPath, while 0 (installed) or -1 (none) returns "" even when a path is stored.
     */
    private String getApkPath() {
        if (apkPath == null) {
            return "";
        } else if (appType > THREAT_DETECT_APP_TYPE.APP_TYPE_INSTALLED){
            return apkPath;
        }

        return "";
    }

    /**
     * Only 0 to 2 index APP_TYPES; for example appType 2 gives "installed_and_downloaded", while
     * -1 or 3 and above give "".
     */
    private String getAppTypeString() {
        if (appType >= THREAT_DETECT_APP_TYPE.APP_TYPE_COUNT || appType == THREAT_DETECT_APP_TYPE.APP_TYPE_NONE) {
            return "";
        }
        return APP_TYPES.get(appType);
    }

    /**
     * A downloaded-only file (appType 1) has no install record to draw on, so both time getters
     * report 0 for it and the stored value otherwise.
     */
    private long getLastUpdateTime() {
        if (appType == THREAT_DETECT_APP_TYPE.APP_TYPE_DOWNLOADED) {
            return 0;
        }
        return lastUpdateTime;
    }

    private long getFirstInstallTime() {
        if (appType == THREAT_DETECT_APP_TYPE.APP_TYPE_DOWNLOADED) {
            return 0;
        }
        return firstInstallTime;
    }

    private String getSeverityString() {
        switch (severity) {
            case THREAT_SEVERITY.LOW:
                return "low";
            case THREAT_SEVERITY.MEDIUM:
                return "medium";
            case THREAT_SEVERITY.HIGH:
                return "high";
        }

        return "none";
    }

    /**
     * 위험앱 중 Category 에 해당하는 이름을 반환한다.
     * @param category The category that you want to find
     *                 위험 Category
     * @return category name
     * category에 해당하는 이름
     */
    public static String getCategoryName(int category) {
        // CATEGORY_BLIND_DETECTION, CATEGORY_BLIND_DETECTION_FILE_SUBMISSION and CATEGORY_NONE
        // fall to the default and all map to "none".
        switch (category) {
            case THREAT_CATEGORY.CATEGORY_FORCE_CALL:
                return THREAT_CATEGORY_NAME.FORCE_CALL;
            case THREAT_CATEGORY.CATEGORY_REMOTE_CONTROL:
                return THREAT_CATEGORY_NAME.REMOTE_CONTROL;
            case THREAT_CATEGORY.CATEGORY_ROOTING:
                return THREAT_CATEGORY_NAME.ROOTING;
            case THREAT_CATEGORY.CATEGORY_UNIDENTIFIED_INSTALLER:
                return THREAT_CATEGORY_NAME.UNIDENTIFIED_INSTALLER;
            case THREAT_CATEGORY.CATEGORY_SPECIAL_PERMISSION:
                return THREAT_CATEGORY_NAME.SPECIAL_PERMISSION;
            case THREAT_CATEGORY.CATEGORY_SPECIAL_PERMISSION_REPORT:
                return THREAT_CATEGORY_NAME.SPECIAL_PERMISSION_REPORT;
            case THREAT_CATEGORY.CATEGORY_PHISHING:
                return THREAT_CATEGORY_NAME.PHISHING;
            case THREAT_CATEGORY.CATEGORY_TAMPERING:
                return THREAT_CATEGORY_NAME.TAMPERING;
            default:
                return THREAT_CATEGORY_NAME.NONE;
        }
    }

    /**
     * Works on a name string such as the output of getCategoryName; "none",
     * "specialPermissionReport" and any unknown name return false before the mask is tested.
     */
    public static boolean toBeIncluded(int flags, String categoryName) {
        int categoryFlag = THREAT_CATEGORY_FLAG.NONE;

        switch (categoryName) {
            case THREAT_CATEGORY_NAME.FORCE_CALL:
                categoryFlag = THREAT_CATEGORY_FLAG.FORCE_CALL;
                break;
            case THREAT_CATEGORY_NAME.REMOTE_CONTROL:
                categoryFlag = THREAT_CATEGORY_FLAG.REMOTE_CONTROL;
                break;
            case THREAT_CATEGORY_NAME.ROOTING:
                categoryFlag = THREAT_CATEGORY_FLAG.ROOTING;
                break;
            case THREAT_CATEGORY_NAME.UNIDENTIFIED_INSTALLER:
                categoryFlag = THREAT_CATEGORY_FLAG.UNIDENTIFIED_INSTALLER;
                break;
            case THREAT_CATEGORY_NAME.SPECIAL_PERMISSION:
                categoryFlag = THREAT_CATEGORY_FLAG.SPECIAL_PERMISSION;
                break;
            case THREAT_CATEGORY_NAME.PHISHING:
                categoryFlag = THREAT_CATEGORY_FLAG.PHISHING;
                break;
            case THREAT_CATEGORY_NAME.TAMPERING:
                categoryFlag = THREAT_CATEGORY_FLAG.TAMPERING;
                break;
            default:
                return false;
        }

        // For example, flags ESSENTIAL (103) with "phishing" gives 103 & 32 = 32, so true, while
        // "specialPermission" gives 103 & 16 = 0, so false.
        return (flags & categoryFlag) > 0;
    }

    /**
     * Same mapping as the String overload but keyed by category number; codes 0, 6, 8, 9 and
     * unknown numbers return false whatever the flags.
     */
    public static boolean toBeIncluded(int flags, int category) {
        int categoryFlag = THREAT_CATEGORY_FLAG.NONE;

        switch (category) {
            case THREAT_CATEGORY.CATEGORY_FORCE_CALL:
                categoryFlag = THREAT_CATEGORY_FLAG.FORCE_CALL;
                break;
            case THREAT_CATEGORY.CATEGORY_REMOTE_CONTROL:
                categoryFlag = THREAT_CATEGORY_FLAG.REMOTE_CONTROL;
                break;
            case THREAT_CATEGORY.CATEGORY_ROOTING:
                categoryFlag = THREAT_CATEGORY_FLAG.ROOTING;
                break;
            case THREAT_CATEGORY.CATEGORY_UNIDENTIFIED_INSTALLER:
                categoryFlag = THREAT_CATEGORY_FLAG.UNIDENTIFIED_INSTALLER;
                break;
            case THREAT_CATEGORY.CATEGORY_SPECIAL_PERMISSION:
                categoryFlag = THREAT_CATEGORY_FLAG.SPECIAL_PERMISSION;
                break;
            case THREAT_CATEGORY.CATEGORY_PHISHING:
                categoryFlag = THREAT_CATEGORY_FLAG.PHISHING;
                break;
            case THREAT_CATEGORY.CATEGORY_TAMPERING:
                categoryFlag = THREAT_CATEGORY_FLAG.TAMPERING;
                break;
            default:
                return false;
        }

        return (flags & categoryFlag) > 0;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Reads packageName directly, unlike LABEL, which falls back to it when label is null.
        jsonObject.put(PKG_NAME, getPackageName());
        jsonObject.put(LABEL, getLabel());
        jsonObject.put(APK_PATH, getApkPath());
        jsonObject.put(INSTALLED_STATUS, getAppTypeString());
        jsonObject.put(UPDATED_TIME, getLastUpdateTime());
        jsonObject.put(INSTALLED_TIME, getFirstInstallTime());
        jsonObject.put(DETECTED_TIME, detectedTime);
        // %08x only sets a minimum width, so certHash 0x1a gives "0000001a", while a value above
        // 32 bits prints more than 8 digits.
        jsonObject.put(CERT_CRC, String.format("%08x", certHash));
        // org.json put removes the key when the value is null, so an unset certSha1 or certSha256
        // is left out rather than written as null.
        jsonObject.put(CERT_SHA1, certSha1);
        jsonObject.put(CERT_SHA2, certSha256);
        jsonObject.put(DIGEST, String.format("%016x", digest));
        jsonObject.put(SEVERITY, getSeverityString());
        jsonObject.put(PERMISSIONS, getPermissionsJsonArray());

        return jsonObject;
    }

    /**
     * Carries version and installer instead of times, hashes and severity; a null installer is
     * likewise left out, and the path follows the same appType rule as toJson.
     */
    public JSONObject toJsonReport() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(PKG_NAME, packageName);
        jsonObject.put(VERSION, versionCode);
        jsonObject.put(INSTALLER, installer);
        jsonObject.put(APK_PATH_REPORT, getApkPath());
        jsonObject.put(PERMISSIONS, getPermissionsJsonArrayReport());

        return jsonObject;
    }

    @Override
    public String toString() {
        // Times are epoch milliseconds formatted as Long values in the default time zone, so an
        // unset time of 0 shows the epoch instant rather than a blank.
        Format simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.KOREA);
        return "packageName: " + this.packageName
                + ", label: " + this.label
                + ", ruleId: " + this.ruleId
                + ", category: " + this.category
                + ", versionCode: " + this.versionCode
                + ", installer: " + this.installer
                + ", detectType: " + this.detectType
                + ", appType: " + this.appType
                + ", apkPath: " + this.apkPath
                + ", certHash: " + String.format("%016x", this.certHash)
                + ", certSha1: " + this.certSha1
                + ", certSha256: " + this.certSha256
                + ", digest: " + String.format("%016x", this.digest)
                + ", severity: " + this.severity
                + ", detectedTime: " + simpleDateFormat.format(this.detectedTime) + "(" + this.detectedTime + ")"
                + ", lastUpdateTime: " + simpleDateFormat.format(this.lastUpdateTime) + "(" + this.lastUpdateTime + ")"
                + ", firstInstallTime: " + simpleDateFormat.format(this.firstInstallTime) + "(" + this.firstInstallTime + ")"
                + ", permissionList: " + Arrays.toString(this.permissionList)
                + ", excluded: " + this.excluded;
    }

    /**
     * Compares the argument with the stored category number, which is not itself a flag bit.
     */
    public boolean hasThreatCategory(int category) {
        return category == this.category;
    }

    public int pkgHash() {
        // Concatenates the fields with no separator and hashes the string; a null label becomes
        // "null", so packageName "a", label null, category 1, certHash 0, severity 3 and
        // detectType 1 hash the string "anull1031".
        return (packageName + label + category + certHash + severity + detectType).hashCode();
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getCategory() {
        return this.category;
    }

    public String getInstaller() {
        return this.installer;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }
}
