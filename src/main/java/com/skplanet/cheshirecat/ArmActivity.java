/*
 * Full-screen error screen for the license check. It takes an error code and a package name from
 * the launching Intent, turns the code into cause, solution and code text plus a one- or
 * two-button layout, and sends the user to the home screen when dismissed. onCreate must run
 * initViewLayout first, because every later step uses the views it looks up. Below API 29 the code
 * is first rewritten by the two convertErrorCode methods and then read by updateErrorMessage and
 * updateViewLayout; from API 29 only a fade-out notice is shown. The field mErrorCode is the
 * shared state that every layout and click decision reads.
 */
package com.skplanet.cheshirecat;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.skaf.OA00018282.ArmUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import log.Logger;
import resource.ArmLayouts;
import resource.ArmStrings;
import resource.ArmViewIds;

public class ArmActivity extends Activity {
	private static final String TAG = "ArmActivity";
	private static final int ACTIVITY_REQUEST_LOGIN = 0;

	/**
	 * These values match SQLite's primary result codes, so a database failure reported elsewhere
	 * can be passed in as ERROR_CODE unchanged.
	 */
	private static final int SQLITE_NOMEM = 7;
	private static final int SQLITE_READONLY = 8;
	private static final int SQLITE_IOERR = 10;
	private static final int SQLITE_CORRUPT = 11;
	private static final int SQLITE_NOTFOUND = 12;
	private static final int SQLITE_CANTOPEN = 14;
	private static final int SQLITE_FULL = 13;
	private static final int SQLITE_ERROR = 1;
	private static final int SQLITE_PERM = 3;
	private static final int SQLITE_BUSY = 5;
	private static final int SQLITE_LOCKED = 6;

	private static final int RESPONSE_TYPE = 200;
	private static final int RESPONSE_TYPE_ERROR_WITH_SERVER_MSG = 219;
	private static final int NETWORK_ERROR = 700;
	private static final int ERROR_SOCKET = 701;
	private static final int ERROR_CONNECT = 702;
	private static final int ERROR_HTTP = 703;
	private static final int ERROR_HTTP_PARSING = 704;
	private static final int ERROR_WOULDBLOCK = 705;
	private static final int RESPONSE_TYPE_NOT_PURCHASE = 211;

	private static final int ARM_ERROR = 800;
	private static final int ARM_EMERGENCY_ERROR = 801;
	private static final int ARM_JAVA_ERROR = 10000;
	private static final int ARM_DEVICEINFO_NOT_FOUND = 803;
	private static final int ARM_DEC_PK_WITH_SDI = 805;
	private static final int ARM_RUN_T_STORE = 822;
	private static final int ARM_LICENSE_EXPIRED = 809;
	private static final int ARM_SERVICE_DISABLE = 810;
	private static final int ARM_OLD_VERSION = 808;
	private static final int ARM_ACCOUNT_ERROR = 900;
	private static final int ARM_ACCOUNT_NETWORK_FAILED = 901;
	private static final int ARM_ACCOUNT_LOGININFO_FAILED = 902;
	private static final int ARM_ACCOUNT_TOKENINFO_FAILED = 903;
	private static final int ARM_ACCOUNT_TOKEN_CHECK_INTERNAL_ERROR = 904;
	private static final int ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED = 905;
	private static final int ARM_ACCOUNT_TOKEN_CHECK_INVALID = 906;
	private static final int ARM_TSTORE_NOT_EXIST = 10001;
	private static final int ARM_OLD_VERSION_STORE_NOT_EXIST = 10002;

	/**
	 * What MyHandler handles; the click handler in setUserOneButtonClickListener removes any
	 * queued copy before finishing.
	 */
	private static final int MSG_FINISH_ACTIVITY = 100;
	private static final int MSG_FINISH_ACTIVITY_DELAYED = 4000;
	/**
	 * One screen's worth of text, filled by errorCodeToMessage and copied field by field into the
	 * four text views by updateErrorMessage; a field left null shows as empty text.
	 */
	protected class ArmError{
		String msgCause;
		String msgSolution;
		String msgApplicationName;
		String msgErrorCode;
	}

	/**
	 * Read from the Intent in onCreate and possibly rewritten by the convertErrorCode methods;
	 * every later layout and click decision reads this field, so it must be final before
	 * updateViewLayout runs.
	 */
	private int mErrorCode;
	private TextView mTextViewErrorCauseMessage;
	private TextView mTextViewErrorSolutionMessage;
	private TextView mTextViewErrorApplicationName;
	private TextView mTextViewErrorCode;
	private TextView mTextViewBottomMessage;
	private TextView mTextViewTopMessage;

	private LinearLayout LinearLayoutConfirm;
	private ScrollView mScrollView;
	private Button mButtonYes;
	private Button mButtonNo;

	/**
	 * Label resolved from the PACKAGE_NAME extra; getApplicationName falls back to a default
	 * string when it is empty.
	 */
	private String mErrorApplicationName;

	/**
	 * The handler is static and holds only a weak reference, so queued messages do not keep a
	 * finished activity from being collected.
	 */
	private final MyHandler mHandler = new MyHandler(this);

	private static class MyHandler extends Handler {
		private final WeakReference<ArmActivity> mActivity;

		public MyHandler(ArmActivity activity) {
			this.mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been collected the message is dropped; any what other
			// than MSG_FINISH_ACTIVITY is ignored as well.
			ArmActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
					case MSG_FINISH_ACTIVITY:
						activity.finishARM();
						break;
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();

		// Passing 0 for both animations makes the screen close without a transition animation.
		overridePendingTransition(0, 0);
	}

	/**
	 * Back sends the user home and closes this screen instead of returning to the previous
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				switchHomeAndFinish();
				return false;
		}

		// Every other key reports true, i.e. consumed, and is not passed to the superclass, so
		// other key handling never reaches the default behavior.
		return true;
	}

	private void switchHomeAndFinish() {
		switchHome();

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "onCreate");

		// Returns before any view is created, so nothing below may assume the layout exists in
		// that case.
		if (!ArmUtility.isBootCompleted()) { //부팅이 완료되지 않았다면 무시한다.
			Logger.debug(TAG, "isBootCompleted is false. finish!");
			switchHomeAndFinish();
			return;
		}

		// A missing extra falls back to ARM_EMERGENCY_ERROR, which errorCodeToMessage handles
		// through its default case.
		mErrorCode = getIntent().getIntExtra("ERROR_CODE", ARM_EMERGENCY_ERROR);
		mErrorApplicationName = ArmUtility.getApplicationName(this, getIntent().getStringExtra("PACKAGE_NAME"));
		initViewLayout();

		// From API 29 the code is not converted and no error text is filled in; updateViewLayout
		// runs after showFadeOutMessage, so its button wiring for mErrorCode replaces the one set
		// there.
		if (Build.VERSION.SDK_INT >= 29) {
			showFadeOutMessage();
			updateViewLayout();
		} else {
			// App-state conversion first, then the device-state check, which only reacts to
			// SQLITE_ERROR; both must precede the two update calls because those read mErrorCode.
			convertErrorCodeForAppState();
			convertErrorCodeForDeviceState();
			updateErrorMessage();
			updateViewLayout();
		}
	}

	/**
	 * Goes home by sending a PendingIntent for the home action, unlike finishARM, which calls
	 * startActivity with FLAG_ACTIVITY_NEW_TASK.
	 */
	private void switchHome() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);

		int flag;

		// FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			flag = PendingIntent.FLAG_IMMUTABLE;
		} else {
			flag = 0;
		}

		PendingIntent pi = PendingIntent.getActivity(ArmActivity.this, 0, intent, flag);

		try {
			pi.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redirects codes that depend on whether the store client is installed. For example, 905
	 * becomes ARM_OLD_VERSION (808) when ArmUtility.isOneStoreClientExist is true and
	 * ARM_OLD_VERSION_STORE_NOT_EXIST (10002) otherwise; 808 and 822 change only when the client
	 * is absent. Other codes pass through unchanged.
	 */
	private void convertErrorCodeForAppState() {
		Logger.debug(TAG, "convertErrorCodeForAppState");
		switch (mErrorCode) {
			case ARM_OLD_VERSION:
			case ARM_RUN_T_STORE:
				if (!ArmUtility.isOneStoreClientExist(this)) {
					mErrorCode = ARM_OLD_VERSION_STORE_NOT_EXIST;
				}
				break;
			case ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED:
			case ARM_ACCOUNT_TOKEN_CHECK_INVALID:
				if (ArmUtility.isOneStoreClientExist(this)) {
					mErrorCode = ARM_OLD_VERSION;
				} else {
					mErrorCode = ARM_OLD_VERSION_STORE_NOT_EXIST;
				}
				break;
		}
	}

	/**
	 * Refines a generic SQLITE_ERROR into SQLITE_FULL when the data partition is nearly out of
	 * space, so the user sees the storage-related text instead of the internal-error text.
	 */
	private void convertErrorCodeForDeviceState(){
		Logger.debug(TAG, "convertErrorCodeForDeviceState");
		switch(mErrorCode){
			case SQLITE_ERROR:
				StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
				long blockSize = statFs.getBlockSizeLong();

				long availableBlocks = statFs.getAvailableBlocksLong();
				Logger.debug(TAG, "BlockSize: " + blockSize);
				Logger.debug(TAG, "AvailableBlocks: " + availableBlocks);

				// Free bytes = block size × available blocks; for example 4096 × 200 = 819200
				// bytes, below the 1048576-byte threshold, so the code becomes SQLITE_FULL (13).
				long spaceLeft =  blockSize*availableBlocks;
				Logger.debug(TAG, "free space: " + spaceLeft);
				long minAmount = 1024*1024; // 1MB
				if (spaceLeft < minAmount) {
					mErrorCode = SQLITE_FULL;
				}
				break;
		}
	}

	/**
	 * Builds display text for a code by grouping codes into families that share string resources;
	 * every branch except the server-message case also sets the code string through setErrorcode,
	 * and the application name is set for all codes.
	 */
	private ArmError errorCodeToMessage(int i) {
		ArmError msg = new ArmError();
		msg.msgApplicationName = getApplicationName();

		switch (i) {
			case SQLITE_NOMEM:
			case SQLITE_READONLY:
			case SQLITE_IOERR:
			case SQLITE_CORRUPT:
			case SQLITE_FULL:
			case SQLITE_CANTOPEN:
			case SQLITE_PERM:
			case SQLITE_BUSY:
			case SQLITE_LOCKED:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.databaseErrorCause);
				msg.msgSolution = getResources().getString(ArmStrings.databaseErrorSolution);
				break;

			case ERROR_SOCKET:
			case ERROR_CONNECT:
			case ARM_ACCOUNT_NETWORK_FAILED:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.networkErrorCause);
				// In airplane mode the network failure gets the airplane-mode solution instead of
				// the generic network one.
				if (ArmUtil.isAirPlaneModeOn(this)) {
					msg.msgSolution = getResources().getString(ArmStrings.airplaneModeSolution);
				} else {
					msg.msgSolution = getResources().getString(ArmStrings.networkErrorSolution);
				}
				break;

			case ARM_LICENSE_EXPIRED:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.licenseExpiredCause);
				msg.msgSolution = getResources().getString(ArmStrings.defaultErrorSolution);
				break;

			case ARM_SERVICE_DISABLE:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.serviceDisabledCause);
				msg.msgSolution = getResources().getString(ArmStrings.serviceDisabledSolution);
				break;

			case ARM_ACCOUNT_LOGININFO_FAILED:
			case ARM_ACCOUNT_TOKENINFO_FAILED:
			case ARM_ACCOUNT_TOKEN_CHECK_INTERNAL_ERROR:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.accountInfoFailedCause);
				msg.msgSolution = getResources().getString(ArmStrings.accountErrorSolution);
				break;

			case ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED:
			case ARM_ACCOUNT_TOKEN_CHECK_INVALID:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.signInRequiredCause);
				msg.msgSolution = getResources().getString(ArmStrings.accountErrorSolution);
				break;

			// Text for these codes comes from the native library and not from resources; if the
			// library does not load or the message is empty, cause, solution and code stay null
			// and only the application name shows.
			case RESPONSE_TYPE_NOT_PURCHASE:
			case RESPONSE_TYPE_ERROR_WITH_SERVER_MSG:
				if (ArmUtil.loadLibV2(getApplicationContext())) {
					String message = nativeGetServerMessage();

					if (!TextUtils.isEmpty(message)) { //추가적인 정보를 가져올수 있다면,
						Logger.debug(TAG, "server Error Message : "  + message);
						//서버에서 내려주는 메시지 정보에 "|"를 기준으로 구분한다.
						if (message.contains("|")) {
							// The server message is split on a literal '|' (the regex needs the
							// escape) into cause, solution and code, in that order.
							String[] separateMessage = message.split("\\|");
							msg.msgCause = separateMessage[0];
							msg.msgSolution = separateMessage[1];
							msg.msgErrorCode = separateMessage[2];
						} else {
							// A message without a separator is shown as the solution alone,
							// leaving cause and code null.
							msg.msgSolution = message;
						}
						break;
					}
				}
				break;

			case ARM_RUN_T_STORE:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.runStoreCause);
				msg.msgSolution = getResources().getString(ArmStrings.runStoreSolution);
				break;

			// In airplane mode a missing device info is reported as a network problem, since the
			// device-info text would mislead.
			case ARM_DEVICEINFO_NOT_FOUND:
				msg.msgErrorCode = setErrorcode(i);
				if (ArmUtil.isAirPlaneModeOn(this)) {
					msg.msgCause = getResources().getString(ArmStrings.networkErrorCause);
					msg.msgSolution = getResources().getString(ArmStrings.airplaneModeSolution);
				} else {
					msg.msgCause = getResources().getString(ArmStrings.deviceInfoNotFoundCause);
					msg.msgSolution = getResources().getString(ArmStrings.deviceInfoNotFoundSolution);
				}
				break;

			case SQLITE_ERROR:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.internalErrorCause);
				msg.msgSolution = getResources().getString(ArmStrings.internalErrorSolution);
				break;

			case ARM_OLD_VERSION:
			case ARM_OLD_VERSION_STORE_NOT_EXIST:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.oldVersionCause);
				msg.msgSolution = getResources().getString(ArmStrings.oldVersionSolution);
				break;

			default:
				msg.msgErrorCode = setErrorcode(i);
				msg.msgCause = getResources().getString(ArmStrings.defaultErrorCause);
				msg.msgSolution = getResources().getString(ArmStrings.defaultErrorSolution);
				break;
		}

		return msg;
	}

	/**
	 * Formats a numeric code for display by prefixing N, e.g. 809 becomes "N809".
	 */
	private String setErrorcode(int i) {
		return "N" + Integer.toString(i);
	}

	/**
	 * Inflates the layout and caches every view used later; it must run before any other view
	 * method, or those calls hit null fields.
	 */
	private void initViewLayout() {
		Logger.debug(TAG, "initViewLayout");
		setContentView(ArmLayouts.armActivity);

		mScrollView = (ScrollView)findViewById(ArmViewIds.scrollView);
		mTextViewErrorCauseMessage = (TextView) findViewById(ArmViewIds.errorCauseMessage);
		mTextViewErrorSolutionMessage = (TextView) findViewById(ArmViewIds.errorSolutionMessage);
		mTextViewErrorApplicationName = (TextView) findViewById(ArmViewIds.errorApplicationName);
		mTextViewErrorCode = (TextView) findViewById(ArmViewIds.errorCode);
		mTextViewBottomMessage = (TextView)findViewById(ArmViewIds.bottomMessage);
		mTextViewTopMessage = (TextView)findViewById(ArmViewIds.topMessage);
		LinearLayoutConfirm = (LinearLayout) findViewById(ArmViewIds.confirmLayout);
		mButtonYes = (Button)findViewById(ArmViewIds.buttonYes);
		mButtonNo = (Button)findViewById(ArmViewIds.buttonNo);
	}

	private void updateErrorMessage() {
		Logger.debug(TAG, "updateErrorMessage");
		ArmError error = errorCodeToMessage(mErrorCode);

		mTextViewErrorCauseMessage.setText(error.msgCause);
		mTextViewErrorSolutionMessage.setText(error.msgSolution);
		mTextViewErrorApplicationName.setText(error.msgApplicationName);
		mTextViewErrorCode.setText(error.msgErrorCode);
	}

	/**
	 * Chooses the button arrangement: the four codes that need a store install or sign-in get two
	 * buttons, the others a single OK button. The margin adjustment runs last because it depends
	 * only on orientation.
	 */
	private void updateViewLayout() {
		Logger.debug(TAG, "updateViewLayout");

		setBottomMessageViewEnabled();

		switch(mErrorCode){
			case ARM_OLD_VERSION:  /*앱을 업데이트해야 하는 케이스*/
				setUserOneButtonClickListener(); /*사용자에게 한번만 확인 필요(확인 버튼)*/
				break;
			case ARM_RUN_T_STORE: /* 원스토어 클라이언트를 내려 받아야 하는 케이스*/
			case ARM_ACCOUNT_TOKEN_CHECK_INVALID: /*원스토어 클라이언트를 내려받고, 사용자가 계정을 세팅해야 하는 케이스*/
			case ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED: /*원스토어 클라이언트를 내려받고, 사용자가 계정을 세팅해야 하는 케이스*/
				setUserConfirmClickListener(); /*사용자에게 확인 버튼 필요*/
				break;
			case ARM_OLD_VERSION_STORE_NOT_EXIST: /*원스토어 클라이언트를 내려받아야 하는 케이스*/
				setUserConfirmClickListener(); /*사용자에게 확인 버튼 필요(좌측 홈, 우측 원스토어 마켓 이동)*/
				break;
			default: /*이외 모든 에러 케이스*/
				setUserOneButtonClickListener(); /*사용자에게 한번만 확인 필요(확인 버튼)*/
				break;
		}

		setLayoutMargin();
	}

	/**
	 * Hides the bottom hint by default and shows a code-specific hint only for the store-install
	 * and sign-in codes; the position of the default label in the switch does not affect matching.
	 */
	private void setBottomMessageViewEnabled() {
		switch (mErrorCode) {
			default:
				mTextViewBottomMessage.setVisibility(View.GONE);
				break;
			case ARM_RUN_T_STORE:
				mTextViewBottomMessage.setVisibility(View.VISIBLE);
				mTextViewBottomMessage.setText(ArmStrings.runStoreBottomMessage);
				break;
			case ARM_ACCOUNT_TOKEN_CHECK_INVALID:
			case ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED:
				mTextViewBottomMessage.setVisibility(View.VISIBLE);
				mTextViewBottomMessage.setText(ArmStrings.signInRequiredBottomMessage);
				break;
            case ARM_OLD_VERSION_STORE_NOT_EXIST:
                mTextViewBottomMessage.setVisibility(View.VISIBLE);
                mTextViewBottomMessage.setText(ArmStrings.storeNotExistBottomMessage);
                break;
        }
	}

	private String getApplicationName(){
		return TextUtils.isEmpty(mErrorApplicationName) ? getResources().getString(ArmStrings.defaultApplicationName) : mErrorApplicationName;
	}

	/**
	 * Replaces the two word characters just before the last '@' that has two word characters in
	 * front of it with asterisks, e.g. "abcd@" followed by anything becomes "ab**@" and the same.
	 * Null or empty input becomes "unknown", which has no '@' and is returned as is. So is input
	 * with fewer than two word characters before '@'.
	 */
	private String maskingEmail(String email) {
		String masked;
		if (!TextUtils.isEmpty(email)) {
			masked = email;
		} else {
			masked = "unknown";
		}

		// hides the last two characters before '@'
		Matcher matcher = Pattern.compile("(.*)(\\w{2})@").matcher(masked);
		if (matcher.find() && matcher.groupCount() > 1) {
			StringBuilder builder = new StringBuilder(masked);
			char[] stars = new char[matcher.group(2).length()];
			Arrays.fill(stars, '*');
			builder.replace(matcher.start(2), matcher.end(2), String.valueOf(stars));
			masked = builder.toString();
		}
		return masked;
	}

	/**
	 * Labels read OK/Cancel for the four confirm codes and Yes/No for any other code; the click
	 * handlers act only on those four codes, so for any other code both buttons do nothing.
	 */
	private void setUserConfirmClickListener(){
		if (mErrorCode == ARM_RUN_T_STORE ||
			mErrorCode == ARM_OLD_VERSION_STORE_NOT_EXIST ||
			mErrorCode == ARM_ACCOUNT_TOKEN_CHECK_INVALID ||
			mErrorCode == ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED) {
			mButtonYes.setText(ArmStrings.buttonOk);
			mButtonNo.setText(ArmStrings.buttonCancel);
		} else {
			mButtonYes.setText(ArmStrings.buttonYes);
			mButtonNo.setText(ArmStrings.buttonNo);
		}

		// For store codes the screen goes home first and then launches the store client; for the
		// sign-in codes the screen stays open and waits for the login result.
		mButtonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(mErrorCode){
					case ARM_RUN_T_STORE:
					case ARM_OLD_VERSION_STORE_NOT_EXIST:
						finishARM();
						ossUpgradeOrInstall();
						break;
					case ARM_ACCOUNT_TOKEN_CHECK_INVALID:
					case ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED:
						requestOssLogin();
						break;
				}
			}
		});

		// Cancel always goes home and finishes for the four confirm codes.
		mButtonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(mErrorCode){
					case ARM_RUN_T_STORE:
					case ARM_OLD_VERSION_STORE_NOT_EXIST:
						finishARM();
						break;
					case ARM_ACCOUNT_TOKEN_CHECK_INVALID:
					case ARM_ACCOUNT_TOKEN_CHECK_SIGN_IN_REQUIRED:
						finishARM();
						break;
				}
			}
		});
	}

	/**
	 * Turns the two-button row into a single centered OK button. The No button is made invisible
	 * but keeps its layout space, and the row is switched to vertical.
	 */
	private void setUserOneButtonClickListener(){
		LinearLayoutConfirm.setOrientation(LinearLayout.VERTICAL);
		mButtonNo.setVisibility(View.INVISIBLE);

		// 70 dp converted to pixels for the current density, e.g. 140 px at density 2.0, then
		// rounded for LayoutParams.
		float width = 70;
		width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(width), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		mButtonYes.setLayoutParams(params);
		mButtonYes.setText(ArmStrings.buttonOk);
		mButtonYes.setGravity(Gravity.CENTER);
		mButtonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only ARM_OLD_VERSION sends the user on to the store client after going home;
				// every other code cancels a queued finish message and just goes home.
				if(mErrorCode != ARM_OLD_VERSION) {
					mHandler.removeMessages(MSG_FINISH_ACTIVITY);
					finishARM();
				} else {
					finishARM();

					ossUpgradeOrInstall();
				}
			}
		});
	}

	/**
	 * Delegates the store install or upgrade launch to ArmUtility.
	 */
	private void ossUpgradeOrInstall() {
		ArmUtility.lunchOneStoreClient(this);
	}

	/**
	 * Adjusts spacing by orientation: landscape drops the weights and most margins to fit the
	 * shorter height, portrait restores weight 1 and larger margins. The params objects are
	 * changed in place before the first layout pass, and the margin values are in pixels.
	 */
	private void setLayoutMargin(){
		TextView dummyTextView = (TextView) findViewById(ArmViewIds.dummyText);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dummyTextView.getLayoutParams();
			params.topMargin = 30;
			params.weight = 0;
			params = (LinearLayout.LayoutParams)mTextViewTopMessage.getLayoutParams();
			params.bottomMargin = 0;
			params.topMargin = 0;
			params.weight = 0;
			((LinearLayout.LayoutParams)mTextViewBottomMessage.getLayoutParams()).topMargin = 0;

			params = (LinearLayout.LayoutParams)mTextViewBottomMessage.getLayoutParams();
			params.topMargin = 0;
			params.bottomMargin = 0;
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dummyTextView.getLayoutParams();
			params.topMargin = 70;
			params.weight = 1;
			params = (LinearLayout.LayoutParams)mTextViewTopMessage.getLayoutParams();
			params.topMargin = 20;
			params.bottomMargin = 20;
			params.weight = 1;
			((LinearLayout.LayoutParams)mTextViewBottomMessage.getLayoutParams()).topMargin = 20;

			params = (LinearLayout.LayoutParams)mTextViewBottomMessage.getLayoutParams();
			params.topMargin = 20;
			params.bottomMargin = 20;

		}
	}

	/**
	 * Starts the home activity in a new task and closes this screen; click handlers call it before
	 * launching the store client, so the store opens over the home screen.
	 */
	private void finishARM(){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
		finish();
	}

	/**
	 * Replaces the error details with a single notice naming the application and removes the
	 * related notification; it does not read mErrorCode.
	 */
	private void showFadeOutMessage() {
		Logger.debug(TAG, "showFadeOutMessage");
		setUserOneButtonClickListener();
		mScrollView.setVisibility(View.GONE);
		mTextViewBottomMessage.setVisibility(View.GONE);
		mTextViewTopMessage.setText(getResources().getString(ArmStrings.fadeOutMessage) + "\n\n" + getApplicationName());
		ArmNotificationHelper.deleteNotify(this);
	}

	/**
	 * Reuses the error views for a failed login, showing the login-failure cause and the returned
	 * code formatted like other codes, e.g. 0 becomes "N0".
	 */
	private void showLoginFail(int errorCode){
		Logger.debug(TAG, "showLoginFail: " + errorCode);
		setUserOneButtonClickListener();
		mTextViewErrorCauseMessage.setText(getResources().getString(ArmStrings.loginFailedCause));
		mTextViewErrorSolutionMessage.setText(getResources().getString(ArmStrings.defaultErrorSolution));
		mTextViewErrorApplicationName.setText(getApplicationName());
		mTextViewErrorCode.setText(setErrorcode(errorCode));
	}

	/**
	 * After a successful login the error details are hidden and only the success notice with the
	 * application name remains; the single OK button then closes the screen.
	 */
	private void showLoginSuccess(){
		Logger.debug(TAG, "showLoginSuccess");
		setUserOneButtonClickListener();

		mScrollView.setVisibility(View.GONE);
		mTextViewBottomMessage.setVisibility(View.GONE);
		mTextViewTopMessage.setText(getResources().getString(ArmStrings.loginSuccessMessage) + "\n\n" + getApplicationName());
	}

	/**
	 * Starts the login screen by action string through an implicit Intent; if no activity can be
	 * started the exception is logged and this screen stays as it was. The result returns to
	 * onActivityResult under ACTIVITY_REQUEST_LOGIN.
	 */
	private void requestOssLogin(){
		Logger.debug(TAG, "requestOssLogin");
		try {
			Intent intent = new Intent();
			intent.setAction("com.valralio.service.action.login.OSS_START");
			intent.putExtra("process_type", "arm");
			startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
		} catch(Exception e){
			Logger.error(TAG, "requestOssLogin", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ACTIVITY_REQUEST_LOGIN) {
			if (resultCode == RESULT_OK) {
				Logger.debug(TAG, "ACTIVITY_REQUEST_LOGIN: RESULT_OK");
				showLoginSuccess();
			} else { /*fail, cancel*/
				// A null result Intent, for example after a plain cancel, yields code 0 and a null
				// message.
				int errorCode = data != null ? data.getIntExtra("return_code", 0) : 0;
				final String errorMessage = data != null ? data.getStringExtra("return_msg") : null;
				Logger.debug(TAG, "ACTIVITY_REQUEST_LOGIN failed, errorCode: " + errorCode);
				Logger.debug(TAG, "ACTIVITY_REQUEST_LOGIN failed, errorMessage: " + errorMessage);
				// Code -202 leaves the screen unchanged; every other failure code, including 0,
				// switches to the login-failure text.
				if (errorCode != -202)
					showLoginFail(errorCode);
			}
		}
	}

	/**
	 * Implemented in the native library; errorCodeToMessage calls it only after ArmUtil.loadLibV2
	 * returns true.
	 */
	private native String nativeGetServerMessage();
}
