/*
 * Runs an automatic re-login as a two-step asynchronous chain: run checks for a stored login
 * history and requests a nonce, and the nonce listener stores it, rebuilds the request info with
 * it and requests the auto-update login with the last saved login token. The login listener turns
 * a changed result into a success callback built by WorkLoginDataHelper. Every other outcome,
 * including those from the shared loader exception handler, ends in onCallbackFail with a negative
 * code. Both the success and failure paths call finish in a finally block, so the work ends even
 * when the remote callback throws RemoteException.
 */
package com.valralio.work;

import android.content.Context;
import android.os.RemoteException;

import com.valralio.api.common.RequestInfo;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.inhouse.ResultLogin;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.LoginResultForAutoUpdate;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.utils.OssLog;

public class WorkLoginAutoUpdate extends WorkWithCryptoTool<ResultLogin> {
    private static final String LOG_TAG = "WorkLoginAutoUpdate";

    private Context mContext = null;
    private RequestInfo mRequestInfo = null;
    /**
     * Stays null until the nonce step succeeds; doAutoUpdateLogin passes this field on, so it must
     * not run before that step.
     */
    private NonceResult mNonceResult = null;  //GetNonceDcl 응답으로 얻어지는 정보

    public WorkLoginAutoUpdate(ResultLogin resultWorkLifeData, WorkLifeCallback callbackBinder, CryptoToolInterface cryptoTool, Context context, RequestInfo requestInfo) {
        super(resultWorkLifeData, callbackBinder, cryptoTool);

        mContext = context;
        mRequestInfo = requestInfo;
    }

    @Override
    public void run() {
        OssLog.d(LOG_TAG, "WorkLoginAutoUpdate - run()");

        // Without a stored login history the chain never starts: the work fails at once with -202
        // and no nonce request is sent.
        if (OneStoreAccountManager.existsLogInHistory(mContext)) {
            OssLog.d(LOG_TAG, "WorkLoginAutoUpdate - existsLogInHistory");
            // Only starts the first step; the nonce arrives later through mGetNonceDcl, and run
            // returns without waiting for it.
            UserManager.getInstance().loadNonceInfoForAutoUpdate(mGetNonceDcl, mRequestInfo);
        } else {
            OssLog.d(LOG_TAG, "WorkLoginAutoUpdate - no existsLogInHistory");
            onCallbackFail(-202, "");
        }
    }

    private void doAutoUpdateLogin() {
        OssLog.d(LOG_TAG, "doStartSlientLogin()");

        // The token comes from the last stored login, whose history run has already confirmed
        // exists.
        LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(mContext);
        UserManager.getInstance().loadLoginAutoUpdate(mLoginAutoUpdateDcl, mNonceResult, mRequestInfo, lastLoginInfo.getLoginToken());
    }

    private void onCallbackSuccess(LoginResultForAutoUpdate loginResultForAutoUpdate) {
        OssLog.d(LOG_TAG, "onCallbackSuccess()");
        try {
            // 101 is the success code; the result is converted by WorkLoginDataHelper, which
            // encrypts it when the crypto tool is non-null.
            getCallbackBinder().onSuccess(101, WorkLoginDataHelper.makeResultLoginData(loginResultForAutoUpdate, getCryptoTool()));
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the remote call throws, so the work is ended on this path in
            // every case.
            finish();
        }
    }


    private void onCallbackFail(int errorCode, String message) {
        OssLog.d(LOG_TAG, "onCallbackFail()");
        try {
            getCallbackBinder().onFail(errorCode, message);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    /**
     * Shared by both listeners; maps loader and transport failures to distinct negative codes, and
     * only an emergent notice passes its text on, while every other case sends an empty message.
     */
    private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mCommonDataLoaderExceptionHandler = new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {

        @Override
        public void onDataSrcAccessFailException(TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType dataSrcType, String errorMessage) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onDataSrcAccessFailException - type : " + dataSrcType + ", code : " + errorMessage);

            // SSL failures are reported as -310; any other data source type gives -301.
            if (TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType.NETWORK_SSL == dataSrcType) {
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
        public void onEmergentNotice(String emergentNotice) {
            OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onEmergentNotice");
            onCallbackFail(-307, emergentNotice);
        }

        @Override
        public void onDataManagerError(String errMsg) {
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
     * Declared after mCommonDataLoaderExceptionHandler because field initializers run in textual
     * order; placed earlier, it would be built with a null handler.
     */
    private UserManagerAuth.LoginAutoUpdateDcl mLoginAutoUpdateDcl = new UserManagerAuth.LoginAutoUpdateDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onServerResponseBizError(String errorMsg) {
            OssLog.d(LOG_TAG, "LoginAutoUpdateDcl onServerResponseBizError() - errorMsg " + errorMsg);
            onCallbackFail(-202 , "");
        }

        // An unchanged result counts as a failure, since there is no login result to return.
        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "LoginAutoUpdateDcl onDataNotChanged()");
            onCallbackFail(-202 , "");
        }

        @Override
        public void onDataChanged(LoginResultForAutoUpdate loginResult) {
            OssLog.d(LOG_TAG, "LoginAutoUpdateDcl onDataChanged()");
            onCallbackSuccess(loginResult);
        }
    };

    /**
     * Also declared after the handler field for the same initialization-order reason; run uses
     * this listener for the first step.
     */
    private UserManagerAuth.GetNonceDcl mGetNonceDcl = new UserManagerAuth.GetNonceDcl(mCommonDataLoaderExceptionHandler) {
        @Override
        public void onServerResponseBizError(String errorMsg) {
            OssLog.d(LOG_TAG, "PreLoginDcl - onServerResponseBizError " + errorMsg);
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "PreLoginDcl - onDataNotChanged");
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataChanged(NonceResult nonceResult) {
            OssLog.d(LOG_TAG, "PreLoginDcl - onDataChanged");

            // Stored before doAutoUpdateLogin is called, because that method reads the field
            // rather than taking a parameter.
            mNonceResult = nonceResult;

            // The request info is replaced with one carrying the nonce, so the login request of
            // the next step uses it.
            mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, null, mNonceResult);

            doAutoUpdateLogin();
        }
    };

}
