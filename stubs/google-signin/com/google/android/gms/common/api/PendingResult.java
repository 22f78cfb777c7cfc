/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing unless a test signed a Google account in on the device. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that is already there: the callback hears it in a later message of the main looper, as the SDK delivers it. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(ResultCallback<? super R> callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    public R await() { return result; }
}
