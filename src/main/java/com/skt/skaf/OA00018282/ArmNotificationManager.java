package com.skt.skaf.OA00018282;

import android.content.Context;

import com.skplanet.cheshirecat.ArmNotificationHelper;

/**
 * The ARM notification as ArmService and cheshirecat.ROProvider call it: shown through
 * cheshirecat.ArmNotificationHelper (one channel, one notification id).
 */
public class ArmNotificationManager {
    private final Context mContext;

    public ArmNotificationManager(Context context) {
        mContext = context;
    }

    public void show(Context context, String packageName) {
        ArmNotificationHelper.showNotify(context != null ? context : mContext, packageName);
    }
}
