/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.data.OAuthLoginState;

/** Holds no signed-in user: sign-in fails, tokens are null, API calls answer null. */
public class OAuthLogin {
    private static final OAuthLogin INSTANCE = new OAuthLogin();
    private boolean initialized;
    private OAuthErrorCode lastError = OAuthErrorCode.NONE;

    public static OAuthLogin getInstance() { return INSTANCE; }

    public void init(Context context, String clientId, String clientSecret, String clientName) { initialized = true; }

    public OAuthLoginState getState(Context context) { return initialized ? OAuthLoginState.NEED_LOGIN : OAuthLoginState.NEED_INIT; }

    public String getAccessToken(Context context) { return null; }

    public String getRefreshToken(Context context) { return null; }

    public long getExpiresAt(Context context) { return 0L; }

    public OAuthErrorCode getLastErrorCode(Context context) { return lastError; }

    public String getLastErrorDesc(Context context) { return lastError == OAuthErrorCode.NONE ? "" : "Naver sign-in is not available."; }

    public String requestApi(Context context, String accessToken, String url) { return null; }

    public String refreshAccessToken(Context context) { return null; }

    public void logout(Context context) { lastError = OAuthErrorCode.NONE; }

    public boolean logoutAndDeleteToken(Context context) { logout(context); return false; }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        lastError = OAuthErrorCode.ERROR_NO_CATAGORIZED;
        if (handler != null) handler.run(false);
    }
}
