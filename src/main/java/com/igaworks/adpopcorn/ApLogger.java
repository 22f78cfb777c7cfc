/*
 * Writes tagged messages to the Android log and shows short toasts. getLogLevel works out a level
 * once and keeps it in cachedLogLevel. Below level 2, logWithLevel and logMessage first read the
 * app's manifest meta-data and may return early. They then prefix the tag, split long text into
 * pieces and pass each piece to writeLog, which maps a numeric priority to a Log method. logCaller
 * writes only at level 2 or above, and log, logDebug and logForced just forward to the two message
 * methods.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

public abstract class ApLogger {
    /**
     * 0 means the level has not been computed yet. getLogLevel stores 1 or 2 here and returns that
     * value on later calls without another lookup. The field is public, so any code can set it and
     * skip the lookup.
     */
    public static int cachedLogLevel = 0;

    /**
     * Returns the cached value once it is positive; otherwise it settles the level with a package
     * lookup.
     */
    public static int getLogLevel(Context context) {
        try {
            int i = cachedLogLevel;
            if (i > 0) {
                return i;
            }
            // This throws when no package with this name is installed, which lands in the catch
            // and caches level 1. If the package is found, the level becomes 2. On a first call, a
            // null context also ends in the catch and caches 1.
            context.getPackageManager().getApplicationInfo("com.igaworks.adpopcorn.debug", 0);
            cachedLogLevel = 2;
            return cachedLogLevel;
        } catch (Exception unused) {
            cachedLogLevel = 1;
            return cachedLogLevel;
        }
    }

    /**
     * At level 2 the manifest switch is skipped. Below it, the app's meta-data can stop the
     * message before anything is written.
     */
    public static void logWithLevel(Context context, String str, String str2, int i) {
        StringBuilder sb;
        try {
            if (getLogLevel(context) < 2) {
                // Logging stays on unless the app's manifest meta-data disables it
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled. enable_ap_log wins when present, and igaw_log_enable is read only
                    // when it is absent. Only the exact value "disable" stops the call. If
                    // metaData is null, the exception is printed and logging carries on.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo.metaData.containsKey("enable_ap_log")) {
                        String string = applicationInfo.metaData.getString("enable_ap_log");
                        if (string != null && string.contentEquals("disable")) {
                            return;
                        }
                    } else if (applicationInfo.metaData.containsKey("igaw_log_enable")) {
                        String string2 = applicationInfo.metaData.getString("igaw_log_enable");
                        if (string2 != null && string2.contentEquals("disable")) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (str != null && str.length() > 0) {
                str = "AP:" + str;
            }
            if (str2 == null || str2.length() < 800) {
                writeLog(str, str2, i);
                return;
            }
            // Text of 800 characters or more is cut into 800-character pieces, each written with
            // the same tag and priority. For example, 1,700 characters gives length 2 and the
            // pieces 0–800, 800–1,600 and 1,600–1,700.
            int length = str2.length() / 800;
            for (int i2 = 0; i2 <= length; i2++) {
                int i3 = i2 * 800;
                int i4 = (i2 + 1) * 800;
                if (i4 > str2.length()) {
                    i4 = str2.length();
                }
                writeLog(str, str2.substring(i3, i4), i);
            }
        } catch (Exception e2) {
            sb = new StringBuilder();
            sb.append("APLogger Exception : ");
            sb.append(e2.getStackTrace());
            Log.e("AP:APLogger", sb.toString());
        }
    }

    /**
     * Takes the same steps as logWithLevel: the meta-data switch below level 2, the AP: tag prefix
     * and 800-character splitting.
     */
    public static void logMessage(Context context, String str, String str2, int i) {
        StringBuilder sb;
        try {
            if (getLogLevel(context) < 2) {
                // Logging stays on unless the app's manifest meta-data disables it
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo.metaData.containsKey("enable_ap_log")) {
                        String string = applicationInfo.metaData.getString("enable_ap_log");
                        if (string != null && string.contentEquals("disable")) {
                            return;
                        }
                    } else if (applicationInfo.metaData.containsKey("igaw_log_enable")) {
                        String string2 = applicationInfo.metaData.getString("igaw_log_enable");
                        if (string2 != null && string2.contentEquals("disable")) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (str != null && str.length() > 0) {
                str = "AP:" + str;
            }
            if (str2 == null || str2.length() < 800) {
                writeLog(str, str2, i);
                return;
            }
            int length = str2.length() / 800;
            for (int i2 = 0; i2 <= length; i2++) {
                int i3 = i2 * 800;
                int i4 = (i2 + 1) * 800;
                if (i4 > str2.length()) {
                    i4 = str2.length();
                }
                writeLog(str, str2.substring(i3, i4), i);
            }
        } catch (Exception e2) {
            sb = new StringBuilder();
            sb.append("APLogger Exception : ");
            sb.append(e2.getStackTrace());
            Log.e("AP:APLogger", sb.toString());
        }
    }

    public static void logCaller(Context context, String str, StackTraceElement[] stackTraceElementArr, String str2, int i) {
        try {
            if (getLogLevel(context) < 2) {
                return;
            }
            if (stackTraceElementArr != null) {
                // Uses element 1 when the array holds more than one element, and element 0
                // otherwise. An empty array throws and is reported through the catch. The tag is
                // written as given, without the AP: prefix.
                int i2 = stackTraceElementArr.length > 1 ? 1 : 0;
                StringBuilder sb = new StringBuilder();
                sb.append("_CLASS_ = ");
                sb.append(stackTraceElementArr[i2].getClassName());
                sb.append("  _METHOD_ = ");
                sb.append(stackTraceElementArr[i2].getMethodName());
                sb.append("  _LINE_ = ");
                sb.append(String.valueOf(stackTraceElementArr[i2].getLineNumber()));
                sb.append("  _MESSAGE_ = ");
                sb.append(str2);
                String sb2 = sb.toString();
                writeLog(str, sb2, i);
            }
        } catch (Exception e) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("APLogger Exception : ");
            sb3.append(e.getStackTrace());
            Log.e("AP:APLogger", sb3.toString());
        }
    }

    public static void showToast(String str, Context context) {
        // Duration 0 is Toast.LENGTH_SHORT. Unlike the logging methods, this one does not catch
        // exceptions, so they reach the caller.
        Toast.makeText(context, "[AP]:" + str, 0).show();
    }

    private static void writeLog(String str, String str2, int i) {
        try {
            // Priorities 0 to 4 map to error, warn, info, debug and verbose; any other value
            // writes nothing.
            if (i == 0) {
                Log.e(str, str2);
            } else if (i == 1) {
                Log.w(str, str2);
            } else if (i == 2) {
                Log.i(str, str2);
            } else if (i == 3) {
                Log.d(str, str2);
            } else if (i == 4) {
                Log.v(str, str2);
            }
        } catch (Exception e) {
            // failures while writing a log line are ignored
        }
    }

    // The same logging as other callers name it.

    public static void log(Context context, String tag, String message, int level) {
        // log and logDebug go through logMessage. logForced goes through logWithLevel, which
        // applies the same manifest switch.
        logMessage(context, tag, message, level);
    }

    public static void logDebug(Context context, String tag, String message, int level) {
        logMessage(context, tag, message, level);
    }

    public static void logForced(Context context, String tag, String message, int level) {
        logWithLevel(context, tag, message, level);
    }
}
