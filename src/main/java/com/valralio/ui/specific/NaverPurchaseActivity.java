/*
 * Shows only a full-screen loading view while it moves the purchase records tied to a social
 * account id. It gets the id and access token in one of two ways: from a sign-in through
 * AuthManager when launched with isSetting true, or from intent extras. It then asks UserManager
 * for that id's purchase count, and if the count is positive asks UserManager to move that many
 * items. Each step reports to a callback object held in a field, which starts the next step or
 * returns a result through setResultOk or setResultFail(-202). mNaverId, mNaverToken and
 * mRequestInfo are shared by the steps and must be set before doMovePurchaseHistory runs.
 */
package com.valralio.ui.specific;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.valralio.api.common.RequestInfo;
import com.valralio.auth.AuthManager;
import com.valralio.auth.accountmanager.ISocialCertResult;
import com.valralio.common.Constant;
import com.valralio.component.PermissionSettingActivity;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.inhouse.ResultLoginData;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.cheshirecat.PermissionUtil;
import com.skt.skaf.OA00018282.R;

public class NaverPurchaseActivity extends BaseActivity {
    private static final String LOG_TAG = NaverPurchaseActivity.class.getSimpleName();

    /**
     * Created on the first doLoginNaver call and reused if sign-in is started again.
     */
    private AuthManager mAuthManager = null;

    /**
     * Comes from the request_info extra, or is built from mApiConfigData and mResultLoginData when
     * that extra is absent. It is passed to both UserManager requests and read in onResume.
     */
    private RequestInfo mRequestInfo = null;
    /**
     * In the direct mode this comes from the account_id extra; in the isSetting mode the sign-in
     * onSuccess overwrites it. It is passed to both the count and move requests and formatted into
     * the completion message.
     */
    private String mNaverId = null;
    /**
     * Only the move request takes the token; the count request is made with the id alone.
     */
    private String mNaverToken = null;
    /**
     * Holds the last count received, but the move request is given the callback's resultData
     * directly rather than this field.
     */
    private int mPurchaseCount = 0;
    /**
     * Picks both the path (sign-in first or not) and which callback pair is used. It is false when
     * the isSetting extra is missing, as with the four-argument getIntent.
     */
    private boolean mIsFromSetting = false;

    /**
     * Used only to build mRequestInfo when none was passed in, here and after a granted permission
     * in the isSetting mode.
     */
    private ApiConfigData mApiConfigData = null;
    private ResultLoginData mResultLoginData = null;

    /**
     * Handles the move step in the isSetting mode. Every failure stops the loading view, shows the
     * server's message, and returns -202 only after the user confirms the dialog, so the activity
     * stays open until then.
     */
    private UserManagerAuth.MovePurchasedItemByNaverDcl mMovePurchasedItemByNaverDcl = new UserManagerAuth.MovePurchasedItemByNaverDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onFailMoveNaverDBBizError(String errorString) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onFailMoveNaverDBBizError " + errorString);
            showInfoDialog(NaverPurchaseActivity.this, errorString, new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }

        @Override
        public void onServerResponseBizError(String errorString) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onServerResponseBizError " + errorString);
            showInfoDialog(NaverPurchaseActivity.this, errorString, new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }

        @Override
        public void onDataNotChanged() {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onDataNotChanged ");
            setResultFail(-202);
        }

        @Override
        public void onDataChanged(Boolean resultData) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "네이버 구매내역 이관 성공");
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onDataChanged " + resultData);
            // Only a true result is acted on here; the message is formatted with mNaverId, and OK
            // is returned after the user confirms.
            if (resultData) {
                String complete_purchase_move = String.format(getString(R.string.msg_dialog_naver_complete_purchase_move), mNaverId);
                showInfoDialog(NaverPurchaseActivity.this, complete_purchase_move, new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultOk();
                    }
                });
            }
        }

        @Override
        public void onInvalidSocialToken(String errorString) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onInvalidSocialToken " + errorString);
            showInfoDialog(NaverPurchaseActivity.this, errorString, new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }
    };

    /**
     * Handles the move step in the direct mode. Every failure outcome here returns OK without a
     * dialog, so the caller gets OK whether or not the move succeeded.
     */
    private UserManagerAuth.MovePurchasedItemByNaverDcl mMovePurchasedItemByNaverChangeIdDcl = new UserManagerAuth.MovePurchasedItemByNaverDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onFailMoveNaverDBBizError(String errorString) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverChangeIdDcl onFailMoveNaverDBBizError " + errorString);
            setResultOk();
        }

        @Override
        public void onServerResponseBizError(String errorString) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverChangeIdDcl onServerResponseBizError " + errorString);
            setResultOk();
        }

        @Override
        public void onDataNotChanged() {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverChangeIdDcl onDataNotChanged ");
            setResultOk();
        }

        @Override
        public void onDataChanged(Boolean resultData) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "네이버 구매내역 이관 성공");
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverChangeIdDcl onDataChanged " + resultData);
            // True shows the completion dialog and returns OK on confirm; false returns OK at once
            // with no dialog.
            if (resultData) {
                String complete_purchase_move = String.format(getString(R.string.msg_dialog_naver_complete_purchase_move), mNaverId);
                showInfoDialog(NaverPurchaseActivity.this, complete_purchase_move, new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultOk();
                    }
                });
            } else {
                setResultOk();
            }
        }

        @Override
        public void onInvalidSocialToken(String errorString) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverChangeIdDcl onInvalidSocialToken " + errorString);
            setResultOk();
        }
    };

    /**
     * Handles the count step in the isSetting mode, where each outcome other than a positive count
     * ends in a dialog and then -202.
     */
    private UserManagerAuth.GetPurchaseCountByNaverDcl mGetPurchaseCountByNaverDcl = new UserManagerAuth.GetPurchaseCountByNaverDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onServerResponseBizError(String errorString) {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onServerResponseBizError " + errorString);
            stopLoadingAnimation(241);
            showInfoDialog(NaverPurchaseActivity.this, errorString, new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onDataNotChanged ");
            stopLoadingAnimation(241);
            setResultFail(-202);
        }

        @Override
        public void onDataChanged(Integer resultData) {
            stopLoadingAnimation(241);
            mPurchaseCount = resultData;
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onDataChanged 구매건수 " + mPurchaseCount);
            // With a count of 3, the move request is sent for 3 items and this callback's work
            // ends. With a count of 0 or less, the "not purchased" dialog is shown and -202 is
            // returned on confirm.
            if (resultData > 0) {
                UserManager.getInstance().loadMovePurchasedItemByNaver(mMovePurchasedItemByNaverDcl,
                        mRequestInfo, CommonEnum.UserType.naver.name(), mNaverId, mNaverToken, resultData);
            } else {
                showInfoDialog(NaverPurchaseActivity.this, getString(R.string.msg_dialog_naver_not_purchase), new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultFail(-202);
                    }
                });
            }
        }

        // Having no record is treated the same as a zero count: the same dialog is shown, followed
        // by -202.
        @Override
        public void onNoRecordNaverPurchaseDB(String errorString) {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onNoRecordNaverPurchaseDB() ");
            stopLoadingAnimation(241);
            showInfoDialog(NaverPurchaseActivity.this, getString(R.string.msg_dialog_naver_not_purchase), new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }
    };

    /**
     * Handles the count step in the direct mode. Failures and a zero count return -202 at once
     * without a dialog.
     */
    private UserManagerAuth.GetPurchaseCountByNaverDcl mGetPurchaseCountByNaverChangeIdDcl = new UserManagerAuth.GetPurchaseCountByNaverDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onServerResponseBizError(String errorString) {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverChangeIdDcl onServerResponseBizError " + errorString);
            stopLoadingAnimation(241);
            setResultFail(-202);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverChangeIdDcl onDataNotChanged ");
            stopLoadingAnimation(241);
            setResultFail(-202);
        }

        @Override
        public void onDataChanged(Integer resultData) {
            mPurchaseCount = resultData;
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverChangeIdDcl onDataChanged 구매건수 " + mPurchaseCount);
            // A positive count starts the move with the direct-mode move callback, so the move's
            // outcome decides the result from here on.
            if(resultData > 0) {
                UserManager.getInstance().loadMovePurchasedItemByNaver(mMovePurchasedItemByNaverChangeIdDcl,
                        mRequestInfo, CommonEnum.UserType.naver.name(), mNaverId, mNaverToken, resultData);
            } else {
                setResultFail(-202);
            }
        }

        @Override
        public void onNoRecordNaverPurchaseDB(String errorString) {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverChangeIdDcl onNoRecordNaverPurchaseDB() ");
            stopLoadingAnimation(241);
            setResultFail(-202);
        }
    };

    /**
     * Receives the sign-in result from doLoginNaver. On success it replaces any id and token from
     * the extras with the signed-in ones and continues straight to the count request. The token
     * values are logged only as null or masked.
     */
    private ISocialCertResult mSocialCertResultCallback = new ISocialCertResult() {
        @Override
        public void onSuccess(CommonEnum.UserType accountType, String accountId, String accountEmail, String accountAccessToken, String accountRefreshToken, String memberNo) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "[ISocialCertResult] onSuccess");
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountType : " + accountType.name());
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountId : " + accountId);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountEmail : " + accountEmail);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountMemberNo : " + memberNo);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountAccessToken : " + (accountAccessToken == null ? "null" : "***"));
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountRefreshToken : " + (accountRefreshToken == null ? "null" : "***"));

            mNaverId = accountId;
            mNaverToken = accountAccessToken;

            doMovePurchaseHistory();
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            // Any sign-in failure returns -202 with no dialog, whatever errCode is.
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "onFail. Code : " + errCode + ", Msg : " + errMsg);
            setResultFail(-202);
        }
    };

    // Intent
    public static Intent getIntent(Context context, RequestInfo requestInfo, ApiConfigData apiConfigData, ResultLoginData resultLoginData, boolean isSetting) {
        // The ComponentName set next replaces the class given to this constructor, so the intent
        // targets NaverPurchaseActivity in the named package. It carries api_config and
        // result_login_data so loadLaunchIntent can build the request info when request_info is
        // null.
        Intent intent = new Intent(context, ManageRegDeviceActivity.class);
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.ui.specific.NaverPurchaseActivity"));
        intent.putExtra("api_config", apiConfigData);
        intent.putExtra("result_login_data", resultLoginData);
        intent.putExtra("request_info", requestInfo);
        intent.putExtra("isSetting", isSetting);
        return intent;
    }

    // Intent
    public static Intent getIntent(Context context, RequestInfo requestInfo, String naverId, String naverToken) {
        // This overload sets no isSetting extra, so the activity skips sign-in and uses the id and
        // token given here.
        Intent intent = new Intent(context, NaverPurchaseActivity.class);
        intent.putExtra("request_info", requestInfo);
        intent.putExtra("account_id", naverId);
        intent.putExtra("account_access_token", naverToken);

        return intent;
    }

    @Override
    protected void loadLaunchIntent(Intent intent) {
        // The keys read here must match those written by the two getIntent overloads. Extras
        // absent from the intent come back as null, or false for isSetting.
        try {
            mRequestInfo = intent.getExtras().getParcelable("request_info");
            mIsFromSetting = intent.getBooleanExtra("isSetting", false);
            mApiConfigData = intent.getExtras().getParcelable("api_config");
            mResultLoginData = intent.getExtras().getParcelable("result_login_data");
            mNaverId = intent.getStringExtra("account_id");
            mNaverToken = intent.getStringExtra("account_access_token");

            if (mRequestInfo == null) {
                if (mResultLoginData == null) {
                    setResultFail(-202);
                }

                // Builds the request info from the config's service and package names plus the
                // login data, passing null for the third argument.
                mRequestInfo = ServiceManager.getInstance().createRequestInfo(mApiConfigData.serviceName, mApiConfigData.packageName, null, mResultLoginData);
            }
        } catch (NullPointerException e) {
            // Reached when the intent has no extras bundle, or when mApiConfigData is null at the
            // line above.
            setResultFail(-202);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OssLog.d(LOG_TAG, "onCreate()");

        // initActionBar must run before initLayout because requestWindowFeature has to be called
        // before setContentView.
        initActionBar();
        initLayout();

        // If READ_PHONE_STATE is not granted, the permission screen is opened, and its result is
        // handled in onActivityResult.
        if (!checkPermisstion()) {
            startActivityForResult(PermissionSettingActivity.createIntent(new String[]{"android.permission.READ_PHONE_STATE"}), Constant.REQUEST_CODE_PERMISSION_SETTING);
        }

        // Both branches make the same call; the choice between modes is made inside
        // doNaverPurchase.
        if (mIsFromSetting) {
            OssLog.d(LOG_TAG, "loadLaunchIntent() mIsSetting true");
            doNaverPurchase();
        } else {
            doNaverPurchase();
        }
    }

    /**
     * In the isSetting mode the id and token come from sign-in, whose callback then calls
     * doMovePurchaseHistory. Otherwise the values from the extras are used directly.
     */
    private void doNaverPurchase() {
        if (mIsFromSetting) {
            doLoginNaver();
        } else {
            doMovePurchaseHistory();
        }
    }

    private void doLoginNaver() {
        OssLog.d(LOG_TAG, "doLoginNaver()");

        // Lazy creation keeps a single AuthManager for the activity's lifetime.
        if (mAuthManager == null) {
            mAuthManager = new AuthManager(NaverPurchaseActivity.this);
        }

        mAuthManager.signInNaverAccount(mSocialCertResultCallback);

        // The loading view starts after the sign-in call, and both sign-in callbacks stop it with
        // the same argument.
        startLoadingAnimation(241, false);
    }

    private void doMovePurchaseHistory() {
        OssLog.d(LOG_TAG, "doMovePurchaseHistory()");

        // The callback pair is chosen by mode, and that choice carries through to the move step,
        // since each count callback starts the move with its own matching move callback.
        if (mIsFromSetting) {
            UserManager.getInstance().loadGetPurchaseCountByNaver(mGetPurchaseCountByNaverDcl,
                    mRequestInfo, mNaverId);
        } else {
            UserManager.getInstance().loadGetPurchaseCountByNaver(mGetPurchaseCountByNaverChangeIdDcl,
                    mRequestInfo, mNaverId);
        }

        // Every count and move callback stops this view with the same 241 argument before it shows
        // a dialog or returns a result.
        startLoadingAnimation(241, false);
    }

    private void initActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initLayout() {
        // The layout provides only the full-screen animation view, which is registered as the
        // loading view used by start and stopLoadingAnimation.
        setContentView(R.layout.activity_empty);
        setLoadingView((CommonAnimationFullScreen) findViewById(R.id.common_animation_full_screen));
    }

    protected void onResume() {
        super.onResume();
        // Reports the screen using the caller package name taken from mRequestInfo.
        sendGaScreenCode(mRequestInfo.getCallerPackageName());
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OssLog.d(LOG_TAG, "onActivityResult() requestCode - " + requestCode + " resultCode - " + resultCode);

        // Only the permission screen's result is handled here. Other result codes, such as a
        // cancel, are not acted on.
        if (requestCode == Constant.REQUEST_CODE_PERMISSION_SETTING) {
                OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_PERMISSION_SETTING");
                if (resultCode == RESULT_OK) {
                    if (mIsFromSetting) {
                        // In the isSetting mode the request info is rebuilt from mApiConfigData
                        // and mResultLoginData before the flow restarts, even if request_info came
                        // from the intent.
                        mRequestInfo = ServiceManager.getInstance().createRequestInfo(mApiConfigData.serviceName, mApiConfigData.packageName, null, mResultLoginData);
                        doNaverPurchase();
                    } else {
                        doNaverPurchase();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    OssLog.d(LOG_TAG, "onActivityResult() RESULT_CANCELED");
                    if (data != null) {
                        // The permission screen's returned data is passed on as this activity's
                        // failure result.
                        setResultFail(data);
                    } else {
                        // Calling the superclass directly skips this class's onBackPressed
                        // override, so -202 is not set on this path.
                        super.onBackPressed();
                    }
                }
        }
    }

    @Override
    public void onBackPressed() {
        OssLog.d(LOG_TAG, "onBackPressed()");
        // Back always ends the flow as a failure with -202 rather than only closing the screen.
        setResultFail(-202);
    }

    /**
     * 권한 유저의 권한 획득 여부 체크.
     *
     * @return boolean
     */
    private boolean checkPermisstion() {
        OssLog.d(LOG_TAG, "checkPermisstion()");
        // The result is simply whether READ_PHONE_STATE is granted, as reported by PermissionUtil;
        // the log lines only record which case applied.
        if (PermissionUtil.verifyPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE")) {
            OssLog.d(LOG_TAG, "checkPermisstion() READ_PHONE_STATE ON");
            return true;
        } else {
            OssLog.d(LOG_TAG, "checkPermisstion() READ_PHONE_STATE OFF");
            return false;
        }
    }

}
