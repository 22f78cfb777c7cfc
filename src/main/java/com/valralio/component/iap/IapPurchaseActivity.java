/*
 * Drives one in-app purchase for a calling app as a chain of steps, each started through
 * setAndRun, which stores the Step and runs it at once. Launch extras read in loadLaunchIntent
 * feed onCreate, which rejects API versions below 5 and otherwise starts SECURITY: a permission
 * check, then a caller signature check for commercial calls. LOGIN opens a login screen whose
 * result picks PURCHASE (server billing request) or SANDBOX (locally built query), and both hand
 * mUrl and mData to PAY. Every exit calls setResult with RESULT_OK and carries the real status in
 * the "responseCode" extra, so callers must read that extra.
 */
package com.valralio.component.iap;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.valralio.api.common.RequestInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.component.PermissionSettingActivity;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.storeapi.common.datamanager.IapApiManager;
import com.valralio.storeapi.common.datamanager.SamsungPaymentManager;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.datamanager.model.IapPaymentDto;
import com.valralio.storeapi.common.datamanager.model.IapPaymentResponseDto;
import com.valralio.storeapi.payment.IapPaymentActivity;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.service.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.specific.AuthStartActivity;
import com.valralio.ui.specific.OneStoreMemberActivity;
import com.valralio.ui.specific.OssStartActivity;
import com.valralio.utils.OssLog;
import com.skplanet.cheshirecat.PermissionUtil;
import com.skt.skaf.OA00018282.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Per-purchase state lives in fields filled at launch and by later callbacks; the step methods
 * read these fields instead of taking arguments, so a step may only run after the fields it needs
 * are set.
 */
public class IapPurchaseActivity extends BaseActivity {
	
	private static final String TAG = IapPaymentActivity.class.getName();
	private static final String LOG_TAG = IapPurchaseActivity.class.getSimpleName();
	
	/**
	 * Steps in their normal order; SANDBOX and PURCHASE are alternatives chosen after LOGIN by
	 * mIsCommercial, and PAY follows either one.
	 */
	private enum Step { SECURITY, LOGIN, SANDBOX, PURCHASE, PAY }

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct so each result reaches the right step.
	 */
	private static final int ACTIVITY_REQUEST_LOGIN 					= 1511;
	private static final int ACTIVITY_REQUEST_PERMISSION_SETTING 		= 1611;
	private static final int ACTIVITY_REQUEST_PAY 					= 1711;
	private static final int ACTIVITY_REQUEST_SAMSUNGPAY 			= 1811;
	private static final int ACTIVITY_REQUEST_SMS_AUTH 				= 1911;
	

	private String mServiceName;
	/**
	 * Chooses the path twice: securityCheck runs the signature check only when true, and a
	 * successful login goes to PURCHASE when true or SANDBOX when false.
	 */
	private boolean mIsCommercial;
	/**
	 * Zero means the extra was absent; securityCheck then ends the flow with code 12 before any
	 * other check.
	 */
	private int mCallingUid;
	private int mApiVersion;
	private String mPackageName;
	private String mProductId;
	private String mProductName;
	private String mProductType;
	private String mDeveloperPayload;
	private String mGameUserId;
	private boolean mIsPromotionApplicable;
	
    /**
     * Written only by setAndRun; run() reads it to pick the step method.
     */
    private Step mCurrentState;
    
    /**
     * Payment page address and body for the PAY step, set by the billing callback on the
     * commercial path or built by billingSandbox.
     */
    private String mUrl;
    private String mData;

    /**
     * True when service_name equals "Samsung-InApp" ignoring case; switches login, payment and the
     * stored-token lookup to their samsung variants.
     */
    private boolean mIsSamsungInstaller;

    /**
     * Taken from the login result and used only when starting the auth screen after billing error
     * 40111.
     */
    private String telcoCd;


	private CommonAnimationFullScreen mLoadingView;
	private RequestInfo mRequestInfo;

	/**
	 * Token from the login result; getPayLoginToken falls back to stored login info when this is
	 * null or empty.
	 */
	private String mLoginToken;

	/**
	 * Quantity from extraParams, 1 when absent; billingSandbox adds a count parameter only above
	 * 1, while billingCommercial passes it unchanged.
	 */
	private int mCount;




	/**
	 * Shared by both data loaders below; each failure stops the loading view and ends the flow
	 * with code 2, except onAccountNotFound, which returns 10. A new failure callback should keep
	 * the same stop, setResult, finish order.
	 */
	private TStoreDataChangeListener.CommonDataLoaderExceptionHandler mDataLoaderExceptionHandler = new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {
		@Override
		public void onDataSrcAccessFailException(DataSrcType dataSrcType, String msg) {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onDataSrcAccessFailException() - type : " + dataSrcType
					+ ", code : " + msg);
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}

		@Override
		public void onInterrupted() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onInterrupted()");
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}

		@Override
		public void onTimeout() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onTimeout()");
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}

		@Override
		public void onServerError() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onServerError()");
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}

		@Override
		public void onAccountNotFound() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onAccountNotFound()");
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(10));
			finish();
		}

		@Override
		public void onEmergentNotice(String msg) {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onEmergentNotice() msg - " + msg);
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}

		@Override
		public void onDataManagerError(String msg) {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onDataManagerError()");
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}

		@Override
		public void onInvalidParameterError() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onInvalidParameterError()");
			stopLoadingAnimation(241);
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}
	};

	/**
	 * Outcome of the signature check that securityCheck starts for commercial calls: a valid
	 * caller moves on to LOGIN, an invalid one ends with 12, and a failed check ends with 2.
	 */
	private IapApiManager.SignatureCheckDcl mSignatureCheckDcl = new IapApiManager.SignatureCheckDcl(mDataLoaderExceptionHandler) {
		@Override
		public void onSuccess(boolean isValidCaller) {
			if(isValidCaller) {
				setAndRun(Step.LOGIN);
			} else {
				setResult(RESULT_OK, getErrorIntent(12));
				finish();
			}
			
		}
		
		@Override
		public void onFail() {
			setResult(RESULT_OK, getErrorIntent(2));
			finish();
		}
	};
	
	/**
	 * Outcome of the commercial billing request; on success the returned url and body become the
	 * PAY step's input.
	 */
	private IapApiManager.BillingDcl mBillingDcl = new IapApiManager.BillingDcl(mDataLoaderExceptionHandler) {
		@Override
		public void onSuccess(String url, String data) {
			OssLog.e(LOG_TAG, "onSuccess() url :: " + url);
			OssLog.e(LOG_TAG, "onSuccess() body :: " + data);

			// Both fields must be stored before PAY runs, because payment() reads the fields, not
			// these callback arguments.
			mUrl = url;
			mData = data;
			setAndRun(Step.PAY);
		}

		@Override
		public void onFail(int errorCode) {
			OssLog.e(LOG_TAG, "BillingDcl - onFail() " + errorCode);

			// 40111 응답은 인증 화면으로 보낸다
			if (errorCode == 40111) {
				doStartAuthActivity();
			} else {
				setResult(RESULT_OK, getErrorIntent(errorCode));
				finish();
			}
		}
	};
	
	@Override
	protected void loadLaunchIntent(Intent intent) {
		mServiceName = intent.getStringExtra("service_name");
		mIsCommercial = intent.getBooleanExtra("isCommercial", true);
		mCallingUid = intent.getIntExtra("callingUid", 0);
		mApiVersion = intent.getIntExtra("apiVersion", 0);
		mPackageName = intent.getStringExtra("package_name");
		mProductId = intent.getStringExtra("productId");
		mProductName = intent.getStringExtra("productName");
		mProductType = intent.getStringExtra("productType");
		mDeveloperPayload = intent.getStringExtra("developerPayload");

		// The bundle is optional; without it the game user id is empty, promotion is off and count
		// is 1, the same defaults used when a key is missing inside the bundle.
		Bundle extraParams = intent.getBundleExtra("extraParams");
		if (extraParams != null) {
			mGameUserId = extraParams.getString("gameUserId", "");
			mIsPromotionApplicable = extraParams.getBoolean("promotionApplicable", false);
			mCount = extraParams.getInt("count", 1);
		} else {
			mGameUserId = "";
			mIsPromotionApplicable = false;
			mCount = 1;
		}
		mIsSamsungInstaller = "Samsung-InApp".equalsIgnoreCase(mServiceName);
		OssLog.d(TAG, "[loadLaunchIntent] is samsung installer? : " + mIsSamsungInstaller);
		
	}
	
	/**
	 * 외부 App에서 호출하는 경우
	
	 * @param serviceName           서비스명 (OneStore-InApp)
	 * @param isCommercial          상용여부(True: 상용, False: 샌드박스)
	 * @param callingUid            호출 App Uid
	 * @param apiVersion            API 버전
	 * @param packageName           호출 App 패키지명
	 * @param productID             상품ID
	 * @param productName           상품이름
	 * @param isConsumable          상품 타입
	 * @param developerPayload      상품추가정보
	 * @return Intent               IapPurchaseActivity Intent
	 */
	public static Intent getIntent(String serviceName, boolean isCommercial, int callingUid, int apiVersion, String packageName, String productID, String productName, String isConsumable, String developerPayload) {
		// Sets an explicit component and the extra keys that loadLaunchIntent reads back; the
		// isConsumable argument is stored under productType, and apiVersion must be 5 or more or
		// the flow ends at once.
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.component.iap.IapPurchaseActivity"));
		intent.putExtra("service_name", serviceName);
		intent.putExtra("isCommercial", isCommercial);
		intent.putExtra("callingUid", callingUid);
		intent.putExtra("apiVersion", apiVersion);
		intent.putExtra("package_name", packageName);
		intent.putExtra("productId", productID);
		intent.putExtra("productName", productName);
		intent.putExtra("productType", isConsumable);
		intent.putExtra("developerPayload", developerPayload);
		return intent;
	}

	public static Intent getIntentExtraParams(String serviceName, boolean isCommercial, int callingUid, int apiVersion, String packageName, String productID, String productName, String isConsumable, String developerPayload, Bundle extraParams) {
		// A null bundle here gives the same defaults as calling getIntent, because
		// loadLaunchIntent then finds no extraParams.
		Intent intent = getIntent(serviceName, isCommercial, callingUid, apiVersion, packageName, productID, productName, isConsumable, developerPayload);
		intent.putExtra("extraParams", extraParams);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iap_pay);
		// Looked up before any step starts, since the loader error handlers and payment callbacks
		// show or hide it; both helpers do nothing if it is null.
		mLoadingView = (CommonAnimationFullScreen)findViewById(R.id.layout_iap_animation);

		showLoadingAnimation();

		OssLog.d(TAG, "onCreate");

		// Example: apiVersion 4 ends here with code 11, which the log labels RESULT_NEED_UPDATE,
		// before any other check; 5 or more enters SECURITY.
		if (mApiVersion < 5) {
			OssLog.d(LOG_TAG, "OSS STATE :: RESULT_NEED_UPDATE");
			setResult(RESULT_OK, getErrorIntent(11));
			finish();
			return;
		} else {
			setAndRun(Step.SECURITY);
		}
	}

	/**
	 * Dispatch only: each step method either starts an activity or asynchronous request and
	 * returns, or calls setAndRun itself, so steps such as SECURITY then LOGIN can run on one call
	 * stack.
	 */
	private void run(){
		OssLog.d(TAG, "run state: "+mCurrentState);
		switch(mCurrentState){
			case SECURITY:
				securityCheck();
				break;
			case LOGIN:
				login();
				break;
			case SANDBOX:
				billingSandbox();
				break;
			case PURCHASE:
				billingCommercial();
				break;
			case PAY:
				payment();
				break;
			default:
				break;
		}
	}

	private void setAndRun(Step state){
		mCurrentState = state;
		run();
	}

	/**
	 * Runs twice when the permission is missing: first it opens the permission screen, then
	 * onActivityResult calls it again after an OK result, so the later checks must stay below the
	 * early return.
	 */
	private void securityCheck(){
		OssLog.time("securityCheck");

		if(PermissionUtil.verifyPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == false) {
			final String[] permission = new String[] { Manifest.permission.READ_PHONE_STATE };
			startActivityForResult(PermissionSettingActivity.createIntent(permission), ACTIVITY_REQUEST_PERMISSION_SETTING);
			return;
		}

		// The uid is checked before the mode, so a zero uid is rejected in sandbox mode too, where
		// no signature check runs.
		if (mCallingUid == 0) {
			setResult(RESULT_OK, getErrorIntent(12));
			finish();
		} else if (mIsCommercial) {
			IapApiManager.getInstance().loadSignatureCheck(mSignatureCheckDcl, getApplicationContext(), mCallingUid, mPackageName);
		} else {
			setAndRun(Step.LOGIN);
		}
	}
	
	private void login(){
		if (mIsSamsungInstaller) { //Samsung Account
			samsungAccountLogin();
		} else { //Onestore Account
			onestoreAccountLogin();
		}
	}
	
	/**
	 * Both login methods replace mRequestInfo with a new one under their own service name; the
	 * login result later replaces it again with the one the login screen returns.
	 */
	private void onestoreAccountLogin(){
		OssLog.d(LOG_TAG, "onestoreAccountLogin");
		ApiConfigData apiConfigData = new ApiConfigData(mPackageName, mServiceName);
		mRequestInfo = ServiceManager.getInstance().createRequestInfo("OneStore-InApp", mPackageName, null, null);
		startActivityForResult(OssStartActivity.getIntent(getApplicationContext(), mRequestInfo, "normal", apiConfigData, null), ACTIVITY_REQUEST_LOGIN);
	}
	
	private void samsungAccountLogin(){
		OssLog.d(LOG_TAG, "samsungAccountLogin");
		ApiConfigData apiConfigData = new ApiConfigData(mPackageName, mServiceName);
		mRequestInfo = ServiceManager.getInstance().createRequestInfo("Samsung-InApp", mPackageName, null, null);
		startActivityForResult(OneStoreMemberActivity.getIntent(getApplicationContext(), mRequestInfo, apiConfigData), ACTIVITY_REQUEST_LOGIN);
	}

	/**
	 * Builds the sandbox payment query locally instead of asking the server; each value is
	 * URL-encoded as UTF-8, falling back to the raw value if that charset is rejected. Example:
	 * productName "Gold Pack" becomes prodName=Gold+Pack.
	 */
	private void billingSandbox(){
		String prodName;
		try {
			prodName = "prodName" + "=" + URLEncoder.encode(mProductName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			prodName = "prodName" + "=" + mProductName;
		}
		String devPayload;
		try {
			// The payload is Base64 encoded without padding or line breaks before URL encoding;
			// for example "ab" becomes YWI rather than YWI=.
			devPayload = "devPayload" + "=" +
					URLEncoder.encode(Base64.encodeToString(mDeveloperPayload.getBytes(), Base64.NO_PADDING|Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			devPayload = "devPayload" + "=" +
					Base64.encodeToString(mDeveloperPayload.getBytes(), Base64.NO_PADDING|Base64.NO_WRAP);
		}
		String pkgName;
		try {
			pkgName = "pkgName" + "=" + URLEncoder.encode(mPackageName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			pkgName = "pkgName" + "=" + mPackageName;
		}
		String custPid;
		try {
			custPid = "custPid" + "=" + URLEncoder.encode(mProductId, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			custPid = "custPid" + "=" + mProductId;
		}

		String apiVersion = "apiVersion" + "=" + mApiVersion;

		// Reads the stored login info directly, unlike billingCommercial, which goes through
		// getPayLoginToken and prefers mLoginToken.
		String loginToken = "loginToken" + "=" + OneStoreAccountManager.getLastLoginInfo(getApplicationContext()).getLoginToken();

		// 서버와 MOCK 서버의 URI를 다르게 적용한다.
		if (ServiceManager.isQAMode()) {
			mUrl = ServiceManager.getBillingQASandboxUrl();
		} else {
			mUrl = "https://sandbox-billing.example/mobile/iab/payment.html" + "?";
		}

		String sdkVer = "sdkVer" + "=" + "17.02.00";

		// Parameter order is fixed, with count placed just before loginToken and only when above
		// 1; for mCount 3 the body ends with &count=3&loginToken= and the token.
		if (mCount > 1) {
			String multiCount = "count" + "=" + Integer.toString(mCount);
			mData = prodName + "&" + devPayload + "&" + pkgName + "&" + custPid + "&" + apiVersion + "&" + sdkVer + "&" + multiCount + "&" + loginToken;
		} else {
			mData = prodName + "&" + devPayload + "&" + pkgName + "&" + custPid + "&" + apiVersion + "&" + sdkVer + "&" + loginToken;
		}
		// Unlike the commercial path this moves to PAY in the same call, with no network round
		// trip.
		setAndRun(Step.PAY);
	}

	private void billingCommercial(){
		OssLog.time("billingCommercial");
		// Asynchronous; mBillingDcl receives the outcome and either advances to PAY, starts the
		// auth screen for 40111, or ends with the server's error code.
		IapApiManager.getInstance().loadBilling(mBillingDcl, mRequestInfo, getApplicationContext(), mServiceName, mApiVersion, mPackageName, mProductId, mProductName, mProductType, mDeveloperPayload, mGameUserId, mIsPromotionApplicable, getPayLoginToken(), mCount);
	}

	private void payment(){
		OssLog.time("payment");
		if (mIsSamsungInstaller) { //Samsung Payment
			samsungPayment();
		} else { //Onestore Payment
			onestorePayment();
		}
	}

	private void onestorePayment(){
		OssLog.d(LOG_TAG, "onestorePayment");
		// The payment screen's result returns under ACTIVITY_REQUEST_PAY and is parsed in
		// onActivityResult.
		startActivityForResult(IapPaymentActivity.getIntent(getApplicationContext(), mPackageName, mServiceName, mUrl, mData), ACTIVITY_REQUEST_PAY);
	}

	/**
	 * Kept as a field because the external payment screen's result is handed back to this same
	 * manager in onActivityResult.
	 */
	private SamsungPaymentManager samsungPaymentManager;

	private void samsungPayment(){
		OssLog.d(LOG_TAG, "samsungPayment");

		// The manager first reports payment info as JSON, which is forwarded to an external
		// activity; the final outcome arrives through one of the other callbacks after
		// onActivityResult passes that activity's result back.
		SamsungPaymentManager.SamsungPaymentCallback samsungPaymentCallback = new SamsungPaymentManager.SamsungPaymentCallback() {
			@Override
			public void onResponsePaymentInfo(String json) {
				OssLog.d(LOG_TAG, "SamsungPaymentCallback onResponsePaymentInfo: " + json);

				ComponentName componentName = new ComponentName("com.sec.android.app.samsungapps", "com.samsung.android.iap.activity.StartPaymentActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.putExtra("prchs_info_for_samsung", json);

				PackageManager packageManager = getPackageManager();
				// Checks that the explicit component resolves before starting it; if nothing
				// matches, the user sees an update message and the flow ends with 9 only after
				// they confirm.
				List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

				if (list != null && list.size() > 0) {
					OssLog.time("ACTIVITY_REQUEST_SAMSUNGPAY");
					// Hidden while the external screen is up, and shown again when its result
					// comes back.
					hideLoadingAnimation();
					startActivityForResult(intent, ACTIVITY_REQUEST_SAMSUNGPAY);
				} else {
					OssLog.d(LOG_TAG, "SamsungPaymentCallback onResponsePaymentInfo no matching Activities");
					showInfoDialog(IapPurchaseActivity.this, getString(R.string.msg_dialog_need_update_ga), new CommonAlarmPopup.UserActionListener() {
						@Override
						public void onClickConfirmBtn() {
							setResult(RESULT_OK, getErrorIntent(9));
							finish();
						}
					});
				}
			}

			@Override
			public void onResponsePaymentResult(String json) {
				OssLog.time("Success");
				OssLog.d(LOG_TAG, "SamsungPaymentCallback IapPaymentResponseV16Dto: error");
				setResult(RESULT_OK, getErrorIntent(9));
				finish();
			}

			@Override
			public void onResponsePaymentResult(IapPaymentResponseDto.Response body) {
				OssLog.time("Success");
				OssLog.d(LOG_TAG, "SamsungPaymentCallback onResponsePaymentResult: " + body.toJsonString());
				finishWithSuccess(body.toJsonString());
			}

			@Override
			public void onCancel() {
				OssLog.time("onCancel");
				OssLog.d(LOG_TAG, "SamsungPaymentCallback onCancel");
				setResult(RESULT_OK, getErrorIntent(1));
				finish();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				OssLog.time("onError");
				OssLog.d(LOG_TAG, "SamsungPaymentCallback onError: " + errCode + "  msg: " + errMsg);
				setResult(RESULT_OK, getErrorIntent(9));
				finish();
			}
		};

		samsungPaymentManager = new SamsungPaymentManager(samsungPaymentCallback);
		samsungPaymentManager.requestSamsungPayInfo(mUrl, mData);
	}



	/**
	 * Turns payment response JSON into the caller's result: empty text or a null parse ends with
	 * 9, and a responseCode of -1 is mapped from the raw text, so a body containing "7001" gives 9
	 * and any other gives 6. Purchase data, signature and billing key are added only when the
	 * final code is 0.
	 */
	private void finishWithSuccess(String body) {
		if (TextUtils.isEmpty(body)) {
			setResult(RESULT_OK, getErrorIntent(9));
			finish();
			return;
		}

		IapPaymentDto.Response dto = new Gson().fromJson(body, IapPaymentDto.Response.class);
		if (dto == null) {
			setResult(RESULT_OK, getErrorIntent(9));
			finish();
			return;
		}

		if (dto.responseCode == -1) {
			if (body.contains("7001")) {
				OssLog.d(LOG_TAG, "v16 error code - 7001");
				dto.responseCode = 9;
			} else {
				OssLog.d(LOG_TAG, "v16 error code - 9XXX");
				dto.responseCode = 6;
			}
		}
		OssLog.d(LOG_TAG, "res v17 responseCode: " + dto.responseCode);

		Intent intent = new Intent();
		intent.putExtra("responseCode", dto.responseCode);
		if (dto.responseCode == 0) {
			OssLog.d(LOG_TAG, "res v17 getPurchaseItem: " + dto.getPurchaseItem());
			OssLog.d(LOG_TAG, "res v17 purchaseSignature: " + dto.purchaseSignature);
			OssLog.d(LOG_TAG, "res v17 billingKey: " + dto.billingKey);
			intent.putExtra("purchaseData", dto.getPurchaseItem());
			intent.putExtra("purchaseSignature", dto.purchaseSignature);
			intent.putExtra("billingKey", dto.billingKey);
		}
		setResult(RESULT_OK, intent);
		finish();
	}



	/**
	 * Reads the calling package's manifest meta-data and returns true only when iap:view_option is
	 * "popup" and iap:api_version is 5. An unknown package or absent meta-data lands in the catch
	 * and returns false, and a missing api_version key reads as 0.
	 */
	private boolean isSupportPopup() {
		try {
			PackageManager pm = getPackageManager();
			PackageItemInfo info = pm.getApplicationInfo(mPackageName, PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			String viewOption = metaData.getString("iap:view_option");
			int apiVersion = metaData.getInt("iap:api_version");
			if ("popup".equals(viewOption) && apiVersion == 5) {
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OssLog.d(LOG_TAG, "onActivityResult - requestCode :: " + requestCode);
		OssLog.d(LOG_TAG, "onActivityResult - resultCode :: " + resultCode);
		
		switch(requestCode){
			case ACTIVITY_REQUEST_LOGIN: {
				if (resultCode == RESULT_OK) {
					// The request info from the login screen replaces the one built in login(),
					// and the token saved here is what getPayLoginToken prefers; a non-OK login
					// ends with 10.
					mRequestInfo = data.getExtras().getParcelable("request_info");
					telcoCd = data.getStringExtra("telco_cd");
					mLoginToken = data.getStringExtra("logintoken");
					if (mIsCommercial) {
						setAndRun(Step.PURCHASE);
					} else {
						setAndRun(Step.SANDBOX);
					}
				} else {
					setResult(RESULT_OK, getErrorIntent(10));
					finish();
				}
				break;
			}
				
			case ACTIVITY_REQUEST_PERMISSION_SETTING: {
				// On OK the whole securityCheck reruns, so the permission is checked again and the
				// screen may reopen; a refusal ends with 1.
				if (resultCode == RESULT_OK) {
					securityCheck();
				} else {
					setResult(RESULT_OK, getErrorIntent(1));
					finish();
				}

				break;
			}



			case ACTIVITY_REQUEST_PAY: {
				if (resultCode == RESULT_OK) {
					final String resJson = data.getStringExtra("resJson");
					OssLog.d(LOG_TAG, "resJson : " + resJson);
					if (TextUtils.isEmpty(resJson)) {
						OssLog.d(LOG_TAG, "responseJson is Empty");
						setResult(RESULT_OK, getErrorIntent(9));
						finish();
						return;
					}

					// Same rules as finishWithSuccess except for the -1 mapping: text containing
					// "9100" gives 9 here, and any other -1 response gives 6.
					IapPaymentDto.Response response = new Gson().fromJson(resJson, IapPaymentDto.Response.class);
					if (response == null) {
						OssLog.d(LOG_TAG, "GSON response is null");
						setResult(RESULT_OK, getErrorIntent(9));
						finish();
						return;
					}

					if (response.responseCode == -1) {
						if (resJson.contains("9100")) {
							OssLog.d(LOG_TAG, "v16 error code - 9100");
							response.responseCode = 9;
						} else {
							OssLog.d(LOG_TAG, "v16 error code - 9XXX");
							response.responseCode = 6;
						}
					}

					final Intent returnedIntent = new Intent();
					returnedIntent.putExtra("responseCode", response.responseCode);
					OssLog.d(LOG_TAG, "responseCode : " + response.responseCode);

					if (response.responseCode == 0) {
						OssLog.d(LOG_TAG, "KEY_PURCHASE_DATA : " + response.getPurchaseItem());
						OssLog.d(LOG_TAG, "KEY_PURCHASE_SIGNATURE : " + response.purchaseSignature);
						OssLog.d(LOG_TAG, "KEY_BILLING_KEY : " + response.billingKey);

						returnedIntent.putExtra("purchaseData", response.getPurchaseItem());
						returnedIntent.putExtra("purchaseSignature", response.purchaseSignature);
						returnedIntent.putExtra("billingKey", response.billingKey);
					}


					setResult(RESULT_OK, returnedIntent);

					finish();
					// 결제 완료
				} else {
					OssLog.d(LOG_TAG, "RESULT_USER_CANCELED");
					// Any non-OK result from the payment screen is reported as code 1.
					setResult(RESULT_OK, getErrorIntent(1));
					finish();
				}
				break;
			}

			case ACTIVITY_REQUEST_SAMSUNGPAY: {
				OssLog.d(LOG_TAG, "onActivityResult() ACTIVITY_REQUEST_SAMSUNGPAY");
				// Shows the loading view again and passes the raw result to the same manager,
				// whose callbacks then finish the flow; this relies on samsungPayment() having
				// created samsungPaymentManager.
				showLoadingAnimation();
				samsungPaymentManager.responseSamsungPayInfo(requestCode, resultCode, data, 5);

				break;
			}

			case ACTIVITY_REQUEST_SMS_AUTH: {
				// Reached only after billing returned 40111; billing is not retried here, and the
				// flow ends with 1 when auth returns OK and 9 otherwise.
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK, getErrorIntent(1));
					finish();
				} else {
					setResult(RESULT_OK, getErrorIntent(9));
					finish();
				}
				break;
			}

			default:
				finish();
				break;
			
		}
		
	}
	
	/**
	 * Results built here carry only responseCode; purchase fields are added only on the success
	 * paths.
	 */
	private Intent getErrorIntent(int errorCode) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("responseCode", errorCode);
		return returnIntent;
	}

	private void showLoadingAnimation() {
		if( mLoadingView == null)
			return;

		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.showAnimation(CommonAnimationFullScreen.DisplayMode.PAGE);
	}

	private void hideLoadingAnimation() {
		if( mLoadingView == null)
			return;

		mLoadingView.setVisibility(View.GONE);
		mLoadingView.stopAnimation();
	}

	/**
	 * Uses the request info and telco code saved from the login result, so it depends on LOGIN
	 * having completed; the auth type and QA flag are fixed values here.
	 */
	private void doStartAuthActivity() {
		OssLog.d(LOG_TAG, "doStartAuthActivity");
		int authType = 1;
		boolean usePassEnvQAMode = false;

		startActivityForResult(AuthStartActivity.getIntent(this, mRequestInfo, telcoCd, authType, usePassEnvQAMode),
				ACTIVITY_REQUEST_SMS_AUTH);
	}


	/**
	 * Prefers the token from the login screen; if that is null or empty, getLoginToken supplies
	 * the stored token for the current account type.
	 */
	private String getPayLoginToken() {
		return TextUtils.isEmpty(mLoginToken) ? getLoginToken() : mLoginToken;
	}

	/**
	 * Picks the stored login record by installer type: the Samsung-InApp service uses its own
	 * record, and every other service uses the default one.
	 */
	protected String getLoginToken(){
		OssLog.d(TAG, "[getLoginToken] is Samsung installer? :" +mIsSamsungInstaller);
		if (mIsSamsungInstaller){
			return OneStoreAccountManager.getLastSamsungLoginInfo(getApplicationContext()).getLoginToken();
		}
		return OneStoreAccountManager.getLastLoginInfo(getApplicationContext()).getLoginToken();
	}
}
