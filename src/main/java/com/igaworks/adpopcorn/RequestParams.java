/*
 * Gathers the device, user and app values sent with offerwall requests and turns them into a JSON
 * object. The constructor starts a background thread that obtains the advertising id and saves it
 * with the opt-out flag in PreferenceStore. On a result the thread runs refreshState and marks the
 * object requested; when requestAdInfo returns null, stored values are used after a timeout.
 * buildJson reads the current fields and live system values on every call, and returns null until
 * an app key arrives through setAppKey or putParam. The toJson helpers add one extra entry and
 * serialize the result.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestParams {

    /**
     * Empty until AdIdThread fills it from ad info or from preferences; while it is empty,
     * buildJson reads the saved id instead.
     */
    private String adid = "";
    private String age = "";
    private JSONArray googleAccountList;
    private String appKey = "";
    private String gender = "";
    private String carrier = "";
    private String manufacturer = "";
    private String model = "";
    private String osVersion = "";
    /**
     * Replaced by the limit-ad-tracking flag from ad info, or by the stored value (default false)
     * on fallback. It reads true only until then.
     */
    private boolean optOutEnabled = true;
    private String market = "";
    private String country = "";
    /**
     * Seconds, set by refreshState; 0 until the first refresh.
     */
    private long timestamp;
    private String network = "";
    private String sdkVersion = APUpdateLog.SDK_VERSION;
    private boolean useGoogleAccount = false;
    /**
     * Hours from UTC, recomputed on every buildJson.
     */
    private float utcOffset;
    /**
     * Receives every putParam key that is not an app key alias, a hash key alias or the test
     * country key.
     */
    private Map extraParams = new HashMap();
    private String reserved = "";
    private boolean hasOneStore = true;
    private boolean initialized;
    private String installer = "";
    private String hashKey = "";
    private JSONArray oneStoreAccountList;
    private String usn = "";
    private String participatedKey = "";
    /**
     * Set true once the ad id step has finished, whether by a result, the fallback or an id
     * already present.
     */
    private boolean requested;
    /**
     * Guards refreshState against re-entry and is what isRequesting reports.
     */
    private boolean refreshing;
    /**
     * refreshState sets all three flags. sign_1 is raised at the start of a refresh and lowered
     * only when SignStore.verify succeeds for a non-empty ad id.
     */
    private boolean signature1 = false;
    private boolean signature2 = false;
    private boolean signature3 = false;
    private final int cacheDurationMs;

    private final String paramAppKey = "app_key";
    private final String paramUsn = "usn";
    private final String paramAdid = "adid";
    private final String paramNetwork = "network";
    private final String paramCarrier = "carrier";
    private final String paramModel = "model";
    private final String paramManufacturer = "manufacturer";
    private final String paramOsVersion = "os_version";
    private final String paramSdkVersion = "sdk_version";
    private final String paramWidth = "width";
    private final String paramHeight = "height";
    private final String paramCountry = "country";
    private final String paramLanguage = "language";
    private final String paramUseGoogleAccount = "use_google_account";
    private final String paramGoogleAccountList = "google_account_list";
    private final String paramHasOneStore = "has_one_store";
    private final String paramOneStoreAccountList = "one_store_account_list";
    private final String paramUtcOffset = "utc_offset";
    private final String paramPageIdx = "page_idx";
    private final String paramParticipatedCkey = "participated_ckey";
    private final String paramPlatform = "platform";
    private final String paramMarket = "market";
    private final String paramOptOutEnabled = "android_opt_out_enabled";
    private final String paramAge = "age";
    private final String paramGender = "gender";
    private final String paramSign1 = "sign_1";
    private final String paramSign2 = "sign_2";
    private final String paramSign3 = "sign_3";
    private final String paramTimestamp = "timestamp";
    private final String paramImeiSha1 = "imei_sha1";
    private final String paramInstaller = "installer";
    private final String paramBuildTargetVersion = "build_target_version";


    public RequestParams(Context context) {
        super();
        this.initialized = false;
        this.requested = false;
        this.refreshing = false;
        this.cacheDurationMs = 3600000;
        this.setRequested(false);

        // The thread runs alongside the caller, so adid, optOutEnabled and the sign flags may
        // change after the constructor returns. isRequested tells when the ad id step is done.
        AdIdThread adIdThread = new AdIdThread(context);
        adIdThread.start();
    }

    private JSONArray loadGoogleAccounts(Context context) {
        try {
            // Always resets the list to empty and turns useGoogleAccount off, so buildJson sends
            // an empty google account list.
            this.googleAccountList = new JSONArray();
            this.useGoogleAccount = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.googleAccountList;
    }

    private JSONArray loadOneStoreAccounts(Context context) {
        try {
            // Always yields an empty list.
            this.oneStoreAccountList = new JSONArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.oneStoreAccountList;
    }

    private float computeUtcOffset() {
        this.utcOffset = 0f;

        try {
            // The raw offset in milliseconds over 3,600,000 gives hours: a +9:00 zone gives
            // 32,400,000 / 3,600,000 = 9.0, and +5:30 gives 5.5. getRawOffset ignores daylight
            // saving, so a zone in summer time reports its standard offset.
            this.utcOffset = ((float)Calendar.getInstance().getTimeZone().getRawOffset() / 3600000f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.utcOffset;
    }

    public void setNetwork(String network)
    {
        this.network = network;
    }

    public void setUsn(String usn)
    {
        this.usn = usn;
    }

    public String getUsn()
    {
        return this.usn;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isRequested() {
        return requested;
    }

    public String loadGender(Context context) {
        // Rereads the stored gender, defaulting to empty, and caches it in the field.
        this.gender = PreferenceStore.getInstance().getString(context, "adpopcorn_parameter", "adpopcorn_sdk_gender", "");
        return this.gender;
    }

    public JSONObject buildJson(Context context) {
        JSONObject params = new JSONObject();
            // An exception anywhere in this block is swallowed and the object built so far is
            // returned, so every key after the failing step is missing.
            try {
                // Without an app key, nothing is collected and null is returned; the toJson
                // helpers then return null too.
                if(this.appKey != null && this.appKey.length() != 0) {
                    params.put("app_key", this.appKey);
                    // usn is always sent, as an empty string when unset.
                    if(this.usn != null && this.usn.length() != 0) {
                        params.put("usn", this.getUsn());
                    } else {
                        params.put("usn", "");
                    }

                    if(this.adid != null && this.adid.length() > 0) {
                        params.put("adid", this.adid);
                    } else {
                        try {
                            // Uses the id saved earlier while the thread has not yet produced one;
                            // any failure here sends an empty id.
                            String savedAdid = context.getSharedPreferences("adpopcorn_parameter", 0).getString("google_ad_id", "");
                            if(savedAdid != null && savedAdid.length() > 0)
                                params.put("adid", savedAdid);
                            else
                                params.put("adid", "");

                        } catch (Exception e) {
                            e.printStackTrace();
                            params.put("adid", "");
                        }
                    }

                    try {
                        // A failed lookup keeps the previous network value.
                        this.setNetwork(NetworkUtils.getNetworkType(context));
                    } catch(Exception ignore) {}

                    params.put("network", this.network);

                    try {
                        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        if(telephonyManager != null) {
                            this.carrier = telephonyManager.getNetworkOperatorName();
                        }

                        // A missing or empty operator name is sent as unknown.
                        if(this.carrier == null || this.carrier.equalsIgnoreCase("")) {
                            this.carrier = "unknown";
                        }
                    } catch (Exception ignore) {

                    }

                    // Encoded with URLEncoder's platform-default charset, so a space becomes +.
                    this.carrier = URLEncoder.encode(this.carrier);
                    params.put("carrier", this.carrier);

                    String model = Build.MODEL;
                    // A Build value replaces the field only when non-empty; otherwise the last
                    // good value, or the empty default, is sent.
                    if(model != null && !model.equalsIgnoreCase("")) {
                        this.model = model;
                    }

                    params.put("model", this.model);

                    String manufacturer = Build.MANUFACTURER;
                    if(manufacturer != null && !manufacturer.equalsIgnoreCase("")) {
                        this.manufacturer = manufacturer;
                    }

                    params.put("manufacturer", this.manufacturer);

                    String osVersion = Build.VERSION.RELEASE;
                    if(osVersion != null && !osVersion.equalsIgnoreCase("")) {
                        this.osVersion = osVersion;
                    }

                    params.put("os_version", this.osVersion);
                    params.put("sdk_version", this.sdkVersion);

                    Display display = NetworkUtils.getDisplay(context);
                    params.put("width", display.getWidth());
                    params.put("height", display.getHeight());

                    Locale locale = Locale.getDefault();
                    // A test country set through putParam overrides the locale's country.
                    if(this.country != null && this.country.length() > 0) {
                        params.put("country", this.country);
                    } else {
                        params.put("country", locale.getCountry());
                    }

                    params.put("language", locale.getLanguage());
                    // Sent before loadGoogleAccounts runs on the next line, so it carries the flag
                    // as it stood before this call.
                    params.put("use_google_account", this.useGoogleAccount);
                    params.put("google_account_list", this.loadGoogleAccounts(context));
                    params.put("has_one_store", this.hasOneStore);
                    params.put("one_store_account_list", this.loadOneStoreAccounts(context));
                    params.put("utc_offset", this.computeUtcOffset());
                    params.put("market", this.market);
                    params.put("android_opt_out_enabled", this.optOutEnabled);
                    params.put("platform", "android");
                    // Age and gender are reread from preferences on each call and sent only when
                    // non-empty.
                    this.loadAge(context);
                    if(this.age != null && this.age.length() > 0) {
                        params.put("age", this.age);
                    }

                    this.loadGender(context);
                    if(this.gender != null && this.gender.length() > 0) {
                        params.put("gender", this.gender);
                    }

                    params.put("sign_1", this.signature1);
                    params.put("sign_2", this.signature2);
                    params.put("sign_3", this.signature3);
                    // Holds the value from the last refreshState, or 0 if none has run.
                    params.put("timestamp", this.timestamp);
                    // The installer name can be null; JSONObject.put with a null value removes the
                    // key, so installer is then absent.
                    params.put("installer", this.loadInstaller(context));
                    params.put("build_target_version", ViewUtils.getTargetSdkVersion(context));
                } else {
                    params = null;
                }
            } catch (Exception ignored) {}

        return params;
    }

    public boolean isSignature2() {
        return signature2;
    }

    public String getAppKey() {
        return appKey;
    }

    public String loadInstaller(Context context) {
        try {
            // A throwing lookup keeps the previous value, which starts as an empty string.
            this.installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.installer;
    }

    public void refreshState(Context context, String adid) {
        // A call that arrives while another refresh is running does nothing.
        if (!refreshing) {
            refreshing = true;
            // Set true up front, so an exception before the verify step leaves sign_1 true.
            signature1 = true;
            try {
                if (adid != null && adid.length() > 0) {
                    // Restores the stored usn first; if none is set, the ad id is passed to
                    // onUserIdChanged.
                    OfferwallManager.getInstance(context).restoreUsn(context);
                    if (getUsn() == null || getUsn().equals("")) {
                        OfferwallManager.getInstance(context).onUserIdChanged(adid);
                    }
                    signature1 = !SignStore.verify(context, adid);
                } else {
                    signature1 = true;
                }
            } catch (Exception ignored) {
            }
            signature2 = PermissionChecker.check(context);
            signature3 = RootDetector.isDeviceRooted(context);
            // Milliseconds divided by 1000 with the fraction dropped, so 12,345 ms becomes 12.
            timestamp = System.currentTimeMillis() / 1000L;
            refreshing = false;
        }
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public boolean isSignature3() {
        return this.signature3;
    }

    public void setHasOneStore(boolean hasOneStore) {
        this.hasOneStore = hasOneStore;
    }

    public void setMarket(String marketType) {
        // Null becomes unknown; an empty string is kept as is.
        this.market = ((marketType == null)?"unknown":marketType);
    }

    public String getHashKey() {
        return this.hashKey;
    }

    public void setRequested(boolean isRequested) {
        this.requested = isRequested;
    }

    public void setInitialized(boolean isInitialized) {
        this.initialized = isInitialized;
    }

    public void putParam(String key, String value) {
        // Either app key alias sets appKey, either hash key alias sets hashKey, the test country
        // key overrides country, and any other key goes to extraParams. A repeated key keeps the
        // last value, and a null key throws NullPointerException.
        if(key.equals("igaworks_app_key") || key.equals("adpopcorn_app_key")) {
            this.appKey = value;
        } else if(!key.equals("igaworks_hash_key") && !key.equals("adpopcorn_hash_key")) {
            if(key.equals("igaworks_test_country")) {
                this.country = value;
            } else {
                this.extraParams.put(key, value);
            }
        } else {
            this.hashKey = value;
        }
    }

    public String loadAge(Context context) {
        this.age = PreferenceStore.getInstance().getString(context, "adpopcorn_parameter", "adpopcorn_sdk_age", "");
        return this.age;
    }

    public void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public String toJsonWithPageIdx(Context context, int idx) {
        JSONObject json = this.buildJson(context);
        if(json == null) return null;
        // -1 means no page, so the key is left out.
        if(idx != -1) {
            try {
                json.put("page_idx", idx);
            } catch(Exception ignore) {}
        }

        return json.toString();
    }

    public String toJsonWithParam(Context context, String name, String param) {
        JSONObject json = this.buildJson(context);
        if(json == null) return null;
        // A null or empty name skips the extra entry. A null param removes any existing key of
        // that name instead of adding one.
        if(name != null && name.length() > 0) {
            try {
                json.put(name, param);
            } catch(Exception ignore) {}
        }

        return json.toString();
    }

    public String toJsonWithArray(Context context, String name, JSONArray array) {
        JSONObject json = this.buildJson(context);
        if(json == null) return null;
        if(name != null && name.length() > 0) {
            try {
                json.put(name, array);
            } catch(Exception ignore) {}
        }

        return json.toString();
    }

    public String getAdid() {
        return this.adid;
    }

    public boolean isSignature1()
    {
        return this.signature1;
    }

    private class AdIdThread extends Thread
    {
        private final String threadName;
        /**
         * Cleared by the callback; the timeout task acts only while this is still true.
         */
        private boolean waiting;
        private Context context;

        public AdIdThread(Context context) {
            super();
            // Used only as a log tag; the thread's own name is not changed.
            this.threadName = "ADIDThread";
            this.waiting = true;
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            try {
                // An id already present skips the lookup entirely; requested is set, but
                // refreshState is not run on this path.
                if(adid != null && adid.length() >= 1) {
                    setRequested(true);
                } else {
                    Object request = AdInfoFetcher.getInstance(context).requestAdInfo(context, new AdInfoHolder.AdInfoCallback() {
                        @Override
                        public void onAdIdReceived(AdInfoHolder.AdInfo info) {
                            // Cleared first so a timeout task that fires afterwards skips its
                            // fallback.
                            waiting = false;
                            PreferenceStore prefs = PreferenceStore.getInstance();
                            if(info != null) {
                                adid = info.getAdId();
                                optOutEnabled = info.getLimitAdTracking();
                                ApLogger.logMessage(context, threadName, "AdInfo onResult, adid : " + info.getAdId() + ", optOutEnabled : " + optOutEnabled, 3);
                                // Saved so later runs and buildJson's fallback can read it.
                                prefs.putString(context, "adpopcorn_parameter", "google_ad_id", adid);
                                prefs.putBoolean(context, "adpopcorn_parameter", "optout_enabled", optOutEnabled);
                                OfferwallManager.getInstance(context).restoreUsn(context);
                                if(getUsn() == null || getUsn().equals("")) {
                                    OfferwallManager.getInstance(context).onUserIdChanged(adid);
                                }
                            } else {
                                try {
                                    ApLogger.logMessage(context, threadName, "AdInfo onResult, adInfo is null", 3);
                                    // Without ad info, the id and flag saved earlier are used,
                                    // which are empty and false if none were saved.
                                    adid = prefs.getString(context, "adpopcorn_parameter", "google_ad_id", "");
                                    optOutEnabled = prefs.getBoolean(context, "adpopcorn_parameter", "optout_enabled", false);
                                    OfferwallManager.getInstance(context).restoreUsn(context);
                                    if(getUsn() == null || getUsn().equals("")) {
                                        OfferwallManager.getInstance(context).onUserIdChanged(adid);
                                    }
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The timeout path below does not call refreshState, so only this path
                            // refreshes the sign flags and timestamp.
                            refreshState(context, adid);
                            setRequested(true);
                        }
                    });
                    // Only a null return from requestAdInfo arms the timer; otherwise the thread
                    // relies on the callback alone.
                    if(request == null) {
                        // Fall back to the stored ad id if no result arrives within 3 seconds
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // If the callback has already run, this task does nothing. A
                                // callback that arrives after the timeout still runs in full and
                                // replaces these values.
                                if(waiting) {
                                    try {
                                        ApLogger.logMessage(context, threadName, "AdInfo timeout", 3);
                                        PreferenceStore prefs = PreferenceStore.getInstance();
                                        adid = prefs.getString(context, "adpopcorn_parameter", "google_ad_id", "");
                                        optOutEnabled = prefs.getBoolean(context, "adpopcorn_parameter", "optout_enabled", false);
                                        OfferwallManager.getInstance(context).restoreUsn(context);
                                        if(getUsn() == null || getUsn().equals("")) {
                                            OfferwallManager.getInstance(context).onUserIdChanged(adid);
                                        }
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    setRequested(true);
                                }
                            }
                        }, 3000);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }


    // The states the screens ask under other names.

    /** sign_1: the stored signature does not verify for the ad id (SignStore). */
    public boolean isSignEnabled() { return isSignature1(); }

    /**
     * Like isSignEnabled, these return sign_1 unchanged.
     */
    public boolean isSignRequired() { return isSignature1(); }

    public boolean needsSignSync() { return isSignature1(); }

    /**
     * True only while refreshState is running.
     */
    public boolean isRequesting() { return refreshing; }

    /**
     * Same result as buildJson, including null when no app key is set.
     */
    public JSONObject getParameterJson(Context context) { return buildJson(context); }

    // Service blocks: no answer of the server in this tree carries a block state, so none is set.

    public boolean isOfferwallDisabled() { return false; }

    public boolean isOfferwallBlocked() { return false; }

    public boolean isOpenBlocked() { return false; }

    public boolean isBlocked() { return false; }

    public boolean isBlockedMedia() { return false; }

    public boolean isBlockedUser() { return false; }

    public boolean isAppBlocked() { return false; }

    public boolean isServiceStopped() { return false; }

    public boolean isInvalidKey() { return false; }

    public boolean isRestricted() { return false; }
}
