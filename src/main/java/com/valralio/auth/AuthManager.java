/*
 * Signs users in through Google Play services, the Naver OAuth SDK and the Facebook SDK, and
 * reports each outcome to an ISocialCertResult as a user type, account id, email, tokens and
 * member id, or as a failure code with a reason. The SDK client ids live in a private
 * SharedPreferences file: they are seeded from string resources and then overwritten by
 * per-provider values from a SocialService list. Sign-in, sign-out and token lookup share static
 * SDK handles (GoogleApiClient, OAuthLogin, CallbackManager), so each entry point rebuilds or
 * lazily creates the handle it needs, and sign-out drops it. getAccessTokenAsync picks a branch
 * from the LastLoginInfo account type and answers with an AccessTokenResult whose code is 0 with a
 * token, 1 when the user must sign in again, or 2 when login info or a connection is missing.
 * Google sign-in finishes in the caller activity's result, which must be handed back to
 * handleGoogleSignInResult on the same instance.
 */
package com.valralio.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.solvalor.sa.SAServiceManager;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthLoginState;
import com.valralio.api.model.util.StringUtil;
import com.valralio.auth.accountmanager.ISocialCertForModifyResult;
import com.valralio.auth.accountmanager.ISocialCertResult;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.SocialService;
import com.skt.skaf.OA00018282.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each instance holds the caller activity, its application context and the callback for the latest
 * sign-in. Every sign-in call replaces that callback, so if a second sign-in starts before the
 * first finishes, both outcomes go to the newer callback.
 */
public class AuthManager {
    private static final String LOG_TAG = AuthManager.class.getSimpleName();

    /**
     * Failure codes passed to ISocialCertResult.onFail. The reason string adds detail, such as a
     * bracketed provider code like "(N_001)" or a message from the SDK.
     */
    public static final int ERR_NAVER_SIGNIN_FAIL = 400;
    public static final int ERR_GOOGLE_SIGNIN_FAIL = 200; // (G_XXX:errorCode)
    /**
     * Sent instead of ERR_GOOGLE_SIGNIN_FAIL only when blockingConnect in
     * connectAndStartGoogleSignin ends with error code 19.
     */
    public static final int ERR_GOOGLE_PERMISSION_FAIL = 219;
    public static final int ERR_FACEBOOK_SIGNIN_FAIL = 300;
    /**
     * Also used for failures the user did not cause: a failed Naver login handler, an unsuccessful
     * Google result, and a Google client that is missing or not connected in startGoogleSignin.
     */
    public static final int ERR_USER_CANCELED = 500;
    public static final int ERR_EMAIL_VERIFICATION = 301;
    /**
     * Request code that startGoogleSignin passes to startActivityForResult. The caller activity
     * has to match it in onActivityResult before it forwards the result to
     * handleGoogleSignInResult.
     */
    public static final int RC_LOGIN_GOOGLE = 50984;

    /**
     * Name of the private preferences file. The four keys below hold one provider value each. The
     * two Naver keys are always written as a pair.
     */
    private static final String SP_AUTH = "OSS_AUTH_MANAGEMENT";
    private static final String SP_AUTH_G_CLIENT_ID = "OSS_AUTH_GOOGLE_CLIENT_ID";
    private static final String SP_AUTH_N_CLIENT_ID = "OSS_AUTH_NAVER_CLIENT_ID";
    private static final String SP_AUTH_N_SECRET_ID = "OSS_AUTH_NAVER_SECRET_ID";
    private static final String SP_AUTH_F_CLIENT_ID = "OSS_AUTH_FACEBOOK_CLIENT_ID";

    /**
     * Shared by all instances and static methods. It is opened by initSdkClientId or lazily by any
     * setter or getter. setClientIdIfNeeded does not open it, so it returns false until one of
     * those has run.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Provider prefixes concatenated into the analytics error-code strings, so each report shows
     * which provider's flow produced it.
     */
    private static final String TAG_GOOGLE = "GOOGLE_";
    private static final String TAG_NAVER = "NAVER_";
    private static final String TAG_FACEBOOK = "FACEBOOK_";
    private static final String TAG_TSTORE = "TSTORE_";
    private static final String TAG_SAMSUNG = "SAMSUNG_";

    private Activity mCallerActivity;
    private Context mContext;
    /**
     * Read later by asynchronous handlers (Google connect task, Naver handler and profile task,
     * Facebook callback), so it must still refer to the right listener when those fire.
     */
    private ISocialCertResult mSocialCertResultCallback;

    /**
     * A null activity leaves both fields null. Every sign-in method checks mContext and then
     * returns false, and startGoogleSignin also guards against it.
     */
    public AuthManager(Activity activity) {
        if (activity != null) {
            mCallerActivity = activity;
            mContext = activity.getApplicationContext();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Client ID
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static void initSdkClientId(Context context) {
        // A null context returns without opening the preferences. Seeding is skipped, and
        // setClientIdIfNeeded keeps returning false until something else opens the file.
        if (context == null) {
            return;
        }
        // The file is opened only once. Later calls reuse the static handle, even when they pass a
        // different context.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
        }
        // On a first run this writes resource defaults, so the getters and initNaverData find
        // every key present.
        setClientIdIfHasNovalue(context);
    }

    /**
     * If any one of the four keys is empty, all four are rewritten from string resources. For
     * example, if only the Facebook key is blank, a Google id that came from the server is also
     * replaced by the resource default.
     */
    private static boolean setClientIdIfHasNovalue(Context context){
        if (context == null || mSharedPreferences == null) {
            return false;
        }

        String spGoogleId = mSharedPreferences.getString(SP_AUTH_G_CLIENT_ID, "");
        String spNaverClientId = mSharedPreferences.getString(SP_AUTH_N_CLIENT_ID, "");
        String spNaverSecretId = mSharedPreferences.getString(SP_AUTH_N_SECRET_ID, "");
        String spFacebookClientId = mSharedPreferences.getString(SP_AUTH_F_CLIENT_ID, "");

        if(StringUtil.isEmpty(spGoogleId) || StringUtil.isEmpty(spNaverClientId)
                || StringUtil.isEmpty(spNaverSecretId) || StringUtil.isEmpty(spFacebookClientId)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(SP_AUTH_G_CLIENT_ID, context.getString(R.string.val_google_server_client_id))
                    .putString(SP_AUTH_N_CLIENT_ID, context.getString(R.string.val_naver_oauth_client_id))
                    .putString(SP_AUTH_N_SECRET_ID, context.getString(R.string.val_naver_oauth_client_secret))
                    .putString(SP_AUTH_F_CLIENT_ID, context.getString(R.string.val_facebook_app_id));

            // commit writes synchronously and reports whether the write succeeded. The result is
            // only logged and changes nothing else.
            if(editor.commit()){
                OssLog.d(LOG_TAG, "[SP] ClientID : Write Success");
            }else{
                OssLog.d(LOG_TAG, "[SP] ClientID : Write Fail");
            }
        }

        return false;
    }

    /**
     * Returns the account of the first entry whose type is GOOGLE and whose osType is ANDROID,
     * ignoring case, and returns "" when none matches. Callers treat "" as "no server value" and
     * keep the stored id.
     */
    private static String parseGoogleClientId(ArrayList<SocialService> services){
        String retValue = "";

        for(SocialService item : services) {
            if("GOOGLE".equalsIgnoreCase(item.type) && "ANDROID".equalsIgnoreCase(item.osType)) {
                retValue = item.account;
                break;
            }
        }

        return retValue;
    }

    /**
     * Uses the same first NAVER/ANDROID entry as parseNaverSecretId, so the client id and the
     * secret come from one entry unless the list is changed between the calls.
     */
    private static String parseNaverClientId(ArrayList<SocialService> services){
        String retValue = "";

        for(SocialService item : services) {
            if("NAVER".equalsIgnoreCase(item.type) && "ANDROID".equalsIgnoreCase(item.osType)) {
                retValue = item.account;
                break;
            }
        }

        return retValue;
    }

    /**
     * Reads the secret field of the first NAVER/ANDROID entry. If that entry has no secret, the
     * Naver pair is not updated at all (see the check in setClientIdIfNeeded).
     */
    private static String parseNaverSecretId(ArrayList<SocialService> services){
        String retValue = "";

        for(SocialService item : services) {
            if("NAVER".equalsIgnoreCase(item.type) && "ANDROID".equalsIgnoreCase(item.osType)) {
                retValue = item.secret;
                break;
            }
        }

        return retValue;
    }

    /**
     * Same scan for the first FACEBOOK/ANDROID entry. Only its account field is used.
     */
    private static String parseFacebookClientId(ArrayList<SocialService> services){
        String retValue = "";

        for(SocialService item : services) {
            if("FACEBOOK".equalsIgnoreCase(item.type) && "ANDROID".equalsIgnoreCase(item.osType)) {
                retValue = item.account;
                break;
            }
        }

        return retValue;
    }

    /**
     * Compares each server id with the stored one without regard to case, and writes only ids that
     * are non-empty and different. For example, stored "abc" against server "ABC" counts as equal
     * and nothing is written. Returns true whenever the context, preferences and list are present,
     * whatever the individual writes do.
     */
    public static boolean setClientIdIfNeeded(Context context, ArrayList<SocialService> services){
        if (context == null || mSharedPreferences == null || services == null) {
            return false;
        }

        String spGoogleId = mSharedPreferences.getString(SP_AUTH_G_CLIENT_ID, "");
        String spNaverClientId = mSharedPreferences.getString(SP_AUTH_N_CLIENT_ID, "");
        String spNaverSecretId = mSharedPreferences.getString(SP_AUTH_N_SECRET_ID, "");
        String spFacebookClientId = mSharedPreferences.getString(SP_AUTH_F_CLIENT_ID, "");

        String serverGoogleId = parseGoogleClientId(services);
        String serverNaverClientId = parseNaverClientId(services);
        String serverNaverSecretId = parseNaverSecretId(services);
        String serverFacebookClientId = parseFacebookClientId(services);

        if(!StringUtil.isEmpty(serverGoogleId) && !spGoogleId.equalsIgnoreCase(serverGoogleId)){
            if(setGoogleClientId(context, serverGoogleId)){
                OssLog.d(LOG_TAG, "[SP] Google ClientID From Server : Write Success.");
            }
        }

        // The Naver id and secret change together, and only when both server values are non-empty
        // and at least one differs. An empty server secret leaves the stored id and secret as they
        // are.
        if(!StringUtil.isEmpty(serverNaverClientId) && !StringUtil.isEmpty(serverNaverSecretId)
                && (!spNaverClientId.equalsIgnoreCase(serverNaverClientId)
                || !spNaverSecretId.equalsIgnoreCase(serverNaverSecretId))){
            if(setNaverClientSecretId(context, serverNaverClientId, serverNaverSecretId)){
                OssLog.d(LOG_TAG, "[SP] Naver ClientID/SecretID From Server : Write Success.");
            }
        }

        // Updates the stored Facebook id here, but none of the shown getters reads that key back.
        if(!StringUtil.isEmpty(serverFacebookClientId) && !spFacebookClientId.equalsIgnoreCase(serverFacebookClientId)){
            if(setFacebookClientId(context, serverFacebookClientId)){
                OssLog.d(LOG_TAG, "[SP] Facebook ClientID From Server : Write Success");
            }
        }

        return true;
    }

    /**
     * Opens the preferences lazily and returns the commit result, so false means the write failed
     * or the context was null.
     */
    private static boolean setGoogleClientId(Context context, String clientId) {
        if (context == null) {
            OssLog.d(LOG_TAG, "setGoogleClientId() : context is null");
            return false;
        }

        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_AUTH_G_CLIENT_ID, clientId);

        return editor.commit();
    }

    /**
     * Both Naver keys go through one editor and one commit, so the id and the secret are saved
     * together or not at all.
     */
    private static boolean setNaverClientSecretId(Context context, String clientId, String secretId) {
        if (context == null) {
            OssLog.d(LOG_TAG, "setNaverClientSecretId() : context is null");
            return false;
        }

        if(mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_AUTH_N_CLIENT_ID, clientId);
        editor.putString(SP_AUTH_N_SECRET_ID, secretId);

        return editor.commit();
    }

    /**
     * Same lazy open and synchronous commit as the Google setter, for the Facebook key alone.
     */
    private static boolean setFacebookClientId(Context context, String clientId) {
        if (context == null) {
            OssLog.d(LOG_TAG, "setFacebookClientId() : context is null");
            return false;
        }

        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_AUTH_F_CLIENT_ID, clientId);

        return editor.commit();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Client ID - Get
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private static String getGoogleClientId(Context context) {
        // Returns "" for a null context. Otherwise it returns the stored id and falls back to the
        // string resource only when the key is absent. A key stored as an empty string comes back
        // as "", not as the default.
        if (context == null) {
            OssLog.d(LOG_TAG, "getGoogleClientId() : context is null");
            return "";
        }

        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
        }

        return mSharedPreferences.getString(SP_AUTH_G_CLIENT_ID, context.getString(R.string.val_google_server_client_id));
    }

    /**
     * Same lookup for the Naver client id. It is read only by initNaverData, when that method
     * creates the OAuthLogin instance.
     */
    private static String getNaverClientId(Context context) {
        if (context == null) {
            OssLog.d(LOG_TAG, "getNaverClientId() : context is null");
            return "";
        }

        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
        }

        return mSharedPreferences.getString(SP_AUTH_N_CLIENT_ID, context.getString(R.string.val_naver_oauth_client_id));
    }

    /**
     * Same lookup for the Naver secret. Like the client id, it takes effect only when OAuthLogin
     * is created next.
     */
    private static String getNaverSecretId(Context context) {
        if(context == null) {
            OssLog.d(LOG_TAG, "getNaverSecretId() : context is null");
            return "";
        }

        if(mSharedPreferences == null){
            mSharedPreferences = context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE);
        }

        return mSharedPreferences.getString(SP_AUTH_N_SECRET_ID, context.getString(R.string.val_naver_oauth_client_secret));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Google API
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Timeout in milliseconds for each blockingConnect. A connection still pending after 3000 ms
     * comes back as a failed ConnectionResult.
     */
    private static final int GOOGLE_API_TIME_OUT = 3000;

    /**
     * Builds a new GoogleApiClient on every call and replaces the static one. The client asks for
     * email, id and an ID token for the stored server client id. A freshly built client starts
     * disconnected, so callers then take their connect path.
     */
    private static boolean initGoogleData(Context context) {
        OssLog.d(LOG_TAG, "[initGoogleData]");

        if (context == null) {
            return false;
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(getGoogleClientId(context))
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        return true;
    }

    /**
     * Same as the other overload, plus setAccountName. Silent sign-in then targets the account
     * recorded in LastLoginInfo instead of whatever default account the device has.
     */
    private static boolean initGoogleData(Context context, String accountName) {
        OssLog.d(LOG_TAG, "[initGoogleData]");

        if(context == null) {
            return false;
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(getGoogleClientId(context))
                .setAccountName(accountName)
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        return true;
    }

    /**
     * Runs the interactive Google flow: store the callback, check Play services, rebuild the
     * client, connect in the background, clear the default account, then launch the sign-in
     * intent. True only means the flow started. The outcome arrives through
     * handleGoogleSignInResult or through onFail from the connect task.
     */
    public boolean signInGoogleAccount(ISocialCertResult socialResult) {
        if (socialResult == null || mContext == null || mCallerActivity == null) {
            return false;
        }
        mSocialCertResultCallback = socialResult;

        // On failure, the Play services error dialog has already been shown. The callback was
        // stored before this check but is not called on this path.
        if (!isAvailableGoogleService(mContext, mCallerActivity)) {
            return false;
        }

        initGoogleData(mContext);

        // initGoogleData has just built a new client, so the connect-then-sign-in branch is the
        // one normally taken.
        if (!mGoogleApiClient.isConnected()) {
            connectAndStartGoogleSignin();
        } else {
            startGoogleSignin();
        }

        return true;
    }

    // For Modify Account
    public boolean signInGoogleAccount(final LastLoginInfo info, final ISocialCertForModifyResult callback) {
        OssLog.d(LOG_TAG, "[signInGoogleAccount]\u00e5 Modify Callback");
        // Variant for modifying an account: it checks the modify callback instead of an
        // ISocialCertResult and then runs the same Google flow through an adapter.
        if(callback == null || mContext == null || mCallerActivity == null) {
            return false;
        }

        // Adapts the modify callback: it adds the login token from the given LastLoginInfo and
        // reorders the arguments into the ISocialCertForModifyResult order.
        ISocialCertResult socialResult = new ISocialCertResult(){
            @Override
            public void onSuccess(CommonEnum.UserType accountType, String accountId, String accountEmail, String accountAccessToken, String accountRefreshToken, String memberId) {
                // info is read only when sign-in succeeds. A null info therefore fails at this
                // point, not when sign-in starts.
                callback.onSuccess(info.getLoginToken(), accountId, accountType, accountAccessToken, accountRefreshToken, accountEmail, memberId);
            }

            @Override
            public void onFail(int failCode, String reason) {
                callback.onFail(failCode, reason);
            }
        };

        signInGoogleAccount(socialResult);

        return true;
    }

    /**
     * Returns true only when Play services reports SUCCESS. For any other code it shows the
     * library's error dialog for that code on the given activity and returns false.
     */
    private boolean isAvailableGoogleService(Context context, Activity activity) {
        OssLog.d(LOG_TAG, "[isAvailableGoogleService]");

        if(context == null || activity == null) {
            return false;
        }

        Integer responseCode = 0;
        Dialog mDialog = null;

        try {
            // A NullPointerException from the availability check is treated as SERVICE_MISSING, so
            // a resolution dialog is still offered.
            responseCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (NullPointerException e) {
            responseCode = ConnectionResult.SERVICE_MISSING;
        }

        if (responseCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            OssLog.d(LOG_TAG, "[isAvailableGoogleService] Fail. Result Code : " + responseCode);
            // On API 26 and later the dialog comes from GoogleApiAvailability. Older releases use
            // GooglePlayServicesUtil. Both get request code 0 and a cancel listener that only
            // logs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, responseCode, 0,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                OssLog.d(LOG_TAG, "[isAvailableGoogleService] Dialog Canceled..");
                            }
                        });
            } else {
                mDialog = GooglePlayServicesUtil.getErrorDialog(responseCode, activity, 0,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                OssLog.d(LOG_TAG, "[isAvailableGoogleService] Dialog Canceled..");
                            }
                        });
            }

            // getErrorDialog returns null for codes the user cannot resolve. Then nothing is
            // shown, and the method still returns false.
            if (mDialog != null) {
                mDialog.show();
            }
        }

        return false;
    }

    /**
     * blockingConnect must not run on the main thread, so it runs in doInBackground. onPostExecute
     * runs on the main thread and picks the outcome. Code 0 starts sign-in, code 19 reports
     * ERR_GOOGLE_PERMISSION_FAIL, and any other code reports ERR_GOOGLE_SIGNIN_FAIL with the code
     * in brackets, so code 7 gives "(G_7)".
     */
    private void connectAndStartGoogleSignin() {
        OssLog.d(LOG_TAG, "[connectAndStartGoogleSignin]");

        AsyncTask<Void, Void, Integer> getTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return mGoogleApiClient.blockingConnect(GOOGLE_API_TIME_OUT, TimeUnit.MILLISECONDS).getErrorCode();
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Every connect result, success included, goes to analytics as a string ending in
                // the numeric code.
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"connectAndStartGoogleSignin_"+result.toString());
                if (result == 0) {
                    OssLog.d(LOG_TAG, "[GoogleApiClient] Connection Success");
                    startGoogleSignin();
                } else if (result == 19) {
                    OssLog.d(LOG_TAG, "[GoogleApiClient] Connection Fail - " + result.toString());
                    mSocialCertResultCallback.onFail(AuthManager.ERR_GOOGLE_PERMISSION_FAIL, "");
                } else {
                    OssLog.d(LOG_TAG, "[GoogleApiClient] Connection Fail");
                    mSocialCertResultCallback.onFail(AuthManager.ERR_GOOGLE_SIGNIN_FAIL, "(G_" + result.toString() + ")");
                }
            }
        };
        getTask.execute();
    }

    /**
     * Requires a connected client. If the client is missing or not connected, the stored callback
     * gets ERR_USER_CANCELED and no intent is launched.
     */
    private void startGoogleSignin() {
        OssLog.d(LOG_TAG, "[startGoogleSignin] ");

        if ((mContext == null) || (mGoogleApiClient == null) || !mGoogleApiClient.isConnected()) {
            if (mSocialCertResultCallback != null) {
                mSocialCertResultCallback.onFail(ERR_USER_CANCELED, "Context or GoogleApiClient has a problem.");
            }
            return;
        }

        // Clearing the default account before opening the sign-in intent makes the user choose an
        // account again, instead of silently reusing the last one. The intent is launched whether
        // or not the clear succeeded.
        mGoogleApiClient.clearDefaultAccountAndReconnect()
                .setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                    @Override
                    public void onResult(com.google.android.gms.common.api.Status status) {
                        OssLog.d(LOG_TAG, "[Clear Google Token] " + status.isSuccess());
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                        mCallerActivity.startActivityForResult(signInIntent, RC_LOGIN_GOOGLE);
                    }
                });
    }

    /**
     * Expected to receive the result of the RC_LOGIN_GOOGLE activity. Nothing happens when no
     * callback has been stored.
     */
    public void handleGoogleSignInResult(GoogleSignInResult result) {
        OssLog.d(LOG_TAG, "[handleGoogleSignInResult] " + result.isSuccess());
        if (mSocialCertResultCallback == null) {
            return;
        }

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            // A successful result without an email is reported as ERR_EMAIL_VERIFICATION, and the
            // failure also goes to analytics.
            if(TextUtils.isEmpty(acct.getEmail())){
                OssLog.d(LOG_TAG, "Google email information is empty");
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"handleGoogleSignInResult_Email_is_Empty");
                mSocialCertResultCallback.onFail(AuthManager.ERR_EMAIL_VERIFICATION, "Google email verification is required");
            }else {
                // The email is passed as both account id and email, the ID token as the access
                // token, an empty refresh token, and the Google account id as the member id.
                mSocialCertResultCallback.onSuccess(CommonEnum.UserType.google, acct.getEmail(), acct.getEmail(), acct.getIdToken(), "", acct.getId());
            }
        } else {
            // Every unsuccessful result, including a user backing out, is reported as
            // ERR_USER_CANCELED with the status text as the reason.
            mSocialCertResultCallback.onFail(ERR_USER_CANCELED, result.getStatus().toString());
        }
    }

    /**
     * Builds a fresh client, connects it in the background, then clears the default account,
     * disconnects and drops the static client. Returns true once that sequence has started, not
     * when it finishes.
     */
    private static boolean signOutGoogleAccount(Context context) {
        OssLog.d(LOG_TAG, "[signOutGoogleAccount]");

        if (context == null) {
            return false;
        }

        initGoogleData(context);

        if (!mGoogleApiClient.isConnected()) {
            connectAndDeInitGoogle();
        } else {
            deInitGoogle();
        }

        return true;
    }

    /**
     * Same background connect as the sign-in path. Only a result of 0 leads to deInitGoogle. Other
     * results are logged and sent to analytics without a callback.
     */
    private static void connectAndDeInitGoogle() {
        OssLog.d(LOG_TAG, "[connectAndDeInitGoogle]");

        if (mGoogleApiClient == null) {
            return;
        }

        AsyncTask<Void, Void, Integer> getTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return mGoogleApiClient.blockingConnect(GOOGLE_API_TIME_OUT, TimeUnit.MILLISECONDS).getErrorCode();
            }

            @Override
            protected void onPostExecute(Integer result) {
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"connectAndDeInitGoogle_"+result.toString());
                if (result == 0) {
                    OssLog.d(LOG_TAG, "[GoogleApiClient] Connection Success");
                    deInitGoogle();
                } else {
                    OssLog.d(LOG_TAG, "[GoogleApiClient] Connection Fail");
                }
            }
        };
        getTask.execute();
    }

    /**
     * Clears the default account, and once the clear reports back, disconnects and nulls the
     * shared client. The next Google call therefore always builds a new one.
     */
    private static void deInitGoogle() {
        OssLog.d(LOG_TAG, "[deInitGoogle]");

        if (mGoogleApiClient == null) {
            return;
        }

        mGoogleApiClient.clearDefaultAccountAndReconnect()
                .setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                    @Override
                    public void onResult(com.google.android.gms.common.api.Status status) {
                        OssLog.d(LOG_TAG, "[GoogleApiClient] clearDefaultAccountAndReconnect. onResult : " + status.isSuccess());
                        // The null check covers the case where another deInit has already cleared
                        // the shared client before this result arrives.
                        if (mGoogleApiClient != null) {
                            mGoogleApiClient.disconnect();
                            mGoogleApiClient = null;
                        }
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Naver OAuth
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private static OAuthLogin mNaverInstance;

    /**
     * Creates and initialises the OAuthLogin singleton only when none is held. Ids saved later by
     * setClientIdIfNeeded take effect only after deInitNaver has set the instance to null and this
     * method runs again.
     */
    private static boolean initNaverData(Context context) {
        OssLog.d(LOG_TAG, "[initNaverData]");

        if (context == null) {
            return false;
        }

        if (mNaverInstance == null) {
            mNaverInstance = OAuthLogin.getInstance();
            mNaverInstance.init(context,
                    getNaverClientId(context),
                    getNaverSecretId(context),
                    context.getString(R.string.val_naver_oauth_client_name));
        }

        return true;
    }

    /**
     * Stores the callback, makes sure OAuthLogin exists, and starts the login activity after a
     * local logout so a cached Naver session is not reused. The result comes back through
     * mNaverHandler.
     */
    public boolean signInNaverAccount(ISocialCertResult socialResult) {
        OssLog.d(LOG_TAG, "[signInNaverAccount]");

        if (mContext == null || socialResult == null) {
            return false;
        }
        mSocialCertResultCallback = socialResult;

        initNaverData(mContext);
        startNaverSignin(true);

        return true;
    }

    /**
     * Modify variant: wraps the modify callback the same way as the Google version. It checks only
     * the context and the callback before delegating.
     */
    public boolean signInNaverAccount(final LastLoginInfo info, final ISocialCertForModifyResult callback) {
        OssLog.d(LOG_TAG, "[signInNaverAccount] Modify Callback");

        if (mContext == null || callback == null) {
            return false;
        }

        ISocialCertResult socialResult = new ISocialCertResult() {
            @Override
            public void onSuccess(CommonEnum.UserType accountType, String accountId, String accountEmail, String accountAccessToken, String accountRefreshToken, String memberId) {
                callback.onSuccess(info.getLoginToken(), accountId, accountType, accountAccessToken, accountRefreshToken, accountEmail, memberId);
            }

            @Override
            public void onFail(int failCode, String reason) {
                callback.onFail(failCode, reason);
            }
        };

        signInNaverAccount(socialResult);

        return true;
    }

    /**
     * Called by the Naver SDK when its login activity finishes. On success, the profile lookup
     * runs in the background with the new access and refresh tokens. On failure, the reason is
     * "code : X, msg : Y" built from the SDK's last error, or the resource message if the instance
     * is null.
     */
    private OAuthLoginHandler mNaverHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            OssLog.d(LOG_TAG, "[mNaverHandler] run : " + success);

            if (success) {
                new RequestNaverMeAsync().execute(mNaverInstance.getAccessToken(mContext), mNaverInstance.getRefreshToken(mContext));
            } else {
                String errorMessage = mContext.getString(R.string.msg_dialog_social_fail);
                if(mNaverInstance != null) {
                    errorMessage = "code : " + mNaverInstance.getLastErrorCode(mContext).getCode() + ", msg : " + mNaverInstance.getLastErrorDesc(mContext);
                    OssLog.d(LOG_TAG, "[OAuthLoginHandler] fail - " + errorMessage);
                }

                // Every Naver login failure is reported as ERR_USER_CANCELED, whatever code the
                // SDK gave.
                if(mSocialCertResultCallback != null)
                    mSocialCertResultCallback.onFail(ERR_USER_CANCELED, errorMessage);
            }
        }
    };

    /**
     * Runs the profile request off the main thread. Outcomes are posted through handler, so
     * listeners run on the thread that built this AuthManager. The fields keep the values the
     * posted lambdas read.
     */
    private class RequestNaverMeAsync extends AsyncTask<String, Void, Void> {
        private String accountId;
        private String accountAccessToken;
        private String accountRefreshToken;
        private String accountEmail;
        private String accountMemberId;
        private CommonEnum.UserType accountType = CommonEnum.UserType.naver;

        @Override
        protected Void doInBackground(String... params) {
            // mNaverHandler passes the access token first and the refresh token second.
            if (params != null) {
                accountAccessToken = params[0];
                accountRefreshToken = params[1];
            }

            String url = "https://openapi.naver.com/v1/nid/getUserProfile.xml";
            // requestApi performs the network call with the access token and returns the XML body
            // as a string. An empty string is handled as a failed fetch just below.
            String content = mNaverInstance.requestApi(mContext, accountAccessToken, url);

            OssLog.d(LOG_TAG, "[RequestNaverMeAsync] content: " + content);
            // An empty body ends the flow with ERR_NAVER_SIGNIN_FAIL and the resource message. No
            // parsing happens.
            if(TextUtils.isEmpty(content)) {
                handler.post(() -> mSocialCertResultCallback.onFail(ERR_NAVER_SIGNIN_FAIL, mContext.getString(R.string.msg_naver_user_profile_received_fail)));
            } else {
                parseAndSetNaverOauth(content);
            }

            return null;
        }

        private void parseAndSetNaverOauth(String result) {
            OssLog.d(LOG_TAG, "[parseAndSetNaverOauth] result: " + result);

            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(new StringReader(result));
                int eventType = xpp.getEventType();
                String localName = "";
                boolean isResponse = false;
                String email = "";
                String id = "";

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        localName = xpp.getName();
                        if (localName.equals("response")) {
                            isResponse = true;
                        }
                    } else if (eventType == XmlPullParser.TEXT) {
                        if (isResponse && localName.equals("email"))
                            email = xpp.getText();
                        if (isResponse && localName.equals("id"))
                            id = xpp.getText();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        localName = xpp.getName();
                        if (localName.equals("response")) {
                            accountId = email;
                            accountEmail = email;
                            accountMemberId = id;
                        }
                    }
                    eventType = xpp.next();
                }
            } catch (XmlPullParserException e) {
                // Parse errors post ERR_NAVER_SIGNIN_FAIL with "(N_001)". I/O errors post the same
                // code with "(N_002)".
                OssLog.d(LOG_TAG, "[parseAndSetNaverOauth] XmlPullParserException - " + e.getMessage());
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_NAVER+"RequestNaverMeAsync_XmlPullParserException");
                handler.post(() -> mSocialCertResultCallback.onFail(AuthManager.ERR_NAVER_SIGNIN_FAIL, "(N_001)"));
            } catch (IOException e) {
                OssLog.d(LOG_TAG, "[parseAndSetNaverOauth] IOException - " + e.getMessage());
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_NAVER+"RequestNaverMeAsync_IOException");
                handler.post(() -> mSocialCertResultCallback.onFail(AuthManager.ERR_NAVER_SIGNIN_FAIL, "(N_002)"));
            }

            // An empty email after parsing signs out of Naver, deleting the token, and reports
            // ERR_EMAIL_VERIFICATION. Otherwise the naver user type goes out with email, tokens
            // and member id.
            if (mSocialCertResultCallback != null) {
                if(TextUtils.isEmpty(accountId)){
                    OssLog.d(LOG_TAG, "Naver email information is empty");
                    // This sign-out also nulls the shared OAuthLogin, so the next Naver call
                    // initialises it again from the stored ids.
                    signOutNaverAccount(mContext, true, true);
                    AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_NAVER+"RequestNaverMeAsync_Email_is_Empty");
                    handler.post(() -> mSocialCertResultCallback.onFail(AuthManager.ERR_EMAIL_VERIFICATION, "Naver email verification is required"));
                }else{
                    AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_NAVER+"RequestNaverMeAsync_onSuccess");
                    handler.post(() -> mSocialCertResultCallback.onSuccess(accountType, accountId, accountEmail, accountAccessToken, accountRefreshToken, accountMemberId));
                }
            }

        }
    }

    /**
     * With needClearToken, a local logout runs first, so the login activity asks for credentials
     * again. The SDK reports back through mNaverHandler. It returns silently when the context, the
     * instance or the activity is missing.
     */
    private void startNaverSignin(boolean needClearToken) {
        OssLog.d(LOG_TAG, "[startNaverSignin]");

        if(mContext == null || mNaverInstance == null || mCallerActivity == null) {
            return;
        }

        if (needClearToken) {
            mNaverInstance.logout(mContext);
            OssLog.d(LOG_TAG, "[Clear Naver Token]");
        }

        mNaverInstance.startOauthLoginActivity(mCallerActivity, mNaverHandler);
    }

    /**
     * initNaverData runs first so deInitNaver has an instance to act on even when no Naver call
     * preceded it. It returns true whenever the context is present.
     */
    private static boolean signOutNaverAccount(Context context, boolean deleteToken, boolean doLogout) {
        OssLog.d(LOG_TAG, "[signOutNaverAccount]");

        if (context == null) {
            return false;
        }

        initNaverData(context);
        deInitNaver(context, deleteToken, doLogout);

        return true;
    }

    /**
     * doLogout false skips every SDK call but still drops the instance. With doLogout, deleteToken
     * selects the SDK's token-deleting logout over the plain logout.
     */
    private static void deInitNaver(Context context, boolean deleteToken, boolean doLogout) {
        if (mNaverInstance == null || context == null) {
            return;
        }

        if (doLogout) {
            if (deleteToken) {
                mNaverInstance.logoutAndDeleteToken(context);
                OssLog.d(LOG_TAG, "signOutNaverAccount::logoutAndDeleteToken. Success");
            } else {
                mNaverInstance.logout(context);
                OssLog.d(LOG_TAG, "signOutNaverAccount::logout. Success");
            }
        }

        // Dropping the instance makes the next initNaverData create and initialise a new one with
        // the ids stored at that time.
        mNaverInstance = null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Facebook Login
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private static CallbackManager mCallbackManager;
    /**
     * Handler() with no Looper argument binds to the constructing thread's Looper. AuthManager
     * must therefore be built on a thread that has one, normally the main thread, and the Naver
     * results are posted there.
     */
    private Handler handler = new Handler();

    /**
     * Stores the shared CallbackManager and the result callback, then starts the login through the
     * given button. The activity has to forward onActivityResult to this same CallbackManager, or
     * mFacebookCallback never fires.
     */
    public boolean signInFacebookAccount(LoginButton loginBtn, ISocialCertResult socialResult, CallbackManager callbakckManager) {
        OssLog.d(LOG_TAG, "[signInFacebookAccount]");

        if (mContext == null || loginBtn == null || socialResult == null) {
            return false;
        }
        mCallbackManager = callbakckManager;
        mSocialCertResultCallback = socialResult;

        startFacebookSignin(loginBtn, true);

        return true;
    }

    /**
     * Modify variant: it sets the CallbackManager here and again in the delegated call, then wraps
     * the modify callback exactly as the Google and Naver variants do.
     */
    public boolean signInFacebookAccount(final LastLoginInfo info, LoginButton loginBtn, final ISocialCertForModifyResult callback, CallbackManager callbackManager) {
        OssLog.d(LOG_TAG, "[signInFacebookAccount] Modify Callback");

        if (mContext == null || loginBtn == null || callback == null) {
            return false;
        }
        mCallbackManager = callbackManager;

        ISocialCertResult socialResult = new ISocialCertResult() {
            @Override
            public void onSuccess(CommonEnum.UserType accountType, String accountId, String accountEmail, String accountAccessToken, String accountRefreshToken, String memberId) {
                callback.onSuccess(info.getLoginToken(), accountId, accountType, accountAccessToken, accountRefreshToken, accountEmail, memberId);
            }

            @Override
            public void onFail(int failCode, String reason) {
                callback.onFail(failCode, reason);
            }
        };

        signInFacebookAccount(loginBtn, socialResult, callbackManager);

        return true;
    }

    /**
     * Login success leads to a Graph "me" request. Cancel is reported as ERR_USER_CANCELED. An SDK
     * error is reported as ERR_FACEBOOK_SIGNIN_FAIL with "(F_001)" and sent to analytics.
     */
    private FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();

            requestFacebookMeAsync(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (object != null) {
                        // The access token is read back from the Graph request just made, which
                        // was built from the login result's token.
                        String accountAccessToken = response.getRequest().getAccessToken().getToken();
                        String accountId = object.optString("id");
                        // A profile without an email is reported as ERR_EMAIL_VERIFICATION and
                        // stops before success.
                        if(TextUtils.isEmpty(object.optString("email"))) {
                            OssLog.d(LOG_TAG, "facebook email information is empty");
                            mSocialCertResultCallback.onFail(ERR_EMAIL_VERIFICATION, "facebook email verification is required");
                            return;
                        }
                        String accountEmail = object.optString("email");

                        if (mSocialCertResultCallback != null) {
                            // The email is sent as both account id and email, with an empty
                            // refresh token and the Facebook user id as the member id.
                            mSocialCertResultCallback.onSuccess(CommonEnum.UserType.facebook, accountEmail, accountEmail, accountAccessToken, "", accountId);
                        }
                    } else if (mSocialCertResultCallback != null) {
                        // A null profile object, meaning the Graph request failed, is reported
                        // with the same "(F_001)" reason as an SDK error.
                        mSocialCertResultCallback.onFail(AuthManager.ERR_FACEBOOK_SIGNIN_FAIL, "(F_001)");
                    }
                }
            });
        }

        @Override
        public void onCancel() {
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_FACEBOOK+"Session.StatusCallback CLOSED_LOGIN_FAILED");
            mSocialCertResultCallback.onFail(ERR_USER_CANCELED, "STATE : CLOSED_LOGIN_FAILED");
        }

        @Override
        public void onError(FacebookException exception) {
            OssLog.d(LOG_TAG, "[FacebookErrorListener.onError]");
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_FACEBOOK+"LoginButton.OnErrorListener_"+exception.toString());
            if (mSocialCertResultCallback != null) {
                mSocialCertResultCallback.onFail(AuthManager.ERR_FACEBOOK_SIGNIN_FAIL, "(F_001)");
            }
        }
    };

    /**
     * With needClearToken, any current session is logged out first. The button then gets the
     * public_profile and email permissions and the shared callback. performClick starts the
     * Facebook login as if the user had tapped it, so registration has to come before the click.
     */
    private void startFacebookSignin(LoginButton loginBtn, boolean needClearToken) {
        OssLog.d(LOG_TAG, "[startFacebookSignin]");

        if (loginBtn == null || mContext == null) {
            return;
        }

        if (needClearToken) {
            signOutFacebookAccount();
        }

        loginBtn.setReadPermissions(Arrays.asList(new String[]{"public_profile", "email"}));
        loginBtn.registerCallback(mCallbackManager, mFacebookCallback);
        loginBtn.performClick();
    }

    /**
     * Logs out only when a cached token exists and carries permissions. The result is true either
     * way.
     */
    private static boolean signOutFacebookAccount() {
        OssLog.d(LOG_TAG, "[signOutFacebookAccount]");

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.getPermissions().isEmpty()) {
            OssLog.d(LOG_TAG, "[signOutFacebookAccount] logout");
            LoginManager.getInstance().logOut();
        }

        return true;
    }

    /**
     * Limits the "me" request to id, first name, last name and email. executeAsync returns right
     * away, and completeCallback receives the JSON object or null.
     */
    private static void requestFacebookMeAsync(AccessToken accessToken, GraphRequest.GraphJSONObjectCallback completeCallback) {
        OssLog.d(LOG_TAG, "[requestFacebookMeAsync]");

        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, completeCallback);
        Bundle params = new Bundle();
        params.putString("fields", "id, first_name, last_name, email");
        graphRequest.setParameters(params);
        graphRequest.executeAsync();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Account Sign-Out
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public static boolean signOut(Context context, String accountType, boolean deleteToken, boolean doLogout) {
        // Chooses the provider by comparing the account type with the UserType names, ignoring
        // case. Any other type returns false. deleteToken and doLogout matter only for Naver. For
        // Google and Facebook, true means sign-out was started.
        OssLog.d(LOG_TAG, "[signOut]");

        if (context == null || accountType == null) {
            OssLog.d(LOG_TAG, "userType is null");
            return false;
        }

        boolean result = false;
        if (accountType.equalsIgnoreCase(CommonEnum.UserType.google.name())) {
            result = signOutGoogleAccount(context);
        } else if (accountType.equalsIgnoreCase(CommonEnum.UserType.facebook.name())) {
            result = signOutFacebookAccount();
        } else if (accountType.equalsIgnoreCase(CommonEnum.UserType.naver.name())) {
            result = signOutNaverAccount(context, deleteToken, doLogout);
        }

        return result;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Access Token
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public static class AccessTokenResult {
        /**
         * 0 means token holds a usable token, 1 means the user must sign in again, and 2 means
         * login info or a connection is missing. Results from SAServiceManager carry that
         * manager's own code as given.
         */
        public int resultCode;
        public String token;
        /**
         * Filled only by the SAServiceManager paths. Every other path leaves it null.
         */
        public String apiServerUrl;

        AccessTokenResult() {

        }

        AccessTokenResult(int resultCode, String token, String apiServerUrl) {
            this.resultCode = resultCode;
            this.token = token;
            this.apiServerUrl = apiServerUrl;
        }

    }

    /**
     * A null context or result returns without any callback. info must not be null. Empty info
     * gives code 2, and the four known account types each go to their own method. Any other
     * account type produces no callback at all.
     */
    public static void getAccessTokenAsync(Context context, LastLoginInfo info, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsync]");

        if (context == null || result == null) {
            return;
        }

        if(info.isEmpty()){
            AccessTokenResult tokenResult = new AccessTokenResult();
            tokenResult.resultCode = 2;
            result.onResult(tokenResult);
            return;
        }

        if (info.getAccountType().equalsIgnoreCase(CommonEnum.UserType.google.name())) {
            getAccessTokenAsyncGoogle(context, info, result);
        } else if (info.getAccountType().equalsIgnoreCase(CommonEnum.UserType.naver.name())) {
            getAccessTokenAsyncNaver(context, info, result);
        } else if (info.getAccountType().equalsIgnoreCase(CommonEnum.UserType.facebook.name())) {
            getAccessTokenAsyncFacebook(context, info, result);
        } else if (info.getAccountType().equalsIgnoreCase(CommonEnum.UserType.tstoreId.name())) {
            getAccessTokenAsyncTstoreId(context, info, result);
        }
    }

    /**
     * Rebuilds the client for the recorded account and tries a silent sign-in. It returns the
     * Google ID token as the token with code 0. A failed silent sign-in gives 1, and a failed
     * connect gives 2.
     */
    private static void getAccessTokenAsyncGoogle(Context context, LastLoginInfo info, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsyncGoogle]");

        if (context == null || result == null) {
            return;
        }
        // Final so the nested result callbacks can fill in the same object.
        final AccessTokenResult tokenResult = new AccessTokenResult();

        if(info.isEmpty()){
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"getAccessTokenAsyncGoogle_LastLoginInfo.isEmpty()");
            tokenResult.resultCode = 2;
            result.onResult(tokenResult);
        }

        // Uses the account id recorded in LastLoginInfo as the account name, so silent sign-in
        // checks that account and no other.
        initGoogleData(context, info.getAccountId());

        // A client that initGoogleData has just built is not connected yet, so the background
        // connect branch below is the one normally taken.
        if (mGoogleApiClient.isConnected()) {
            OssLog.d(LOG_TAG, "[GoogleApiClient] isConnected : true");

            Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient)
                    .setResultCallback(new ResultCallback<GoogleSignInResult>() {
                        @Override
                        public void onResult(GoogleSignInResult googleSignInResult) {
                            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"getAccessTokenAsyncGoogle_isConnected_"+googleSignInResult.getStatus().getStatusCode());
                            if (googleSignInResult.isSuccess()) {
                                tokenResult.resultCode = 0;
                                tokenResult.token = googleSignInResult.getSignInAccount().getIdToken();
                                OssLog.d(LOG_TAG, "[GoogleApiClient:Silent LogIn Success]");
                                result.onResult(tokenResult);
                            } else {
                                OssLog.d(LOG_TAG, "[GoogleApiClient:Silent LogIn Fail] ACCESSTOKEN_SIGN_IN_REQUIRED. StatusCode : " + googleSignInResult.getStatus().getStatusCode());
                                tokenResult.resultCode = 1;
                                result.onResult(tokenResult);
                            }
                        }
                    });
        } else {
            // blockingConnect runs in the background for up to 3000 ms. Its error code goes to
            // analytics from that background thread.
            AsyncTask<Void, Void, Boolean> getTask = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    ConnectionResult connectionResult = mGoogleApiClient.blockingConnect(GOOGLE_API_TIME_OUT, TimeUnit.MILLISECONDS);
                    AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"getAccessTokenAsyncGoogle_isNotConnected_"+connectionResult.getErrorCode());
                    return connectionResult.isSuccess();
                }

                @Override
                protected void onPostExecute(Boolean connected) {
                    // onPostExecute runs on the main thread. On success it issues the same silent
                    // sign-in as the connected branch, with the same 0/1 mapping. On failure it
                    // reports code 2.
                    if (connected) {
                        OssLog.d(LOG_TAG, "[GoogleApiClient] Connection Success");
                        Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient)
                                .setResultCallback(new ResultCallback<GoogleSignInResult>() {
                                    @Override
                                    public void onResult(GoogleSignInResult googleSignInResult) {
                                        AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"getAccessTokenAsyncGoogle_isNotConnected_"+googleSignInResult.getStatus().getStatusCode());
                                        if (googleSignInResult.isSuccess()) {
                                            tokenResult.resultCode = 0;
                                            tokenResult.token = googleSignInResult.getSignInAccount().getIdToken();
                                            OssLog.d(LOG_TAG, "[GoogleApiClient:Silent LogIn Success]");
                                            result.onResult(tokenResult);
                                        } else {
                                            OssLog.d(LOG_TAG, "[GoogleApiClient:Silent LogIn Fail] ACCESSTOKEN_SIGN_IN_REQUIRED. StatusCode : " + googleSignInResult.getStatus().getStatusCode());
                                            tokenResult.resultCode = 1;
                                            result.onResult(tokenResult);
                                        }
                                    }
                                });
                    } else {
                        OssLog.d(LOG_TAG, "[GoogleApiClient] Connection Fail");
                        AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_GOOGLE+"getAccessTokenAsyncGoogle_isNotConnected_ConnectionFail");
                        tokenResult.resultCode  = 2;
                        result.onResult(tokenResult);
                    }
                }
            };
            getTask.execute();
        }
    }

    /**
     * Reads the Naver SDK's login state. OK returns the stored access token with 0,
     * NEED_REFRESH_TOKEN goes through RefreshTokenTask, and NEED_LOGIN or any other state returns
     * 1.
     */
    private static void getAccessTokenAsyncNaver(Context context, LastLoginInfo info, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsyncNaver]");

        if (context == null || result == null) {
            return;
        }

        AccessTokenResult tokenResult = new AccessTokenResult();

        if(info.isEmpty()){
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_NAVER+"getAccessTokenAsyncNaver_LastLoginInfo.isEmpty()");
            tokenResult.resultCode = 2;
            result.onResult(tokenResult);
        }

        // Keeps an existing OAuthLogin instance, so the state reflects the tokens the SDK saved at
        // the last login.
        initNaverData(context);

        AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_NAVER+"getAccessTokenAsyncNaver_mNaverInstance.getState_"+mNaverInstance.getState(context).toString());
        if (OAuthLoginState.OK.equals(mNaverInstance.getState(context))) { // no need to refresh token
            OssLog.d(LOG_TAG, "[Naver] State : OK");
            tokenResult.resultCode = 0;
            tokenResult.token = mNaverInstance.getAccessToken(context);

            OssLog.d(LOG_TAG, "[Naver] token empty : " + TextUtils.isEmpty(tokenResult.token));
            OssLog.d(LOG_TAG, "[Naver] token expire : " + mNaverInstance.getExpiresAt(context));
            OssLog.d(LOG_TAG, "[Naver] now : " + System.currentTimeMillis());
            result.onResult(tokenResult);
        } else if (OAuthLoginState.NEED_REFRESH_TOKEN.equals(mNaverInstance.getState(context))) { // need to refresh token
            OssLog.d(LOG_TAG, "[Naver] State : NEED_REFRESH_TOKEN");
            // The refresh makes a network call, so it runs in an AsyncTask. result is passed
            // through execute so onPostExecute can answer it.
            new RefreshTokenTask(context).execute(result);
        } else if (OAuthLoginState.NEED_LOGIN.equals(mNaverInstance.getState(context))) { // need to login again
            OssLog.d(LOG_TAG, "[Naver] State : NEED_LOGIN");
            tokenResult.resultCode = 1;
            result.onResult(tokenResult);
        } else {
            OssLog.d(LOG_TAG, "[Naver] State : " + mNaverInstance.getState(context));
            tokenResult.resultCode = 1;
            result.onResult(tokenResult);
        }
    }

    /**
     * Calls the SDK's refreshAccessToken off the main thread. A non-empty new token gives code 0,
     * and an empty or null result gives 1. Both are delivered on the main thread.
     */
    private static class RefreshTokenTask extends AsyncTask<IGetAccessTokenResult, Void, String> {
        private Context context;
        private IGetAccessTokenResult mCallback;

        public RefreshTokenTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(IGetAccessTokenResult... callbacks) {
            // Only the first callback passed to execute is kept.
            mCallback = callbacks[0];
            return mNaverInstance.refreshAccessToken(context);
        }

        @Override
        protected void onPostExecute(String accessToken) {
            AccessTokenResult tokenResult = new AccessTokenResult();
            if (!StringUtil.isEmpty(accessToken)) {
                tokenResult.resultCode = 0;
                tokenResult.token = accessToken;
                OssLog.d(LOG_TAG, "[Refresh] AccessToken : received");
                if (mCallback != null) {
                    mCallback.onResult(tokenResult);
                }
            } else {
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_NAVER+"RefreshTokenTask_accessToken_null");
                OssLog.d(LOG_TAG, "[Refresh] AccessToken : empty..");
                tokenResult.resultCode = 1;
                if (mCallback != null)
                    mCallback.onResult(tokenResult);
            }
        }
    }

    /**
     * Uses the access token cached by the Facebook SDK. A missing token, a missing expiry date or
     * an expired token leads to a refresh. Otherwise the cached token is returned at once with
     * code 0.
     */
    private static void getAccessTokenAsyncFacebook(Context context, LastLoginInfo info, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsyncFacebook]");
        AccessTokenResult tokenResult = new AccessTokenResult();

        if (context == null || result == null) {
            return;
        }

        if(info.isEmpty()){
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_FACEBOOK+"getAccessTokenAsyncFacebook_LastLoginInfo.isEmpty()");
            tokenResult.resultCode = 2;
            result.onResult(tokenResult);
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if(accessToken == null){
            OssLog.d(LOG_TAG, "[getAccessTokenAsyncFacebook] accessToken is null");
            refreshFacebookToken(result);
        }else{
            Date expires = accessToken.getExpires();
            OssLog.d(LOG_TAG, "accessToken.isExpired() : "+accessToken.isExpired());

            if (expires == null || accessToken.isExpired()) {
                OssLog.d(LOG_TAG, "[getAccessTokenAsyncFacebook] expires is null or expired");
                refreshFacebookToken(result);
            } else {
                OssLog.d(LOG_TAG, "[Facebook] Expire : " + expires.getTime() + ", Current : " + System.currentTimeMillis());
                // The analytics string carries the expiry time and the current time in
                // milliseconds, so the margin left on a valid token can be read from it.
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_FACEBOOK+"getAccessTokenAsyncFacebook_sessionState_Expire_"+expires.getTime()+"_Current_"+System.currentTimeMillis());

                OssLog.d(LOG_TAG, "[Facebook] LoginToken : valid");
                tokenResult.resultCode = 0;
                tokenResult.token = accessToken.getToken();
                result.onResult(tokenResult);
            }
        }
    }

    /**
     * Asks the Facebook SDK to refresh the current token. Success returns the new token with 0,
     * and any refresh failure returns 1 and goes to analytics.
     */
    private static void refreshFacebookToken(final IGetAccessTokenResult callback) {
        OssLog.d(LOG_TAG, "[refreshFacebookToken]");

        AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {

            @Override
            public void OnTokenRefreshed(AccessToken token) {
                OssLog.d(LOG_TAG, "[OnTokenRefreshed]");
                OssLog.d(LOG_TAG, "[Facebook] LoginToken : refreshed");

                AccessTokenResult tokenResult = new AccessTokenResult();
                tokenResult.resultCode = 0;
                tokenResult.token = token.getToken();
                callback.onResult(tokenResult);
            }

            @Override
            public void OnTokenRefreshFailed(FacebookException exception) {
                AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_FACEBOOK+"getAccessTokenAsyncFacebook_OnTokenRefreshFailed_Current_"+System.currentTimeMillis()+" : "+exception.toString());
                OssLog.d(LOG_TAG, "[OnTokenRefreshFailed] " + exception.toString());
                AccessTokenResult tokenResult = new AccessTokenResult();
                tokenResult.resultCode = 1;
                callback.onResult(tokenResult);
            }
        });
    }

    /**
     * No SDK call: the stored user auth token is returned as is with code 0. An empty token gives
     * 2. This branch checks the auth token itself instead of info.isEmpty.
     */
    private static void getAccessTokenAsyncTstoreId(Context context, LastLoginInfo info, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsyncTstoreId]");
        AccessTokenResult tokenResult = new AccessTokenResult();

        if (context == null) {
            return;
        }

        if(StringUtil.isEmpty(info.getUserAuthToken())){
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_"+TAG_TSTORE+"getAccessTokenAsyncTstoreId_LastLoginInfo.isEmpty()");
            tokenResult.resultCode = 2;
            result.onResult(tokenResult);
            return;
        }

        tokenResult.resultCode = 0;
        tokenResult.token = info.getUserAuthToken();
        result.onResult(tokenResult);
    }

    /**
     * Answers 2 when LastLoginInfo is not a SamsungId login. Otherwise it passes the request to
     * SAServiceManager. A null context or result returns without any callback.
     */
    public static void getSamsungAccessTokenAsync(Context context, LastLoginInfo info, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsync]");

        if (context == null || result == null) {
            return;
        }

        if(!info.isSamsungId()){
            AccessTokenResult tokenResult = new AccessTokenResult();
            tokenResult.resultCode = 2;
            result.onResult(tokenResult);
            return;
        }

        getAccessTokenAsyncSamsung(context, result);
    }

    private static void getAccessTokenAsyncSamsung(Context context, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsyncNaver]");

        if (context == null || result == null) {
            return;
        }

        // The SAServiceManager callback is copied into an AccessTokenResult unchanged: its result
        // code, token and API server URL. The log records only whether the token was empty, never
        // the token.
        SAServiceManager samsungManager = new SAServiceManager(context, (resultCode, token, apiServerUrl) -> {
            OssLog.d(LOG_TAG, "onResult resultCode: "+resultCode);
            OssLog.d(LOG_TAG, "onResult token empty: "+TextUtils.isEmpty(token));
            OssLog.d(LOG_TAG, "onResult apiServerUrl: "+apiServerUrl);
            result.onResult(new AccessTokenResult(resultCode, token, apiServerUrl));
        });
        samsungManager.getSamsungAccessTokenAsync();
    }

    /**
     * Refresh counterpart of getSamsungAccessTokenAsync. It does no LastLoginInfo check and passes
     * serviceId straight to SAServiceManager.
     */
    public static void refreshSamsungAccessTokenAsync(Context context, String serviceId, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsync]");

        if (context == null || result == null) {
            return;
        }

        refreshAccessTokenAsyncSamsung(context, serviceId, result);
    }

    private static void refreshAccessTokenAsyncSamsung(Context context, String serviceId, IGetAccessTokenResult result) {
        OssLog.d(LOG_TAG, "[getAccessTokenAsyncNaver]");

        if (context == null || result == null) {
            return;
        }

        // Same forwarding lambda as the get path. Only the final call differs, asking
        // SAServiceManager to refresh for serviceId.
        SAServiceManager samsungManager = new SAServiceManager(context, (resultCode, token, apiServerUrl) -> {
            OssLog.d(LOG_TAG, "onResult resultCode: "+resultCode);
            OssLog.d(LOG_TAG, "onResult token empty: "+TextUtils.isEmpty(token));
            OssLog.d(LOG_TAG, "onResult apiServerUrl: "+apiServerUrl);
            result.onResult(new AccessTokenResult(resultCode, token, apiServerUrl));
        });
        samsungManager.refreshSamsungAccessTokenAsync(serviceId);
    }
}
