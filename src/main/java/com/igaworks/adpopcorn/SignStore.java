package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;

/**
 * The signature stored for the device's advertising id (sign_1 of every campaign request is "it does not
 * verify"): a SHA-256 of the ad id and the app's package name, kept in adpopcorn_sign_sp. The offerwall stores
 * it anew when the server reports sign_1, and the server's ResetSgn clears it.
 */
public class SignStore {

    private static final String PREF = "adpopcorn_sign_sp";
    private static final String KEY = "adpopcorn_sign";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    static String sign(Context context, String adid) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((adid + context.getPackageName()).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** True when a signature is stored and it is the one of this ad id. */
    public static boolean verify(Context context, String adid) {
        String stored = prefs(context).getString(KEY, null);
        return stored != null && adid != null && stored.equals(sign(context, adid));
    }

    /** Stores the signature of the ad id the SDK last read (adpopcorn_parameter google_ad_id); none without one. */
    public static void refresh(Context context) {
        String adid = PreferenceStore.getInstance().getString(context, "adpopcorn_parameter", "google_ad_id", "");
        if (adid != null && adid.length() > 0) {
            prefs(context).edit().putString(KEY, sign(context, adid)).apply();
        }
    }

    public static void refreshSign(Context context) { refresh(context); }

    public static void syncSign(Context context) { refresh(context); }

    public static void updateSign(Context context) { refresh(context); }

    public static void reset(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    public static void resetSigns(Context context) { reset(context); }
}
