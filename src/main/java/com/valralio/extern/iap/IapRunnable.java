/*
 * Runs one in-app API request on a worker thread and reports a result code and an optional Bundle
 * to a callback, then counts down a shared latch. The constructor builds request info labelled by
 * the installer flag and stamped with a version value. run issues the subclass's Retrofit call and
 * turns a missing body into code 2. A response code of 10 starts a re-login chosen by account
 * type, and when that login succeeds the request is sent once more on a new thread. Results and
 * errors both finish through onCompleted.
 */
package com.valralio.extern.iap;

import android.content.Context;
import android.os.Bundle;

import com.valralio.api.common.RequestInfo;
import com.valralio.auth.AuthManager;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.datamanager.IapApiManager;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.datamanager.model.IapBaseDto;
import com.valralio.utils.CommonUtil;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;

/**
 * Subclasses supply the Retrofit call and the Bundle conversion; the bound on T is what gives
 * access to responseCode.
 */
public abstract class IapRunnable<T extends IapBaseDto.Response> implements Runnable {
    /**
     * Uses the runtime class, so log lines carry the subclass name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext = null;
    /**
     * Counted down once in onCompleted, after the callback has run.
     */
    protected CountDownLatch mLatch = null;
    protected RequestInfo mRequestInfo = null;
    protected OnIapCallback mIapCallback = null;

    protected boolean mIsCommercial;
    protected int mApiVersion;
    protected boolean mIsSamsungInstaller = false;
    protected String mPackageName;

    public IapRunnable(Context context, CountDownLatch latch, OnIapCallback callback, boolean isCommercial,
            int apiVersion, String packageName, boolean isSamsungInstaller) {
        mContext = context;
        mLatch = latch;
        mIapCallback = callback;
        mIsCommercial = isCommercial;
        mApiVersion = apiVersion;
        mPackageName = packageName;
        mIsSamsungInstaller = isSamsungInstaller;
        // The installer flag picks the client label here. The same flag later picks the login info
        // source and the re-login path.
        if(mIsSamsungInstaller) {
            mRequestInfo = ServiceManager.getInstance().createRequestInfo("Samsung-InApp", packageName, null, null);
        } else {
            mRequestInfo = ServiceManager.getInstance().createRequestInfo("OneStore-InApp", packageName, null, null);
        }
        final String iapVersionValue = CommonUtil.generateIAPversionValue(mContext, mPackageName, "background");
        // The version value is computed with the "background" argument and merged into the request
        // info before any request is sent.
        mRequestInfo = ServiceManager.getInstance().updateRequestInfo(mRequestInfo, iapVersionValue);
    }

    @Override
    public void run() {
        OssLog.d(TAG, "run()");

        // Names the executing thread after this base class, so the name is the same for every
        // subclass.
        Thread.currentThread().setName(IapRunnable.class.getSimpleName());

        T response = request();
        // A null here means execute threw or returned no body; either way the task ends with code
        // 2 and no Bundle.
        if(response == null) {
            onError(2);
            return;
        }

        if(retryLoginRequired(response)) {
            OssLog.d(TAG, "retryLoginRequired");
            retryLoginCheck();
        } else {
            response(response);         // First try
        }
    }

    private T request() {
        OssLog.d(TAG, "request()");

        try  {
            // execute is synchronous and blocks the calling thread; Retrofit's body() is null for
            // a non-2xx response.
            return getRequestObject().execute().body();
        } catch (IOException | RuntimeException e) {
            OssLog.e(TAG, e);
            return null;
        }
    }

    /**
     * Called again for the retry. A Retrofit Call may be executed only once, so returning the same
     * Call makes the second execute throw IllegalStateException, which request turns into code 2.
     */
    protected abstract Call<T> getRequestObject();

    private void response(T response) {
        OssLog.d(TAG, "response()");
        onCompleted(response.responseCode, makeResponseBundle(response));
    }

    /**
     * Converts a response into the Bundle handed to the callback along with its responseCode.
     */
    protected abstract Bundle makeResponseBundle(T response);

    // Response code 10 means the login session has to be renewed before retrying
    private boolean retryLoginRequired(T response) {
        return response.responseCode == 10;
    }

    private void retryLoginCheck() {
        OssLog.d(TAG, "retryLoginCheck()");
        final LastLoginInfo loginInfo = getLoginInfo();

        // When the installer flag is set and the account type is not samsung, the re-login cannot
        // run, so the task completes with code 10.
        if(mIsSamsungInstaller) {
            // The token fetch is asynchronous; its callback either starts the sub-account login
            // with the returned server URL or ends the task with 10.
            if (CommonEnum.UserType.samsung.name().equalsIgnoreCase(loginInfo.getAccountType())) {
                AuthManager.getSamsungAccessTokenAsync(mContext, loginInfo, tokenResultInfo -> {
                    if (tokenResultInfo.resultCode == 0) {
                        retrySubAccountLogin(tokenResultInfo.token, tokenResultInfo.apiServerUrl);
                    } else {
                        onError(10);
                    }
                });
            } else {
                onError(10);
            }
        } else {
            // The account type is matched case-insensitively, so "GOOGLE" takes this social path;
            // these types fetch an access token before logging in again.
            if (CommonEnum.UserType.naver.name().equalsIgnoreCase(loginInfo.getAccountType())
                    || CommonEnum.UserType.facebook.name().equalsIgnoreCase(loginInfo.getAccountType())
                    || CommonEnum.UserType.google.name().equalsIgnoreCase(loginInfo.getAccountType())) {
                OssLog.d(TAG, "retryLoginCheck() - social id");
                AuthManager.getAccessTokenAsync(mContext, loginInfo, resultInfo -> {
                    if (resultInfo.resultCode == 0) {
                        retryLogin(resultInfo.token);
                    } else {
                        onError(10);
                    }
                });
            } else {
                OssLog.d(TAG, "retryLoginCheck() - tstore id / mobile");
                // Any other account type logs in again without an access token.
                retryLogin(null);
            }
        }
    }

    private void retryLogin(String accessToken) {
        OssLog.d(TAG, "retryLogin()");
        // The outcome arrives through mRetryLoginDcl: success re-sends the request, failure ends
        // with 10, and loader errors end with 2.
        IapApiManager.getInstance().loadRetryLogin( mRetryLoginDcl, mRequestInfo, mContext, accessToken);
    }

    private void retrySubAccountLogin(String accessToken, String apiServerUrl) {
        OssLog.d(TAG, "retryLoginForSamsung()");
        IapApiManager.getInstance().loadRetrySubAccountLogin( mRetryLoginDcl, mRequestInfo, mContext, accessToken, apiServerUrl);
    }

    /**
     * Each handler reports code 2, so any loader failure during re-login ends the task like a
     * failed request.
     */
    private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mDataLoaderExceptionHandler = new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {
        @Override
        public void onDataSrcAccessFailException(DataSrcType type, String code) {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onDataSrcAccessFailException() - type : " + type + ", code : " + code);
            onError(2);
        }

        @Override
        public void onInterrupted() {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onInterrupted()");
            onError(2);
        }

        @Override
        public void onTimeout() {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onTimeout()");
            onError(2);
        }

        @Override
        public void onServerError() {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onServerError()");
            onError(2);
        }

        @Override
        public void onAccountNotFound() {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onAccountNotFound()");
            onError(2);
        }

        @Override
        public void onEmergentNotice(String msg) {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onEmergentNotice() msg - " + msg);
            onError(2);
        }

        @Override
        public void onDataManagerError(String code) {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onDataManagerError()");
            onError(2);
        }

        @Override
        public void onInvalidParameterError() {
            OssLog.e(TAG, "[CommonDataLoaderExceptionHandler] onDataManagerError()");
            onError(2);
        }
    };

    /**
     * Field initializers run in textual order, so the exception handler above already exists when
     * it is passed here; moving this field above it would pass null.
     */
    private IapApiManager.RetryLoginDcl mRetryLoginDcl = new IapApiManager.RetryLoginDcl(mDataLoaderExceptionHandler) {
        @Override
        public void onSuccess() {
            OssLog.d(TAG, "retryLogin() - onSuccess()");
            retryRequest();
        }

        @Override
        public void onFail() {
            OssLog.d(TAG, "retryLogin() - onFail()");
            onError(10);
        }
    };

    /**
     * Picks the stored login record that matches the installer flag, the same flag that chose the
     * request label.
     */
    protected LastLoginInfo getLoginInfo() {
        LastLoginInfo result = null;

        if (mIsSamsungInstaller) {
            result = OneStoreAccountManager.getLastSamsungLoginInfo(mContext);
        } else {
            result = OneStoreAccountManager.getLastLoginInfo(mContext);
        }

        return result;
    }

    private void retryRequest() {
        // The retried request runs on its own thread, which keeps the blocking execute off
        // whichever thread delivers the login result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                T response = request();
                if (response == null) {
                    onError(2);
                    return;
                }
                // There is no second code-10 check, so a repeated 10 is reported as the final
                // result.
                response(response);         // Second try
            }
        }).start();
    }

    protected void onCompleted(int responseCode, Bundle bundle) {
        // The callback runs before countDown. CountDownLatch makes actions taken before countDown
        // visible to a thread returning from await, so a waiter sees the callback's effects.
        mIapCallback.onTaskFinished(responseCode, bundle);
        mLatch.countDown();
    }

    protected void onError(int errorCode) {
        // Errors carry no Bundle, so the callback gets null for codes 2 and 10.
        onCompleted(errorCode, null);
    }

    public interface OnIapCallback {
        void onTaskFinished(int responseCode, Bundle bundle);
    }
}
