/*
 * Runs one payment query command as a small state machine posted on workerHandler. The constructor
 * parses param: a parse failure selects FAIL_REQUEST_CONVERT, debug mode skips login and goes
 * straight to QUERY, and otherwise USER_AUTH is chosen. USER_AUTH posts a silent-login work whose
 * callbacks come back through setAndRun(QUERY) once the login token is saved. QUERY answers from
 * the cache or sends the request and caches the response. Every ending reports through the
 * callback binder and then calls finish().
 */
package com.valralio.work;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.iap.ResultIap;
import com.valralio.ipc.inhouse.ResultLogin;
import com.valralio.ipc.inhouse.ResultLoginData;
import com.valralio.storeapi.common.datamanager.IapManager;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.utils.OssLog;
import com.skplanet.payplanet.cache.IapCacheManager;
import com.skplanet.payplanet.dodo.PayplanetCommandRequest;
import com.skplanet.payplanet.dodo.PayplanetObjectFactory;
import com.skplanet.payplanet.dodo.RequestConvertException;

public class WorkIapCommand extends WorkWithCryptoTool<ResultIap> {
    private enum Step {
        USER_AUTH, QUERY, FAIL_REQUEST_CONVERT
    }

    private final String TAG = WorkIapCommand.class.getSimpleName();
    private final Context context;
    private final RequestInfo mRequestInfo;
    private final Handler workerHandler;
    private final boolean isSamsungInstaller;
    private final String identifier;
    private final String param;
    /**
     * Chosen in the constructor and changed only by setAndRun; run dispatches on it, so it must be
     * set before each post.
     */
    private Step mCurrentState;
    private MyResultLogin mResultLogin;
    private CommonExceptionHandler mCommonExceptionHandler;
    private MyQueryDcl mQueryDcl;
    private PayplanetCommandRequest mPpCommandRequest;
    /**
     * Set in the constructor for debug mode or by the login callback, then passed into the request
     * body and the cache key.
     */
    private String mLoginToken;
    /**
     * Assigned only when a cache lookup misses; MyQueryDcl then stores the response under it.
     */
    private String mCacheKey;
    /**
     * References the login work from its onCreated until its onFinished.
     */
    private Workable mHoldWork;

    public WorkIapCommand(ResultIap callbackBinder, WorkLifeCallback lifeCallback, CryptoToolInterface cryptoTool, Context context, RequestInfo requestInfo,
                          Handler workerHandler, final String identifier, final String param) {
        super(callbackBinder, lifeCallback, cryptoTool);
        OssLog.d(TAG, "WorkIapCommand()");

        // A case-insensitive match on the caller service name selects the alternate login work and
        // the alternate last-login record.
        isSamsungInstaller = "Samsung-InApp".equalsIgnoreCase(requestInfo.getCallerServiceName());

        this.context = context;
        this.mRequestInfo = requestInfo;
        this.workerHandler = workerHandler;
        this.identifier = identifier;
        this.param = param;

        mCommonExceptionHandler = new CommonExceptionHandler();
        mQueryDcl = new MyQueryDcl(mCommonExceptionHandler);
        mResultLogin = new MyResultLogin();

        try {
            // On a parse failure mPpCommandRequest stays null and the constructor returns early,
            // so run only reports error -1 and never touches the request.
            mPpCommandRequest = PayplanetObjectFactory.convertCommandRequest(param);
        } catch (RequestConvertException e) {
            mCurrentState = Step.FAIL_REQUEST_CONVERT;
            return;
        }

        // Debug mode uses a fixed token and skips login.
        if (mPpCommandRequest.isDebugMode()) {
            mLoginToken = "This value is for cache";
            mCurrentState = Step.QUERY;
        } else {
            mCurrentState = Step.USER_AUTH;
        }
    }

    @Override
    public void run() {
        OssLog.d(TAG, "run(), mCurrentState >> " + mCurrentState);

        // Each state does one step. The login and query steps finish later through callbacks,
        // which either repost this object or report the result.
        switch (mCurrentState) {
            case USER_AUTH:
                userAuth();
                break;
            case QUERY:
                query();
                break;
            case FAIL_REQUEST_CONVERT:
                finishWithFail(-1, "error (request convert fail)");
                break;
        }
    }

    /**
     * Passed to the login work as both its result binder and its lifecycle callback.
     */
    private class MyResultLogin extends ResultLogin.Stub implements WorkLifeCallback {

        @Override
        public void onSuccess(int resultCode, ResultLoginData resultLoginData) throws RemoteException {
            if (isSamsungInstaller) {
                OssLog.d(TAG, "MyResultLogin - onSuccess() for Samsung");
                // The token is read back from the stored last-login record, not from
                // resultLoginData.
                mLoginToken = OneStoreAccountManager.getLastSamsungLoginInfo(context).getLoginToken();
            } else {
                OssLog.d(TAG, "MyResultLogin - onSuccess() for Onestore");
                mLoginToken = OneStoreAccountManager.getLastLoginInfo(context).getLoginToken();
            }

            setAndRun(Step.QUERY);
        }

        @Override
        public void onFail(int failCode, String errorCode) throws RemoteException {
            // Any login failure becomes error -4, and failCode and errorCode are not forwarded.
            finishWithFail(-4, "error (Login is required)");
        }

        @Override
        public void onCreated(Workable work) {
            mHoldWork = work;
        }

        @Override
        public void onFinished(Workable work) {
            mHoldWork = null;
        }
    }

    /**
     * Posting rather than calling run directly makes the next step run on workerHandler's thread,
     * whatever thread delivered the callback.
     */
    private void setAndRun(Step state) {
        mCurrentState = state;
        workerHandler.post(this);
    }

    /**
     * Every loader error maps to the same generic error -1, and the error type and code are
     * dropped.
     */
    private class CommonExceptionHandler implements TStoreDataChangeListener.CommonDataLoaderExceptionHandler {

        @Override
        public void onDataSrcAccessFailException(DataSrcType srcType, String errorCode) {
            finishWithDefaultFail();
        }

        @Override
        public void onInterrupted() {
            finishWithDefaultFail();
        }

        @Override
        public void onTimeout() {
            finishWithDefaultFail();
        }

        @Override
        public void onServerError() {
            finishWithDefaultFail();
        }

        @Override
        public void onAccountNotFound() {
            finishWithDefaultFail();
        }

        @Override
        public void onEmergentNotice(String s) {
            finishWithDefaultFail();
        }

        @Override
        public void onDataManagerError(String s) {
            finishWithDefaultFail();
        }

        @Override
        public void onInvalidParameterError() {
            finishWithDefaultFail();
        }
    }

    private class MyQueryDcl extends IapManager.QueryDcl {
        public MyQueryDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler l) {
            super(l);
        }

        @Override
        public void onSuccess(String result) {
            OssLog.d(TAG, "MyQueryDcl - onSuccess()");

            // Debug responses are never cached, in line with query, which builds no cache key in
            // debug mode.
            if (!mPpCommandRequest.isDebugMode()) {
                OssLog.d(TAG, "<IapCacheManager> [in] key >>> " + mCacheKey);
                OssLog.d(TAG, "<IapCacheManager> [in] result >>> " + result);
                IapCacheManager.getInstance().putIfNeeded(mCacheKey, result);
            }

            finishWithSuccess(result);
        }

        @Override
        public void onFail() {
            finishWithDefaultFail();
        }
    }

    /**
     * Each finish helper catches RemoteException, so finish() still runs when the binder call
     * fails.
     */
    private void finishWithDefaultFail() {
        try {
            getCallbackBinder().onError(identifier, -1, "error (command fail)");
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        finish();
    }

    private void finishWithFail(int errorCode, String errorMessage) {
        try {
            getCallbackBinder().onError(identifier, errorCode, errorMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        finish();
    }

    private void finishWithSuccess(String result) {
        try {
            getCallbackBinder().onResponse(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void userAuth() {
        if (isSamsungInstaller) {
            OssLog.d(TAG, "userAuth() for Samsung");
            WorkLoginSilentForSamsung task = new WorkLoginSilentForSamsung(mResultLogin, mResultLogin, getCryptoTool(), context, mRequestInfo);
            workerHandler.post(task);
        } else {
            OssLog.d(TAG, "userAuth() for Onestore");
            WorkLoginSilent task = new WorkLoginSilent(mResultLogin, mResultLogin, getCryptoTool(), context, mRequestInfo);
            workerHandler.post(task);
        }
    }

    private void query() {
        OssLog.d(TAG, "query()");
        // The endpoint comes from the store API host table unless debug mode selects a fixed
        // development address.
        String url = mPpCommandRequest.isDebugMode() ? "https://iapdev.payment.example/query.iap" : StoreApiManager.getInstance().getUrl(StoreHostManager.ApiName.IapQuery);
        String body = mPpCommandRequest.makeRequestBody(context, identifier, mLoginToken);

        boolean needToLaunch = true;

        if (!mPpCommandRequest.isDebugMode()) {
            String cacheKey = IapCacheManager.getInstance().makeCacheKey(body, mLoginToken, mPpCommandRequest.getApiVersion());

            // A hit whose stored value comes back null leaves needToLaunch true, so the request is
            // still sent. mCacheKey is assigned only on the miss branch, including when cacheKey
            // is null.
            if (cacheKey != null && IapCacheManager.getInstance().hasCache(cacheKey)) {
                String result = IapCacheManager.getInstance().get(cacheKey, identifier);
                if (result != null) {
                    needToLaunch = false;
                    finishWithSuccess(result);
                }
            } else {
                mCacheKey = cacheKey;
            }
        }

        if (needToLaunch) {
            IapManager.getInstance().loadQuery(mQueryDcl, url, body);
        }
    }
}
