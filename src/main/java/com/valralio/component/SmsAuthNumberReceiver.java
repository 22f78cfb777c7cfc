/*
 * Extracts an authentication number from incoming SMS broadcasts: each message body in the "pdus"
 * extra has its spaces removed and is searched for the configured prefix, and the mLength
 * characters right after that prefix go to the listener. Nothing is reported when the prefix is
 * empty, the length is not positive, or a body is too short after the prefix.
 */
package com.valralio.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.valralio.utils.OssLog;

public class SmsAuthNumberReceiver extends BroadcastReceiver {

	private static final String SMS_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private IntentFilter mFilter;
	private String mPreFix;
	private int mLength;
	private ReceiveListener mListener;

	public SmsAuthNumberReceiver(String preFix, int length, ReceiveListener listener) {
		// Spaces are removed here as well as in each body, so a prefix given with spaces still
		// matches the compacted text.
		mPreFix = preFix.replace(" ", "");
		mLength = length;
		mListener = listener;

		mFilter = new IntentFilter(SMS_ACTION);
		mFilter.addCategory(Intent.CATEGORY_DEFAULT);
	}

	public void setListener(ReceiveListener listener) {
		mListener = listener;
	}

	public IntentFilter getFilter() {
		return mFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		OssLog.d(">> intent action = " + intent.getAction());
		if (!SMS_ACTION.equals(intent.getAction())) {
			return;
		}

		if (mPreFix == null || mPreFix.length() == 0) {
			return;
		}

		if (mLength <= 0) {
			return;
		}

		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		Object[] pduArray = (Object[]) bundle.get("pdus");
		if (pduArray == null) {
			return;
		}

		SmsMessage[] smsMessage = new SmsMessage[pduArray.length];
		for (int i = 0; i < smsMessage.length; i++) {
			smsMessage[i] = SmsMessage.createFromPdu((byte[]) pduArray[i]);
			// For prefix "code:" and length 4, "Your code: 1234 ok" becomes "Yourcode:1234ok", the
			// text after the prefix is "1234ok", and the cut gives "1234"; the characters are
			// taken as they are, digits or not.
			String strSmsText = smsMessage[i].getDisplayMessageBody().replace(" ", "");
			OssLog.d(">> strSmsText :" + strSmsText);

			if (!strSmsText.contains(mPreFix)) {
				continue;
			}

			int startIdx = strSmsText.indexOf(mPreFix);
			if (startIdx < 0) {
				continue;
			}

			startIdx += mPreFix.length();

			String authNumber = strSmsText.substring(startIdx);

			if (authNumber.length() < mLength) {
				continue;
			}

			authNumber = authNumber.substring(0, mLength);
			OssLog.d(">> strSmsText :" + authNumber);

			// Runs once for each matching PDU, so a broadcast with several parts can report more
			// than once.
			if (mListener != null) {
				mListener.onReceived(authNumber);
			}
		}
	}

	public interface ReceiveListener {

		public void onReceived(String messageBody);
	}
}
