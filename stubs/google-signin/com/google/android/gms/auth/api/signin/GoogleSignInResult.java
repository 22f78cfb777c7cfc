/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing unless a test signed a Google account in on the device. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() { return status.isSuccess(); }
    public GoogleSignInAccount getSignInAccount() { return account; }
    public Status getStatus() { return status; }
}
