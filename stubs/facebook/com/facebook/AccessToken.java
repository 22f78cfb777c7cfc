/* A plain stand-in of the Facebook Android SDK class of this name (the SDK needs the Facebook app and servers): only the members the app calls. */
package com.facebook;

import java.util.Date;

/** The current token is the account signed in in the Facebook app: null (a refresh fails) unless a test's own call sets one. */
public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final Date expires;
    private final Date dataAccessExpirationTime;

    public AccessToken(String token, String userId, Date expires, Date dataAccessExpirationTime) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.dataAccessExpirationTime = dataAccessExpirationTime;
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);
        void OnTokenRefreshFailed(FacebookException exception);
    }

    public static AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken accessToken) { current = accessToken; }

    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        if (callback == null) return;
        if (current == null) callback.OnTokenRefreshFailed(new FacebookException("No current access token"));
        else callback.OnTokenRefreshed(current);
    }

    public String getToken() { return token; }
    String userId() { return userId; }
    public Date getExpires() { return expires; }
    public Date getDataAccessExpirationTime() { return dataAccessExpirationTime; }
    /** The stand-in grants no permissions. */
    public java.util.Set<String> getPermissions() { return java.util.Collections.emptySet(); }
    public boolean isExpired() { return new Date().after(expires); }
    public boolean isDataAccessExpired() { return new Date().after(dataAccessExpirationTime); }
}
