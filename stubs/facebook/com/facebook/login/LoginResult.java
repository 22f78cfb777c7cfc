/* A plain stand-in of the Facebook Android SDK class of this name (the SDK needs the Facebook app and servers): only the members the app calls. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) { this.accessToken = accessToken; }

    public AccessToken getAccessToken() { return accessToken; }
}
