/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing unless a test signed a Google account in on the device. */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.TimeUnit;

/** Connects when Play services are there (GoogleApiAvailability); else the connection fails with SERVICE_MISSING. */
public class GoogleApiClient {
    private final Context context;
    private volatile boolean connected;

    private GoogleApiClient(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public boolean isConnected() { return connected; }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connected = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        return new ConnectionResult(connected ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING);
    }

    /** Forgets the account the app signed in with and reconnects: succeeds while connected. */
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        return new PendingResult<>(new Status(connected ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING));
    }

    public void connect() { }

    public void disconnect() { connected = false; }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public <O> Builder addApi(Api<O> api, O options) { return this; }

        public GoogleApiClient build() { return new GoogleApiClient(context); }
    }
}
