/*
 * Runs one in-app purchase command for a caller whose callback was registered through a ticket. It
 * converts the request string, makes sure a login token exists, posts a query, and reports the
 * server response through the callback before finishing. Control moves through a two-step state
 * machine: onCreate picks LOGIN, or QUERY in debug mode; setAndRun stores the step in
 * mCurrentState and dispatches it; a successful login result in onActivityResult then advances to
 * QUERY. Outside debug mode, query answers from IapCacheManager when a cached response exists, and
 * otherwise stores the fresh response once it succeeds. Every exit goes through a finish helper,
 * and onDestroy sends a default error if nothing was reported.
 */
package com.valralio.component.iap;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.storeapi.common.datamanager.IapManager;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.ui.specific.OneStoreMemberActivity;
import com.valralio.ui.specific.OssStartActivity;
import com.valralio.utils.OssLog;
import com.skplanet.payplanet.cache.IapCacheManager;
import com.skplanet.payplanet.dodo.PayplanetCommandRequest;
import com.skplanet.payplanet.dodo.PayplanetObjectFactory;
import com.skplanet.payplanet.dodo.RequestConvertException;

public class CommandActivity extends IapActivity {
    private static final String TAG = CommandActivity.class.getSimpleName();

    // 액션 별 request 코드
    private static final int ACTIVITY_REQUEST_LOGIN = 0;

    /**
     * Steps of the command flow. The active one is held in mCurrentState and dispatched by run().
     */
    private enum Step {
        LOGIN, QUERY
    }

    private MyQueryDcl mQueryDcl;
    private Step mCurrentState;
    private String mLoginToken;
    private PayplanetCommandRequest mPpCommandRequest;
    /**
     * Set only after a callback call returns without RemoteException. onDestroy checks it so the
     * caller still gets an error when the activity closes without having reported.
     */
    private boolean mCallbackComplete = false;
    /**
     * Key computed by query() for a response that is not yet cached. MyQueryDcl.onSuccess passes
     * it to putIfNeeded.
     */
    private String mCacheKey;

    /**
     * Builds an explicit intent aimed at this class in the fixed host package. The extras are the
     * ones written by IapActivity.getIntent and read back in loadLaunchIntent.
     */
    public static Intent getIntent(final String serviceKey, final String packageName, final String serviceName, final String ticket) {
        Intent intent = IapActivity.getIntent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.component.iap.CommandActivity")
                                    , serviceKey, packageName, serviceName, ticket);
        return intent;
    }

    /**
     * Called from IapActivity.onCreate with the "param" extra. If conversion throws
     * RequestConvertException, the field stays null and onCreate below ends with a -1 "request
     * convert fail" error.
     */
    @Override
    void onMakeRequest(final String requestString) {
        try {
            mPpCommandRequest = PayplanetObjectFactory.convertCommandRequest(requestString);
        } catch (RequestConvertException e) {

        }
    }

    /**
     * Reports code -1 to the caller and closes. Besides the paths in this class, IapActivity's
     * shared exception handler calls it for every data-loader error.
     */
    @Override
    protected void finishWithDefaultFail() {
        try {
            if (null != mCallback) {
                mCallback.onError(mIdentifier, -1, "error (command fail)");

                // The flag is set only after onError returns. If mCallback is null or the call
                // throws, it stays false and onDestroy retries with the default error.
                mCallbackComplete = true;
            }
        } catch (RemoteException e) {
            sendGaError(TAG + " - finishWithDefaultFail()");
        }

        // When this runs from onDestroy the activity is already finishing, so this guard keeps
        // finish from being requested a second time.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Same pattern as the default failure, but with a caller-chosen code: -1 for an unconvertible
     * request and -2 for a failed login.
     */
    private void finishWithFail(final int responseCode, final String errorMessage) {
        try {
            if (null != mCallback) {
                mCallback.onError(mIdentifier, responseCode, errorMessage);

                mCallbackComplete = true;
            }
        } catch (RemoteException e) {
            sendGaError(TAG + " - finishWithFail()");
        }

        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Despite the parameter name, this carries the full response text, taken either from the
     * server or from the cache, and passes it to onResponse.
     */
    private void finishWithSuccess(final String responseCode) {
        try {
            if (null != mCallback) {
                mCallback.onResponse(responseCode);

                mCallbackComplete = true;
            }
        } catch (RemoteException e) {
            sendGaError(TAG + " - finishWithSuccess()");
        }

        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Safety net for closes where no finish helper got through, for example when the user backs
     * out of the login screen in a way that never delivers a result.
     */
    private void sendCallbackIfNeeded() {
        if (!mCallbackComplete) {
            finishWithDefaultFail();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate runs IapActivity.onCreate, which fetches the callback, calls
        // onMakeRequest and creates mCommonExceptionHandler; all three are used below.
        super.onCreate(savedInstanceState);

        if (null == mPpCommandRequest) {
            finishWithFail(-1, "error (request convert fail)");
            return;
        }

        mQueryDcl = new MyQueryDcl(mCommonExceptionHandler);

        // Debug mode skips login. mLoginToken gets fixed text so that makeRequestBody and the
        // query can still run.
        if (mPpCommandRequest.isDebugMode()) {
            mLoginToken = "This value is for cache";
            setAndRun(Step.QUERY);
        } else {
            setAndRun(Step.LOGIN);
        }
    }

    @Override
    protected void onDestroy() {
        // This must run before super.onDestroy, because IapActivity.onDestroy sets mCallback to
        // null and the pending error could no longer be delivered.
        sendCallbackIfNeeded();

        super.onDestroy();
    }

    private void run() {
        switch (mCurrentState) {
        case LOGIN:
            login();
            break;
        case QUERY:
            query();
            break;
        }
    }

    private void setAndRun(final Step target) {
        mCurrentState = target;
        run();
    }

    /**
     * The installer flag set in IapActivity.loadLaunchIntent picks the login screen. Both screens
     * start with ACTIVITY_REQUEST_LOGIN, so onActivityResult handles them identically.
     */
    private void login() {
        OssLog.d(TAG, "[login] is Samsung installer? : " + mIsSamsungInstaller);

        if (mIsSamsungInstaller) {
            samsungAccountLogin();
        } else {
            onestoreAccountLogin();
        }
    }

    private void onestoreAccountLogin() {
        OssLog.d(TAG, "onestoreAccountLogin");

        ApiConfigData apiConfigData = new ApiConfigData(mPackageName, mServiceName);
        Intent intent = OssStartActivity.getIntent(getApplicationContext(), mRequestInfo, "normal", apiConfigData, null);

        startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
    }

    private void samsungAccountLogin() {
        OssLog.d(TAG, "samsungAccountLogin");

        ApiConfigData apiConfigData = new ApiConfigData(mPackageName, mServiceName);
        Intent intent = OneStoreMemberActivity.getIntent(getApplicationContext(), mRequestInfo, apiConfigData);

        startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
    }

    /**
     * Builds the URL and request body, then either answers from the cache at once or starts an
     * asynchronous load whose result arrives in MyQueryDcl.
     */
    private void query() {
        OssLog.d(TAG, "query()");

        String url = null;

        // Debug mode uses a fixed development endpoint and never touches the cache. Otherwise the
        // URL comes from StoreApiManager's host table.
        if (mPpCommandRequest.isDebugMode()) {
            url = "https://iapdev.tstore.co.kr/query.iap";
        } else {
            url = StoreApiManager.getInstance().getUrl(StoreHostManager.ApiName.IapQuery);
        }

        String reqBody = mPpCommandRequest.makeRequestBody(getApplicationContext(), mIdentifier, mLoginToken);

        boolean shouldQuery = true;

        if (!mPpCommandRequest.isDebugMode()) {
            // The key depends on the body, the token and the API version, so the same request
            // under another login or API version is looked up separately.
            String cacheKey = IapCacheManager.getInstance().makeCacheKey(reqBody, mLoginToken, mPpCommandRequest.getApiVersion());
            OssLog.d(TAG, "<IapCacheManager> [out] key >>> " + cacheKey);

            // On a cache hit, the activity finishes with the cached text and no network call is
            // made. If get returns null despite hasCache, shouldQuery stays true and the query
            // goes to the server.
            if (null != cacheKey && IapCacheManager.getInstance().hasCache(cacheKey)) {
                String cachedResponse = IapCacheManager.getInstance().get(cacheKey, mIdentifier);
                if (null != cachedResponse) {
                    shouldQuery = false;

                    finishWithSuccess(cachedResponse);
                }
            } else {
                // mCacheKey is assigned only here, that is, when the key is null or had no cache
                // entry.
                mCacheKey = cacheKey;
            }
        }

        if (shouldQuery) {
            IapManager.getInstance().loadQuery(mQueryDcl, url, reqBody);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case ACTIVITY_REQUEST_LOGIN:
            // Login counts as successful only with RESULT_OK and a stored token for the current
            // account type. The returned "request_info" extra replaces mRequestInfo before the
            // query step.
            if (Activity.RESULT_OK == resultCode && null != getLoginToken()) {
                mRequestInfo = data.getExtras().getParcelable("request_info");
                mLoginToken = getLoginToken();
                
                setAndRun(Step.QUERY);
            } else {
                finishWithFail(-2, "error (Login fail)");
            }
            break;
        // No other request code is started here, so any unexpected result ends with the default
        // failure.
        default:
            finishWithDefaultFail();
            break;
        }
    }

    /**
     * Receives the outcome of IapManager.loadQuery. Loader errors go to the exception handler
     * passed to the constructor, and those also end in finishWithDefaultFail.
     */
    private class MyQueryDcl extends IapManager.QueryDcl {
        public MyQueryDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler commonDataLoaderExceptionHandler) {
            super(commonDataLoaderExceptionHandler);
        }

        @Override
        public void onSuccess(String resultData) {
            // Only non-debug responses are offered to the cache, under the key that query() stored
            // in mCacheKey.
            if (!mPpCommandRequest.isDebugMode()) {
                OssLog.d(TAG, "<IapCacheManager> [in] key >>> " + mCacheKey);
                OssLog.d(TAG, "<IapCacheManager> [in] result >>> " + resultData);

                IapCacheManager.getInstance().putIfNeeded(mCacheKey, resultData);
            }

            finishWithSuccess(resultData);
        }

        @Override
        public void onFail() {
            finishWithDefaultFail();
        }
    }

}
