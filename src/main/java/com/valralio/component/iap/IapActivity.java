/*
 * Base class for the in-app purchase activities. It reads the caller's service, package, ticket,
 * param and identifier from the launch intent, trades the ticket for the caller's ResultIap
 * callback, and hands the param to the subclass through onMakeRequest. It also resolves a
 * RequestInfo for the service key and records which login account type applies. Subclasses report
 * failures through finishWithDefaultFail, which the shared IapCommonExceptionHandler also calls
 * for every data-loader error. All references are cleared on destroy.
 */
package com.valralio.component.iap;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valralio.api.common.RequestInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.iap.ResultIap;
import com.valralio.ipc.iap.TicketDepository;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.ui.BaseActivity;
import com.valralio.utils.OssLog;

abstract class IapActivity extends BaseActivity {
    private static final String TAG = IapActivity.class.getSimpleName();
    
    private static final String EXTRA_KEY_TICKET = "ticket";
    private static final String EXTRA_KEY_PARAM = "param";
    private static final String EXTRA_KEY_IDENTIFIER = "identifier";

    protected String mPackageName;
    protected String mServiceName;
    protected RequestInfo mRequestInfo;
    private String mTicket;
    protected String mParam;
    protected String mIdentifier;

    protected ResultIap mCallback;

    protected IapCommonExceptionHandler mCommonExceptionHandler;
    
    protected int mServerMode;
    protected boolean mIsSamsungInstaller;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        OssLog.d(TAG, "onCreate()");
        OssLog.d("Service Name : " + mServiceName);
        
        // A ticket that fails the check ends the activity at once, with no callback available to
        // notify.
        if (!TicketDepository.INSTANCE.check(mTicket)) {
            finish();
            return;
        }
        
        // The callback obtained here is the one subclasses call onResponse and onError on.
        mCallback = TicketDepository.INSTANCE.pop(mTicket);
        
        if (null == mParam || null == mIdentifier) {
            finishWithDefaultFail();
        }
        
        onMakeRequest(mParam);
        
        // This is created after onMakeRequest, so it is still null inside that method.
        // CommandActivity builds its query listener with it in its own onCreate, after this line
        // has run.
        mCommonExceptionHandler = new IapCommonExceptionHandler();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // These fields are nulled after super.onDestroy. A subclass that still needs mCallback
        // must use it before calling super.onDestroy, as CommandActivity does.
        mRequestInfo = null;
        mPackageName = null;
        mServiceName = null;
        mTicket = null;
        mParam = null;
        mIdentifier = null;
        mCallback = null;
        mCommonExceptionHandler = null;
    }

    /**
     * Writes the service key, package name, service name and ticket. The "param" and "identifier"
     * extras that loadLaunchIntent reads are not added by this factory.
     */
    protected static Intent getIntent(final ComponentName componentName, final String serviceKey, final String packageName, final String serviceName, final String ticket) {
        Intent intent = new Intent();
        intent.setComponent(componentName);

        intent.putExtra("service_key", serviceKey);
        intent.putExtra("package_name", packageName);
        intent.putExtra("service_name", serviceName);
        intent.putExtra(EXTRA_KEY_TICKET, ticket);

        return intent;
    }
    
    /**
     * onCreate reads the fields set here right after super.onCreate. The service key is used only
     * to find or build the RequestInfo: an existing one held by ServiceManager is reused,
     * otherwise a new IAP one is created from the key, service name and package.
     */
    @Override
    protected void loadLaunchIntent(final Intent intent) {
        String serviceKey = intent.getStringExtra("service_key");

        mPackageName = intent.getStringExtra("package_name");
        mServiceName = intent.getStringExtra("service_name");
        mTicket = intent.getStringExtra(EXTRA_KEY_TICKET);
        mParam = intent.getStringExtra(EXTRA_KEY_PARAM);
        mIdentifier = intent.getStringExtra(EXTRA_KEY_IDENTIFIER);

        // This case-insensitive match on the service name decides which login screen and which
        // stored token apply.
        mIsSamsungInstaller = "Samsung-InApp".equalsIgnoreCase(mServiceName);
        OssLog.d(TAG, "[loadLaunchIntent] is samsung installer? : " + mIsSamsungInstaller);
        
        if (ServiceManager.getInstance().isExistRequestInfo(serviceKey)) {
            mRequestInfo = ServiceManager.getInstance().getRequestInfo(serviceKey);
        } else {
            mRequestInfo = ServiceManager.getInstance().createRequestInfoForIap(serviceKey, mServiceName, mPackageName);
        }
    }

    /**
     * Returns the token from the last login of the account type chosen by the installer flag.
     * CommandActivity treats null as a failed login.
     */
    protected String getLoginToken() {
        OssLog.d(TAG, "[getLoginToken] is Samsung installer? :" + mIsSamsungInstaller);

        if (mIsSamsungInstaller) {
            return OneStoreAccountManager.getLastSamsungLoginInfo(getApplicationContext()).getLoginToken();
        } else {
            return OneStoreAccountManager.getLastLoginInfo(getApplicationContext()).getLoginToken();
        }
    }

    abstract void onMakeRequest(String requestString);

    abstract void finishWithDefaultFail();

    /**
     * Every error sent from here shares the same analytics prefix, followed by the subclass's own
     * code.
     */
    protected void sendGaError(final String errorCode) {
        AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_IAP_" + errorCode);
    }
    
    protected boolean isSamsungInstalledApp() {
        return "Samsung-InApp".equalsIgnoreCase(mServiceName);
    }

    /**
     * Every loader failure, including timeouts, server errors and emergency notices, maps to the
     * same default failure; the specific cause is discarded.
     */
    private class IapCommonExceptionHandler implements TStoreDataChangeListener.CommonDataLoaderExceptionHandler {
        @Override
        public void onDataSrcAccessFailException(final TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType dataSrcType, final String errorCode) {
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
        public void onEmergentNotice(final String emergentNoticeMessage) {
            finishWithDefaultFail();
        }

        @Override
        public void onDataManagerError(final String errorMsg) {
            finishWithDefaultFail();
        }

        @Override
        public void onInvalidParameterError() {
            finishWithDefaultFail();
        }
    }

}
