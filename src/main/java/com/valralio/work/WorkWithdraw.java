/*
 * Withdraws the last logged-in member account as a work item and reports the outcome once through
 * the callback binder. run first refreshes the request info with a nonce and then with the login
 * token, reads the saved account type and id, and sends every supported type to the same withdraw
 * request. The result arrives through the withdraw listener or its shared exception handler, and
 * each of their handlers maps the outcome to a success code or a negative error code and then
 * calls finish.
 */
package com.valralio.work;

import android.content.Context;
import android.os.RemoteException;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.inhouse.ResultCode;
import com.valralio.ipc.inhouse.ResultLoginData;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;

import java.util.concurrent.TimeoutException;

public class WorkWithdraw extends WorkWithCryptoTool<ResultCode> {
    private static final String LOG_TAG = WorkWithdraw.class.getSimpleName();

    private Context mContext;
    private ResultLoginData mLoginData;

    private RequestInfo mRequestInfo;
    private String mAccountType;
    private String mAccountId;

    /**
     * mAccountType and mAccountId stay null until run reads the last login info.
     */
    public WorkWithdraw(ResultCode handler, WorkLifeCallback callback, CryptoToolInterface cryptoTool,
                        Context context, RequestInfo requestInfo, ResultLoginData loginData, String extraArg) {
        super(handler, callback, cryptoTool);
        mContext = context;
        mRequestInfo = requestInfo;
        mLoginData = loginData;
    }

    @Override
    public void run() {
        // The nonce step comes first so that the token step below starts from the request info
        // that already carries the loaded nonce.
        initializeOss();

        mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, mLoginData.eToken);

        LastLoginInfo lastLoginInfo = UserManager.getInstance().getLastLoginInfo(mContext);
        mAccountType = lastLoginInfo.getAccountType();
        mAccountId = lastLoginInfo.getAccountId();
        OssLog.d(LOG_TAG, "[WorkWithdraw] lastLoginInfo : " + lastLoginInfo.getAccountType());
        OssLog.d(LOG_TAG, "[WorkWithdraw] lastLoginInfo : " + lastLoginInfo.getAccountId());
        // An empty login record ends the work with -202 before any withdraw request is made.
        if (lastLoginInfo.isEmpty()) {
            this.onCallbackFail(-202, "");
        } else if ((mAccountType.equalsIgnoreCase(CommonEnum.UserType.google.name()) ||
                mAccountType.equalsIgnoreCase(CommonEnum.UserType.facebook.name()) ||
                mAccountType.equalsIgnoreCase(CommonEnum.UserType.naver.name()))) {
            doStartWithdrawSocialId();
        } else if (mAccountType.equalsIgnoreCase(CommonEnum.UserType.mobile.name())) {
            doWithdrawMdn();
        } else if ((mAccountType.equalsIgnoreCase(CommonEnum.UserType.tstoreId.name()) ||
                mAccountType.equalsIgnoreCase(CommonEnum.UserType.oneId.name()))) {
            // An account type outside the listed ones ends the work with -202.
            doStartWithdrawTstoreId();
        } else {
            this.onCallbackFail(-202, "");
        }
    }

    /**
     * Any of the caught failures leaves mRequestInfo as it was, so run goes on with the request
     * info given to the constructor, without the loaded nonce result.
     */
    private void initializeOss() {
        NonceResult nonceResult = null;
        try {
            nonceResult = UserManager.getInstance().loadNonceInfoAndWait(mRequestInfo);
            mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, null, nonceResult);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (CommonBusinessLogicError e) {
            e.printStackTrace();
        } catch (BusinessLogicError e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (AccessFailError e) {
            e.printStackTrace();
        } catch (ServerError e) {
            e.printStackTrace();
        } catch (InvalidParameterValueException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mobile, ID and social paths differ only in their log line, and all of them end in
     * doWithdrawMember with the same request info, type and id.
     */
    private void doWithdrawMdn() {
        OssLog.d(LOG_TAG, "doStartWithdrawMdn()");
        doWithdrawMember();

    }

    private void doStartWithdrawTstoreId() {
        OssLog.d(LOG_TAG, "doStartWithdrawTstoreId()");
        doWithdrawMember();
    }

    private void doStartWithdrawSocialId() {
        OssLog.d(LOG_TAG, "doStartWithdrawSocialId()");
        doWithdrawMember();
    }

    private void doWithdrawMember() {
        OssLog.d(LOG_TAG, "doStartWithdraw() lastLoginInfo mRequestInfo : " + mRequestInfo);
        OssLog.d(LOG_TAG, "doStartWithdraw() lastLoginInfo mAccountType : " + mAccountType);
        OssLog.d(LOG_TAG, "doStartWithdraw() lastLoginInfo mAccountId : " + mAccountId);

        // The outcome comes back through mWithdrawMemberDcl or the exception handler it wraps, and
        // each of their handlers ends this work.
        UserManager.getInstance().loadWithdrawMember(mWithdrawMemberDcl, mRequestInfo, mAccountType, mAccountId);
    }

    /**
     * Maps loader failures to error codes: -310 for an SSL network failure, -301 for other source
     * access failures, -305 on interrupt, -304 on timeout, -302 on server error, -306 for a
     * missing account, -307 for an emergent notice carrying its message, and -202 for data manager
     * or parameter errors.
     */
    private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mCommonDataLoaderExceptionHandler = new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {
        @Override
        public void onDataSrcAccessFailException(TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType datasrc, String e) {
            OssLog.e(LOG_TAG, "CommonDataLoaderExceptionHandler onDataSrcAccessFailException() - type : " + datasrc + ", code : " + e);
            if (TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType.NETWORK_SSL == datasrc) {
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
        public void onEmergentNotice(String msg) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onEmergentNotice");
            onCallbackFail(-307, msg);
        }

        @Override
        public void onDataManagerError(String e) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onDataManagerError");
            onCallbackFail(-202, "");
        }

        @Override
        public void onInvalidParameterError() {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onInvalidParameterError");
            onCallbackFail(-202, "");
        }
    };

    /**
     * Declared after mCommonDataLoaderExceptionHandler because field initializers run in order;
     * placed before it, this listener would receive a null handler.
     */
    private UserManagerAuth.WithdrawMemberDcl mWithdrawMemberDcl = new UserManagerAuth.WithdrawMemberDcl(mCommonDataLoaderExceptionHandler) {
        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, " onDataNotChanged onDataNotChanged");
            // A report of no change counts as a failed withdrawal.
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataChanged(Boolean isWithdraw) {
            OssLog.d(LOG_TAG, "WithdrawMemberDcl onDataChanged isWithdraw - " + isWithdraw);
            // Only a true result counts as withdrawn; false reports -202.
            if (isWithdraw) {
                onCallbackSuccess();
            } else {
                onCallbackFail(-202, "");
            }
        }
    };

    private void onCallbackSuccess() {
        OssLog.d(LOG_TAG, "onCallbackSuccess()");
        try {
            // Success is reported as code 104 with an empty message.
            getCallbackBinder().onSuccess(104, "");
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // finish runs in finally, so the work ends even when the binder call throws
            // RemoteException.
            finish();
        }
    }

    private void onCallbackFail(int errorCode, String msg) {
        OssLog.d(LOG_TAG, "onCallbackFail()");
        try {
            // The code and message come from the caller; only the emergent notice path passes a
            // non-empty message.
            getCallbackBinder().onFail(errorCode, msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
