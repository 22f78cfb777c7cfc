/*
 * Runs a login for an in-app purchase caller and returns the outcome as a "responseCode" extra on
 * a result that is always RESULT_OK. Commercial requests first pass a security step:
 * READ_PHONE_STATE must be granted (the user is sent to a permission screen if it is not), a
 * calling UID of 0 is rejected, and IapApiManager runs a signature check on the calling UID and
 * package. Only a passing check moves on to the login step. The login step opens one of two login
 * screens, chosen by the installer flag, and turns that screen's result into a response code.
 * Steps are held in mCurrentState and dispatched through setAndRun and run.
 */
package com.valralio.component.iap;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valralio.api.common.RequestInfo;
import com.valralio.component.PermissionSettingActivity;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.storeapi.common.datamanager.IapApiManager;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.specific.OneStoreMemberActivity;
import com.valralio.ui.specific.OssStartActivity;
import com.valralio.utils.OssLog;
import com.skplanet.cheshirecat.PermissionUtil;

public class IapLoginActivity extends BaseActivity {

    private static final String LOG_TAG             = IapLoginActivity.class.getSimpleName();

    /**
     * True unless the launch intent says otherwise. It decides whether the security step runs
     * before login.
     */
    private boolean             mIsCommercial;
    private boolean             mIsSamsungInstaller = false;

    /**
     * The caller's UID for the signature check. 0, which is also the value when the extra is
     * absent, is rejected with code 12.
     */
    private int                 mCallingUid;

    /**
     * Package of the calling app. It is sent with the signature check and used to build the login
     * RequestInfo and ApiConfigData.
     */
    protected String            mPackageName;

    /**
     * Rebuilt on every login attempt by the foreground login methods.
     */
    private RequestInfo         mRequestInfo;

    private Step                mCurrentState;

    /**
     * Request code for either login screen. onActivityResult maps its outcome to 0 or 1.
     */
    private static final int    ACTIVITY_REQUEST_LOGIN                = 1511;

    /**
     * Request code for the permission screen. RESULT_OK reruns the security check; anything else
     * ends with code 1.
     */
    private static final int    ACTIVITY_REQUEST_PERMISSION_SETTING   = 1611;

    private enum Step {
        SECURITY, LOGIN;
    }

    /**
     * The extra keys written here must match those read in loadLaunchIntent.
     */
    public static Intent getIntent(boolean isCommercial, int callingUid, String packageName, boolean isSamsungInstaller) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.component.iap.IapLoginActivity"));
        intent.putExtra("isCommercial", isCommercial);
        intent.putExtra("callingUid", callingUid);
        intent.putExtra("package_name", packageName);
        intent.putExtra("issamsunginstaller", isSamsungInstaller);

        return intent;
    }

    @Override
    protected void loadLaunchIntent(final Intent intent) {
        // Defaults when an extra is absent: commercial is true, the calling UID is 0 and the
        // installer flag is false. A bare intent therefore goes through the security step and
        // fails it on the UID check.
        mIsCommercial = intent.getBooleanExtra("isCommercial", true);
        mCallingUid = intent.getIntExtra("callingUid", 0);
        mPackageName = intent.getStringExtra("package_name");
        mIsSamsungInstaller = intent.getBooleanExtra("issamsunginstaller", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The security step ends by calling setAndRun(Step.LOGIN) itself, so a commercial launch
        // reaches login only through a passing check.
        if (mIsCommercial) {
            // 보안성 체크
            setAndRun(Step.SECURITY);
        } else {
            setAndRun(Step.LOGIN);
        }
    }

    /**
     * Dispatches on mCurrentState. The step value only records where the flow is; each step method
     * starts its own asynchronous work.
     */
    private void run() {
        switch (mCurrentState) {
        case SECURITY:
            securityCheck();
            break;
        case LOGIN:
            foregroundLogin();
            break;
        }
    }

    private void setAndRun(Step step) {
        mCurrentState = step;
        run();
    }

    /**
     * Every outcome is reported as RESULT_OK. The caller reads the real result from
     * "responseCode": 0 for a successful login, 1 when the login or permission screen returns
     * anything but RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        OssLog.d(LOG_TAG, "onActivityResult() resultCode :: " + resultCode);

        switch (requestCode) {
        case ACTIVITY_REQUEST_LOGIN:

            if (Activity.RESULT_OK == resultCode) {

                Intent returnIntent = new Intent();
                // Success carries the same extra key that getErrorIntent uses, so the caller reads
                // one field either way.
                returnIntent.putExtra("responseCode", 0);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();

            } else {
                setResult(Activity.RESULT_OK, getErrorIntent(1));
                finish();
            }
            break;

        // Returning OK from the permission screen reruns securityCheck from the top, so the
        // permission is checked again before the UID and signature checks.
        case ACTIVITY_REQUEST_PERMISSION_SETTING:
            if (Activity.RESULT_OK == resultCode) {
                securityCheck();
            } else {
                // 유저 동작에 의해서 권한 설정 화면을 벗어난 경우
                setResult(Activity.RESULT_OK, getErrorIntent(1));
                finish();
            }

            break;

        // An unknown request code closes the activity without setting any result.
        default:
            finish();
            break;
        }
    }

    /**
     * The installer flag from the launch intent picks the login screen. Both screens share
     * ACTIVITY_REQUEST_LOGIN.
     */
    private void foregroundLogin() {
        if (mIsSamsungInstaller) {
            foregroundSubAccountLogin();
        } else {
            foregroundMainAccountLogin();
        }
    }

    private void foregroundMainAccountLogin() {
        ApiConfigData apiConfigData = new ApiConfigData(mPackageName, "OneStore-InApp");
        // The RequestInfo is built for the fixed main service name and the caller's package;
        // ApiConfigData uses the same name.
        mRequestInfo = ServiceManager.getInstance().createRequestInfo("OneStore-InApp", mPackageName, null, null);
        Intent intent = OssStartActivity.getIntent(getApplicationContext(), mRequestInfo, "normal", apiConfigData, null);
        startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
    }

    private void foregroundSubAccountLogin() {
        ApiConfigData apiConfigData = new ApiConfigData(mPackageName, "Samsung-InApp");
        // Same as the main login but under the alternate service name, and it opens
        // OneStoreMemberActivity instead of OssStartActivity.
        mRequestInfo = ServiceManager.getInstance().createRequestInfo("Samsung-InApp", mPackageName, null, null);
        Intent intent = OneStoreMemberActivity.getIntent(getApplicationContext(), mRequestInfo, apiConfigData);
        startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
    }

    /**
     * Checks run in a fixed order: permission first, then a nonzero calling UID, then the server
     * signature check. A failure at any stage finishes the activity with its own code.
     */
    private void securityCheck() {
        // Without READ_PHONE_STATE, control leaves for the permission screen and returns through
        // onActivityResult.
        boolean hasPermission = PermissionUtil.verifyPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        if (!hasPermission) {
            // 전화상태 접근권한설정
            String[] permissions = { Manifest.permission.READ_PHONE_STATE };
            Intent intent = PermissionSettingActivity.createIntent(permissions);
            startActivityForResult(intent, ACTIVITY_REQUEST_PERMISSION_SETTING);
        } else {
            // A calling UID of 0 fails the check without contacting the server, giving the same
            // code 12 as a failed signature.
            if (0 == mCallingUid) {
                // 보안성검사 실패
                setResult(Activity.RESULT_OK, getErrorIntent(12));
                finish();
            } else {
                if (mIsCommercial) {
                    // 상용,유통은 보안성 검사
                    IapApiManager.getInstance().loadSignatureCheck(mSignatureCheckDcl, getApplicationContext(), mCallingUid, mPackageName);
                } else {
                    // 개발은 보안성 검사 생략
                    setAndRun(Step.LOGIN);
                }
            }
        }

    }

    /**
     * Error handler for the signature-check loader. Each callback logs, stops the loading
     * animation and finishes with code 10 if the account is not found, or code 2 for every other
     * failure. It must be declared above mSignatureCheckDcl, because field initializers run in
     * declaration order and the check listener reads this field when it is constructed.
     */
    private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mDataLoaderExceptionHandler = new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {

                                                                             @Override
                                                                             public void onTimeout() {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onTimeout()");
                                                                                 // Every callback stops the animation with the same
                                                                                 // argument before setting the result.
                                                                                 stopLoadingAnimation(241);

                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                                                 finish();
                                                                             }

                                                                             @Override
                                                                             public void onServerError() {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onServerError()");
                                                                                 stopLoadingAnimation(241);

                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                                                 finish();
                                                                             }

                                                                             @Override
                                                                             public void onInterrupted() {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onInterrupted()");
                                                                                 stopLoadingAnimation(241);

                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                                                 finish();
                                                                             }

                                                                             @Override
                                                                             public void onAccountNotFound() {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onAccountNotFound()");
                                                                                 stopLoadingAnimation(241);

                                                                                 // The only callback that reports 10 instead of 2,
                                                                                 // which lets the caller tell a missing account apart
                                                                                 // from a network or server error.
                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(10));
                                                                                 finish();
                                                                             }

                                                                             @Override
                                                                             public void onDataSrcAccessFailException(TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType dataSrcType, String errorCode) {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onDataSrcAccessFailException() - type : " + dataSrcType
                                                                                         + ", code : " + errorCode);
                                                                                 stopLoadingAnimation(241);

                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                                                 finish();
                                                                             }

                                                                             @Override
                                                                             public void onEmergentNotice(String emergentNoticeMessage) {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onEmergentNotice() msg - " + emergentNoticeMessage);
                                                                                 stopLoadingAnimation(241);

                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                                                 finish();
                                                                             }

                                                                             @Override
                                                                             public void onDataManagerError(String errorMsg) {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onDataManagerError()");
                                                                                 stopLoadingAnimation(241);

                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                                                 finish();
                                                                             }

                                                                             @Override
                                                                             public void onInvalidParameterError() {
                                                                                 OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onInvalidParameterError()");
                                                                                 stopLoadingAnimation(241);

                                                                                 setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                                                 finish();
                                                                             }
                                                                         };

    /**
     * Result of loadSignatureCheck. true advances to the LOGIN step; false gives code 12, the same
     * as a zero UID; onFail gives code 2, the same as the generic loader errors.
     */
    private IapApiManager.SignatureCheckDcl mSignatureCheckDcl = new IapApiManager.SignatureCheckDcl(mDataLoaderExceptionHandler) {

                                                     @Override
                                                     public void onSuccess(boolean result) {
                                                         if (result) {
                                                             // Moving to LOGIN here starts the login screen
                                                             // straight from the loader callback.
                                                             setAndRun(Step.LOGIN);
                                                         } else {
                                                             // 보안성 검사 실패
                                                             setResult(Activity.RESULT_OK, getErrorIntent(12));
                                                             finish();
                                                         }
                                                     }

                                                     @Override
                                                     public void onFail() {
                                                         // The same code 2 that the exception handler uses,
                                                         // so the caller cannot tell this failure from a
                                                         // timeout or server error.
                                                         setResult(Activity.RESULT_OK, getErrorIntent(2));
                                                         finish();
                                                     }

                                                 };

    /**
     * Wraps the given code in the "responseCode" extra. The caller always receives RESULT_OK, so
     * this extra is the only signal of failure.
     */
    private Intent getErrorIntent(int errorCode) {
        Intent intent = new Intent();
        intent.putExtra("responseCode", errorCode);
        return intent;
    }
}
