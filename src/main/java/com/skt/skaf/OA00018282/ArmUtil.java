package com.skt.skaf.OA00018282;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Calendar;

/**
 * ARM helpers used by ArmService, ARMBridge, PMSMsgHandler, the ARM receivers and cheshirecat: loading the native ARM
 * libraries (through ArmLibLoader), the phone number and its cached copy, the airplane-mode time, network state.
 */
public class ArmUtil {
    private static final String PREF_NAME = "ARM_USER_INFO";
    private static final String KEY_MDN = "MDN";
    private static final String KEY_AIRPLANE_MODE_DATE = "AIRPLANE_MODE_DATE";

    /** Loads libARMService (the v1 licence check of ArmService). */
    public static void loadLibV1() {
        new ArmLibLoader("ARMService").load();
    }

    /** Loads libCheshireCat (ROProvider, ArmActivity, ARMBridge); true when it is loaded. */
    public static boolean loadLibV2(Context context) {
        // no path check: it would rewrite the /data/data/<pkg>/lib link with shell commands
        ArmLibLoader loader = new ArmLibLoader(context, "CheshireCat", false);
        loader.load();
        return loader.getResult() == ArmLibLoader.LoadResult.RESULT_SUCCESS;
    }

    public static String getApplicationLibraryDir(ApplicationInfo info) {
        return info.nativeLibraryDir;
    }

    public static boolean isAirPlaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isAvailNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's phone number, "+82..." written as "0..."; null when it cannot be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTelNumber(Context context) {
        String number;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        if (number != null && number.startsWith("+") && number.length() > 3) {
            number = "0" + number.substring(3);
        }
        return number;
    }

    /** The phone number, or the cached one when the device does not give it. */
    public static String getMDN(Context context) {
        String mdn = getTelNumber(context);
        if (mdn == null || mdn.length() == 0) {
            mdn = getMDNfromSF(context);
        }
        return mdn;
    }

    /** Caches the current phone number, when the device gives one. */
    public static void setMDNtoSF(Context context) {
        String mdn = getTelNumber(context);
        if (mdn != null && mdn.length() > 0) {
            prefs(context).edit().putString(KEY_MDN, mdn).apply();
        }
    }

    public static String getMDNfromSF(Context context) {
        return prefs(context).getString(KEY_MDN, null);
    }

    /** Caches the time airplane mode was turned on. */
    public static void cashingAirplaneModeDate(Context context) {
        prefs(context).edit().putLong(KEY_AIRPLANE_MODE_DATE, System.currentTimeMillis()).apply();
    }

    /** The cached airplane-mode time, or null when none is cached. */
    public static Calendar airplaneModeDateToCalendar(Context context) {
        long time = prefs(context).getLong(KEY_AIRPLANE_MODE_DATE, 0L);
        if (time == 0L) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static Calendar getNowDateToCalendar(Context context) {
        return Calendar.getInstance();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
