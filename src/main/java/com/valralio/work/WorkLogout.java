/*
 * Logs the current user out and reports the outcome on a ResultCode binder. run first calls
 * initializeOss, which builds a new RequestInfo from the login data's eToken through
 * ServiceManager. It then starts UserManager.loadLogout with the mLogout loader. Loader callbacks
 * and the exceptions caught in run all end in onCallbackSuccess or onCallbackFail. Both of those
 * send the binder call and then call finish().
 */
package com.valralio.work;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.ServerError;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.inhouse.ResultCode;
import com.valralio.ipc.inhouse.ResultLoginData;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.utils.OssLog;
import com.skplanet.android.common.io.AccessFailError;

import java.util.concurrent.TimeoutException;

public class WorkLogout extends WorkWithCryptoTool<ResultCode> {

    private static final String LOG_TAG = "WorkLogout";

    private final Context mContext;
    /**
     * Replaced in initializeOss by the RequestInfo that createRequestInfo returns, so run must
     * call initializeOss before reading the token from it.
     */
    private RequestInfo mRequestInfo;
    private ResultLoginData mLoginData;

    /**
     * Set to true only when initializeOss finds a non-empty eToken, and run returns early while it
     * stays false.
     */
    private boolean isAvailableEtoken;

    public WorkLogout(ResultCode resultLogout, WorkLifeCallback finishedCallback, CryptoToolInterface cryptoTool
            , Context context, RequestInfo requestInfo, ResultLoginData loginData) {
        super(resultLogout, finishedCallback, cryptoTool);
        mContext = context;
        mRequestInfo = requestInfo;
        mLoginData = loginData;
    }

    /**
     * Maps loader-side failures to negative codes that match the ones run uses for the same
     * exceptions: interrupt -305, timeout -304, server error -302 and access failure -301. It is
     * declared before mLogout because that field's initializer passes this handler in, and
     * instance fields initialize in declaration order.
     */
    private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mCommonDataLoaderExceptionHandler = new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {

        @Override
        public void onDataSrcAccessFailException(TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType srcType, String errorData) {
            OssLog.e(LOG_TAG, "CommonDataLoaderExceptionHandler onDataSrcAccessFailException() - type : "+ srcType
                    + ", code : " + errorData);

            // An SSL-type network failure gets its own code, -310, and every other source type
            // becomes the generic access failure -301.
            if (TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType.NETWORK_SSL == srcType) {
                onCallbackFail(-310, "");
            } else {
                onCallbackFail(-301, "");
            }
        }

        @Override
        public void onInterrupted() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onInterrupted");

            onCallbackFail(-305, "");
        }

        @Override
        public void onTimeout() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onTimeout");
            onCallbackFail(-304, "");
        }

        @Override
        public void onServerError() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onServerError");

            onCallbackFail(-302, "");
        }

        @Override
        public void onAccountNotFound() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onAccountNotFound");

            onCallbackFail(-306, "");
        }

        @Override
        public void onEmergentNotice(String emergentMessage) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onEmergentNotice");

            // The only handler that forwards a message; the emergent notice text goes to the
            // binder with -307.
            onCallbackFail(-307, emergentMessage);
        }

        @Override
        public void onDataManagerError(String message) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onDataManagerError");

            // Data manager errors and invalid parameters both report -202 with an empty message,
            // the same code initializeOss uses for a missing eToken.
            onCallbackFail(-202, "");
        }

        @Override
        public void onInvalidParameterError() {

            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onInvalidParameterError");
            onCallbackFail(-202, "");
        }
    };

    /**
     * Receives the logout result from UserManager.loadLogout. Business errors, unchanged data and
     * a false result all report fail code 103.
     */
    private UserManagerAuth.LogoutDcl mLogout = new UserManagerAuth.LogoutDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onBizLogicException(int type, String bizErrorMsg, BusinessLogicError errorObject) {
            OssLog.d(LOG_TAG, "onBizLogicException errorCode - "+ type+" "+ bizErrorMsg);
            onCallbackFail(103, "");
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "onDataNotChanged");
            onCallbackFail(103, "");
        }

        @Override
        public void onDataChanged(Boolean result) {
            OssLog.d(LOG_TAG, "onDataChanged - "+ result);
            // Only a true result counts as a completed logout.
            if (result) {
                onCallbackSuccess();

            } else {
                onCallbackFail(103, "");
            }
        }
    };

    @Override
    public void run() {

        try {
            initializeOss();
            OssLog.d(LOG_TAG, "run()");
            // If initializeOss failed, it has already sent -202 and called finish(), so the
            // work stops here.
            if (!isAvailableEtoken) {
                return;
            }
            // Checks the token on the rebuilt RequestInfo, not on the raw login data, so if that
            // RequestInfo has an empty token the work fails with 103 and no logout request is
            // started.
            if(!TextUtils.isEmpty(mRequestInfo.getEToken())) {
                UserManager.getInstance().loadLogout(mLogout,mRequestInfo);
            } else {
                onCallbackFail(103, "");
            }
        } catch (InterruptedException e) {
            // These exceptions end the work and report a fail code to the binder.
            e.printStackTrace();
            onCallbackFail(-305, "");
        } catch (TimeoutException e) {
            e.printStackTrace();
            onCallbackFail(-304, "");
        } catch (ServerError e) {
            e.printStackTrace();
            onCallbackFail(-302, "");
        } catch (AccessFailError e) {
            e.printStackTrace();
            onCallbackFail(-301, "");
        } catch (BusinessLogicError e) {
            // Both business error kinds map to 103, the same code the logout loader uses for its
            // failures.
            e.printStackTrace();
            onCallbackFail(103, "");
        } catch (CommonBusinessLogicError e) {
            e.printStackTrace();
            onCallbackFail(103, "");
        }
    }

    private void initializeOss() throws InterruptedException, TimeoutException, ServerError,
            AccessFailError, BusinessLogicError, CommonBusinessLogicError {


        if (!TextUtils.isEmpty(mLoginData.eToken)) {

            // createRequestInfo receives the current RequestInfo plus the eToken, and its return
            // value replaces the field.
            mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo,
                    mLoginData.eToken);
            isAvailableEtoken = true;
        } else {

            // Reports -202 and finishes the work without setting isAvailableEtoken.
            onCallbackFail(-202, "");
        }
    }

    private void onCallbackSuccess() {
        OssLog.d(LOG_TAG, "onCallbackSuccess()");

        ResultCode resultLogin = getCallbackBinder();
        try {
            // Success is also sent with code 103 and an empty message; the receiver tells the
            // outcomes apart by onSuccess versus onFail.
            resultLogin.onSuccess(103, "");
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // finish() sits in finally so the work ends even when the binder call throws
            // RemoteException.
            finish();
        }
    }

    /**
     * Shared exit for every failure: sends the code and message to the binder, then ends the work
     * in finally whether or not delivery succeeded.
     */
    private void onCallbackFail(int resultCode, String message) {
        OssLog.d(LOG_TAG, "onCallbackFail()");

        ResultCode resultLogin = getCallbackBinder();
        try {
            resultLogin.onFail(resultCode, message);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
