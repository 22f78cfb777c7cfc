/*
 * Answers a root-detection request from another app and returns the result encrypted with an RSA
 * public key that the caller supplies. onCreate starts a worker thread that validates the launch
 * Intent. Validation also records the sub-action, so executeCommand depends on isValidCommand
 * having run first. Each path ends in setResultAndFinish with activity result code 0. Success or
 * failure is reported in the result_code extra as 200 or -1, together with a message and the
 * Intent's action. finish is overridden so the screen closes without a transition animation.
 */
package com.valralio.ui.specific;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.valralio.ipc.common.crypto.RSACryptoExt;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.DeviceWrapper;

public class Iapv3BizLogicActivity extends Activity {

	private static final String LOG_TAG = Iapv3BizLogicActivity.class.getSimpleName();

	// for intent parameter
	private static final String EXTRA_ENCRYPT_PUBLIC_KEY = "enc_public_key";
	/**
	 * Keys of the result Intent returned to the caller.
	 */
	private static final String EXTRA_RESULT_ACTION_KEY = "action";
	private static final String EXTRA_SUBACTION_KEY = "subaction";
	private static final String EXTRA_SUBACTION_ROOT_DETECTION_RESULT_KEY = "isrooted";
	/**
	 * Plain-text values that are encrypted before they are returned.
	 */
	private static final String EXTRA_SUBACTION_ROOT_DETECTION_RESULT_SUCCESS = "true";
	private static final String EXTRA_SUBACTION_ROOT_DETECTION_RESULT_FAIL = "false";
	private static final String EXTRA_RESULT_CODE_KEY = "result_code";
	private static final String EXTRA_RESULT_MSG_KEY = "result_msg";

	// for result code
	private static final int EXTRA_RESULT_CODE_SUCCESS = 200;
	private static final int EXTRA_RESULT_CODE_FAIL = -1;

	private static final String SUBACTION_ROOT_DETECTION = "root_detection";
	/**
	 * Passed to setResult on every path; 0 is the value of Activity.RESULT_CANCELED, so callers
	 * must check the result_code extra rather than the activity result code.
	 */
	private static final int RESULT_CODE_FOR_ACTIVITY_RESULT = 0;

	/**
	 * Sub-actions that isSupportCommand accepts.
	 */
	private final String[] mSupportCommand = {SUBACTION_ROOT_DETECTION};

	/**
	 * These start as empty strings; mEncryptPublicKey and mAction are filled in only after
	 * validation succeeds.
	 */
	private String mEncryptPublicKey = "";
	private String mAction = "";
	private String mSubAction = "";

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OssLog.d(LOG_TAG, "onCreate()");

		new Thread(new Runnable() {
			@Override
			public void run() {
				// On this branch getAction has not run yet, so the action returned to the caller
				// is still the empty string.
				if (!isValidCommand()) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra(EXTRA_RESULT_CODE_KEY, EXTRA_RESULT_CODE_FAIL);
					resultIntent.putExtra(EXTRA_RESULT_MSG_KEY, "Invalid param..");
					resultIntent.putExtra(EXTRA_RESULT_ACTION_KEY, mAction);
					setResultAndFinish(RESULT_CODE_FOR_ACTIVITY_RESULT, resultIntent);
				} else {
					mEncryptPublicKey = getEncryptPublicKey();
					mAction = getAction();
					executeCommand(mSubAction);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OssLog.d(LOG_TAG, "onDestroy()");
	}

	private String getAction() {
		return getIntent() != null ? getIntent().getAction() : "";
	}

	private boolean isValidCommand() {
		// The order of these checks matters: isSupportCommand dereferences the extras, so it runs
		// only after the null checks have passed.
		if (getIntent() == null
				|| getIntent().getExtras() == null
				|| !isSupportCommand()
				|| !isValidEncryptKey(getEncryptPublicKey())) {
			OssLog.d(LOG_TAG, "InvalidCommand()");
			return false;
		}

		return true;
	}

	private boolean isSupportCommand() {
		boolean retVal = false;
		// Matching ignores case, and the caller's spelling is kept in mSubAction; executeCommand's
		// switch compares exactly, so "ROOT_DETECTION" passes here but ends in the not-supported
		// branch.
		String subActionKey = getIntent().getExtras().getString(EXTRA_SUBACTION_KEY);

		for (String subActionValue : mSupportCommand) {
			if (subActionValue.equalsIgnoreCase(subActionKey)) {
				mSubAction = subActionKey;
				retVal = true;
				break;
			}
		}

		return retVal;
	}

	/**
	 * When the extras exist but lack the key, this returns null, which isValidEncryptKey treats
	 * like an empty key.
	 */
	private String getEncryptPublicKey() {
		return getIntent() != null && getIntent().getExtras() != null
				? getIntent().getExtras().getString(EXTRA_ENCRYPT_PUBLIC_KEY)
				: "";
	}

	private boolean isValidEncryptKey(String encryptKey) {
		return !TextUtils.isEmpty(encryptKey);
	}

	private void executeCommand(String subAction) {
		if (TextUtils.isEmpty(subAction)) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra(EXTRA_RESULT_CODE_KEY, EXTRA_RESULT_CODE_FAIL);
			resultIntent.putExtra(EXTRA_RESULT_MSG_KEY, "subAction is not defined");
			resultIntent.putExtra(EXTRA_RESULT_ACTION_KEY, mAction);

			setResultAndFinish(RESULT_CODE_FOR_ACTIVITY_RESULT, resultIntent);
		}

		// Only the exact string root_detection runs detection; any other value produces a
		// not-supported result.
		switch (subAction) {
		case SUBACTION_ROOT_DETECTION:
			doRootDetection();
			break;

		default:
			Intent resultIntent = new Intent();
			resultIntent.putExtra(EXTRA_RESULT_CODE_KEY, EXTRA_RESULT_CODE_FAIL);
			resultIntent.putExtra(EXTRA_RESULT_MSG_KEY, "subAction is not supported");
			resultIntent.putExtra(EXTRA_RESULT_ACTION_KEY, mAction);
			setResultAndFinish(RESULT_CODE_FOR_ACTIVITY_RESULT, resultIntent);
		}
	}

	private void setResultAndFinish(int resultCode, Intent data) {
		setResult(resultCode, data);
		// Skips calling finish again when an earlier step has already started finishing the
		// activity.
		if (!isFinishing()) {
			finish();
		}
	}

	private void doRootDetection() {
		OssLog.d(LOG_TAG, "Action : " + mAction);
		OssLog.d(LOG_TAG, "SubAction : " + mSubAction);

		// A rooted device gives "true" and any other device gives "false"; this text, not a
		// boolean, is what gets encrypted.
		String plainRet = isRootedDevice() ? EXTRA_SUBACTION_ROOT_DETECTION_RESULT_SUCCESS : EXTRA_SUBACTION_ROOT_DETECTION_RESULT_FAIL;
		OssLog.d(LOG_TAG, "doRootDetection(). isrooted : " + plainRet + ", encPublicKey : " + mEncryptPublicKey);
		String encRet = encrypt(plainRet);
		OssLog.d(LOG_TAG, "doRootDetection(). isrooted : " + encRet);

		Intent resultIntent;

		// encrypt returns an empty string on any failure, so an empty value is the only sign of an
		// error here.
		if (!TextUtils.isEmpty(encRet)) {
			resultIntent = new Intent();
			resultIntent.putExtra(EXTRA_RESULT_CODE_KEY, EXTRA_RESULT_CODE_SUCCESS);
			resultIntent.putExtra(EXTRA_RESULT_MSG_KEY, mSubAction + " is successfully executed");
			resultIntent.putExtra(EXTRA_RESULT_ACTION_KEY, mAction);
			resultIntent.putExtra(EXTRA_SUBACTION_ROOT_DETECTION_RESULT_KEY, encRet);
			setResultAndFinish(RESULT_CODE_FOR_ACTIVITY_RESULT, resultIntent);

		} else {
			resultIntent = new Intent();
			resultIntent.putExtra(EXTRA_RESULT_CODE_KEY, EXTRA_RESULT_CODE_FAIL);
			resultIntent.putExtra(EXTRA_RESULT_MSG_KEY, "encryption fail. publickey : " + mEncryptPublicKey);
			resultIntent.putExtra(EXTRA_SUBACTION_ROOT_DETECTION_RESULT_KEY, encRet);
			resultIntent.putExtra(EXTRA_RESULT_ACTION_KEY, mAction);
			setResultAndFinish(RESULT_CODE_FOR_ACTIVITY_RESULT, resultIntent);
		}
	}

	private String encrypt(String message) {
		String encMessage = "";

		// The public key is built from the caller's string on each call, and any exception is
		// logged and leaves the result empty.
		if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(mEncryptPublicKey)) {
			try {
				encMessage = RSACryptoExt.make().encrypt(message, RSACryptoExt.make().getPublicKey(mEncryptPublicKey));
			} catch (Exception e) {
				OssLog.d(LOG_TAG, "encryption Exception : " + e.toString());
			}
		}

		return encMessage;
	}

	private boolean isRootedDevice() {
		return DeviceWrapper.getInstance().isRootedDevice(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// DO NOTHING..
	}

	@Override
	public void finish() {
		super.finish();
		// Passing zero for both animations closes this activity, which never sets a layout, with
		// no visible transition.
		overridePendingTransition(0, 0);
	}
}
