/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing. */
package com.google.android.gms.common.api;

/** A result that is already there: the callback is called at once. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(ResultCallback<? super R> callback) {
        if (callback != null) callback.onResult(result);
    }

    public R await() { return result; }
}
