/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing unless a test signed a Google account in on the device. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, null);

    private final String serverClientId;
    private final String accountName;

    private GoogleSignInOptions(String serverClientId, String accountName) {
        this.serverClientId = serverClientId;
        this.accountName = accountName;
    }

    public String getServerClientId() { return serverClientId; }
    public String getAccountName() { return accountName; }

    public static final class Builder {
        private String serverClientId;
        private String accountName;

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
            this.accountName = options.accountName;
        }

        public Builder requestEmail() { return this; }
        public Builder requestId() { return this; }
        public Builder requestIdToken(String serverClientId) { this.serverClientId = serverClientId; return this; }
        public Builder setAccountName(String accountName) { this.accountName = accountName; return this; }
        public GoogleSignInOptions build() { return new GoogleSignInOptions(serverClientId, accountName); }
    }
}
