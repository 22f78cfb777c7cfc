/*
 * Shared intent-extra keys, the two mode names, and the runtime permissions the license-check mode
 * needs.
 */
package com.skplanet.cheshirecat;

import android.os.Build;

public class Constant {
    public static final String MODE_NORMAL = "normal";
    public static final String MODE_ARM = "arm";

    public static final String EXTRA_KEY_PROCESS_TYPE = "process_type";
    public static final String EXTRA_KEY_RETURN_MSG = "return_msg";
    public static final String EXTRA_KEY_RETURN_CODE = "return_code";
    public static final String EXTRA_KEY_REQUEST_INFO = "request_info";

    /**
     * From API 30 (R) onward, READ_PHONE_NUMBERS is also required, matching the split in
     * PermissionUtil.verifyReadPhoneStatePermission. Each call returns a new array.
     */
    public static String[] getArmRequiredPermissionList(){
        String[] permList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permList = new String[] { "android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS" };
        } else {
            permList = new String[]{"android.permission.READ_PHONE_STATE"};
        }
        return permList;
    }
}
