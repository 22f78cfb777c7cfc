package com.igaworks.ssp;

import android.content.Context;

/**
 * A plain stand-in of the AdPopcorn SSP SDK (the ad network can't be had here): init finishes at once and
 * marks the SDK initialised; no ad is ever served (see AdPopcornSSPRewardVideoAd).
 */
public class AdPopcornSSP {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void init(Context context, String appKey, SdkInitListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }
}
