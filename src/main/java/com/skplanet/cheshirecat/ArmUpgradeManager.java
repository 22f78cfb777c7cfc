/*
 * Singleton that records the app's own version code from PackageManager and holds server-version
 * fields and a dotted version comparison. getInstance rebinds the Context and the ArmConfig handle
 * on every call, under the class lock. isNewestVersion reports true without consulting any of
 * these fields.
 */
package com.skplanet.cheshirecat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import log.Logger;

@Keep
public class ArmUpgradeManager {
	private static final String TAG = "ArmUpgradeManager";

	private static final int CCS_TIMEOUT = 3000;

	private static final String OSS_DOWNLOAD_BOOKMARK = "#oss";
	private static final long APP_UPDATE_OUTDATED_TIME = 30 * 60 * 1000;

	private static ArmUpgradeManager sInstance = new ArmUpgradeManager();

	private ArmConfig mArmConfig = null;
	private Context mContext = null;

	private String mServerVersion = "0.0";
	private int mServerVersionCode = 0;
	private int mLocalVersionCode = 0;

	private ArmUpgradeManager() {
	}

	/**
	 * Compares dotted numeric versions part by part and pads the shorter one with zeros: 1.2
	 * against 1.2.0 gives 0, 1.10 against 1.9 gives 1, 1.2 against 1.3 gives -1. An empty local
	 * version returns 1 before the server version is checked, so two empty versions give 1. A
	 * non-numeric part throws NumberFormatException.
	 */
	private int compareVersion(String serverVersion, String localVersion) {
		if (TextUtils.isEmpty(localVersion)) {
			return 1;
		}

		if (TextUtils.isEmpty(serverVersion)) {
			return -1;
		}

		String serverUpgradeTable[] = serverVersion.split("\\.");
		String localUpgradeTable[] = localVersion.split("\\.");

		int serverVersionSize = serverUpgradeTable.length;
		int localVersionSize = localUpgradeTable.length;

		int max = Math.max(serverVersionSize, localVersionSize);

		for (int i = 0; i < max; ++i) {
			int serverVersionInt = (i < serverVersionSize) ? Integer
					.parseInt(serverUpgradeTable[i]) : 0;
			int localVersionInt = (i < localVersionSize) ? Integer
					.parseInt(localUpgradeTable[i]) : 0;

			if (serverVersionInt < localVersionInt) {
				return -1;
			} else if (serverVersionInt > localVersionInt) {
				return 1;
			}
		}

		return 0;
	}

	/**
	 * synchronized serialises the rebinding of the shared fields. A null Context returns null and
	 * leaves them unchanged.
	 */
	public static synchronized ArmUpgradeManager getInstance(Context context) {
		if (context != null) {
			sInstance.initInstance(context);
			return sInstance;
		} else {
			return null;
		}
	}

	private void initInstance(Context context) {
		mContext = context;
		// ArmConfig.getInstance also rebinds that class's static preference handles to this
		// Context.
		mArmConfig = ArmConfig.getInstance(mContext);

		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			// On a lookup failure the previous value is kept, which is 0 before the first success.
			mLocalVersionCode = pi.versionCode;

			Logger.debug(TAG, "mLocalVersionCode: " + mLocalVersionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void initSeedAppInfo() {
		// Puts the server fields back to their initial values.
		mServerVersion = "0.0";
		mServerVersionCode = 0;
	}

	public boolean isNewestVersion() {
		return true;
	}
}
