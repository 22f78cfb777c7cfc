/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nid.profile.data.NidProfile;
import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.data.OAuthLoginState;

/**
 * The older face of the Naver login SDK over the newer one's sign-in (NaverIdLoginSDK): it signs in only the account a test's
 * own call put in the Naver app, and holds that account's access token; with none, sign-in fails and the tokens are null. The
 * profile API answers the signed-in account's profile for its token; token refresh, deletion and other API calls reach no
 * Naver server: null or false.
 */
public class OAuthLogin {
    private static final OAuthLogin INSTANCE = new OAuthLogin();
    private boolean initialized;

    public static OAuthLogin getInstance() { return INSTANCE; }

    public void init(Context context, String clientId, String clientSecret, String clientName) { initialized = true; }

    public OAuthLoginState getState(Context context) {
        if (!initialized) return OAuthLoginState.NEED_INIT;
        return getAccessToken(context) == null ? OAuthLoginState.NEED_LOGIN : OAuthLoginState.OK;
    }

    public String getAccessToken(Context context) { return NaverIdLoginSDK.INSTANCE.getAccessToken(); }

    public String getRefreshToken(Context context) { return NaverIdLoginSDK.INSTANCE.getRefreshToken(); }

    public long getExpiresAt(Context context) { return NaverIdLoginSDK.INSTANCE.getExpiresAt(); }

    public OAuthErrorCode getLastErrorCode(Context context) { return OAuthErrorCode.valueOf(NaverIdLoginSDK.INSTANCE.getLastErrorCode().name()); }

    public String getLastErrorDesc(Context context) { return NaverIdLoginSDK.INSTANCE.getLastErrorDescription(); }

    public String requestApi(Context context, String accessToken, String url) {
        NidProfile profile = NaverIdLoginSDK.INSTANCE.getProfile();
        if (profile == null || accessToken == null || !accessToken.equals(getAccessToken(context))
                || !url.endsWith("/v1/nid/getUserProfile.xml")) {
            return null;
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><data><result><resultcode>00</resultcode><message>success</message></result>"
                + "<response>" + element("id", profile.getId()) + element("email", profile.getEmail()) + element("name", profile.getName())
                + "</response></data>";
    }

    private static String element(String name, String value) {
        return value == null ? "" : "<" + name + ">" + TextUtils.htmlEncode(value) + "</" + name + ">";
    }

    public String refreshAccessToken(Context context) { return null; }

    public void logout(Context context) { NaverIdLoginSDK.INSTANCE.logout(); }

    public boolean logoutAndDeleteToken(Context context) { logout(context); return false; }

    /** The handler hears the outcome of the Naver app's sign-in later, on the main looper (NaverIdLoginSDK.authenticate). */
    public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
        NaverIdLoginSDK.INSTANCE.authenticate(activity, new OAuthLoginCallback() {
            @Override
            public void onSuccess() { if (handler != null) handler.run(true); }

            @Override
            public void onFailure(int httpStatus, String message) { if (handler != null) handler.run(false); }

            @Override
            public void onError(int errorCode, String message) { onFailure(errorCode, message); }
        });
    }
}
