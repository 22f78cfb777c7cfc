/*
 * Lists the runtime permissions this code needs; here only reading phone state.
 */
package com.skplanet.cheshirecat;

import android.Manifest;

public abstract class ArmPermissionList
{
    public static final String[] REQUIRED_PERMISSIONS =
    {
        Manifest.permission.READ_PHONE_STATE,
    };
}
