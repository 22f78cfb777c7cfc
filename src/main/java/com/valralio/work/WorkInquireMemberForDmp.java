/*
 * Fetches member data for a user who has logged in before, using two server calls. run checks the
 * login history and then requests a nonce; the nonce callback stores it, rebuilds mRequestInfo
 * with it and starts the member inquiry with the last login token. A changed result is converted
 * with the crypto tool and sent as success code 101, and each failure is sent as a negative code
 * through onCallbackFail. Both outcomes end in finish().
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

public class WorkInquireMemberForDmp extends WorkWithCryptoTool<ResultLogin> {
    private static final String LOG_TAG = WorkInquireMemberForDmp.class.getSimpleName();

    private Context mContext = null;
    /**
     * Replaced by the copy that carries the nonce once the nonce arrives.
     */
    private RequestInfo mRequestInfo = null;
    /**
     * Null until the nonce callback fills it.
     */
    private NonceResult mNonceResult = null;


    /**
     * Loader error codes are -310 for an SSL access failure, -301 for other access failures, -305
     * for an interruption, -304 for a timeout and -302 for a server error. Account not found gives
     * -306, an emergent notice gives -307 with its text, and data manager or invalid parameter
     * errors give -202.
     */
    private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mCommonDataLoaderExceptionHandler =
        new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {

            @Override
            public void onDataSrcAccessFailException(DataSrcType srcType, String errorCode) {
                OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onDataSrcAccessFailException - type : " + srcType + ", code : " + errorCode);
                if (DataSrcType.NETWORK_SSL == srcType) {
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
            public void onEmergentNotice(String s) {
                OssLog.d(LOG_TAG, "CommonDataLoaderExceptionHandler onEmergentNotice");
                onCallbackFail(-307, s);
            }

            @Override
            public void onDataManagerError(String s) {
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
     * Field initializers run in textual order, so the handler above is already assigned when it is
     * passed here; placing this field above it would pass null.
     */
    private UserManagerAuth.InquireMemberForDmpDcl mInquireMemberForDmpDcl = new UserManagerAuth.InquireMemberForDmpDcl(mCommonDataLoaderExceptionHandler) {

        @Override
        public void onServerResponseBizError(String errorMessage) {
            OssLog.d(LOG_TAG, "InquireMemberForDmpDcl onServerResponseBizError() - errorMsg " + errorMessage);
            onCallbackFail(-202, "");
        }

        // Unchanged data counts as a failure with -202, the same as a business error.
        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "InquireMemberForDmpDcl onDataNotChanged()");
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataChanged(LoginResultForAutoUpdate result) {
            OssLog.d(LOG_TAG, "InquireMemberForDmpDcl onDataChanged()");
            onCallbackSuccess(result);
        }

    };

    /**
     * Built with null instead of the shared handler, which is passed only to the inquiry callback.
     */
    private UserManagerAuth.GetNonceDcl mGetNonceDcl = new UserManagerAuth.GetNonceDcl(null) {

        @Override
        public void onServerResponseBizError(String errorMessage) {
            OssLog.d(LOG_TAG, "mGetNonceDcl - onServerResponseBizError " + errorMessage);
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "mGetNonceDcl - onDataNotChanged");
            onCallbackFail(-202, "");
        }

        @Override
        public void onDataChanged(NonceResult retValue) {
            OssLog.d(LOG_TAG, "mGetNonceDcl - onDataChanged");
            // Both fields must be set before doinquireMemberForDmp, which sends the nonce and the
            // rebuilt request info together.
            mNonceResult = retValue;
            mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, null, mNonceResult);
            doinquireMemberForDmp();
        }
    };

    public WorkInquireMemberForDmp(ResultLogin resultLogin, WorkLifeCallback lifeCallback, final CryptoToolInterface cryptoTool, Context context, RequestInfo requestInfo) {
        super(resultLogin, lifeCallback, cryptoTool);

        mContext = context;
        mRequestInfo = requestInfo;
    }

    @Override
    public void run() {
        OssLog.d(LOG_TAG, "WorkInquireMemberForDmp - run()");
        // Without a login history no request is made, and -202 is reported.
        if (OneStoreAccountManager.existsLogInHistory(mContext)) {
            OssLog.d(LOG_TAG, "WorkInquireMemberForDmp - existsLogInHistory");
            UserManager.getInstance().loadNonceInfo(mGetNonceDcl, mRequestInfo);
        } else {
            OssLog.d(LOG_TAG, "WorkInquireMemberForDmp - no existsLogInHistory");
            onCallbackFail(-202, "");
        }
    }

    private void doinquireMemberForDmp() {
        OssLog.d(LOG_TAG, "doinquireMemberForDmp()");
        // Reads the last login record; this point is reached only after run found
        // existsLogInHistory true.
        LastLoginInfo lastAccountInfo = OneStoreAccountManager.getLastLoginInfo(mContext);
        UserManager.getInstance().InquireMemberForDmp(mInquireMemberForDmpDcl, mNonceResult, mRequestInfo, lastAccountInfo.getLoginToken());
    }

    private void onCallbackSuccess(LoginResultForAutoUpdate result) {
        OssLog.d(LOG_TAG, "onCallbackSuccess()");
        try {
            // The success path always reports resultCode 101, and finally makes finish() run even
            // when the binder call throws.
            getCallbackBinder().onSuccess(101, WorkLoginDataHelper.makeResultLoginData(result, getCryptoTool()));
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    private void onCallbackFail(int errorCode, String errorMessage) {
        OssLog.d(LOG_TAG, "onCallbackFail()");
        try {
            // The error message is empty except for -307, which carries the notice text.
            getCallbackBinder().onFail(errorCode, errorMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

}
