package com.igaworks.adpopcorn;

import android.content.Context;
import android.provider.Settings;

/** sign_2 of every campaign request: whether USB debugging (adb) is switched on, which the server weighs. */
public class PermissionChecker {

    public static boolean check(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
