/*
 * Collects device, SIM, storage, network and screen facts for the rest of the app through one
 * process-wide instance, created by initialize(Context) and read with getInstance(). Telephony
 * state is built lazily. The first getTelephonyManager call asks a content provider for a
 * preferred SIM slot and number hash. setTelephonyManager then picks the matching subscription's
 * TelephonyManager and caches it, with the Sim and SubscriptionInfo, in instance fields. Many
 * checks depend on a four-character model code cut from the 25-character profile string of
 * getUAProfileData. When Configuration.Emul.ENABLE is set, model, carrier, number, IMEI and
 * profile values come from configuration instead of the device.
 */
package com.cysanix.tstore.assist;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.valralio.api.common.AppPlayerWrapper;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.commonsys.Configuration;
import com.cysanix.tstore.commonsys.Encoding;
import com.cysanix.tstore.commonsys.RuntimeConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Final class with a private constructor, so the only instance is the one created by initialize;
 * every getter reads from the Context stored there.
 */
public final class DeviceWrapper
{	
	/**
	 * Address family filter for getDeviceIpAddress; passing null instead accepts the first
	 * non-loopback address of either family.
	 */
	public enum IpType {
		IPV4, IPV6
	}

	// ===========================================================
	// Constants 
	// ===========================================================
	public static final int DEVICE_SUPPORT = 1;
	/**
	 * getDeviceType maps the server-supplied strings "0", "1" and "2" onto these three constants,
	 * and isUnsupportedDevice compares RuntimeConfig's device type against DEVICE_NOT_SUPPORT.
	 */
	public static final int DEVICE_NOT_SUPPORT = 0;
	public static final int DEVICE_OMD = 2;

	private static final long LOWRAMSIZE = 512 * 1024 * 1024;
	private static final long DISPLAYSIZE = 800 * 480;

	/**
	 * Directory names for a removable card; getSdCardName falls back to FROYO_SDCARD_NAME,
	 * ECLARE_SDCARD_NAME or LG_SDCARD_NAME when it cannot read a real path.
	 */
	public static final String FROYO_SDCARD_NAME = "external_sd";
	public static final String ECLARE_SDCARD_NAME = "sd";
	public static final String MB860_SDCARD_NAME = "-ext";
	public static final String KT_TAKE_SDCARD_NAME = "/external_sd";
	public static final String LG_SDCARD_NAME = "_ExternalSD";
	public static final String LG_JB_SDCARD_NAME = "sdcard1";

	public static final String LG_ICS_SDCARD_NAME = "external_sd";
	public static final String SS_PUBLISHED_AFTER_E170S_SDCARD_NAME = "/extSdCard";
	public static final String MT_XT905_SDCARD_NAME = "/external1";
	public static final String HTC_HOLIDAY_SDCARD_NAME = "/ext_sd";

	public static final String SKT_830S_SDCARD_NAME = "/external_sd";
	public static final String SKT_840S_SDCARD_NAME = "/external_sd";
	public static final String SKT_860S_SDCARD_NAME = "/sdcard1";
	public static final String SK_S170_SDCARD_NAME = "/ext_sd";

	/**
	 * Environment variable names that getExternalMemoryPath reads on releases before API 23 to
	 * locate a secondary storage mount, chosen by manufacturer.
	 */
	public static final String EXTERNAL_ADD_STORAGE = "EXTERNAL_ADD_STORAGE";
	public static final String EXTERNAL_STORAGE2 = "EXTERNAL_STORAGE2";
	public static final String EXTERNAL_STORAGE_EXT = "EXTERNAL_STORAGE_EXT";
	public static final String SECONDARY_STORAGE = "SECONDARY_STORAGE";

	/**
	 * On API 29 and later, verifyReadPhoneStatePermission accepts this permission first and then
	 * also tries the regular READ_PHONE_STATE permission.
	 */
	public static final String READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE";
	private static final String SYSTEM_PROPERTIES_CLASS_NAME = "android.os.SystemProperties";

	/**
	 * API level 26 gates the subscription-based calls (createForSubscriptionId, getImei(slot));
	 * below it, every SIM query uses the default TelephonyManager.
	 */
	public static final int SUPPORT_MULTI_SIM_OS_VERSION = 26;

	// ===========================================================
	// Fields
	// ===========================================================
	private static DeviceWrapper sInstance;

	/**
	 * Process-wide values assigned from outside this class: getDeviceType parses m_strDeviceType,
	 * and getUAProfileData falls back to m_strServerUACD when no profile string could be found on
	 * the device.
	 */
	public static String m_strDeviceType = "";
	public static String m_strServerUACD = "";
	
	/**
	 * One hundred four-character entries, indexed 0 to 99 by two digits of the line number in
	 * getUAProfile's roaming branch. The first two characters of an entry replace profile bytes 1
	 * and 2, and the last two replace bytes 25 and 26.
	 */
	static final String IRM_TABLE[] = {
		"0000", "0000", "0000", "0000", "0000",      // 00~04
		"0000", "0000", "0000", "0000", "0000",      // 05~09
		"0000", "0000", "0000", "0000", "0000",      // 10~14
		"0000", "0000", "0000", "0000", "0000",      // 15~19
		"1720", "1721", "1141", "1142", "1143",      // 20~24
		"1708", "1709", "1170", "1171", "1722",      // 25~29
		"1723", "1724", "1705", "1706", "1707",      // 30~34
		"0115", "0116", "0117", "0118", "1725",      // 35~39
		"1726", "1727", "1133", "1134", "1135",      // 40~44
		"0175", "0176", "0177", "0178", "1728",      // 45~49
		"1729", "1700", "0112", "0113", "0114",      // 50~54
		"1144", "1145", "1146", "1147", "1701",      // 55~59
		"1702", "1703", "0172", "0173", "0174",      // 60~64
		"1136", "1137", "1138", "1140", "1704",      // 65~69
		"0000", "0110", "1174", "1175", "1176",      // 70~74
		"1154", "1155", "1156", "0000", "1158",      // 75~79
		"1148", "1150", "1151", "1152", "1153",      // 80~84
		"1195", "1196", "1197", "1198", "0109",      // 85~89
		"1190", "0101", "0102", "0103", "0104",      // 90~94
		"1177", "1178", "1130", "1131", "1132",      // 95~99
	};

	/**
	 * Application state shared by all getters; mTelephonyManager, mSim and mSubscriptionInfo are
	 * written together only inside the synchronized setTelephonyManager.
	 */
	private Context mContext = null;
	private TelephonyManager mTelephonyManager = null;
	private Sim mSim;
	/**
	 * Assigned only when a subscription matches during the multi-SIM search, so after a fallback
	 * to the default manager it keeps whatever value it held before.
	 */
	private SubscriptionInfo mSubscriptionInfo;
	
	/**
	 * Double-checked creation, so only the first call's Context is kept and later calls are
	 * ignored. Callers of getInstance before this runs receive null.
	 */
	public static void initialize(Context context) {
		if (sInstance == null) {
			synchronized (DeviceWrapper.class) {
				if (sInstance == null) {
					sInstance = new DeviceWrapper(context);
				}
			}
		}
	}

	public static DeviceWrapper getInstance() {
		return sInstance;
	}

	private DeviceWrapper(Context context) {
		mContext = context;
	} 
	
	/**
	 * Records the requested Sim and chooses which TelephonyManager later queries use. On API 26+
	 * devices that can hold more than one SIM, it walks the active subscriptions and keeps the
	 * first one that has a line number and either no slot was requested or both slot and MD5
	 * number hash match. Otherwise the default system TelephonyManager is used.
	 */
	@SuppressLint("MissingPermission")
	private synchronized void setTelephonyManager(Sim sim) {
		Trace.Debug("++ DeviceWrapper.setTelephonyManager()");
		Trace.Debug(">> sim = " +(sim == null ? "NULL" : sim.toString()));
		
		mSim = sim;
		TelephonyManager telephonyManager = null;
		// The subscription search is skipped when the app's own package name equals the fixed name
		// checked here, as well as below API 26.
		if(!"com.skt.skaf.OA00050017".equals(mContext.getPackageName()) && Build.VERSION.SDK_INT >= SUPPORT_MULTI_SIM_OS_VERSION) {
			SubscriptionManager subscriptionManager = (SubscriptionManager)mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			TelephonyManager phoneManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// The maximum slot count is used, not the active count, so a dual-SIM phone with
				// one SIM inserted still goes through the per-subscription search.
				if (subscriptionManager.getActiveSubscriptionInfoCountMax() > 1) {
					List<SubscriptionInfo> sList = subscriptionManager.getActiveSubscriptionInfoList();
					if (sList != null && !sList.isEmpty()) {
						SubscriptionInfo subInfo;
						TelephonyManager subManager;
						String mdn;
						for (Iterator<SubscriptionInfo> it = sList.iterator(); it.hasNext();) {
							subInfo = it.next();
							subManager = phoneManager.createForSubscriptionId(subInfo.getSubscriptionId());
							mdn = subManager.getLine1Number();
							if (!TextUtils.isEmpty(mdn)) {
								// Without a requested slot, the first SIM with a number is used.
								if(sim == null || sim.slotIndex == -1
										|| (subInfo.getSimSlotIndex() == sim.slotIndex && getEncryptedMdn(mdn).equals(sim.numberHash))) {
									// The first match ends the loop, so with slot -1 the chosen
									// SIM follows the order of getActiveSubscriptionInfoList.
									mSubscriptionInfo = subInfo;
									telephonyManager = subManager;
									break;
								}
							}
						}
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} 
		}
		
		// Reached when nothing matched, the device is single-SIM, the API is below 26, or a
		// NullPointerException or SecurityException interrupted the search.
		if(telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
		
		mTelephonyManager = telephonyManager;
	}
	
	/**
	 * Reports whether the hardware can hold more than one SIM (maximum active count above 1); it
	 * says nothing about how many SIMs are inserted.
	 */
	@SuppressLint("MissingPermission")
	public boolean isSupportedMutiSim() {
		boolean result = false;
		
		if(Build.VERSION.SDK_INT >= SUPPORT_MULTI_SIM_OS_VERSION) {
			SubscriptionManager subscriptionManager = (SubscriptionManager)mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			if(subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCountMax() > 1)
				result = true;
		}
		
		return result;
	}
	
	/**
	 * True only when more than one subscription is active and every one of them reports a
	 * non-empty line number; a single SIM without a number makes the result false.
	 */
	@SuppressLint("MissingPermission")
	public boolean isActiveMutiSim() {
		if(Build.VERSION.SDK_INT >= SUPPORT_MULTI_SIM_OS_VERSION) {
			SubscriptionManager subscriptionManager = (SubscriptionManager)mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			TelephonyManager phoneManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() > 1) {
				List<SubscriptionInfo> sList = subscriptionManager.getActiveSubscriptionInfoList();
				for (SubscriptionInfo si : sList) {
					TelephonyManager telephonyManager = phoneManager.createForSubscriptionId(si.getSubscriptionId());
					if(si == null ||  TextUtils.isEmpty(telephonyManager.getLine1Number())) {
						return false;
					}
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns null below API 26 or without a SubscriptionManager; otherwise the platform list is
	 * passed through as is.
	 */
	@SuppressLint("MissingPermission")
	public List<SubscriptionInfo> getActiveSubscriptionInfoList() {
		if(Build.VERSION.SDK_INT >= SUPPORT_MULTI_SIM_OS_VERSION) {
			SubscriptionManager subscriptionManager = (SubscriptionManager)mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			if(subscriptionManager != null) {
				return subscriptionManager.getActiveSubscriptionInfoList();
			}
		}
		
		return null;
	}
	
	/**
	 * Checks whether the given slot index and MD5 number hash still describe an inserted SIM. A
	 * NullPointerException inside the loop, for example from a subscription with no number whose
	 * hash is null, ends the search and the default-SIM check below runs. The sim argument must
	 * not be null.
	 */
	@SuppressLint("MissingPermission")
	public boolean isContainSim(Sim sim) {
		if(Build.VERSION.SDK_INT >= SUPPORT_MULTI_SIM_OS_VERSION) {
			SubscriptionManager subscriptionManager = (SubscriptionManager)mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			TelephonyManager phoneManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				SubscriptionInfo subInfo;
				List<SubscriptionInfo> sList = subscriptionManager.getActiveSubscriptionInfoList();
				if (sList != null && !sList.isEmpty()) {
					for(Iterator<SubscriptionInfo> it = sList.iterator(); it.hasNext(); ) {
						subInfo = it.next();
						TelephonyManager telephonyManager = phoneManager.createForSubscriptionId(subInfo.getSubscriptionId());
						if(subInfo.getSimSlotIndex() == sim.slotIndex && getEncryptedMdn(telephonyManager.getLine1Number()).equals(sim.numberHash))
							return true;
					}
				}
			} catch(NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		// Fallback: the default SIM is treated as slot 0.
		boolean result = false;
		// The default manager's number is hashed with the same getEncryptedMdn, so a stored hash
		// matches only if it was produced from the exact same number string.
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String encryptedMdn = getEncryptedMdn(telephonyManager.getLine1Number());
			if(!TextUtils.isEmpty(encryptedMdn)) {
				result = (sim.slotIndex == 0 && encryptedMdn.equals(sim.numberHash)) ? true : false;
			}
		}
		
		return result;
	}
	
	/**
	 * Hashes the phone number with MD5 over the platform default charset and renders the digest
	 * with Encoding.toHexString. Null, empty or blank input returns null; a missing digest
	 * algorithm leaves the result as an empty string.
	 */
	public String getEncryptedMdn(String mdn) {
		if(mdn == null || mdn.trim().length() == 0) {
			return null;
		}
		String encriedMdn = "";
		try{
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] digest;
			messageDigest.update(mdn.getBytes());
			digest = messageDigest.digest();
			encriedMdn = Encoding.toHexString(digest);
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {

		} catch (NullPointerException nullPointerException) {

		}
		
		return encriedMdn;
	}
	
	/**
	 * Lazy accessor: the first call triggers updateSimByContentProvider. The result is still null
	 * when isSupportTelephonyManager fails, for example when phone-state permission is missing on
	 * API 23+.
	 */
	public TelephonyManager getTelephonyManager() {
		if(mTelephonyManager == null)
			updateSimByContentProvider();
		return mTelephonyManager;
	}
	
	/**
	 * Forces the lazy telephony setup first so mSubscriptionInfo has had a chance to be filled; it
	 * is null on single-SIM paths.
	 */
	public SubscriptionInfo getSubscriptionInfo() {
		if(getTelephonyManager() == null)
			return null;
		return mSubscriptionInfo;
	}
	
	/**
	 * Returns null when no TelephonyManager is available and an empty string when the platform
	 * refuses access with a SecurityException.
	 */
	@SuppressLint("MissingPermission")
	public String getSimSerialNumber() {
		TelephonyManager telephonyManager = getTelephonyManager();
		if(telephonyManager == null)
			return null;
		
		String simSerialNumber = "";
		try {
			simSerialNumber = telephonyManager.getSimSerialNumber();
		} catch (SecurityException e) {
		}
		
		return simSerialNumber;
	}
	
	
	/**
	 * Feature check that returns false when the PackageManager is unavailable.
	 */
	private boolean hasSystemFeature(String feature) {
		boolean hasfeature = false;
		PackageManager manager = mContext.getPackageManager();
		if (manager != null)
			hasfeature = manager.hasSystemFeature(feature);
		return hasfeature;
	}	
	
	/**
	 * Re-selection is skipped when a manager already exists and the requested Sim equals the
	 * current one by Sim.equals, so repeated calls with the same Sim are cheap.
	 */
	public void updateSim(Sim sim) {
		Trace.Debug("++ DeviceWrapper.updateSim()");
		if(mTelephonyManager != null && mSim != null && mSim.equals(sim))
			return;
		
		if(isSupportTelephonyManager())
			setTelephonyManager(sim);
		else
			Trace.Debug(">> not support TelephonyManager");
	}
	
	/**
	 * Asks the content provider for the preferred slot ("simSlotIndex", default -1) and number
	 * hash ("simNumberHash"), then applies them through updateSim. When the provider is skipped,
	 * absent (ContentResolver.call throws IllegalArgumentException for an unknown authority) or
	 * returns null, Sim(-1, null) is used, which setTelephonyManager treats as "first SIM with a
	 * number".
	 */
	public void updateSimByContentProvider() {
		Trace.Debug("++ DeviceWrapper.updateSimByContentProvider()");
		
		if(isSupportTelephonyManager()) {
			Sim sim = new Sim(-1, null);
			
			if(!"com.skt.skaf.OA00050017".equals(mContext.getPackageName())) {
				try {
					Bundle result = mContext.getContentResolver().call(Uri.parse("content://com.valralio.ApiContentProvider"), "getSimSlotInfo", null, null);
					if(result != null)
						sim = new Sim(result.getInt("simSlotIndex", -1), result.getString("simNumberHash"));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			
			updateSim(sim);
		} else {
			Trace.Debug(">> not support TelephonyManager");
		}
	}
	
	/**
	 * Uses the default manager, not the selected subscription, and treats a missing telephony
	 * service as an absent SIM.
	 */
	public boolean isUsimAbsent() {
		TelephonyManager telephoneManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return (telephoneManager == null || TelephonyManager.SIM_STATE_ABSENT == telephoneManager.getSimState());
	}
	

	/**
	 * On API 23+, missing phone-state permission makes this false even on phones, which keeps
	 * getTelephonyManager null. Otherwise either the telephony feature flag or a non-null
	 * telephony service is enough.
	 */
	public boolean isSupportTelephonyManager() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !verifyReadPhoneStatePermission())
			return false;
		boolean isSupported = false;
		if (hasSystemFeature(PackageManager.FEATURE_TELEPHONY) || mContext.getSystemService(Context.TELEPHONY_SERVICE) != null)
			isSupported = true;
		return isSupported;
	}

	/**
	 * Below API 23 checkPermission always returns true, so this passes on those releases
	 * regardless of the manifest.
	 */
	public boolean verifyReadPhoneStatePermission() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && checkPermission(READ_PRIVILEGED_PHONE_STATE))
			return true;
		else if (checkPermission(Manifest.permission.READ_PHONE_STATE))
			return true;
		return false;
	}	

	/**
	 * Shortcut for getMDN(false), so emulation values win when emulation is enabled.
	 */
	public String getMDN() {
		Trace.Debug("++ DeviceWrapper.getMDN()");
		String strMDN = getMDN(false);
		Trace.Debug("-- DeviceWrapper.getMDN(" + strMDN + ")");
		return strMDN;
	}

	/**
	 * bReal forces the device value even when emulation is enabled. Returns null without
	 * phone-state or READ_SMS permission, without a TelephonyManager, or on a SecurityException.
	 * Numbers in international form are rewritten to the domestic form, e.g. "+821012345678"
	 * becomes "01012345678".
	 */
	@SuppressLint("MissingPermission")
	public String getMDN(boolean bReal) {
		Trace.Debug("++ DeviceWrapper.getMDN()");
		Trace.Debug(">> bReal = " + bReal);

		String strMDN = null;
		if (Configuration.Emul.ENABLE && !bReal) {
			strMDN = Configuration.Emul.getMdn();
		} else if (mContext != null) {
			TelephonyManager manager = getTelephonyManager();
			
			// READ_SMS is accepted as an alternative to the phone-state permissions before the
			// line number is read.
			if (!(verifyReadPhoneStatePermission() || checkPermission(Manifest.permission.READ_SMS)))
					return null;
			
			if (manager == null) {
				return null;
			}

			int simState = manager.getSimState();
			Trace.Debug(">> simState= " + simState);

			// For model names containing this string, an absent SIM returns null before the line
			// number is read.
			if (getModelName().contains("XT910S")) {
				if (simState == TelephonyManager.SIM_STATE_ABSENT) {
					Trace.Debug("-- DeviceWrapper.getMDN(" + strMDN + ")");
					return null;
				}
			}

			try {
				if (TextUtils.isEmpty(strMDN)) {
					strMDN = manager.getLine1Number();
					Trace.Debug(">> strMDN = " + strMDN);
				}
			} catch (SecurityException e) {
				return null;
			}
			
			// Two-step rewrite: "+8201012345678" first becomes "001012345678" by swapping the
			// "+82" prefix for "0", and the second replace collapses the doubled leading "0010"
			// into "010", giving "01012345678".
			if( !isEmpty(strMDN)){
				if(strMDN.startsWith("+82")){
					strMDN = strMDN.replaceFirst("^[+]82", "0");
					strMDN = strMDN.replaceFirst("^0010", "010");
				}
			}
		}
		
		Trace.Debug("-- DeviceWrapper.getMDN(" + strMDN + ")");
		return strMDN;
	}
	
	public String getEncryptedMdn() {
		return getEncryptedMdn(getMDN());
	}		

	/**
	 * Trims the release string to major.minor, e.g. "4.4.2" becomes "4.4" and "8.1.0" becomes
	 * "8.1". A bare integer release such as "10" becomes "10.0"; a single non-numeric token is
	 * returned unchanged.
	 */
	public String getOSVersion() {
		Trace.Debug("++ DeviceWrapper.getOSVersion()");

		String strVer = "";
		strVer = android.os.Build.VERSION.RELEASE;
		String split[] = strVer.split("\\.");
		if (split.length >= 2) {
			strVer = split[0] + "." + split[1];
		} else if (split.length == 1 && StringUtil.isStringInt(split[0])) {
			strVer = split[0] + ".0";
		}

		Trace.Debug("-- DeviceWrapper.getOSVersion(" + strVer + ")");
		return strVer;
	}
	
	/**
	 * Returns Build.VERSION.SDK_INT unchanged.
	 */
	public int getOSVersionCode() {
		Trace.Debug("++ DeviceWrapper.getOSVersion()");
		
		int nVersionCode = android.os.Build.VERSION.SDK_INT;
		Trace.Debug(">> nVersionCode : " + nVersionCode);
		
		Trace.Debug("-- DeviceWrapper.getOSVersionCode(" + nVersionCode + ")");
		return nVersionCode;
	}

	/**
	 * Returns the release string untrimmed, unlike getOSVersion.
	 */
	public String getFullOSVersion() {
		Trace.Debug("++ DeviceWrapper.getFullOSVersion()");

		String strVer = "";
		strVer = android.os.Build.VERSION.RELEASE;
		Trace.Debug(">> strVer : " + strVer);

		Trace.Debug("-- DeviceWrapper.getFullOSVersion(" + strVer + ")");
		return strVer;
	}

	/**
	 * Picks the external card folder name. Model codes starting with "LG" on API 23+ return the
	 * last segment of the detected card path, e.g. "/storage/ABCD-1234" gives "ABCD-1234".
	 * Otherwise LG codes fall back to LG_SDCARD_NAME, release "2.1" gets ECLARE_SDCARD_NAME, and
	 * everything else gets FROYO_SDCARD_NAME.
	 */
	public String getSdCardName() {
		Trace.Debug("++ DeviceWrapper.getSdCardName()");

		String strModelCode = getModelCode();
		int sdkVersion = Build.VERSION.SDK_INT;
		Trace.Debug(">> strModelCode = " + strModelCode);
		String strSdcardName = FROYO_SDCARD_NAME;
		// getModelCode goes through getUAProfileData, so this branch depends on the profile
		// string's characters 5 to 8.
		if (strModelCode.startsWith("LG")) {
			if ("4.0".equals(getOSVersion())) {
				if ("LGES".equals(strModelCode) || "LGFE".equals(strModelCode) || "LGEF".equals(strModelCode)) {
					strSdcardName = FROYO_SDCARD_NAME;
					Trace.Debug("-- DeviceWrapper.getSdCardName(" + strSdcardName + ")");
					return strSdcardName;
				}
			}
				
			// API 28+ scans the storage root via getExternalStoragePath, while API 23 to 27 asks
			// StorageManager through reflection in getExternalSdPath.
			if (sdkVersion >= Build.VERSION_CODES.M) {
				String strSDCartDirectory;
				if (sdkVersion >= 28 ) { // api 28 버전 일때
					strSDCartDirectory = getExternalStoragePath();
				} else {
					strSDCartDirectory = getExternalSdPath();
				}

				// This early return skips the closing trace; when no path was found, execution
				// falls through to LG_SDCARD_NAME.
				if (strSDCartDirectory != null) {
					String[] sdcardInfo = strSDCartDirectory.split("[/]");

					if (sdcardInfo.length > 0)
						return sdcardInfo[sdcardInfo.length - 1];
				}
			}

			strSdcardName = LG_SDCARD_NAME;
		}
		else if (getOSVersion().equals("2.1")) {
			strSdcardName = ECLARE_SDCARD_NAME;
		}

		Trace.Debug("-- DeviceWrapper.getSdCardName(" + strSdcardName + ")");
		return strSdcardName;
	}

	/**
	 * Returns only the names of the process environment variables, not their values;
	 * getExternalMemoryPath searches their joined text.
	 */
	public Object[] getEnvs() {
		Map<String, String> env = System.getenv();
		return env.keySet().toArray();
	}

	/**
	 * Resolves the removable card's mount path. Devices for which isSupportSubMemory is false get
	 * the primary external storage path. API 28+ and API 23 to 27 use the two storage scanners.
	 * Older releases try manufacturer-specific environment variables and then a /proc/mounts scan.
	 * The result may be null or empty when nothing is found.
	 */
	public String getExternalMemoryPath() {
		Trace.Debug("++ DeviceWrapper.getExternalMemoryPath()");

		String strPath = null;
		// getManufacturer(false) is used below, so manufacturer matching always uses the real
		// Build.MANUFACTURER even under emulation.
		if (isSupportSubMemory() == true) {
			Object[] objEnvs;
			StringBuilder strEnvs = new StringBuilder();

			//Using system.getenv
			objEnvs = getEnvs();
			for (Object strEnv : objEnvs) {
				strEnvs.append(strEnv.toString() + "\n");
			}

			String strManufacturer = getManufacturer(false);
			int sdkVersion = Build.VERSION.SDK_INT;

			Trace.Debug(">> Manufacturer = " + strManufacturer);
			Trace.Debug(">> Envs = " + strEnvs);
			Trace.Debug(">> SDK Level = " + sdkVersion);

			// These returns bypass the closing trace and the /proc/mounts fallback, so on API 23+
			// a null from the scanner is the final answer.
			if(sdkVersion >= Build.VERSION_CODES.P){  // api 28 버전 일때
				return getExternalStoragePath();
			} else if(sdkVersion >= Build.VERSION_CODES.M) {    // api 23 버전 일때
				return getExternalSdPath();
			} else {
				// The search runs on newline-joined variable names, so any variable whose name
				// contains SECONDARY_STORAGE also triggers this branch. The value can be a
				// colon-separated list, and only its first entry is taken.
				if (strEnvs.indexOf(SECONDARY_STORAGE) != -1) {
					String path = System.getenv(SECONDARY_STORAGE);
					String split[] = path.split(":");
					strPath = split[0];
				} else if ("samsung".equalsIgnoreCase(strManufacturer)) {
					// For the listed model code on API 14+, a mounted primary storage clears this
					// value, which sends the code to the /proc/mounts scan instead.
					strPath = System.getenv(EXTERNAL_STORAGE2);

					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						String strModelCode = getModelCode();
						if (strModelCode.equals("SSR7")) {
							if ( Build.VERSION.SDK_INT >= 14) {
								strPath = null;
							}
						}
					}

				} else if ("PANTECH".equalsIgnoreCase(strManufacturer)) {
					strPath = System.getenv(SECONDARY_STORAGE);
				} else if ("lge".equalsIgnoreCase(strManufacturer)) {
					strPath = System.getenv(EXTERNAL_ADD_STORAGE);
				} else if ("KTTech".equalsIgnoreCase(strManufacturer)) {
					strPath = System.getenv(EXTERNAL_STORAGE_EXT);
				} else {
					// Unknown manufacturers get an empty string, which forces the /proc/mounts
					// scan below.
					strPath = "";
				}

				// An empty or missing path triggers a scan of the kernel mount table for the first
				// read-write, non-tmpfs vold block device that is not the primary storage, /mnt,
				// or an asec or secure area.
				if(strPath == null || strPath.length() < 1) {
					String strPrimaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();

					FileInputStream mountInputStream = null;
					InputStreamReader isr = null;
					BufferedReader br = null;
					try {
						mountInputStream = new FileInputStream("/proc/mounts");

						isr = new InputStreamReader(mountInputStream);
						br = new BufferedReader(isr);

						String strLine;
						while ((strLine = br.readLine()) != null) {
							// Splitting on spaces and commas places the device in token 0, the
							// mount point in 1, the filesystem type in 2 and the first mount
							// option in 3. For example, "/dev/block/vold/179:33 /storage/sdcard1
							// vfat rw,dirsync ..." yields "/storage/sdcard1".
							String[] tokens = strLine.split(" |,");
							if ((tokens[2].equals("tmpfs") == false) &&
									(tokens[0].contains("/dev/block/vold") || tokens[0].contains("/dev/block//vold")) &&
									(tokens[3].equals("rw") == true) &&
									(tokens[1].equals(strPrimaryPath) == false) &&
									(tokens[1].equals("/mnt") == false) &&
									(tokens[1].contains("asec") == false) &&
									(tokens[1].contains("secure") == false)) {
								strPath = tokens[1];
								break;
							}
						}
					} catch (FileNotFoundException fe) {

					} catch (IOException e) {

					} finally {
						try {
							if (br != null)
								br.close();
							if (isr != null)
								isr.close();
							if (mountInputStream != null)
								mountInputStream.close();
						} catch (IOException e) {
						}
					}
				}
			}
		} else {
			// Without sub-memory support, the primary external storage path is treated as the
			// external memory.
			File path = Environment.getExternalStorageDirectory();
			strPath = path.getPath();
		}

		Trace.Debug(">> strPath = " + strPath);
		return strPath;
	}

	/**
	 * Builds the 25-character profile string. Emulation config comes first; then a model-name
	 * table, in which the first substring match wins; then the first 25 characters of a system
	 * file; then a hidden TelephonyManager method; then the server value m_strServerUACD. When
	 * getCarrier yields the label "NSH", a fixed string replaces the result.
	 */
	public String getUAProfileData() {
		Trace.Debug("++ DeviceWrapper.getUAProfileData()");

		String strUAprofileFilePath = "/system/skt/ua/uafield.dat";
		String strModelName = "";
		String strUAProfileFileData = "";

		if (Configuration.Emul.ENABLE) {
			return Configuration.Emul.getUaProfileData();
		}

		strModelName = getModelName();
		Trace.Debug("++ strModelName=" + strModelName);
		// Order matters because matching uses substrings: a name containing "S220H" also contains
		// "S220", so the longer key must come earlier to win.
		if (strModelName.indexOf("Desire") != -1) {
			if (strModelName.lastIndexOf("HD") != -1)
				strUAProfileFileData = "0106CKTW45009480800447716";
			else
				strUAProfileFileData = "0106CHT145009480800447716";
		} else if (strModelName.indexOf("A853") != -1) {
			strUAProfileFileData = "0106CMT555009480800447716";
		} else if (strModelName.indexOf("XT720") != -1) {
			strUAProfileFileData = "01062MT494511480854221124";
		} else if (strModelName.indexOf("SU310") != -1) {
			strUAProfileFileData = "0108CLGEC4511320480483316";
		} else if (strModelName.indexOf("MB525") != -1) {
			strUAProfileFileData = "01062MT574511480854221124";
		} else if (strModelName.indexOf("X10i") != -1) {
			strUAProfileFileData = "0106CSE0245AD480800447716";
		} else if (strModelName.indexOf("MB501") != -1) {
			strUAProfileFileData = "01067MT5645AD320480221124";
		} else if (strModelName.indexOf("SU370") != -1) {
			strUAProfileFileData = "01083LGED4511320480483316";
		} else if (strModelName.indexOf("Nexus S") != -1) {
			if (isOtherCarrier())
				strUAProfileFileData = "0108CSSNU50AD480800230016";
			else
				strUAProfileFileData = "0108CSSNL50AD480800230016";
		} else if (strModelName.indexOf("LT15i") != -1) {
			strUAProfileFileData = "0108CSE0650AD480854230016";
		} else if (strModelName.indexOf("Sensation") != -1) {
			strUAProfileFileData = "0108CHT1750AD540960230016";
		} else if (strModelName.indexOf("Nexus One") != -1) {
			if (isOtherCarrier())
				strUAProfileFileData = "0106CKTW124AD480800220016";
			else
				strUAProfileFileData = "0106CHT1124AD480800220016";
		} else if (strModelName.indexOf("A630K") != -1) {
			strUAProfileFileData = "0106CKPWB24AD480800210016";
		} else if (strModelName.indexOf("M130K") != -1) {
			strUAProfileFileData = "0106CKSWS24AD480800220016";
		} else if (strModelName.indexOf("M130L") != -1) {
			strUAProfileFileData = "0106CZZAJ24AD480800210016";
		} else if (strModelName.indexOf("M180L") != -1) {
			strUAProfileFileData = "0106CZZAL27AD600986220016";
		} else if (strModelName.indexOf("M250K") != -1) {
			strUAProfileFileData = "0106CSP014611480754442216";
		} else if (strModelName.indexOf("IM-A710K") != -1) {
			strUAProfileFileData = "0106CSKX14611480754442216";
		} else if (strModelName.indexOf("KU3700") != -1) {
			strUAProfileFileData = "01083LGEM4511320480483316";
		} else if (strModelName.indexOf("M250L") != -1) {
			strUAProfileFileData = "0106CSP024611480754442216";
		} else if (strModelName.indexOf("A720L") != -1) {
			strUAProfileFileData = "0106CSKX04611480754442216";
		} else if (strModelName.indexOf("LU3700") != -1) {
			strUAProfileFileData = "01083LGEN4511320480483316";
		} else if (strModelName.indexOf("HTC Raider") != -1) {
			strUAProfileFileData = "0106CHT1824AD480800220016";
		} else if (strModelName.indexOf("ST18i") != -1) {
			strUAProfileFileData = "01083SE074511320480483316";
		} else if (strModelName.indexOf("MB861") != -1) {
			strUAProfileFileData = "0106CMT604611480854221124";
		} else if (strModelName.indexOf("KU5900") != -1) {
			strUAProfileFileData = "0108CLGEY4511320480483316";
		} else if (strModelName.indexOf("LU6800") != -1) {
			strUAProfileFileData = "0108CLGEZ4511320480483316";
		} else if (strModelName.indexOf("LU3000") != -1) {
			strUAProfileFileData = "0108CLGFB4511320480483316";
		} else if (strModelName.indexOf("A780L") != -1) {
			strUAProfileFileData = "0106CSKY24611480754442216";
		} else if (strModelName.indexOf("A725L") != -1) {
			strUAProfileFileData = "0106CSKY14611480754442216";
		} else if (strModelName.indexOf("A770K") != -1) {
			strUAProfileFileData = "0106CSKX34611480754442216";
		} else if (strModelName.indexOf("A750K") != -1) {
			strUAProfileFileData = "0106CSKX24611480754442216";
		} else if (strModelName.indexOf("M290K") != -1) {
			strUAProfileFileData = "01083SP044511320480483316";
		} else if (strModelName.indexOf("M220L") != -1) {
			strUAProfileFileData = "0106CZZAW24AD480800220016";
		} else if (strModelName.indexOf("LU3100") != -1) {
			strUAProfileFileData = "01083LGFC4511320480483316";
		} else if (strModelName.indexOf("A690L") != -1) {
			strUAProfileFileData = "01083SKY04511320480483316";
		} else if (strModelName.indexOf("X515E") != -1) {
			strUAProfileFileData = "0108CKTW550AD720280230016";
		} else if (strModelName.indexOf("S710E") != -1) {
			strUAProfileFileData = "0108CHT2150AD720280230016";
		} else if (strModelName.indexOf("T100K") != -1) {
			strUAProfileFileData = "0108CSKY350AD720280230016";
		} else if (strModelName.indexOf("LU6200") != -1) {
			strUAProfileFileData = "0108CLGFD50AD720280230016";
		} else if (strModelName.indexOf("E120L") != -1) {
			strUAProfileFileData = "0108CT00150AD720280230016";
		} else if (strModelName.indexOf("E160L") != -1) {
			strUAProfileFileData = "0108CT00250AD720280230016";
		} else if (strModelName.indexOf("E160K") != -1) {
			strUAProfileFileData = "0108CSP0650AD720280230016";
		} else if (strModelName.indexOf("E120K") != -1) {
			strUAProfileFileData = "0108CSP0750AD720280230016";
		} else if (strModelName.indexOf("A810K") != -1) {
			strUAProfileFileData = "0108CSKY450AD720280230016";
		} else if (strModelName.indexOf("S220H") != -1) {
			strUAProfileFileData = "0108CKKWJ50AD720280230016";
		} else if (strModelName.indexOf("A775C") != -1) {
			strUAProfileFileData = "0108CSKY650AD720280230016";
		} else if (strModelName.indexOf("Galaxy Nexus") != -1) {
			if (isOtherCarrier())
				strUAProfileFileData = "0106CSP0524AD480800220016";
			else
				strUAProfileFileData = "0108CSSO050AD720280230016";
		} else if (strModelName.indexOf("LU5400") != -1) {
			strUAProfileFileData = "0108CLGFI50AD720280230016";
		} else if (strModelName.indexOf("KU5400") != -1) {
			strUAProfileFileData = "0108CLGFF50AD720280230016";
		} else if (strModelName.indexOf("M340L") != -1) {
			strUAProfileFileData = "0108CT00450AD720280230016";
		} else if (strModelName.indexOf("M340K") != -1) {
			strUAProfileFileData = "0108CSP0950AD720280230016";
		} else if (strModelName.indexOf("LU6500") != -1) {
			strUAProfileFileData = "0108CLGFJ50AD720280230016";
		} else if (strModelName.indexOf("I-L1") != -1) {
			strUAProfileFileData = "0108CT00350AD720280230016";
		} else if (strModelName.indexOf("A820L") != -1) {
			strUAProfileFileData = "0108CSKY750AD720280230016";
		} else if (strModelName.indexOf("S300") != -1) {
			strUAProfileFileData = "0108CKKWK50AD720280230016";
		} else if (strModelName.indexOf("X315E") != -1) {
			strUAProfileFileData = "0108CHT2250AD720280230016";
		} else if (strModelName.indexOf("XT910K") != -1) {
			strUAProfileFileData = "0108CMT6350AD720280230016";
		} else if (strModelName.indexOf("F100L") != -1) {
			strUAProfileFileData = "0108CLGFY50AD720280230016";
		} else if (strModelName.indexOf("F120L") != -1) {
			strUAProfileFileData = "0108CLGFL50AD720280230016";
		} else if (strModelName.indexOf("F120K") != -1) {
			strUAProfileFileData = "0108CLGFG50AD720280230016";
		} else if (strModelName.indexOf("EV-S100") != -1) {
			strUAProfileFileData = "0108CT00850AD720280230016";
		} else if (strModelName.indexOf("S120") != -1) {
			strUAProfileFileData = "0108CT00950AD720280230016";
		} else if (strModelName.indexOf("S200") != -1) {
			strUAProfileFileData = "0108CT01050AD720280230016";
		} else if (strModelName.indexOf("S220") != -1) {
			strUAProfileFileData = "0108CT01150AD720280230016";
		} else if (strModelName.indexOf("A830K") != -1) {
			strUAProfileFileData = "0108CT01350AD720280230016";
		} else if (strModelName.indexOf("A830L") != -1) {
			strUAProfileFileData = "0108CT01450AD720280230016";
		} else if (strModelName.indexOf("S330") != -1) {
			strUAProfileFileData = "0108CT01250AD720280230016";
		} else if (strModelName.indexOf("F160K") != -1) {
			strUAProfileFileData = "0108CT01550AD720280230016";
		} else if (strModelName.indexOf("F160L") != -1) {
			strUAProfileFileData = "0108CT01650AD720280230016";
		} else if (strModelName.indexOf("E170L") != -1) {
			strUAProfileFileData = "0108CT01750AD720280230016";
		} else if (strModelName.indexOf("E210K") != -1) {
			strUAProfileFileData = "0108CSP0A50AD720280230016";
		} else if (strModelName.indexOf("E210L") != -1) {
			strUAProfileFileData = "0108CT01850AD720280230016";
		} else if (strModelName.indexOf("E250K") != -1) {
			strUAProfileFileData = "0108CSP0D50AD720280230016";
		} else if (strModelName.indexOf("E250L") != -1) {
			strUAProfileFileData = "0108CT01950AD720280230016";
		} else if (strModelName.indexOf("F180K") != -1) {
			strUAProfileFileData = "0108CLGFS50AD720280230016";
		} else if (strModelName.indexOf("F180L") != -1) {
			strUAProfileFileData = "0108CT02150AD720280230016";
		} else if (strModelName.indexOf("F200K") != -1) {
			strUAProfileFileData = "0108CLGFT50AD720280230016";
		} else if (strModelName.indexOf("F200L") != -1) {
			strUAProfileFileData = "0108CT02250AD720280230016";
		} else if (strModelName.indexOf("A850K") != -1) {
			strUAProfileFileData = "0108CSKY850AD720280230016";
		} else if (strModelName.indexOf("A850L") != -1) {
			strUAProfileFileData = "0108CT02050AD720280230016";
		} else if (strModelName.indexOf("E100") != -1) {
			strUAProfileFileData = "0108CKKWL50AD720280230016";
		} else {
			// A first line shorter than 25 characters throws inside substring; the broad catch
			// leaves the data empty, so the later fallbacks run.
			try {
				File fUAProfile = new File(strUAprofileFilePath);
				BufferedReader uaprofileFileReader = new BufferedReader(new FileReader(fUAProfile));
				String strInputUAProfile = uaprofileFileReader.readLine();
				if (strInputUAProfile != null)
					strUAProfileFileData = strInputUAProfile.substring(0, 25);
				uaprofileFileReader.close();
			} catch (Exception e) {

			}
		}

		// Calls a static no-argument getUAField on TelephonyManager through reflection; if the
		// method does not exist, the exception is swallowed and the server value is used next.
		if (isEmpty(strUAProfileFileData)) {
			try {
				Class<?> c = Class.forName("android.telephony.TelephonyManager");
				Method m = c.getMethod("getUAField");
				strUAProfileFileData = (String) m.invoke(null);
			} catch (Exception e) {
			}
		}
		if (isEmpty(strUAProfileFileData))
			strUAProfileFileData = m_strServerUACD;
		
		// getCarrier may trigger the lazy telephony setup, so this line can start the
		// content-provider query.
		if (getCarrier().equals("NSH"))
			strUAProfileFileData = "0108C999950AD720280230016";

		Trace.Debug("-- DeviceWrapper.getUAProfileData(" + strUAProfileFileData + ")");

		return strUAProfileFileData;
	}

	/**
	 * Reads only the profile file, without the model table or fallbacks, and returns the first 25
	 * characters of its first line. A missing file gives an empty string.
	 */
	public String readUAProfile() {
		Trace.Debug("++ DeviceWrapperreadUAProfile()");

		String strUAprofileFilePath = "/system/skt/ua/uafield.dat";
		String strUAProfileFileData = "";
		try {
			File fUAProfile = new File(strUAprofileFilePath);
			BufferedReader uaprofileFileReader = new BufferedReader(new FileReader(fUAProfile));
			String strInputUAProfile = uaprofileFileReader.readLine();
			if (strInputUAProfile != null)
				strUAProfileFileData = strInputUAProfile.substring(0, 25);
			uaprofileFileReader.close();
		} catch (IOException e) { }

		Trace.Debug("-- DeviceWrapperreadUAProfile(" + strUAProfileFileData + ")");
		return strUAProfileFileData;
	}

	/**
	 * Reads the MAC from the current Wi-Fi connection info and returns an empty string when Wi-Fi
	 * or its info is unavailable.
	 */
	@SuppressLint("MissingPermission")
	public String getMACAddress() {
		Trace.Debug("++ Dvice.getMACAddress()");

		WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String strMACAddress = "";
		if(wifiManager != null && wifiManager.getConnectionInfo() != null) {
			String macAddress = wifiManager.getConnectionInfo().getMacAddress();
			if(macAddress != null)
				strMACAddress = macAddress;
		}

		Trace.Debug("-- Dvice.getMACAddress(" + strMACAddress + ")");
		return strMACAddress;
	}

	/**
	 * Returns characters 5 to 8 of the profile string, e.g. "0108CLGFD50AD720280230016" gives
	 * "LGFD". An empty or too short profile gives "". Many device lists in this class compare
	 * against this value, so each call re-runs the whole getUAProfileData lookup.
	 */
	public String getModelCode() {
		Trace.Debug("++ DeviceWrapper.getModelCode()");

		String strAdminModelCode = "";
		String strUAprofileData = getUAProfileData();
		if (isEmpty(strUAprofileData) == false) {
			try {
				strAdminModelCode = strUAprofileData.substring(5, 9);
			} catch (Exception e) {
			}
		}

		Trace.Debug("-- DeviceWrapper.getModelCode(" + strAdminModelCode + ")");
		return strAdminModelCode;
	}

	/**
	 * Returns the emulated model name when emulation is on, otherwise Build.MODEL.
	 */
	public String getModelName() {
		Trace.Debug("++ Trace.getModelName()");

		String strModelName = "";
		if (Configuration.Emul.ENABLE) {
			strModelName = Configuration.Emul.getModelName();
		} else {
			strModelName = Build.MODEL;
		}

		Trace.Debug("-- Trace.getModelName(" + strModelName + ")");
		return strModelName;
	}

	/**
	 * Maps raw model names to the names the server expects, with the first matching substring
	 * winning. For two of the entries the mapped name depends on the carrier label; for any other
	 * carrier the raw name is kept.
	 */
	public String getAdminModelName() {
		Trace.Debug("++ Trace.getAdminModelName()");

		String strModelName = "";
		if (Configuration.Emul.ENABLE) {
			strModelName = Configuration.Emul.getModelName();
		} else {
			strModelName = Build.MODEL;
		}

		if (strModelName == null) {
			Trace.Debug("-- Trace.getAdminModelName() strModelName is null");
			return "";
		}

		if (strModelName.contains("IM-A600S")) {
			strModelName = "IM-A600S";
		} else if (strModelName.contains("IM-A630K")) {
			strModelName = "(KT)IM-A630K";
		} else if (strModelName.contains("IM-A650S")) {
			strModelName = "IM-A650S";
		} else if (strModelName.contains("HTC Sensation Z710e")) {
			strModelName = "HTC_Sensation_Z710e";
		} else if (strModelName.contains("HTC Raider X710e")) {
			strModelName = "HTC_Raider_X710e";
		} else if (strModelName.contains("HTC Desire")) {
			if (strModelName.contains("HD"))
				strModelName = "A9191";
			else
				strModelName = "DESIRE";
		} else if (strModelName.contains("Nexus S")) {
			strModelName = "SHW-M200S";
		} else if (strModelName.contains("LT15i")) {
			strModelName = "ARC";
		} else if (strModelName.contains("ST18i")) {
			strModelName = "RAY";
		} else if (strModelName.contains("Nexus One")) {
			if ("SKT".equals(getCarrier())) {
				strModelName = "NEXUS-ONE";
			} else if ("KT".equals(getCarrier())) {
				strModelName = "(KT)NEXUS-ONE";
			}
		} else if (strModelName.contains("Galaxy Nexus")) {
			if ("SKT".equals(getCarrier())) {
				strModelName = "SHW-M420S";
			} else if ("KT".equals(getCarrier())) {
				strModelName = "SHW-M420K";
			}
		} else if (strModelName.contains("HTC_S710E")) {
			strModelName = "HTC-S710E";
		} else if (strModelName.contains("HTC-X315E")) {
			strModelName = "HTC_X315E";
		} else if (strModelName.contains("SU950")) {
			strModelName = "LG-SU950";
		} else if (strModelName.contains("Nexus 4")) {
			strModelName = "Nexus_4";
		} else if (strModelName.contains("Nexus 5")) {
			strModelName = "Nexus_5";
		}

		Trace.Debug("-- Trace.getAdminModelName(" + strModelName + ")");
		return strModelName;
	}

	/**
	 * Applies the emulation override, while getManufacturer(false) ignores it.
	 */
	public String getManufacturer() {
		String strManufacturer = Build.MANUFACTURER;
		if (Configuration.Emul.ENABLE) {
			strManufacturer = Configuration.Emul.getManufacturerer();
		}
		return strManufacturer;
	}

	/**
	 * Only b == true applies the emulated manufacturer; false always returns the real
	 * Build.MANUFACTURER.
	 */
	public String getManufacturer(boolean b) {
		String strManufacturer = "";

		if (b == true) {
			strManufacturer = Build.MANUFACTURER;
			if (Configuration.Emul.ENABLE) {
				strManufacturer = Configuration.Emul.getManufacturerer();
			}
		} else {
			strManufacturer = Build.MANUFACTURER;
		}

		return strManufacturer;
	}

	/**
	 * Decides whether a separate removable card is present. The detected card path must exist, and
	 * its free space is compared with primary external storage. Equal free byte counts are read as
	 * the same volume, e.g. both reporting 2,000,000,000 bytes gives false. Any exception,
	 * including a null path, gives false.
	 */
	public boolean isSupportExternalMemory() {
		Trace.Debug("++ DeviceWrapper.isSupportExternalMemory()");

		boolean bRet = false;
		try {
			if (isSupportSubMemory() == true) {
				File path = Environment.getExternalStorageDirectory();
				Trace.Debug(">> path.getPath()=" + path.getPath());

				String strSDPath = getExternalMemoryPath();
				Trace.Debug(">> strSDPath=" + strSDPath);
				// A null path makes the File constructor throw, and the outer catch then returns
				// false.
				if (new File(strSDPath).exists() == false) {
					Trace.Debug("-- DeviceWrapper.isSupportExternalMemory(" + bRet + ")");
					return bRet;
				}

				long lBlockSize, lSDBlockSize;
				long lAvailableBlocks, lSDAvailableBlocks;
				StatFs stat = new StatFs(path.getPath());
				StatFs sdStat = new StatFs(strSDPath);

				// The int-returning StatFs getters are used below API 18 and the long versions
				// from API 18 on.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					lBlockSize = (long) stat.getBlockSize();
					lAvailableBlocks = (long) stat.getAvailableBlocks();
					lSDBlockSize = (long) sdStat.getBlockSize();
					lSDAvailableBlocks = (long) sdStat.getAvailableBlocks();
				} else {
					lBlockSize = (long) stat.getBlockSizeLong();
					lAvailableBlocks = (long) stat.getAvailableBlocksLong();
					lSDBlockSize = (long) sdStat.getBlockSizeLong();
					lSDAvailableBlocks = (long) sdStat.getAvailableBlocksLong();
				}

				Trace.Debug(">> lBlockSize = %d, lAvailableBlocks = %d", lBlockSize, lAvailableBlocks);
				Trace.Debug(">> lSDBlockSize = %d, lAvailableBlocks = %d",
						lSDBlockSize, lSDAvailableBlocks);

				long lRetVal, lRetValSD;

				lRetVal = lBlockSize * lAvailableBlocks;
				lRetValSD = lSDBlockSize * lSDAvailableBlocks;
				Trace.Debug(">> lRetVal = %d, lRetValSD = %d", lRetVal, lRetValSD);
				
				String strModelCode = getModelCode();
				// For these two model codes, any free space on the card counts, even if it equals
				// the primary volume's free space.
				if (strModelCode.equals("MT58") || strModelCode.equals("MT62")) {
					Trace.Debug(">> lRetValSD = " + lRetValSD);
					if(lRetValSD > 0) {
						bRet = true;
					}
				} else {
					if (lRetValSD != 0 && lRetVal != lRetValSD) {
						Trace.Debug(">> lRetVal != lRetValSD");
						bRet = true;
					}
				}
			} else {
				Trace.Debug(">> It's not support a sub memory.");
				// Without sub-memory support, a mounted primary external storage counts as
				// external memory.
				bRet = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			}
		} catch (Exception e) {

		}

		Trace.Debug("-- DeviceWrapper.isSupportExternalMemory(" + bRet + ")");
		return bRet;
	}

	/**
	 * Returns false for the listed model codes and true for all others, including an empty code
	 * from a missing profile.
	 */
	public boolean isSupportSubMemory() {
		Trace.Debug("++ DeviceWrapper.isSupportSubMemory()");

		boolean bRet = false;
		String strModelCode = getModelCode();
		if (strModelCode.equals("MT49") || strModelCode.equals("SSMD")
				|| strModelCode.equals("SK97") || strModelCode.equals("LGDE")
				|| strModelCode.equals("SKB1") || strModelCode.equals("MT51")
				|| strModelCode.equals("XXC3") || strModelCode.equals("SKB2")
				|| strModelCode.equals("LGED") || strModelCode.equals("SKB3")
				|| strModelCode.equals("SSNP") || strModelCode.equals("SKB6")
				|| strModelCode.equals("XXC7")

				|| strModelCode.equals("SSNR") || strModelCode.equals("HT17")
				|| strModelCode.equals("HT14") || strModelCode.equals("MT55")
				|| strModelCode.equals("SE02") || strModelCode.equals("HT11")
				|| strModelCode.equals("MT57") || strModelCode.equals("MT56")
				|| strModelCode.equals("SE06") || strModelCode.equals("SE07")
				|| strModelCode.equals("KTW1") || strModelCode.equals("KPWB")
				|| strModelCode.equals("KSWS") || strModelCode.equals("ZZAJ")
				|| strModelCode.equals("SKX1") || strModelCode.equals("LGEM")
				|| strModelCode.equals("SKX0") || strModelCode.equals("LGEN")
				|| strModelCode.equals("SP04") || strModelCode.equals("SKX2")
				|| strModelCode.equals("KTW4") || strModelCode.equals("ZZAW")
				|| strModelCode.equals("LGFB") || strModelCode.equals("LGFC")
				|| strModelCode.equals("SKY0") || strModelCode.equals("SKY1")
				|| strModelCode.equals("KTW5")

				|| strModelCode.equals("HT21")
				|| strModelCode.equals("LGEP")) {
			bRet = false;
		} else {
			bRet = true;
		}

		Trace.Debug("-- DeviceWrapper.isSupportSubMemory(" + bRet + ")");
		return bRet;
	}

	/**
	 * Free space on the data partition minus a 10 MiB reserve (10,485,760 bytes), floored at 0.
	 * For example, 4096-byte blocks with 1000 free is 4,096,000 bytes, which is less than the
	 * reserve, so the result is 0.
	 */
	public long getAvailableInternalMemorySize() {
		Trace.Debug("++ DeviceWrapper.getAvailableInternalMemorySize()");

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long availableSize = (blockSize * availableBlocks) - (10 * 1024 * 1024);

		availableSize = availableSize < 0 ? 0 : availableSize;
		Trace.Debug("++ DeviceWrapper.getAvailableInternalMemorySize(" + availableSize + ")");
		return availableSize;
	}

	/**
	 * Total size of the data partition: block size times block count, in bytes.
	 */
	public long getTotalInternalMemorySize() {
		Trace.Debug("++ DeviceWrapper.getTotalInternalMemorySize()");

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long totalSize = blockSize * totalBlocks;

		Trace.Debug("-- DeviceWrapper.getTotalInternalMemorySize(" + totalSize + ")");
		return totalSize;
	}

	/**
	 * Free bytes on primary external storage, or -1 when sub-memory is not supported or StatFs
	 * throws.
	 */
	public long getAvailableSubMemorySize() {
		Trace.Debug("++ DeviceWrapper.getAvailableSubMemorySize()");

		long availableSubSize = -1;
		try {
			if (isSupportSubMemory() == true) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				availableSubSize = blockSize * availableBlocks;
			}
		} catch (Exception e) {
		}

		Trace.Debug("-- DeviceWrapper.getAvailableSubMemorySize(" + availableSubSize + ")");
		return availableSubSize;
	}

	/**
	 * Total bytes on primary external storage; 0 when sub-memory is not supported and -1 when
	 * StatFs throws.
	 */
	public long getTotalSubMemorySize() {
		Trace.Debug("++ DeviceWrapper.getTotalSubMemorySize()");

		long totalSubSize = -1;
		try 
		{
			if (isSupportSubMemory() == true) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				totalSubSize = blockSize * totalBlocks;
			} else {
				totalSubSize = 0;
			}
		} catch (Exception e) { }

		Trace.Debug("-- DeviceWrapper.getTotalSubMemorySize(" + totalSubSize + ")");
		return totalSubSize;
	}

	/**
	 * Returns -1 unless isSupportExternalMemory passes, then stats the path from a second
	 * getExternalMemoryPath call. This method does not catch a StatFs exception.
	 */
	public long getAvailableExternalMemorySize() {
		Trace.Debug("++ DeviceWrapper.getAvailableExternalMemorySize()");

		long availableExternalSize = -1;

		if (isSupportExternalMemory() == true) {
			String strPath = getExternalMemoryPath();
			StatFs stat = new StatFs(strPath);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			availableExternalSize = blockSize * availableBlocks;
		}

		Trace.Debug("++ DeviceWrapper.getAvailableExternalMemorySize(" + availableExternalSize + ")");
		return availableExternalSize;
	}

	/**
	 * Same as getAvailableExternalMemorySize but with the total block count.
	 */
	public long getTotalExternalMemorySize() {
		Trace.Debug("++ DeviceWrapper.getTotalExternalMemorySize()");

		long totalExternalSize = -1;

		if (isSupportExternalMemory() == true) {
			String strPath = getExternalMemoryPath();
			StatFs stat = new StatFs(strPath);
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			totalExternalSize = blockSize * totalBlocks;
		}

		Trace.Debug(" -- DeviceWrapper.getTotalExternalMemorySize(" + totalExternalSize + ")");
		return totalExternalSize;
	}

	/**
	 * Maps the model-code prefix to a two-letter vendor tag, or null for unknown prefixes. Some
	 * tags differ from their prefix: "SK" gives "PT" and "XX" gives "ST".
	 */
	public String getVendor() {
		Trace.Debug("++ DeviceWrapper.getVendor()");

		String sRet = null;
		String sModelCode = getModelCode();
		if (sModelCode == null) {
			Trace.Debug("-- DeviceWrapper.getVendor(" + sRet + ")");
			return sRet;
		}

		if (sModelCode.startsWith("SS")) {
			sRet = "SS";
		}else if (sModelCode.startsWith("MT")) {
			sRet = "MT";
		} else if (sModelCode.startsWith("LG")) {
			sRet = "LG";
		} else if (sModelCode.startsWith("SK")) {
			sRet = "PT";
		} else if (sModelCode.startsWith("XX")) {
			sRet = "ST";
		} else if (sModelCode.startsWith("HT")) {
			sRet = "HT";
		} else if (sModelCode.startsWith("SE")) {
			sRet = "SE";
		} else {
			Trace.Debug("-- DeviceWrapper.getVendor(" + sRet + ")");
		}

		return sRet;
	}

	/**
	 * True only for model codes in this fixed list; an empty model code gives false.
	 */
	public boolean isForeignDevice() {
		Trace.Debug("++ DeviceWrapper.isForeignDevice()");

		boolean bRet = false;
		String strModelCode = getModelCode();
		if (strModelCode.equals("HT14") || strModelCode.equals("MT55")
				|| strModelCode.equals("SE02") || strModelCode.equals("MT57")
				|| strModelCode.equals("MT56") || strModelCode.equals("HT11")
				|| strModelCode.equals("SSNL") || strModelCode.equals("SE06")
				|| strModelCode.equals("SE07") || strModelCode.equals("SSO0")
				|| strModelCode.equals("KTW1") || strModelCode.equals("KPWB")
				|| strModelCode.equals("KSWS") || strModelCode.equals("SP01")
				|| strModelCode.equals("SKX1") || strModelCode.equals("LGEM")
				|| strModelCode.equals("SSNU") || strModelCode.equals("SP04")
				|| strModelCode.equals("LGEY") || strModelCode.equals("SKX2")
				|| strModelCode.equals("SKX3") || strModelCode.equals("MT60")
				|| strModelCode.equals("KTW4")

				|| strModelCode.equals("HT21") || strModelCode.equals("KTW5")

				|| strModelCode.equals("SKY3") || strModelCode.equals("SP06")
				|| strModelCode.equals("SP07") || strModelCode.equals("SKY4")
				|| strModelCode.equals("SP05") || strModelCode.equals("LGFF")
				|| strModelCode.equals("SP09") || strModelCode.equals("KKWK")

				|| strModelCode.equals("HT22") || strModelCode.equals("MT63")

				|| strModelCode.equals("LGFG") || strModelCode.equals("T008")
				|| strModelCode.equals("T009")
				|| strModelCode.equals("T010") || strModelCode.equals("T011")
				|| strModelCode.equals("T012") || strModelCode.equals("T013")
				|| strModelCode.equals("T015")

				|| strModelCode.equals("SP0A") || strModelCode.equals("SP0B")
				|| strModelCode.equals("SP0D") || strModelCode.equals("LGFS")
				|| strModelCode.equals("LGFT") || strModelCode.equals("SKY8")
				|| strModelCode.equals("KKWL") || strModelCode.equals("KKWJ")
				|| strModelCode.equals("SKY6") || strModelCode.equals("ZZAL")
				|| strModelCode.equals("ZZAJ") || strModelCode.equals("SP02")
				|| strModelCode.equals("SKX0") || strModelCode.equals("LGEN")
				|| strModelCode.equals("ZZAW") || strModelCode.equals("LGFB")
				|| strModelCode.equals("LGEZ") || strModelCode.equals("LGFC")
				|| strModelCode.equals("SKY0") || strModelCode.equals("SKY1")
				|| strModelCode.equals("SKY2")

				|| strModelCode.equals("LGFD") || strModelCode.equals("T001")
				|| strModelCode.equals("T002") || strModelCode.equals("LGFI")
				|| strModelCode.equals("T004") || strModelCode.equals("LGFJ")
				|| strModelCode.equals("T003")

				|| strModelCode.equals("SKY7")
				|| strModelCode.equals("LGFY")
				|| strModelCode.equals("LGFL")
				|| strModelCode.equals("T014")
				|| strModelCode.equals("T016")
				|| strModelCode.equals("T017")
				|| strModelCode.equals("T018")
				|| strModelCode.equals("T019")
				|| strModelCode.equals("T020")
				|| strModelCode.equals("T021")
				|| strModelCode.equals("T022")
			){
			bRet = true;
		}
	
		Trace.Debug("-- DeviceWrapper.isForeignDevice(" + bRet + ")");
		return bRet;
	}

	/**
	 * Checks whether the MDN starts with "989"; getMDN() is used, so emulated numbers apply. No
	 * number gives false.
	 */
	public boolean isOPMDDevice() {
		Trace.Debug("++ DeviceWrapper.isOPMDDevice()");

		boolean bRet = false;
		String strMDN;
		strMDN = getMDN();
		if (strMDN == null || strMDN.trim().length() == 0) {
			return bRet;
		}

		bRet = strMDN.startsWith("989");

		Trace.Debug("++ DeviceWrapper.isOPMDDevice(" + bRet + ")");
		return bRet;
	}

	/**
	 * Returns true as soon as any source reports roaming: a ServiceState instance, then each
	 * network from getAllNetworks on API 23+, then the legacy getAllNetworkInfo list. An empty
	 * network list at either stage returns false at once.
	 */
	@SuppressLint("MissingPermission")
	public boolean isRoaming() {
		Trace.Debug("++ DeviceWrapper.isRoaming()");

		boolean bResult = false;
		if (mContext == null) {
			Trace.Debug(">> context = null");
			Trace.Debug("-- DeviceWrapper.isRoaming(" + bResult + ")");
			return bResult;
		}

		ServiceState serviceState = new ServiceState();
		if (serviceState.getRoaming()) {
			Trace.Debug(">> ServiceState is Roaming");
			Trace.Debug("-- DeviceWrapper.isRoaming(" + true + ")");
			return true;
		}

		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			Trace.Debug(">> fail to get a current connect mgr.");
			Trace.Debug("-- DeviceWrapper.isRoaming(" + bResult + ")");
			return bResult;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Network[] allNetworks = connMgr.getAllNetworks();
			if (allNetworks == null || allNetworks.length == 0) {
				Trace.Debug(">> fail to get current network's info by new api");
				Trace.Debug("-- DeviceWrapper.isRoaming(" + bResult + ")");
				return bResult;
			}

			for (Network network : allNetworks) {
				NetworkInfo info = connMgr.getNetworkInfo(network);
				if (info == null) continue;

				if (info.isRoaming()) {
					Trace.Debug(">> New api check is Roaming type :: " + info);
					Trace.Debug("-- DeviceWrapper.isRoaming(" + true + ")");
					return true;
				}
			}
		}

		// The legacy list is also checked on API 23+ when the first loop found no roaming network.
		NetworkInfo[] allNetworkInfo = connMgr.getAllNetworkInfo();
		if (allNetworkInfo == null || allNetworkInfo.length == 0) {
			Trace.Debug(">> fail to get current network's info by old api");
			Trace.Debug("-- DeviceWrapper.isRoaming(" + bResult + ")");
			return bResult;
		}

		for (NetworkInfo info : allNetworkInfo) {
			if (info == null) continue;

			if (info.isRoaming()) {
				Trace.Debug(">> Old api check is Roaming type :: " + info);
				Trace.Debug("-- DeviceWrapper.isRoaming(" + true + ")");
				return true;
			}
		}

		Trace.Debug("-- DeviceWrapper.isRoaming(" + bResult + ")");
		return bResult;
	}

	/**
	 * Defaults to true. It returns false only when a vendor handset property class, whose name
	 * depends on whether the API level is above 23, reports null or "0" for either the "REG" or
	 * "AUTH" property. Any reflection failure, such as the class being absent, keeps true.
	 */
	public boolean isValidDevice() {
		Trace.Debug("++ DeviceWrapper.isValidDevice()");

		boolean bResult = true;
		try {
			Method method = null;
			if (Build.VERSION.SDK_INT > 23) {
				Class<?> classType = Class.forName("com.lguplus.handset.HandsetProperty");
				method = classType.getMethod("LGUP_getSystemProperty", Class.forName("java.lang.String"));
			} else {
				Class<?> classType = Class.forName("android.lgt.handset.HandsetProperty");
				method = classType.getMethod("LGUP_getSystemProperty", Class.forName("java.lang.String"));
			}

			String strAPProperty = (String) method.invoke(null, "REG");
			String strAuthProperty = (String) method.invoke(null, "AUTH");
			if (strAPProperty == null || strAuthProperty == null
					|| strAPProperty.equals("0") || strAuthProperty.equals("0")) {
				bResult = false;
			}
			
		} catch (SecurityException e) {
			Trace.Warning(">> " + e.getMessage());
		} catch (NoSuchMethodException e) {
			Trace.Warning(">> " + e.getMessage());
		} catch (ClassNotFoundException e) {
			Trace.Warning(">> " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Trace.Warning(">> " + e.getMessage());
		} catch (IllegalAccessException e) {
			Trace.Warning(">> " + e.getMessage());
		} catch (InvocationTargetException e) {
			Trace.Warning(">> " + e.getMessage());
		} catch (Exception e) {
			Trace.Warning(">> " + e.getMessage());
		}

		Trace.Debug("-- DeviceWrapper.isValidDevice(" + bResult + ")");
		return bResult;
	}

	/**
	 * Emulation config, or the SIM operator code of the selected subscription translated by
	 * getCarrierFromMCCAndMNC; an empty string when no TelephonyManager is available.
	 */
	public String getCarrier() {
		Trace.Debug("++ DeviceWrapper.getCarrier()");

		if (Configuration.Emul.ENABLE) {
			String strCarrier = Configuration.Emul.getCarrier();
			Trace.Debug("-- DeviceWrapper.getCarrier(" + strCarrier + ")");
			return strCarrier;
		}

		String strNetworkOperator = "";
		if (mContext != null) {
			TelephonyManager manager = getTelephonyManager();
			if (manager != null) {
				strNetworkOperator = manager.getSimOperator();
				Trace.Debug(">> strNetworkOperator = " + strNetworkOperator);
				strNetworkOperator = getCarrierFromMCCAndMNC(strNetworkOperator);
			}
		}

		Trace.Debug("-- DeviceWrapper.getCarrier(" + strNetworkOperator + ")");
		return strNetworkOperator;
	}

	/**
	 * Running inside an app player always yields "". For a code starting with "450", the checks
	 * search the whole string, so "45005" matches "05" and gets the first label, "45002" gets the
	 * second, and "45006" gets the third. Any other non-empty code, including "45012", gets "NSH".
	 */
	private String getCarrierFromMCCAndMNC(String strNetworkCode) {
		// Returns "SKT", "KT", "LGT", "NSH" for any other operator, or "" when unknown.
		String strCarrier = "";
		try {
			if (isAppPlayer()) {
				return strCarrier;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		
		if (isEmpty(strNetworkCode) == false) {
			if(strNetworkCode.startsWith("450")){
				if (strNetworkCode.indexOf("05") != -1
						|| strNetworkCode.indexOf("03") != -1
						|| strNetworkCode.indexOf("11") != -1) 
					return "SKT";
				else if (strNetworkCode.indexOf("02") != -1
						|| strNetworkCode.indexOf("04") != -1
						|| strNetworkCode.indexOf("08") != -1)
					return "KT";
				else if (strNetworkCode.indexOf("06") != -1)
					return "LGT";
			}
			strCarrier = "NSH";	
		}

		return strCarrier;
	}

	/**
	 * True only for the three labels that getCarrierFromMCCAndMNC returns for codes starting with
	 * "450"; "NSH" and "" give false.
	 */
	public boolean isKoreaCarrier() {
		Trace.Debug("++ DeviceWrapper.isKoreaCarrier()");

		boolean bResult = false;
		String strCarrier;
		strCarrier = getCarrier();
		Trace.Debug(">> strCarrier = " + strCarrier);
		if ((isEmpty(strCarrier) == false)
				&& (strCarrier.equals("KT") || strCarrier.equals("LGT")
						|| strCarrier.equals("SKT")))
			bResult = true;

		return bResult;
	}

	/**
	 * True for every non-empty label except the first one, so an unknown or empty carrier is not
	 * counted as other.
	 */
	public boolean isOtherCarrier() {
		Trace.Debug("++ DeviceWrapper.isOtherCarrier()");

		boolean bResult = false;
		String strCarrier;
		strCarrier = getCarrier();
		Trace.Debug(">> strCarrier = " + strCarrier);
		if ((isEmpty(strCarrier) == false) && (strCarrier.equals("SKT") == false))
			bResult = true;

		Trace.Debug("++ DeviceWrapper.isOtherCarrier(" + bResult + ")");
		return bResult;
	}

	/**
	 * On API 26+ reads the IMEI, otherwise the legacy device ID, from the selected subscription's
	 * manager. Returns null without a manager and an empty string on a SecurityException.
	 */
	@SuppressLint("MissingPermission")
	public String getDeviceId() {
		Trace.Debug("++ DeviceWrapper.getDeviceId()");
		String strDeviceId = "";
		if (Configuration.Emul.ENABLE) {
			strDeviceId = Configuration.Emul.getImei();
		} else {
			TelephonyManager telephonyManager = getTelephonyManager();
			if(telephonyManager == null)
				return null;
			try {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					strDeviceId = telephonyManager.getImei();
				else
					strDeviceId = telephonyManager.getDeviceId();
			} catch (SecurityException se) { }
		}

		Trace.Debug("-- DeviceWrapper.getDeviceId() " + strDeviceId);
		return strDeviceId;
	}
	
	/**
	 * Uses the default TelephonyManager with an explicit slot index on API 26+; below that, the
	 * slot is ignored and the single device ID is returned. A SecurityException gives null.
	 */
	@SuppressLint("MissingPermission")
	public String getDeviceId(int slotIndex) {
		TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager == null)
			return null;
		
		String deviceId = null;
		try {
			if(Build.VERSION.SDK_INT >= SUPPORT_MULTI_SIM_OS_VERSION)
				deviceId = telephonyManager.getImei(slotIndex);
			else
				deviceId = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
		}

		return deviceId;
	}

	/**
	 * Reads the subscriber ID from the selected subscription; null without a manager, an empty
	 * string on a SecurityException.
	 */
	@SuppressLint("MissingPermission")
	public String getImsi() {
		Trace.Debug("++ DeviceWrapper.getImsi()");

		TelephonyManager manager = getTelephonyManager();
		if(manager == null)
			return null;
		
		String strDeviceId = "";
		try {
			strDeviceId = manager.getSubscriberId();
			Trace.Debug("-- DeviceWrapper.getImsi() " + strDeviceId);
		} catch (SecurityException e) {
		}

		return strDeviceId;
	}

	public String getPackageName() {
		if (mContext == null) {
			return "";
		}
		return mContext.getPackageName();
	}

	/**
	 * Returns Settings.Secure.ANDROID_ID, or an empty string when no Context is held.
	 */
	public String getAndroidID() {
		if (mContext == null) {
			return "";
		}
		
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Empty or unrecognised values of m_strDeviceType give DEVICE_SUPPORT, so only "0" and "2"
	 * change the result.
	 */
	public int getDeviceType() 	{
		Trace.Debug("++ DeviceWrapper.getDeviceType()");
		Trace.Debug(">> m_strDeviceType = " + m_strDeviceType);

		int result = DEVICE_SUPPORT;

		if (isEmpty(m_strDeviceType) == false) {
			switch (m_strDeviceType) {
			case "0":   result = DEVICE_NOT_SUPPORT; break;
			case "1":   result = DEVICE_SUPPORT; break;
			case "2":   result = DEVICE_OMD; break;
			}
		}

		Trace.Debug("-- DeviceWrapper.getDeviceType(" + result + ")");
		return result;
	}
	
	/**
	 * Tests whether the SIM operator code contains "11" anywhere, e.g. "45011" gives true.
	 */
	public boolean isKCTDevice() {
		Trace.Debug("++ DeviceWrapper.isKCTDevice()");

		boolean bResult = false;
		String strNetworkOperator = "";
		if (mContext != null) {
			TelephonyManager manager = getTelephonyManager();
			if (manager != null) {
				strNetworkOperator = manager.getSimOperator();
				Trace.Debug(">> strNetworkOperator = " + strNetworkOperator);
				if (isEmpty(strNetworkOperator) == false) {
					if(strNetworkOperator.indexOf("11") != -1)
							bResult = true;
				}
			}
		}

		Trace.Debug("-- DeviceWrapper.isKCTDevice(" + bResult + ")");
		return bResult;
	}

	/**
	 * Builds the profile header sent to the server. The 25-character profile is joined with the
	 * MIN, cell data is appended depending on the radio type, and the string is marked when
	 * roaming and again when on Wi-Fi. Returns null without a TelephonyManager or with a null CDMA
	 * cell location, and "" when the profile is empty or the GSM cell location is null.
	 */
	@SuppressLint("MissingPermission")
	public String getUAProfile() {
		Trace.Debug("++ DeviceWrapper.GetUAProfile()");

		TelephonyManager manager = getTelephonyManager();
		if(manager == null)
			return null;
		
		String strTempUAProfile;

		String strUAProfileFileData = getUAProfileData();
		Trace.Debug(">> strUAProfileFileData : " + strUAProfileFileData);

		if (strUAProfileFileData == null || strUAProfileFileData.equals("")) {
			Trace.Debug("-- DeviceWrapper.GetUAProfile()");
			return "";
		} else {
			String strMIN = GetMIN();
			Trace.Debug(">> strMIN : " + strMIN);
			// The profile body is placed between the first 3 digits of the MIN and the rest.
			if (strMIN == null || strMIN.equals("")) {
				// With MIN "01012345678" and profile "0108CLGFD50AD720280230016", the result is
				// "010" + "8CLGFD50AD720280230016" + "12345678;", keeping the 25-character body
				// and adding the last eight MIN digits. Without a MIN, "000" and "00000000" take
				// their places.
				strUAProfileFileData = "000" + strUAProfileFileData.substring(3) + "00000000" + ";";
			} else {
				strUAProfileFileData = strMIN.substring(0, 3) + strUAProfileFileData.substring(3) + strMIN.substring(3) + ";";
			}
			Trace.Debug(">> strUAProfile : " + strUAProfileFileData);

			// getCellLocation is cast to the GSM or CDMA class according to the phone type; other
			// phone types append no cell data.
			if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
				Trace.Debug(">> PHONE TYPE = GSM");
				String strNetworkOperator = manager.getNetworkOperator();
				Trace.Debug(">> strNetworkOperator : " + strNetworkOperator);
				String strMNC;
				String strMCC;
				// A missing or too short operator code falls back to "00000".
				if (strNetworkOperator.length() < 1) {
					Trace.Debug(">> networkOperator is empty!");
					strNetworkOperator = "00000";
				} else if (strNetworkOperator.length() <= 3) {
					Trace.Debug(">> networkOperator is invaild(length <= 3)! networkOperator size = " + strNetworkOperator.length());
					strNetworkOperator = "00000";
				}

				GsmCellLocation location = (GsmCellLocation) manager.getCellLocation();
				if (location == null) {
					Trace.Debug(">> GsmCellLocation is null");
					Trace.Error("-- DeviceWrapper.getUAProfile()");
					return "";
				}

				int nCid = location.getCid();
				Trace.Debug(">> nCid : " + nCid);

				// The first three operator digits are the MCC and the rest the MNC, e.g. "45005"
				// gives MCC "450" and MNC "05", which is later written as "0450".
				strMNC = strNetworkOperator.substring(3);
				strMCC = strNetworkOperator.substring(0, 3);
				Trace.Debug(">> strMNC : " + strMNC);
				Trace.Debug(">> strMCC : " + strMCC);
				// Three bit fields of the cell ID are appended. For nCid 0x123456 they are 52, 18
				// and 0. The byte cast turns the first field negative for values 128 to 255, e.g.
				// 0x90 is written as -112.
				strUAProfileFileData = strUAProfileFileData + (int) ((byte) ((nCid >> 8) & 0x000000ff)) + ";";
				strUAProfileFileData = strUAProfileFileData + (int) ((byte) ((nCid >> 16) & 0x0000001f)) + ";";
				strUAProfileFileData = strUAProfileFileData + (int) ((byte) ((nCid >> 21) & 0x0000007f)) + ";";
				strUAProfileFileData = strUAProfileFileData + strMNC + ";";
				strUAProfileFileData = strUAProfileFileData + "0" + strMCC;

			} else if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				Trace.Debug(">> PHONE TYPE = CDMA");
				int nNetworkType = manager.getNetworkType();
				Trace.Debug(">> nNetworkType : " + nNetworkType);
				// The character at index 3 encodes the data network type; unlisted types keep the
				// character already in the profile.
				switch (nNetworkType) {
				case TelephonyManager.NETWORK_TYPE_CDMA:
					strTempUAProfile = "1";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					strTempUAProfile = "5";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					strTempUAProfile = "4";
					break;
				default:
					strTempUAProfile = strUAProfileFileData.substring(3, 4);
					break;
				}
				strUAProfileFileData = strUAProfileFileData.substring(0, 3) + strTempUAProfile
						+ strUAProfileFileData.substring(4);
				CdmaCellLocation location = (CdmaCellLocation) manager.getCellLocation();

				int nNID;
				int nBASEID;
				int nSID;

				if (location == null) {
					Trace.Error(">> GsmCellLocation is null");
					Trace.Error("-- DeviceWrapper.GetUAProfile");
					return null;
				}

				// Appends network ID, base station ID and system ID, with "0" fields between them,
				// e.g. "...;2;0;1234;0;5".
				nNID = location.getNetworkId();
				nBASEID = location.getBaseStationId();
				nSID = location.getSystemId();
				strUAProfileFileData = strUAProfileFileData + nNID + ";";
				strUAProfileFileData = strUAProfileFileData + "0" + ";";
				strUAProfileFileData = strUAProfileFileData + nBASEID + ";";
				strUAProfileFileData = strUAProfileFileData + "0" + ";";
				strUAProfileFileData = strUAProfileFileData + nSID;
			}

			Trace.Debug(">> strUAProfile_2 : " + strUAProfileFileData);
			// Roaming rewrites profile bytes 0 to 2 and 25 to 26 from IRM_TABLE. The raw line
			// number is used here, not the MIN, unless PHONE_STATE is 3, in which case an all-zero
			// number selects entry 0.
			if (isRoaming() == true) {
				String line1Number;
				if (Configuration.PHONE_STATE == 3) {
					line1Number = "00000000000";
				} else {
					line1Number = manager.getLine1Number();
				}

				// Digits 3-4 of the number index IRM_TABLE, e.g. "01012345678" -> 12; a missing,
				// short or non-numeric number leaves the profile unmarked.
				int intMDN;
				try {
					intMDN = Integer.valueOf(line1Number.substring(3, 5));
				} catch (RuntimeException e) {
					intMDN = -1;
				}
				if (intMDN >= 0 && 99 >= intMDN) {
					// The byte array must be at least 27 bytes long; the MIN part always makes it
					// so, because bytes 25 and 26 are the first two digits after the 25-character
					// body.
					byte bytUAProfile[] = strUAProfileFileData.getBytes();
					byte bytIRM[] = IRM_TABLE[intMDN].getBytes();
					bytUAProfile[0] = 'I';
					bytUAProfile[1] = bytIRM[0];
					bytUAProfile[2] = bytIRM[1];
					bytUAProfile[25] = bytIRM[2];
					bytUAProfile[26] = bytIRM[3];
					strUAProfileFileData = new String(bytUAProfile);
				}
			}
			
			// Wi-Fi runs last, so its 'D' at index 3 overrides the network-type character written
			// in the CDMA branch.
			if(isEnableWifi()){
				strUAProfileFileData = strUAProfileFileData.substring(0, 3) + "D" + strUAProfileFileData.substring(4);
			}

			Trace.Error("-- DeviceWrapper.GetUAProfile(" + strUAProfileFileData + ")");
			
			return strUAProfileFileData;
		}
	}

	/**
	 * Normalises the MDN to 11 digits. A 10-digit number gets "0" after its first three digits,
	 * e.g. "0111234567" becomes "01101234567". Other lengths, a missing number, or PHONE_STATE 3
	 * give null.
	 */
	private String GetMIN() {
		Trace.Debug("++ EPUtilSys.GetMIN()");

		String strMin = getMDN();
		if (strMin == null || strMin.trim().length() == 0) {
			return null;
		}
		
		Trace.Debug(">> strLineNumber = " + strMin);
		if (Configuration.PHONE_STATE == 3) {
			strMin = null;
		} else {
			if (strMin.length() == 11) {
			} else if (strMin.length() == 10) {
				strMin = strMin.substring(0, 3) + "0" + strMin.substring(3);
			} else {
				strMin = null;
			}
		}

		Trace.Debug("-- EPUtilSys.GetMIN(" + strMin + ")");
		
		return strMin;
	}

	/**
	 * Matches Build.MODEL (or the emulated name) by substring against a fixed list; an empty name
	 * gives false.
	 */
	public boolean isLowSpecDevice() {
		Trace.Debug("++ DeviceWrapper.isLowSpecDevice()");

		String name = getModelName();
		Trace.Debug(">> name = " + name);
		if (TextUtils.isEmpty(name)) {
			return false;
		}

		if (name.contains("XT720")
				|| name.contains("A853")
				|| name.contains("MB525")
				|| name.contains("MB501")
				|| name.contains("XT800W")
				|| name.contains("XT910K")

				|| name.contains("SHW-M100S")
				|| name.contains("SHW-M110S")
				|| name.contains("SHW-M240S")
				|| name.contains("SHW-M220L")
				|| name.contains("SHW-M290S")
				|| name.contains("SHW-M290K")

				|| name.contains("Nexus One")
				|| name.contains("Nexus S")

				|| name.contains("IM-A600S")
				|| name.contains("IM-A630K")
				|| name.contains("IM-A650S")
				|| name.contains("IM-A690S")
				|| name.contains("IM-A690L")
				|| name.contains("IM-A740S")
				|| name.contains("IM-A750K")

				|| name.contains("SU950")
				|| name.contains("LG-SU370")
				|| name.contains("LG-LU3700")
				|| name.contains("LG-KU3700")
				|| name.contains("LG-LU3100")

				|| name.contains("X10i")

				|| name.contains("LT15i")
				|| name.contains("ST18i")

				|| name.contains("Desire")
				|| name.contains("A9191")

				|| name.contains("I-L1")

				|| name.contains("KM-S120")
			) {
			Trace.Debug("-- DeviceWrapper.isLowSpecDevice() true");
			return true;
		}

		Trace.Debug("-- DeviceWrapper.isLowSpecDevice() false");
		return false;
	}
	
	/**
	 * Walks every network interface and returns the host address of the first non-loopback address
	 * that matches the requested family. The platform enumeration order decides which one that is.
	 * Returns "" when none matches or enumeration throws.
	 */
	public String getDeviceIpAddress(IpType type) {
		Trace.Debug("++ DeviceWrapper.getDeviceIpAddress()");

		try {
			for (Enumeration<NetworkInterface> enI = NetworkInterface
					.getNetworkInterfaces(); enI.hasMoreElements();) {
				NetworkInterface intf = enI.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (type == null) {
							return inetAddress.getHostAddress();
						} else if (type == IpType.IPV4 && inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress();
						} else if (type == IpType.IPV6 && inetAddress instanceof Inet6Address) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (Exception e) {
		}

		Trace.Debug("-- DeviceWrapper.getDeviceIpAddress()");
		return "";
	}

	/**
	 * True only for model codes in this fixed list.
	 */
	public boolean isLTEDevice(){
		Trace.Debug("++ DeviceWrapper.isLTEDevice()");	
		
		boolean bRet = false;
		String strModelCode = getModelCode();
		if(strModelCode.equals("SSNW")
				|| strModelCode.equals("HT18")
				|| strModelCode.equals("LGEP")

				|| strModelCode.equals("SSNY")
				|| strModelCode.equals("SKB8")

				|| strModelCode.equals("SSNZ")
				|| strModelCode.equals("SKB9")

				|| strModelCode.equals("LGEW")

				|| strModelCode.equals("LGEV")

				|| strModelCode.equals("SKBA")

				|| strModelCode.equals("LGFE")
				|| strModelCode.equals("SSOA")
				|| strModelCode.equals("SKBB")
				|| strModelCode.equals("LGFD")
				|| strModelCode.equals("T001")
				|| strModelCode.equals("T002")
				|| strModelCode.equals("SP06")
				|| strModelCode.equals("SP07")
				|| strModelCode.equals("SKY4")
				|| strModelCode.equals("SKY7")
				|| strModelCode.equals("LGFG")
				|| strModelCode.equals("LGFL")
				|| strModelCode.equals("LGFY")

				|| strModelCode.equals("T015")
				|| strModelCode.equals("T016")
				|| strModelCode.equals("T017")

				|| strModelCode.equals("MTWZ")
				|| strModelCode.equals("SSOD")

				|| strModelCode.equals("T013")
				|| strModelCode.equals("T014")
				|| strModelCode.equals("T018")
				|| strModelCode.equals("SP0A")
				|| strModelCode.equals("SKBB")
				|| strModelCode.equals("SKBC")

				|| strModelCode.equals("SSOG")
				|| strModelCode.equals("SSOJ")

				|| strModelCode.equals("LGFN")
				|| strModelCode.equals("LGFP")

				|| strModelCode.equals("SP0D")
				|| strModelCode.equals("T019")
				|| strModelCode.equals("LGFS")
				|| strModelCode.equals("T021")
				|| strModelCode.equals("LGFT")
				|| strModelCode.equals("T022")
				|| strModelCode.equals("SKY8")
				|| strModelCode.equals("T020")
				|| strModelCode.equals("KKWL")
				|| strModelCode.equals("SSR7")
				|| strModelCode.equals("SSPS")

				|| strModelCode.equals("T005")
				|| strModelCode.equals("T006")
				|| strModelCode.equals("SSU1")
				) {
			bRet = true;
		}
		
		Trace.Debug("-- DeviceWrapper.isLTEDevice(" + bRet+ ")");
		return bRet;
	}
	
	/**
	 * List membership on the model code, plus two extra codes that are accepted only while
	 * getOSVersion starts with "4.".
	 */
	public boolean isNotiDarkBackground() {
		Trace.Debug("++ DeviceWrapper.isNotiDarkBackground()");

		boolean bRet = false;
		String strModelCode = getModelCode();
		if (strModelCode.equals("SSMF")
				|| strModelCode.equals("SSNT")
				|| strModelCode.equals("SSNW")
				|| strModelCode.equals("SSNY")
				|| strModelCode.equals("SSNZ")

				|| strModelCode.equals("SP01")
				|| strModelCode.equals("SP02")

				|| strModelCode.equals("MT59")
				|| strModelCode.equals("SSO0")

				|| strModelCode.equals("SP05")
				|| strModelCode.equals("SP07")
				|| strModelCode.equals("SP06")
				|| strModelCode.equals("T002")
				|| strModelCode.equals("T001")
				|| strModelCode.equals("KSWS")
				|| strModelCode.equals("ZZAJ")
				|| strModelCode.equals("ZZAW")

				|| strModelCode.equals("SSNV")
				|| strModelCode.equals("T007")		

				|| strModelCode.equals("SSPS")
				|| strModelCode.equals("T006")
				|| strModelCode.equals("T005")
				|| strModelCode.equals("SSR7")
				|| strModelCode.equals("SSR6")
				|| strModelCode.equals("SP09")
				|| strModelCode.equals("T004")
				|| strModelCode.equals("SSOA")
				|| strModelCode.equals("LGFI")
				|| strModelCode.equals("KKWK")
				
				|| strModelCode.equals("SSOC")
				|| strModelCode.equals("SSOD")
				|| strModelCode.equals("SP0A")
				|| strModelCode.equals("T018")
				|| strModelCode.equals("SP0B")
				|| strModelCode.equals("T017")
				|| strModelCode.equals("SSOG")
				|| strModelCode.equals("SSOJ")
		
				|| strModelCode.equals("T015")
				|| strModelCode.equals("T013")
				|| strModelCode.equals("SSOI")
				|| strModelCode.equals("SSOP")
				) {
			bRet = true;
		}

		// OS 4.x 에서 HT18, HT17 모델은 예외로 true 처리
		if (getOSVersion().startsWith("4.")) {
			if (strModelCode.equals("HT18")
					|| strModelCode.equals("HT17")) {
				bRet = true;
			}
		}
		
		Trace.Debug("-- DeviceWrapper.isNotiDarkBackground(" + bRet + ")");
		return bRet;
	}

	/**
	 * Uses the deprecated Display.getHeight; 0 when no Context is held or the call throws.
	 */
	public int getLCDHeight() {
		Trace.Debug("++ DeviceWrappergetLCDHeight()");

		int nHeight = 0;
		try {
			if (mContext != null) {
				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();

				nHeight = display.getHeight();
			}
		} catch (Exception e) {
		}

		Trace.Debug("++ DeviceWrappergetLCDHeight(" + nHeight + ")");
		return nHeight;
	}

	/**
	 * Uses the deprecated Display.getWidth; 0 when no Context is held or the call throws.
	 */
	public int getLCDWidth() {
		Trace.Debug("++ DeviceWrappergetLCDWidth()");

		int nWidth = 0;
		try {
			if (mContext != null) {
				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();

				nWidth = display.getWidth();
			}
		} catch (Exception e) {
		}

		Trace.Debug("-- DeviceWrappergetLCDWidth(" + nWidth + ")");
		return nWidth;
	}


	/**
	 * 화면의 가로 또는 세로가 1024인지 확인한다. (LGEW 모델 제외)
	 * 
	 * @return true 1024 대응, false 미지원
	 */
	public boolean isWSVGAMode() {
		Trace.Debug("++ DeviceWrapperisWSVGAMode()");

		// Either dimension being 1024 passes this first test, so both orientations count.
		if (getLCDHeight() != 1024 && getLCDWidth() != 1024) {
			Trace.Debug("-- DeviceWrapper.isWSVGAMode(" + false + ")");
			return false;
		}

		String modelCode = getModelCode();
		if (modelCode.equals("LGEW")) {
			Trace.Debug("-- DeviceWrapperisWSVGAMode(" + false + ")");
			return false;
		}

		Trace.Debug("-- DeviceWrapperisWSVGAMode(" + true + ")");
		return true;
	}
	
	/**
	 * Treats null and "" as empty but not whitespace, unlike TextUtils.isEmpty.
	 */
	private boolean isEmpty(String str) {
		if (str == null || str.equals("")) {
			return true;
		} else
			return false;
	}
	
	public String getResolution(){
		Trace.Debug("++ DeviceWrapper.getResolution()");

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Formatted as width*height in pixels, e.g. "1080*1920".
		String strResolution = metrics.widthPixels + "*" + metrics.heightPixels;
		
		Trace.Debug("-- DeviceWrapper.getResolution() " + strResolution);
		return strResolution;
	}
	
	/**
	 * Density bucket from the default display's metrics, e.g. 480 for xxhdpi.
	 */
	public int getDpi(){
		Trace.Debug("++ DeviceWrapper.getDpi()");

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int nDpi = metrics.densityDpi;
		
		Trace.Debug("-- DeviceWrapper.getDpi() " + nDpi);
		return nDpi;
	}
	
	/**
	 * Masks the size bits of screenLayout; only the XLARGE size class or above counts as a tablet.
	 */
	public boolean isTablet(){
		android.content.res.Configuration config = mContext.getResources().getConfiguration();
		return (config.screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	/**
	 * True only for model codes in this fixed list.
	 */
	public boolean isSupportAppTracker() {
		String strModeCode = getModelCode();
		Trace.Debug("++ strModelCode=" + strModeCode);
		if (strModeCode.equals("LGEF") || strModeCode.equals("SSMO")
				|| strModeCode.equals("SSNU") || strModeCode.equals("MT55")
				|| strModeCode.equals("SE07") || strModeCode.equals("SP06")
				|| strModeCode.equals("SP07") || strModeCode.equals("SKY4")
				|| strModeCode.equals("KTW5") || strModeCode.equals("HT21")
				|| strModeCode.equals("SKY3") || strModeCode.equals("LGFD")
				|| strModeCode.equals("T001")
				|| strModeCode.equals("T002"))
		{
			return true;
		}

		return false;
	}	
	
	/**
	 * Uses a fixed internal cache path. Only low-spec devices that report free sub-memory or
	 * external memory switch to a fixed subfolder on external storage. Short-circuit evaluation
	 * skips the external check once sub-memory shows free space.
	 */
	public String getCacheDir() {
		Trace.Debug("++ DeviceWrapper.getCacheDir(context)");

		String strCacheDir = "/data/data/com.skt.skaf.A000Z00040/cache";
		if (isLowSpecDevice()) {
			if(getAvailableSubMemorySize() > 0 || getAvailableExternalMemorySize() > 0 ) {
				String strSdcardPath = getExternalMemoryPath();
				if (strSdcardPath == null) {
					strSdcardPath = Environment.getExternalStorageDirectory().toString();
				}
				strCacheDir = strSdcardPath + "/Tstore" + "/cache";
			}
		}
		Trace.Debug("-- DeviceWrapper.getCacheDir() " + strCacheDir);
		return strCacheDir;
	}

	@SuppressLint("MissingPermission")
	public String getDeviceGmailAccount(){
		Account[] accounts = AccountManager.get(mContext).getAccounts();
		String strGmail = "";
		for (Account account : accounts) {
			// Every account is scanned, so when there are several accounts of this type the last
			// one listed wins; "" when there are none.
			if(account.type.equals("com.google")){
				strGmail = account.name;
			}
		}
		return strGmail;
	}

	/**
	 * Reflects StorageManager.getVolumeList and returns the path of the first volume that is
	 * non-primary, removable and mounted. Returns null when none qualifies or the reflection
	 * fails.
	 */
	@SuppressLint("InlinedApi")
	private String getExternalSdPath() {

		String allSdPath = null;
		StorageManager storageManager = (StorageManager)mContext.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
		try {
			Class<?> c = Class.forName("android.os.storage.StorageManager");
			Class<?> sv = Class.forName("android.os.storage.StorageVolume");

			Method rmVolume = c.getMethod("getVolumeList");
			Method isP = sv.getMethod("isPrimary");
			Method isR = sv.getMethod("isRemovable");
			Method getP = sv.getMethod("getPath");
			Method getS = sv.getMethod("getState");

			Object[] array = (Object[]) rmVolume.invoke(storageManager);
			for (Object o : array) {
				boolean isPrimary = (boolean) isP.invoke(o);
				boolean isRemove = (boolean) isR.invoke(o);

				// getState is compared as an object against MEDIA_MOUNTED, so unmounted or ejected
				// cards are skipped.
				if (isPrimary == false && isRemove == true
						&& Environment.MEDIA_MOUNTED.equals(getS.invoke(o))) {
					allSdPath = (String) getP.invoke(o);
					break;
				}
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		if (allSdPath == null) {
			return null;
		} else {
			return allSdPath;
		}

	}

	/**
	 * Looks beside the primary storage for a card directory. The first path segment of the primary
	 * storage becomes the root to list, e.g. "/storage/emulated/0" gives "/storage". The first
	 * entry whose path contains "sdcard", case-insensitively, or that the platform calls removable
	 * on API 21+ is returned; otherwise null.
	 */
	public String getExternalStoragePath() {
		File path = Environment.getExternalStorageDirectory();
		String emulatedStorageTarget = path.getAbsolutePath();
		String primaryDirPath = "/";

		for (String walk : emulatedStorageTarget.split("/")) {
			if(walk.trim().length() > 0){
				primaryDirPath += walk;
				break;
			}
		}

		File primaryDir = new File(primaryDirPath);
		if (primaryDir.exists()) {
			// Entries are checked in listFiles order, which is not sorted, so with several
			// candidate entries the result follows the filesystem order.
			for (File file : primaryDir.listFiles()) {
				String fileAbsolutePath = file.getAbsolutePath();
				if(fileAbsolutePath.equals(emulatedStorageTarget)){
					continue;
				}
				if(fileAbsolutePath.toLowerCase().contains("sdcard")) {
					return fileAbsolutePath;
				}
				// isExternalStorageRemovable throws for paths that are not storage volumes; that
				// exception is logged and the scan moves to the next entry.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					try {
						if (Environment.isExternalStorageRemovable(file)) {
							return fileAbsolutePath;
						}
					} catch(RuntimeException e) {
						Trace.Error("RuntimeException: " + e.getMessage());
					}
				}
			}
		}

		return null;
	}

	/**
	 * Configuration.SUPPORT_USE_ALWAYS_WIFI forces true. On API 23+ the active network must be
	 * Wi-Fi and connected, so Wi-Fi that is connected but not active counts as false. Older
	 * releases query the Wi-Fi network info directly.
	 */
	@SuppressLint("MissingPermission")
	public boolean isEnableWifi() {
		Trace.Debug("++ NetStateManager.isEnableWifi()");
		
		if (Configuration.SUPPORT_USE_ALWAYS_WIFI) {
			Trace.Debug("-- NetStateManager.isEnableWifi(" + true + ")");
			return true;
		}
		
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			NetworkInfo netInfo = manager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				if (netInfo.isConnected()) {
					return true;
				}
			}
		} else {
			NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (netInfo != null) {
				return netInfo.isConnected();
			}
		}
		
		return false;
	}

	/**
	 * True only when phone-state permission is missing and a telephony service exists, so devices
	 * without telephony never prompt.
	 */
	public boolean needPhoneStateGrant() {
		if (verifyReadPhoneStatePermission() || mContext.getSystemService(Context.TELEPHONY_SERVICE) == null)
			return false;

		return true;
	}

	/**
	 * Below API 23 permissions are granted at install time, so this always returns true there.
	 */
	public boolean checkPermission(String permission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		} else {
			return (PackageManager.PERMISSION_GRANTED == mContext.checkSelfPermission(permission));
		}
	}

	/**
	 * Thrown by getAndroidInfo when the platform package's signatures cannot be read or hashed.
	 */
	public static class SignatureAccessFailException extends Exception {
		private static final long serialVersionUID = 6379902101547308048L;
	}

	/**
	 * Goes through the singleton instead of this instance and compares against the first carrier
	 * label from getCarrierFromMCCAndMNC.
	 */
	public boolean isSktCarrier() {
		String carrier = getInstance().getCarrier();
		if (!TextUtils.isEmpty(carrier) && carrier.equals("SKT")) {
			return true;
		}
		return false;
	}

	/**
	 * Substring match of the model name against a fixed list; getModelName is called again for
	 * each test.
	 */
	public boolean isNotSupportedUsim() {
		if (getModelName().contains("IM-A780L")
				|| getModelName().contains("IM-A890S")
				|| getModelName().contains("IM-A690L")
				|| getModelName().contains("IM-A720L")
				|| getModelName().contains("IM-A725L")
				|| getModelName().contains("LG-LU3000")
				|| getModelName().contains("LG-LU3100")
				|| getModelName().contains("LG-LU3700")
				|| getModelName().contains("LG-LU5400")
				|| getModelName().contains("LG-LU6500")
				|| getModelName().contains("LG-LU6800")
				|| getModelName().contains("SHV-E140L")
				|| getModelName().contains("SHW-M130L")
				|| getModelName().contains("SHW-M180L")
				|| getModelName().contains("SHW-M220L")
				|| getModelName().contains("SHW-M250L"))
			return true;

		return false;
	}
	
	/**
	 * 벨 지원 여부
	 * 
	 * @return true 벨지원, false 벨미지원
	 */
	public boolean isSupportBell() {
		Trace.Debug("++ SysUtility.isSupportBell()");
		
		if (!RuntimeConfig.getInstance().isSupportMusic()) {
			Trace.Debug("-- SysUtility.isSupportBell() false");
			return false;
		}
		
		// The && chain short-circuits, so isOPMDDevice reads the MDN only when DRM is supported,
		// and getCarrier runs only after the MDN check passes.
		boolean bResult = RuntimeConfig.getInstance().isSupportDRM()
				&& !DeviceWrapper.getInstance().isOPMDDevice()
				&& !DeviceWrapper.getInstance().isOtherCarrier()
				&& !DeviceWrapper.getInstance().getModelName().equals("EK-KC120S");
		
		Trace.Debug("-- SysUtility.isSupportBell() " + bResult);
		
		return bResult;
	}	
	
	/**
	 * 채색 지원 여부
	 * 
	 * @return true 채색지원, false 채색미지원
	 */
	public boolean isSupportColoring() {
		Trace.Debug("++ SysUtility.isSupportColoring()");
		
		if (!RuntimeConfig.getInstance().isSupportMusic()) {
			Trace.Debug("-- SysUtility.isSupportColoring() false");
			return false;
		}
		
		// Same gate as isSupportBell, without the DRM requirement and with the carrier checked
		// before the MDN.
		boolean bResult = !DeviceWrapper.getInstance().isOtherCarrier()
				&& !DeviceWrapper.getInstance().isOPMDDevice()
				&& !DeviceWrapper.getInstance().getModelName().equals("EK-KC120S");
		
		Trace.Debug("-- SysUtility.isSupportColoring() " + bResult);
		
		return bResult;
	}

	/**
	 * 루팅 기기 여부
	 * Build.TAGS 값에 "release-keys" 값이 없거나 su 관련 파일이 존재하면 루팅 디바이스로 판단한다.
	 * checkSu 가 true 이면 su 실행 가능 여부도 확인한다.
	 */
	public boolean isRootedDevice(boolean checkSu) {
		String buildTag = Build.TAGS;

		boolean isReleaseKeys = false;
		if (buildTag != null && buildTag.toLowerCase().contains("release-keys")) {
			isReleaseKeys = true;
		}

		// A build without release-keys tags returns true before any file or process check runs.
		if (isReleaseKeys == false) {
			Trace.Debug("-- isRootedDevice " + "buildTags :: " + buildTag);
			return true;
		}

		// root 권한 관련 파일 존재 여부 확인
		String rootDirectory = Environment.getRootDirectory().getAbsolutePath();
		// Paths built from Environment.getRootDirectory follow the system partition; the entries
		// starting with "/sbin" and "/data" are fixed absolute paths.
		String[] defaultEngineeringPath = { rootDirectory + "/su", rootDirectory + "/bin/su", rootDirectory + "/bin/.ext/.su",
				rootDirectory + "/xbin/su", rootDirectory + "/usr/we-need-root/su-backup", "/sbin/su", rootDirectory + "/app/Superuser.apk",
				rootDirectory + "/bin/failsafe/su", rootDirectory + "/sd/xbin/su", "/data/local/su", "/data/local/bin/su",
				"/data/local/xbin/su", rootDirectory + "/xbin/whoami", rootDirectory + "/xbin/.ext/.su", "/data/data/com.noshufou.android.su" };
		for (String path : defaultEngineeringPath) {
			if (new File(path).exists()) {
				Trace.Debug("-- isRootedDevice " + "File path :: " + path);
				return true;
			}
		}

		// su 실행 가능 여부 확인
		if(checkSu) {
			boolean result = false;
			Process process = null;
			try {
				// Merely starting the process counts as rooted; its exit code and output are not
				// examined. Any Throwable, such as an IOException when no su binary exists, gives
				// false.
				process = new ProcessBuilder().command("su").start();
				result = true;
				Trace.Debug("-- isRootedDevice " + "Check SU :: " + result);
				return true;
			} catch (Throwable throwable) {
				Trace.Debug("-- isRootedDevice " + "Check SU Error :: " + throwable.getMessage());
				return false;
			}
			finally {
				// The finally block destroys a started process after the return value has been
				// chosen, so no su process is left running.
				if(process != null) {
					Trace.Debug("-- isRootedDevice " + "Check SU process destroy");
					process.destroy();
				}
			}
		}

		return false;
	}

	/**
	 * 모델코드가 9999 이거나, 통신사가 NSH 이거나, 디바이스 타입이 미지원이면 지원하지 않는 디바이스로 본다.
	 * 
	 * @return true: 지원하지 않는디바이스
	 */
	public boolean isUnsupportedDevice() {
		Trace.Debug("++ DeviceWrapper.isUnsupportedDevice()");
		
		boolean result = false;
		
		// Uses RuntimeConfig's device type rather than getDeviceType. getModelCode is "9999" only
		// when the profile string carries those four characters at index 5.
		if(DeviceWrapper.getInstance().getModelCode().equals("9999")
				|| DeviceWrapper.getInstance().getCarrier().equals("NSH")
				|| RuntimeConfig.getInstance().getDeviceType() == DeviceWrapper.DEVICE_NOT_SUPPORT )
			result = true;
		
		Trace.Debug("-- DeviceWrapper.isUnsupportedDevice(" + result + ")");
		
		return result;
	}

	/**
	 * 
	 * ssl 연결을 할것인지 아닌지 결정
	 * 
	 * @return true: ssl 연결
	 */
	public boolean isSSL() {
		Trace.Debug("++ SysUtility.isSSL()");
		
		if(Configuration.Emul.ENABLE) {
			return false;
		}

		boolean result;
		// Wi-Fi, any carrier other than the first label, and unsupported devices all choose SSL;
		// with emulation enabled the method has already returned false.
		if(DeviceWrapper.getInstance().isEnableWifi()) {
			result = true;
		} else if(DeviceWrapper.getInstance().isOtherCarrier()) {
			result = true;
		} else if(isUnsupportedDevice()) {
			result = true;
		} else {
			result = false;
		}
		
		Trace.Debug("-- SysUtility.isSSL(" + result + ")");
		return result;
	}
	
	/**
	 * 현재 장치가 메모리가 적은 디바이스 인지 판별
	 * */
	public Boolean isLowRamDevice(float factor) throws InvalidParameterValueException { 
		// From API 19 the platform's own low-RAM flag is returned and factor is ignored. Before
		// that, bytes of RAM per screen pixel are compared with 1398.1013 minus the factor. The
		// result is null if either measurement throws.
		if( mContext == null ) {
			throw new InvalidParameterValueException("context is empty");
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		    return manager.isLowRamDevice();
		} else {
			// A negative factor is treated as 0, and one above 1398.1013 is capped below, so the
			// threshold stays between 0 and 1398.1013.
			if(factor < 0)
				factor = 0;
			
			Boolean isLowRamDevice = null;
			
			try {
				float ratio;
				if(factor > 1398.1013f) {
					ratio = 1398.1013f;
				} else {
					ratio = factor;
				}
				// 1398.1013 equals LOWRAMSIZE / DISPLAYSIZE, that is 536,870,912 / 384,000. For
				// example, 1 GiB on a 1280x720 display gives 1,073,741,824 / 921,600 ≈ 1165.1,
				// which is low RAM at factor 0 but not at factor 300, whose threshold is 1098.1.
				isLowRamDevice = (float)getTotalRAM() / (float)getDeviceDisplayTotalSize() < 1398.1013f - ratio;
			} catch (Exception e) { }
			
			return isLowRamDevice;
		}
	}
	
	/**
	 * 단말의 screen size를 계산
	 */
	private long getDeviceDisplayTotalSize() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		long displaySize;
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			displaySize = (long) size.y * size.x;
		} else {
			displaySize = (long) display.getHeight() * display.getWidth();
		}
		
		return displaySize;
	}

	/**
	 * 단말 메모리를 계산
	 */
	private long getTotalRAM() throws IOException, NumberFormatException {
		long totalRAM;
		
		// From API 16 ActivityManager.MemoryInfo.totalMem supplies the byte count directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			totalRAM = memoryInfo.totalMem;
		} else {
			// The first line of /proc/meminfo holds MemTotal in kB; the last number on it is
			// taken and turned into bytes, as newer APIs give.
			RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
			String firstLine = reader.readLine();
			Pattern p = Pattern.compile("(\\d+)");
			Matcher m = p.matcher(firstLine);
			String value = "";
			while (m.find()) {
				value = m.group(1);
			}
			reader.close();
			// For example, "MemTotal:       1024000 kB" gives 1,024,000 × 1024 = 1,048,576,000
			// bytes.
			totalRAM = Long.parseLong(value) * 1024;
		}   
		return totalRAM;
	}
	/**
	 * Delegates to AppPlayerWrapper; getCarrierFromMCCAndMNC uses it to return an empty carrier.
	 */
	public boolean isAppPlayer() {	
		return AppPlayerWrapper.getInstance().isAppPlayer();	
	}

	public AppPlayer getAppPlayer() {
		return AppPlayerWrapper.getInstance().getAppPlayer();
	}

	/**
	 * Reads the "ro.product.store" system property through reflection on the hidden
	 * SystemProperties class. On API 28+ the private native_get is made accessible, while older
	 * releases use the public get. Any failure returns an empty string.
	 */
	public String getBuildProp() {
		String buildProp = "";
		try {
			Class<?> classType = Class.forName(SYSTEM_PROPERTIES_CLASS_NAME);
			Class<?>[] classParameterType = { String.class };

			Method method = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				method = classType.getDeclaredMethod("native_get", classParameterType);
				method.setAccessible(true);
			} else {
				method = classType.getMethod("get", classParameterType);
			}

			buildProp = (String) method.invoke(classType, "ro.product.store");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buildProp;
	}
	
	/**
	 * "android" 패키지 서명들의 SHA1 값을 이어 붙인 문자열
	 */
	public String getAndroidInfo() throws SignatureAccessFailException {
		try {
			StringBuilder sb = new StringBuilder();
			PackageInfo info = mContext.getPackageManager().getPackageInfo("android", PackageManager.GET_SIGNATURES);
			Signature[] signArr = info.signatures;
			if(signArr == null)
				throw new SignatureAccessFailException();
			
			// Each signature is hashed separately and the hex digests are concatenated in array
			// order, so a package with two signatures yields two digests back to back.
			for(Signature s: signArr) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA1");
				md.update(s.toByteArray());
				sb.append(Encoding.toHexString(md.digest()));
			}
			return sb.toString();
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			
		}
		// Reached after a missing package or hash algorithm, so every failure reaches callers as
		// SignatureAccessFailException, not as an empty string.
		throw new SignatureAccessFailException();
	}	
	
	static String getHardReadingValue2() {
		return "3/1/eiqjeh";
	}
}
