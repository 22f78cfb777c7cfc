package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * A plain stand-in of Google Play services' AdvertisingIdClient (the advertising id needs Play services,
 * which can't be had here): there is no advertising id service, so getAdvertisingIdInfo always fails the way
 * the library does when Play services is missing.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() { return id; }

        public boolean isLimitAdTrackingEnabled() { return limitAdTracking; }
    }
}
