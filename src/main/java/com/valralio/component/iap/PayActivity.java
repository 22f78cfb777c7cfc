/*
 * Runs an in-app payment request as a small state machine and reports its outcome to the remote
 * caller through mCallback. The request string is converted into mPpPayRequest, then onCreate
 * starts DEBUG or LOGIN; setAndRun stores the Step and run dispatches it. The normal path is LOGIN
 * (a login screen for result), then PURCHASE (IapManager.loadPurchase, answered through
 * MyPurchaseDcl), then PAY. PAY either launches a payment screen or goes through
 * SamsungPaymentManager, depending on mIsSamsungInstaller. The finishWith methods set
 * mCallbackComplete, so onDestroy sends a cancel only when no result was delivered.
 */
package com.valralio.component.iap;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.valralio.api.common.RequestInfo;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.storeapi.common.datamanager.IapManager;
import com.valralio.storeapi.common.datamanager.SamsungPaymentManager;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.datamanager.model.IapPaymentResponseDto;
import com.valralio.storeapi.payment.IapPaymentActivity;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.specific.AuthStartActivity;
import com.valralio.ui.specific.OneStoreMemberActivity;
import com.valralio.ui.specific.OssStartActivity;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.TokenManager;
import com.skplanet.payplanet.auth.MetaData;
import com.skplanet.payplanet.crypto.IapCryptoService;
import com.skplanet.payplanet.dodo.PayplanetObjectFactory;
import com.skplanet.payplanet.dodo.PayplanetPaymentRequest;
import com.skplanet.payplanet.dodo.RequestConvertException;
import com.skt.skaf.OA00018282.R;

import java.util.List;

/**
 * TstorePay 구매 interface 구현을 위한 Activity.
 */
public class PayActivity extends IapActivity {
	private static final String TAG = "PayActivity";

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them and treats any
	 * other code as a cancel.
	 */
	private static final int ACTIVITY_REQUEST_LOGIN = 0;
	private static final int ACTIVITY_REQUEST_PAY = 1;
	private static final int ACTIVITY_REQUEST_SAMSUNGPAY = 2;
	private static final int ACTIVITY_REQUEST_SMS_AUTH = 3;
	
	/**
	 * Login token returned by the login screen; getPayLoginToken falls back to the base class
	 * token while this is empty.
	 */
	private String mLoginToken;
    private String telcoCd; //인증 요청시 필요한 통신사 코드.

	/**
	 * Payment endpoint and body, filled by debug() or MyPurchaseDcl.onSuccess and used by the PAY
	 * step.
	 */
	private String mUrl;
	private String mData;

	/**
	 * Set once a result has reached mCallback; onDestroy checks it so the caller still gets a
	 * cancel response when the activity closes without one.
	 */
	private boolean mCallbackComplete = false;

	private MyPurchaseDcl mPurchaseDcl;
	private CommonAnimationFullScreen mLoadingView;

	/**
	 * Parsed payment request; it stays null when conversion in onMakeRequest fails, and onCreate
	 * turns that into a failure.
	 */
	private PayplanetPaymentRequest mPpPayRequest;

	/**
	 * Step being run; only setAndRun writes it.
	 */
	private Step mCurrentState;

	/**
	 * Kept as a field because onActivityResult hands the external payment screen's result back to
	 * this same manager instance.
	 */
	private SamsungPaymentManager samsungPaymentManager;

	/**
	 * Builds the launch intent with this class as an explicit component and delegates the extras
	 * to the base getIntent.
	 */
	public static Intent getIntent(String requestId, String apiVersion, String pluginVersion, String requestData) {
		return getIntent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.component.iap.PayActivity"), requestId, apiVersion, pluginVersion, requestData);
	}

	@Override
	void onMakeRequest(String requestData) {
		// A RequestConvertException leaves mPpPayRequest unset, so a bad request string is caught
		// later by the null check in onCreate.
		try {
			mPpPayRequest = PayplanetObjectFactory.convertPaymentRequest(requestData);
		} catch(RequestConvertException e) {

		}
	}

	@Override
	protected void finishWithDefaultFail() {
		try {
			if (mCallback != null) {
				mCallback.onError(mIdentifier, -1, "error (pay fail)");
				mCallbackComplete = true;
			}
		} catch(RemoteException e) {
			sendGaError(TAG + " - finishWithDefaultFail()");
		}
		if(!isFinishing()) {
			finish();
		}
	}

	/**
	 * Status values used in this class are -1 for request or update problems, -2 for login and -3
	 * for purchase errors. Errors from SamsungPaymentManager pass their own code through.
	 */
	private void finishWithFail(int status, String message) {
		try {
			if(mCallback != null) {
				mCallback.onError(mIdentifier, status, message);
				mCallbackComplete = true;
			}
		} catch (RemoteException e) {
			sendGaError(TAG + " - finishWithFail()");
		}

		if(!isFinishing()) {
			finish();
		}
	}

	/**
	 * Sends the cancel through onResponse rather than onError, built from mIdentifier and the
	 * request's API version, so the caller receives cancel as a normal response.
	 */
	private void finishWithCancel() {

		try {
			if(mCallback != null) {
				mCallback.onResponse(PayplanetObjectFactory.getCancelResponseString(mIdentifier, mPpPayRequest.getApiVersion()));
				mCallbackComplete = true;
			}
		} catch (RemoteException e) {
			sendGaError(TAG + " - finishWithCancel()");
		}
		if(!isFinishing()) {
			finish();
		}
	}

	/**
	 * Forwards the payment response string unchanged. An IllegalStateException from the callback
	 * is only printed, and the activity still finishes.
	 */
	private void finishWithSuccess(String response) {
		try {
			if(mCallback != null) {
				mCallback.onResponse(response);
				mCallbackComplete = true;
			}
		} catch(IllegalStateException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			sendGaError(TAG + " - finishWithSuccess()");
		}

		if(!isFinishing()) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        OssLog.d(TAG, "onCreate");

		// A null request ends with -1 before the layout is set, so mLoadingView stays null; the
		// show and hide helpers check for that.
		if(mPpPayRequest == null) {
			finishWithFail(-1, "error (request convert fail)");
			return;
		}

		setContentView(R.layout.activity_iap_pay);
		mLoadingView = (CommonAnimationFullScreen) findViewById(R.id.layout_iap_animation);
		showLoadingAnimation();
		// Created before any step runs, since PURCHASE hands this listener to IapManager.
		mPurchaseDcl = new MyPurchaseDcl(mCommonExceptionHandler);

		// Debug requests skip login and purchase and go straight to PAY with a locally built body.
		if(mPpPayRequest.isDebugMode()) {
			setAndRun(Step.DEBUG);
		} else {
			setAndRun(Step.LOGIN);
		}
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so a cancel response is still sent if the user leaves
		// mid-flow.
		sendCallbackIfNeeded();
		super.onDestroy();
		hideLoadingAnimation();
	}

	private void sendCallbackIfNeeded() {
		if(mCallbackComplete == false) {
			finishWithCancel();
		}
	}

	/**
	 * Dispatches the current Step. Each step starts an activity or an asynchronous load, and that
	 * result later decides whether setAndRun is called again.
	 */
	private void run() {
        OssLog.d(TAG, "run state: " + mCurrentState);

        switch(mCurrentState) {
			case LOGIN:
				login();
				break;
			case DEBUG:
				debug();
				break;
			case PURCHASE:
				purchase();
				break;
			case PAY:
				pay();
				break;
			default:
				break;
		}

	}

	private void setAndRun(Step step) {
		mCurrentState = step;
		run();
	}

	/**
	 * Both login screens answer under ACTIVITY_REQUEST_LOGIN, so onActivityResult needs no branch
	 * on which one ran.
	 */
	private void login() {
        OssLog.d(TAG, "[login] is Samsung installer? : " + mIsSamsungInstaller);

        if( mIsSamsungInstaller ) {
            samsungAccountLogin();
        } else {
            onestoreAccountLogin();
        }
	}

    private void onestoreAccountLogin() {
        OssLog.d(TAG, "onestoreAccountLogin");

		Intent intent = OssStartActivity.getIntent(getApplicationContext(), mRequestInfo, "normal",
				new ApiConfigData(mPackageName, mServiceName), null);
		startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
    }

    private void samsungAccountLogin() {
        OssLog.d(TAG, "samsungAccountLogin");

        Intent intent = OneStoreMemberActivity.getIntent(getApplicationContext(), mRequestInfo,
                new ApiConfigData(mPackageName, mServiceName));
        startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
    }

    /**
     * Builds MetaData with the debug flag set and the last argument null. It then passes the
     * request body and the MetaData key-value string through IapCryptoService for the development
     * endpoint before moving to PAY.
     */
    private void debug() {
		MetaData metaData = new MetaData(getApplicationContext(),
				true,
				mPpPayRequest.getApiVersion(),
				mIdentifier,
				mPpPayRequest.getPluginVersion(),
				null
		);

		// IAP 개발서버 결제
		mUrl = "https://iapdev.example/payment.iap";
		mData = IapCryptoService.getPaymentParameterDebug(mPpPayRequest.makeRequestBody(mIdentifier), metaData.toKvpString());

		setAndRun(Step.PAY);
	}

	/**
	 * Asks the server for the payment URL and body. The answer arrives in MyPurchaseDcl: onSuccess
	 * moves to PAY, while onFail starts SMS authentication or shows a popup. The sub token is
	 * fetched for the running SDK level on each call.
	 */
	private void purchase() {
        OssLog.time("purchase");

		String subToken = TokenManager.getSubToken(Build.VERSION.SDK_INT);
		IapManager.getInstance().loadPurchase(
				mPurchaseDcl,
				mRequestInfo,
				getPayLoginToken(),
				mPpPayRequest.getApplicationId(),
				mPpPayRequest.getProductId(),
				mPpPayRequest.getProductName(),
				mPpPayRequest.getPluginVersion(),
				mPpPayRequest.getApiVersion(),
				mIdentifier,
				mPpPayRequest.getTid(),
				mPpPayRequest.getBpInfo(),
				mPpPayRequest.getGameUserId(),
				mPpPayRequest.getPromotionApplicable(),
				subToken);
	}

	/**
	 * Reads mUrl and mData left by debug() or MyPurchaseDcl.onSuccess, so it must run only after
	 * one of them.
	 */
	private void pay() {
        OssLog.time("pay");
        if( mIsSamsungInstaller ) {
            samsungPay();
        } else {
            onestorePay();
        }
	}

    /**
     * The payment screen returns its response under the extra resJson; any result other than
     * RESULT_OK is reported as a cancel.
     */
    private void onestorePay() {
        OssLog.d(TAG, "onestorePay");
        Intent i = IapPaymentActivity.getIntent(getApplicationContext(),
                mPackageName,
                mServiceName,
                mUrl,
                mData);
        startActivityForResult(i, ACTIVITY_REQUEST_PAY);
    }

    /**
     * Two-phase flow. requestSamsungPayInfo fetches purchase info, then onResponsePaymentInfo
     * launches the external payment activity. Finally, onActivityResult passes that activity's
     * result back to the manager stored in samsungPaymentManager.
     */
    private void samsungPay() {
        OssLog.d(TAG, "samsungPay");
        SamsungPaymentManager.SamsungPaymentCallback callback = new SamsungPaymentManager.SamsungPaymentCallback() {
            @Override
            public void onResponsePaymentInfo(String prchsInfo){
                OssLog.d(TAG, "SamsungPaymentCallback responsePayInfo: "+prchsInfo);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.sec.android.app.samsungapps", "com.samsung.android.iap.activity.StartPaymentActivity"));
                intent.putExtra("prchs_info_for_samsung", prchsInfo);

                // Checks that the target activity exists before starting it, because
                // startActivityForResult throws when nothing matches. If it is missing, an info
                // dialog is shown, and the flow fails with -1 once the user confirms.
                List<ResolveInfo> resolveInfoList =  getPackageManager().queryIntentActivities(intent, 0);
                if( resolveInfoList != null && resolveInfoList.size() > 0 ) {
                    OssLog.time("ACTIVITY_REQUEST_SAMSUNGPAY");
                    // The loading view is hidden while the external screen is up and shown again
                    // in onActivityResult.
                    hideLoadingAnimation();
                    startActivityForResult(intent, ACTIVITY_REQUEST_SAMSUNGPAY);
                } else {
                    OssLog.d(TAG, "SamsungPaymentCallback onResponsePaymentInfo no matching Activities");
                    showInfoDialog(PayActivity.this, getString(R.string.msg_dialog_need_update_ga), new CommonAlarmPopup.UserActionListener() {
                        @Override
                        public void onClickConfirmBtn() {
                            finishWithFail(-1, "need to update G/A");
                        }
                    });
                }
            }

            @Override
            public void onResponsePaymentResult(String msg) {
                OssLog.time("Success");
                OssLog.d(TAG, "SamsungPaymentCallback onResponsePaymentResult: "+msg);
                // A null or empty result string counts as a failure, not a success.
                if (TextUtils.isEmpty(msg)) {
                    finishWithFail(-1, "reqPayResult response data error");
                } else {
                    finishWithSuccess(msg);
                }
            }

            @Override
            public void onResponsePaymentResult(IapPaymentResponseDto.Response response) {
                OssLog.time("onError");                    
                OssLog.d(TAG, "IapPaymentResponseDto : error ");
                finishWithFail(-3, "error");
            }

            @Override
            public void onCancel() {
                OssLog.time("onCancel");
                OssLog.d(TAG, "SamsungPaymentCallback onCancel");
                finishWithCancel();
            }

            @Override
            public void onError(int errorCode, String msg) {
                OssLog.time("onError");
                OssLog.d(TAG, "SamsungPaymentCallback onError: "+errorCode + "  msg: "+msg);
                finishWithFail(errorCode, msg);
            }
        };
        
        samsungPaymentManager = new SamsungPaymentManager(callback);

        samsungPaymentManager.requestSamsungPayInfo(mUrl, mData);
    }

	private void showLoadingAnimation() {
		if(mLoadingView == null) {
			return;
		}
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.startAnimation(CommonAnimationFullScreen.CommonAnimationType.PAGE);
	}

	private void hideLoadingAnimation() {
		if(mLoadingView == null) {
			return;
		}
		mLoadingView.setVisibility(View.GONE);
		mLoadingView.stopAnimation();
	}

	/**
	 * Shows the server message and fails with -3 only after the user confirms, so the activity
	 * stays open until then.
	 */
	private void showConfriomPopupAndFinishWithFail(String msg) {
		CommonAlarmPopup popup = new CommonAlarmPopup(PayActivity.this,
				getString(R.string.label_terminate_app_title),
				msg,
				getString(R.string.action_common_alarm_popup_button),
				new CommonAlarmPopup.UserActionListener() {
					@Override
					public void onClickConfirmBtn() {
						finishWithFail(-3, "error (purchase)");
					}
				});
		popup.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        OssLog.d(TAG, "onActivityResult - requestCode :: " + requestCode);
        OssLog.d(TAG, "onActivityResult - resultCode :: " + resultCode);
		switch(requestCode) {

            case ACTIVITY_REQUEST_LOGIN:
                // Needs both RESULT_OK and a non-null base login token. The returned extras then
                // replace mRequestInfo and supply the login token and carrier code used by
                // PURCHASE and SMS authentication.
                if( resultCode == RESULT_OK && getLoginToken() != null ) {
                    mRequestInfo = (RequestInfo) data.getExtras().getParcelable("request_info");
                    mLoginToken = data.getStringExtra("logintoken");
                    telcoCd =  data.getStringExtra("telco_cd");
                    OssLog.d(TAG,"onActivityResult() mRequestInfo.getNonce() - "+mRequestInfo.getNonce());
                    setAndRun(Step.PURCHASE);
                } else {
                    // data may be null on this path, so the return code defaults to 0. Only -303
                    // forwards the screen's own return_msg; any other code reports a generic login
                    // failure with -2.
                    int returnCode = data != null ? data.getIntExtra("return_code", 0) : 0;
                    if (returnCode == -303) {
                        finishWithFail(-2, data.getStringExtra("return_msg"));
                    } else {
                        finishWithFail(-2, "error (Login fail)");
                    }
                }
				break;

            case ACTIVITY_REQUEST_PAY:
                if( resultCode == RESULT_OK ) {
                    String msg = data.getStringExtra("resJson");
                    OssLog.d(TAG, "onActivityResult() ACTIVITY_REQUEST_PAY msg: " + msg);
                    finishWithSuccess(msg);
                } else {
                    finishWithCancel();
                }
                break;

			case ACTIVITY_REQUEST_SAMSUNGPAY:
                OssLog.d(TAG, "onActivityResult() ACTIVITY_REQUEST_SAMSUNGPAY");
                showLoadingAnimation();
                // The manager that launched the external screen receives its result and reports
                // the outcome through the callback built in samsungPay.
                samsungPaymentManager.responseSamsungPayInfo(requestCode, resultCode, data, 4);
				break;

			case ACTIVITY_REQUEST_SMS_AUTH:
				// After SMS authentication returns RESULT_OK, the flow ends with a cancel response
				// rather than running PURCHASE again; any other result reports -3.
				if(resultCode == RESULT_OK) {
					finishWithCancel();
				} else {
					finishWithFail(-3, "error (purchase)");
				}
				break;

			default:
				finishWithCancel();
				break;
		}
	}

	/**
	 * Example: if the login result carried no logintoken extra, mLoginToken is null, so the base
	 * class token from getLoginToken is used.
	 */
	private String getPayLoginToken() {
		if(TextUtils.isEmpty(mLoginToken)) {
			return getLoginToken();
		}
		return mLoginToken;
	}
	
	private void doStartAuthActivity(){
		
    	OssLog.d(TAG, "doStartAuthActivity");
        // Passes telcoCd from the login result, so this path depends on the LOGIN step having
        // completed.
        startActivityForResult(AuthStartActivity.getIntent(this, mRequestInfo, telcoCd, 1, false), ACTIVITY_REQUEST_SMS_AUTH);
    }

	/**
	 * Receives the result of IapManager.loadPurchase; each callback either advances to PAY, starts
	 * SMS authentication or ends the activity.
	 */
	private class MyPurchaseDcl extends IapManager.PurchaseDcl {

		public MyPurchaseDcl(TStoreDataChangeListener.CommonDataLoaderExceptionHandler handler) {
			super(handler);
		}

		@Override
		public void onSuccess(String url, String data) {
			mUrl = url;
			mData = data;
			setAndRun(Step.PAY);
		}

		@Override
		public void onFail(int status, String msg) {
			OssLog.d(TAG, "MyPurchaseDcl onFail code: " + status + "   msg: " + msg);
					
			// 40111: 추가 인증(SMS)이 필요한 경우
			if(40111 == status) {
				doStartAuthActivity();
			} else {
				showConfriomPopupAndFinishWithFail(msg);
			}
		}

		@Override
		public void onFail() {
			OssLog.d(TAG, "MyPurchaseDcl onFail");
			// This failure carries no server status, so it ends directly with -3 and shows no
			// popup.
			finishWithFail(-3, "error (purchase)");
		}
	}

	/**
	 * Steps dispatched by run(); DEBUG replaces LOGIN and PURCHASE for debug requests, and both
	 * paths end in PAY.
	 */
	private enum Step {
		LOGIN,
		DEBUG,
		PURCHASE,
		PAY,
	}
}
