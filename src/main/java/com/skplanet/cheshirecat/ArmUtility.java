/*
 * Static helpers that gather device and package facts for the license check. They cover
 * application labels, install time and version, and telephony identifiers read through one shared
 * SupportARM instance. They also read hidden system properties by reflection, check the active
 * network, and detect or launch one of a fixed, ordered list of store client packages. The methods
 * do not depend on each other and share only the SupportARM object and the constant tables. Many
 * of them return null, 0, "" or -1 instead of throwing when the context is null or a package
 * lookup fails, so callers must check for those values.
 */
package com.skplanet.cheshirecat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Keep;

import com.valralio.api.ccs.SupportARM;

import java.lang.reflect.Method;

import log.Logger;

@Keep
public final class ArmUtility {

    /**
     * isOneStoreClientExist accepts an installed client only if its versionCode is at least this
     * value. For example, 49999 is rejected and 50000 is accepted.
     */
    public static final int OSC_MIN_VERSION_CODE = 50000; //원스토어 클라이언트 최소 지원 버전 코드
    /**
     * Order matters: isOneStoreClientExist and lunchOneStoreClient scan this array from the first
     * entry and stop at the first package that qualifies.
     */
    private static final String[] OSC_PKG_NAMES = new String[]{  //원스토어 클라이언트 listing
            "com.skt.skaf.A000Z00040",
            "com.kt.olleh.storefront",
            "com.lguplus.appstore",
            "com.kt.olleh.istore",
            "android.lgt.appstore"
    };
    private static final String TAG = "ArmUtility";
    /**
     * One instance serves getIEMI, getMDN, getOperator and getUICCID, each of which asks it for a
     * telephony provider bound to the given context.
     */
    private static final SupportARM supportARM = new SupportARM();


    /**
     * Returns the label of packageName. It returns null when the context is null or the package is
     * not installed; in that case the NameNotFoundException is only printed.
     */
    public static String getApplicationName(Context context, String packageName) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        String name = null;
        try {
            ApplicationInfo appInfo = pm.getPackageInfo(packageName, 0).applicationInfo;
            name = pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.logDebugWithTag(TAG, "getApplicationName: " + name);
        return name;
    }

    /**
     * Reads the ril.ICC_TYPE property by reflection. On API 28 and later it uses the hidden
     * native_get, made reachable with setAccessible; earlier versions use the public get(String).
     * Any reflection failure or non-numeric value gives -1. For example, "2" yields 2 and "abc"
     * yields -1.
     */
    public static int getICCType() {
        String value;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get;
            if (Build.VERSION.SDK_INT >= 28) {
                get = SystemProperties.getDeclaredMethod("native_get", String.class);
                get.setAccessible(true);
            } else {
                get = SystemProperties.getMethod("get", String.class);
            }

            // The Class object is passed as the receiver, but the target method is static, so
            // reflection ignores that argument.
            value = (String) get.invoke(SystemProperties, "ril.ICC_TYPE");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A null IMEI becomes "", so this method never returns null when the provider answers. getMDN
     * and getUICCID follow the same rule.
     */
    public static String getIEMI(Context context) {
        String iemi = supportARM.getTelephonyProvider(context).getImei();
        return (iemi == null) ? "" : iemi;
    }

    public static String getMDN(Context context) {
        String mdn = supportARM.getTelephonyProvider(context).getMdn();
        return (mdn == null) ? "" : mdn;
    }

    /**
     * Unlike the other telephony getters, this passes the operator through unchanged, so the
     * result can be null.
     */
    public static String getOperator(Context context) {
        String operator = supportARM.getTelephonyProvider(context).getNetworkOperator();
        return operator;
    }

    /**
     * firstInstallTime is in milliseconds and is divided by 1000 to give whole seconds. For
     * example, 1,700,000,123,456 ms becomes 1,700,000,123. The result is 0 when the context is
     * null or the package is missing.
     */
    public static long getPackageFirstInstallTime(Context context, String packageName) {
        if (context == null) {
            return 0;
        }
        long time = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            time = packageInfo.firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.logDebugWithTag(TAG, "getPackageInstallTime: " + time);
        return time;
    }

    public static String getUICCID(Context context) {
        String uiccid = supportARM.getTelephonyProvider(context).getSimSerialNumber();
        return (uiccid == null) ? "" : uiccid;
    }

    /**
     * Always returns false, whatever the context.
     */
    public static boolean hasSmartCardManager(Context context) {
        return false;
    }

    /**
     * Reports this application's own versionCode as a decimal string, or null when the context is
     * null or the lookup fails.
     */
    public static String getVersionCode(Context context) {
        if (context == null) {
            return null;
        }
        String versionCode = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.logDebugWithTag(TAG, "getVersionCode: " + versionCode);
        return versionCode;
    }

    /**
     * Reports this application's own versionName. It can be null if the lookup fails or the
     * manifest sets no name.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        String versionName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.logDebugWithTag(TAG, "getVersionName: " + versionName);
        return versionName;
    }

    /**
     * Reads sys.boot_completed the same way getICCType reads its property. Any value containing
     * "1" counts as booted. If the read fails or yields null, the method returns true, so a failed
     * read never reports "not booted".
     */
    public static boolean isBootCompleted() {
        String value = null;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get;
            if (Build.VERSION.SDK_INT >= 28) {
                get = SystemProperties.getDeclaredMethod("native_get", String.class);
                get.setAccessible(true);
            } else {
                get = SystemProperties.getMethod("get", String.class);
            }

            value = (String) get.invoke(SystemProperties, "sys.boot_completed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value != null) {
            Logger.logDebugWithTag(TAG, "sys.boot_completed: " + value);
            return value.contains("1");
        } else {
            Logger.logDebugWithTag(TAG, "sys.boot_completed is null (assume true)");
            return true;
        }
    }

    /**
     * Only an active Wi-Fi or mobile network counts as connected. No active network, or any other
     * network type, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean retValue = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Logger.logDebugWithTag(TAG, "active network: TYPE_WIFI");
                retValue = true;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Logger.logDebugWithTag(TAG, "active network: TYPE_MOBILE");
                retValue = true;
            }
        }
        if (!retValue) {
            Logger.logDebugWithTag(TAG, "active network: NOT_CONNECTED");
        }
        return retValue;
    }

    /**
     * Packages that are not installed are logged and skipped. An installed client below
     * OSC_MIN_VERSION_CODE does not end the scan, so a later entry in OSC_PKG_NAMES can still make
     * this return true.
     */
    public static boolean isOneStoreClientExist(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        for (String packageName : OSC_PKG_NAMES) {
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                Logger.logDebugWithTag(TAG, "isOneStoreClientExist - versionCode: " + packageInfo.versionCode);
                if (packageInfo.versionCode >= OSC_MIN_VERSION_CODE) {
                    Logger.logDebugWithTag(TAG, "isOneStoreClientExist: true");
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logDebugWithTag(TAG, "Can not found package : " + packageName);
            }
        }
        Logger.logDebugWithTag(TAG, "isOneStoreClientExist: false");
        return false;

    }

    /**
     * Starts the first listed package that has a launch intent, without checking its version the
     * way isOneStoreClientExist does. FLAG_ACTIVITY_NEW_TASK is required when the context is not
     * an Activity.
     */
    public static void lunchOneStoreClient(Context context) {
        if (context == null) {
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        for (String packageName : OSC_PKG_NAMES) {
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * The command code travels in the sort-order argument; "3" equals
     * ROProvider.PROVIDER_BOOT_COMPLETED. The result is the string in the first column of the
     * first row. It is "" when the cursor is null, has no rows, or holds null there.
     */
    public static String queryNativeProviderBootComplete(Context context) {

        Logger.logDebugWithTag(TAG, "queryNativeProviderBootComplete()");
        String armResult = "";
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://com.skplanet.cheshirecat.roprovider/nativeProvider");
        Cursor c = cr.query(uri, null, null, null, "3"); //BootComplete Cmd.
        if (c != null) {
            if (c.moveToFirst() && c.getString(0) != null) {
                armResult = c.getString(0);
            }
            // The cursor is closed only when one was returned, on both the found and not-found
            // paths.
            c.close();
        }

        Logger.logDebugWithTag(TAG, "queryNativeProvider() result: " + armResult);
        return armResult;
    }
}
