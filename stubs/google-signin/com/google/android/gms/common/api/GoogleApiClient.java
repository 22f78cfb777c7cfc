/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing. */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

/** Never connects: Play services are missing. */
public class GoogleApiClient {
    private final Context context;

    private GoogleApiClient(Context context) { this.context = context; }

    public boolean isConnected() { return false; }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return new ConnectionResult(ConnectionResult.SERVICE_MISSING);
    }

    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        return new PendingResult<>(new Status(ConnectionResult.SERVICE_MISSING));
    }

    public void connect() { }

    public void disconnect() { }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public <O> Builder addApi(Api<O> api, O options) { return this; }

        public GoogleApiClient build() { return new GoogleApiClient(context); }
    }
}
