/*
 * Bound service that gives a client a binder only if the same content provider answers "1". Each
 * later getInformation call queries the provider again through getInfo, then XOR-masks the text
 * through getValue. The log helper discards every message, so the log calls have no effect.
 */
package com.skt.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

public class ShopClientHelper extends Service {
	private final String TAG = ShopClientHelper.class.getSimpleName();
	private boolean mLoad = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log("onStartCommand called!!");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		log("onBind called!!");

		// Returning null means the client gets no interface for this bind.
		if (initCache()) {
			log("Make Binder >>>>>>>>>>>>>>> OK!!");
			return mBinder;
		} else {
			return null;
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		log("onUnbind called!!");
		return super.onUnbind(intent);
	}

	private void log(String msg) {
	}

	private boolean initCache() {
		log("initCache() called");

		final String NATIVE_PROVIDER_URI = "content://com.skplanet.cheshirecat.roprovider/nativeProvider";

		Cursor ret = getApplication().getContentResolver().query(
				Uri.parse(NATIVE_PROVIDER_URI), null, null, null, "3");
		// from API 29 the provider answers no cursor: no registration, so no binder
		if (ret == null) {
			return false;
		}
		ret.moveToFirst();
		String retString = ret.getString(0);
		ret.close();

		// Only the exact text "1" allows the bind; any other value refuses it.
		return "1".equals(retString);
	}

	private String getInfo() {
		log("getInfo() called");
		final String NATIVE_PROVIDER_URI = "content://com.skplanet.cheshirecat.roprovider/nativeProvider";

		Cursor c = getApplication().getContentResolver().query(
				Uri.parse(NATIVE_PROVIDER_URI), null, null, null, "10");
		c.moveToFirst();
		String result = c.getString(0);
		c.close();
		log("Result >>> " + result);

		return result;
	}

	private IShopClientHelper.Stub mBinder = new IShopClientHelper.Stub() {

		@Override
		public String getInformation(int nType) throws RemoteException {
			log("getInformation() >>> " + nType);
			String value = getInfo();
			log("value >>> " + value);
			// A null reply is passed back unmasked.
			if (value != null) {
				value = getValue(value, "xa32b3");
			}

			log("value >>> " + value);
			return value;
		}
	};

	/**
	 * XORs each char with the key char at i mod the key length, cycling the key; with a 6-char
	 * key, the seventh char reuses the first key char. Applying it twice with the same key gives
	 * back the input.
	 */
	private String getValue(String value, String key) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			sb.append((char) (value.charAt(i) ^ key.charAt(i % key.length())));
		}

		return sb.toString();
	}

	/**
	 * Reads line and SIM details only to pass them to log, which discards them.
	 */
	private void testCode() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// 폰번호
		log("TEST(1) >>> " + tm.getLine1Number());
		// 심일련번호
		log("TEST(2) >>> " + tm.getSimSerialNumber());

		// 심 국가 코드
		log("TEST(3) >>> " + tm.getSimCountryIso());

		// 심 사업자 코드 및 이름
		log("TEST(3) >>> " + tm.getSimOperator());
		log("TEST(3) >>> " + tm.getSimOperatorName());

		// 심 상태
		int nCnt = tm.getSimState();
		log("TEST(3) >>> " + nCnt);
	}

}
