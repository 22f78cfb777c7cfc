/*
 * Collects device, network and plugin details into a string map once, when the object is built,
 * and writes that map out either as nested JSON or as a key=value query string. The constructor
 * stores the values the caller passes and derives the rest: the phone number and carrier are
 * normalized, the active network type and device model are read from the system, and SIM presence
 * becomes "true" or "false". In debug mode a content provider can supply the phone number and
 * carrier, and those values override the ones passed in. toJsonObject groups the entries under
 * root, user and plugin objects, while toKvpString writes every stored entry flat.
 */
package com.skplanet.payplanet.auth;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaData {
    public static final String IDENTIFIER = "identifier";
    public static final String PLUGIN_VERSION = "plugin_version";
    public static final String API_VERSION = "api_version";
    public static final String PLUGIN_MODE = "plugin_mode";

    private static final String TAG = "MetaData";

    private static final String AUTH_KEY = "authKey";
    private static final String MDN = "mdn";
    private static final String CARRIER = "carrier";
    private static final String NETWORK_TYPE = "network_type";
    private static final String IMEI = "imei";
    private static final String MODEL = "model";
    private static final String SIMCHECK = "simcheck";
    private static final String SIM = "sim";
    private static final String UACD = "uacd";

    /**
     * Holds every derived value by its key; only the constructor fills it, and both output methods
     * read from it.
     */
    private HashMap<String, String> parameterMap;
    private Context context;
    /**
     * When true, fake phone and carrier values may be read from the provider and the plugin mode
     * is "D"; otherwise the mode is "R".
     */
    private boolean isDebug;

    public MetaData(Context context, boolean isDebug, String apiVersion, String identifier, String pluginVersion, String authKey, String mobile, String imei, String sim, String operator, int hasIccCard) {
        this.context = context;
        this.isDebug = isDebug;
        this.parameterMap = new HashMap<String, String>();

        parameterMap.put(API_VERSION, apiVersion);
        parameterMap.put(IDENTIFIER, identifier);
        parameterMap.put(MDN, getMdn(mobile));
        parameterMap.put(CARRIER, getCarrier(operator));
        // The network type is read once here, so later connectivity changes do not update this
        // object.
        parameterMap.put(NETWORK_TYPE, getNetworkType());
        parameterMap.put(IMEI, imei);
        parameterMap.put(MODEL, getDeviceModel());
        parameterMap.put(SIMCHECK, getUsimCheckable(hasIccCard));
        parameterMap.put(SIM, sim);
        // uacd is always the literal text "null", not a JSON null.
        parameterMap.put(UACD, "null");
        // Without an auth key the map has no authKey entry, so toKvpString omits it and
        // toJsonObject's put with a null value leaves it out of user.
        if (authKey != null) {
            parameterMap.put(AUTH_KEY, authKey);
        }
        parameterMap.put(PLUGIN_VERSION, pluginVersion);
        parameterMap.put(PLUGIN_MODE, this.isDebug ? "D" : "R");
    }

    /**
     * A fake number from the provider wins. Otherwise a number starting with "+" is rewritten by
     * fillteringMdn, and any other value, null included, passes through unchanged.
     */
    private String getMdn(String mobile) {
        String mdn = getTelephonyFakeInfo(MDN);
        if (mdn != null) {
            Log.d(TAG, "Fake Mdn >>> " + mdn);
            return mdn;
        } else {
            if(mobile == null || !mobile.startsWith("+"))
                return mobile;
            else
                return fillteringMdn(mobile);
        }
    }

    /**
     * Replaces the first three characters with "0", so "+821000000000" becomes "01000000000".
     * Input of three characters or fewer yields null.
     */
    private String fillteringMdn(String mdn) {
        if(mdn == null || mdn.length() <= 3)
            return null;
        else
            return "0" + mdn.substring(3, mdn.length());
    }

    /**
     * Reads the two characters at positions 3 and 4 of the operator string; for example "45005"
     * gives "05" and so "skt". An unlisted code leaves the operator string itself as the result,
     * and null or anything shorter than five characters gives "ambigious".
     */
    private String getCarrier(String carrier) {
        String fakeCarrierName = getTelephonyFakeInfo(CARRIER);
        if (fakeCarrierName != null) {
            Log.d(TAG, "Fake Carrier >>> " + fakeCarrierName);
            return fakeCarrierName;
        } else {

            if(carrier!=null && carrier.length() >= 5){
                String code = carrier.substring(3, 5);

                switch (code){
                    case "04":
                    case "02":
                    case "08":
                        carrier ="kt";
                        break;
                    case "05":
                        carrier ="skt";
                        break;
                    case "06" :
                        carrier ="lgu+";
                        break;
                    case "11" :
                        carrier ="sktm";
                        break;
                }
            }else {
                carrier="ambigious";
            }
        }

        return carrier;
    }

    /**
     * Returns null when there is no active network, "wifi" or "mobile" for those types, and the
     * numeric type as text otherwise.
     */
    private String getNetworkType() {

        // 네트워크 상태 얻기
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null) {
            return null;

        }

        switch (ni.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return Integer.toString(ni.getType());
        }
    }

    /**
     * Works only in debug mode. It queries the provider's first row and returns the column named
     * by _key when the "enable" column reads "true" in any letter case and that column exists;
     * otherwise it returns null.
     */
    private String getTelephonyFakeInfo(String _key) {
        String provider = "content://com.skplanet.iap.mdnsetting/info";
        if (isDebug) {
            Uri URI = Uri.parse(provider);
            Cursor cr = context.getContentResolver().query(URI, null, null, null, null);

            if (cr != null && cr.moveToFirst()) {
                int auto_insert_idx = cr.getColumnIndex("enable");
                int item_number_idx = cr.getColumnIndex(_key);

                if ("true".equalsIgnoreCase(cr.getString(auto_insert_idx)) && item_number_idx > -1)
                    return cr.getString(item_number_idx);
            }
        }
        return null;
    }

    /**
     * Any SIM state other than absent, including unknown, counts as a checkable SIM.
     */
    private String getUsimCheckable(int _hasIccCard) {
        if (_hasIccCard == TelephonyManager.SIM_STATE_ABSENT) {
            return "false";
        } else {
            return "true";
        }
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }


    /**
     * Puts api_version and identifier at the root, device fields under user, and mode and version
     * under plugin. A JSON error is printed and the partly built root is still returned.
     */
    public JSONObject toJsonObject() {
        JSONObject root = new JSONObject();
        JSONObject user = new JSONObject();
        JSONObject plugin = new JSONObject();

        try {
            root.put(API_VERSION, parameterMap.get(API_VERSION));
            root.put(IDENTIFIER, parameterMap.get(IDENTIFIER));

            // A missing mdn or sim becomes the text "null" so those keys are always present; other
            // null values are dropped by put.
            user.put(MDN, (parameterMap.get(MDN) == null)? "null" : parameterMap.get(MDN));

            user.put(CARRIER, parameterMap.get(CARRIER));
            user.put(NETWORK_TYPE, parameterMap.get(NETWORK_TYPE));
            user.put(IMEI, parameterMap.get(IMEI));
            user.put(MODEL, parameterMap.get(MODEL));
            user.put(SIMCHECK, parameterMap.get(SIMCHECK));
            user.put(SIM, (parameterMap.get(SIM) != null) ? parameterMap.get(SIM) : "null");
            user.put(UACD, parameterMap.get(UACD));
            user.put(AUTH_KEY, parameterMap.get(AUTH_KEY));

            root.put("user", user);

            plugin.put("mode", parameterMap.get(PLUGIN_MODE));
            plugin.put("version", parameterMap.get(PLUGIN_VERSION));

            root.put("plugin", plugin);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Joins all map entries as key=value pairs separated by "&", in HashMap iteration order, which
     * is not fixed. Values are not URL-encoded, and a null value is written as "null".
     */
    public String toKvpString() {
        StringBuilder kvpString = new StringBuilder();
        Iterator<String> iterator = parameterMap.keySet().iterator();

        while(iterator.hasNext()) {
            String key = iterator.next();
            String value = parameterMap.get(key);

            kvpString.append(key);
            kvpString.append('=');
            kvpString.append(value);

            if(iterator.hasNext()){
                kvpString.append("&");
            }
        }

        return kvpString.toString();
    }
}
