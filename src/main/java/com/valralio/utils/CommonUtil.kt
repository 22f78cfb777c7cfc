/*
 * Keeps the Google advertising ID in a process-wide cache backed by SharedPreferencesApi, reads a
 * fresh ID from AdvertisingIdClient and reports first-time or changed IDs to analytics.
 * getChangedGoogleAdid fills the cache from preferences before comparing, but only setGoogleAdid
 * and removeGoogleAdid change the cache, so until setGoogleAdid stores the returned ID each call
 * keeps reporting it again. The remaining members are stateless helpers for a system-app check,
 * phone and email pattern checks, and building request IDs and IAP version strings.
 */
package com.valralio.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Patterns
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valralio.component.analytics.FirebaseManager as FabricAnalyticsManager
import com.valralio.database.SharedPreferencesApi
import java.util.Random

object CommonUtil {

	private var LOG_TAG = CommonUtil::class.java.simpleName

	/**
	 * Empty means nothing is cached yet; getChangedGoogleAdid fills it lazily from preferences.
	 */
	private var memoriedGoogleAdid = ""

	class OssCommonException : Exception {
		constructor(message: String) : super(message)
	}

	@JvmStatic
	@Throws(OssCommonException::class)
	fun getChangedGoogleAdid(context: Context): String {
		val adid: String
		OssLog.d(LOG_TAG, "getChangedGoogleAdid")

		adid = readGoogleAdid(context)

		if (memoriedGoogleAdid.isEmpty()) {
			memoriedGoogleAdid = SharedPreferencesApi.getGoogleADID(context)
		}

		// Example: cache "", read "X" uploads "First Upload" and returns "X"; cache "A", read "B"
		// uploads "Change Upload" and returns "B"; cache "A", read "" also counts as a change and
		// returns ""; equal values or both empty return "".
		if (memoriedGoogleAdid.isEmpty() && adid.isNotEmpty()) {
			FabricAnalyticsManager.uploadDMPInfo("First Upload", "")
			return adid
		} else if (memoriedGoogleAdid.isNotEmpty() && memoriedGoogleAdid != adid) {
			FabricAnalyticsManager.uploadDMPInfo("Change Upload", "")
			return adid
		}
		return ""
	}

	@JvmStatic
	fun getGoogleAdid(context: Context): String {
		OssLog.d(LOG_TAG, "getGoogleAdid")
		// Does not consult preferences; with an empty cache it reads the client on every call
		// without storing the result.
		return if (memoriedGoogleAdid.isEmpty()) readGoogleAdid(context) else memoriedGoogleAdid
	}

	fun setGoogleAdid(context: Context, value: String): Boolean {
		OssLog.d(LOG_TAG, "setGoogleAdid")
		// Empty values are rejected so that an empty cache keeps meaning unset.
		if (value.isEmpty()) return false
		memoriedGoogleAdid = value
		return SharedPreferencesApi.setGoogleADID(context, value)
	}

	fun removeGoogleAdid(context: Context) {
		OssLog.d(LOG_TAG, "removeGoogleAdid")
		memoriedGoogleAdid = ""
		SharedPreferencesApi.setGoogleADID(context, "")
	}

	private fun readGoogleAdid(context: Context): String {
		OssLog.d(LOG_TAG, "readGoogleAdid")

		var idInfo: AdvertisingIdClient.Info? = null
		try {
			// This call blocks on the Play services connection and throws if made on the main
			// thread; any exception is logged and "" is returned.
			idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
			if (idInfo != null) {
				return idInfo.id
			}
		} catch (e: Exception) {
			OssLog.w(LOG_TAG, e.toString())
		}
		return ""
	}

	/**
	 * 시스템 앱 여부
	 */
	fun isSystemApp(context: Context, packageName: String): Boolean {
		val pkgPManager = context.packageManager
		// Throws NameNotFoundException, uncaught here, when the package is not installed.
		val pkgInfo = pkgPManager.getApplicationInfo(packageName, 0)
		val mask = ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
		return pkgInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 || pkgInfo.flags and mask != 0
	}

	/**
	 * check PhoneNumber Pattern
	 *
	 * @param target
	 * @return boolean
	 */
	fun isValidPhoneNumber(target: CharSequence): Boolean {
		return if (TextUtils.isEmpty(target)) {
			false
		} else {
			android.util.Patterns.PHONE.matcher(target.trim()).matches()
		}
	}

	/**
	 * check E-mail Address Pattern (ex) aaa@bbb.ccc
	 *
	 * @param target
	 * @return boolean
	 */
	fun isValidEmail(target: CharSequence): Boolean {
		return if (TextUtils.isEmpty(target)) {
			false
		} else {
			android.util.Patterns.EMAIL_ADDRESS.matcher(target.trim()).matches()
		}
	}

	@JvmStatic
	fun getUniqueRequestId(context: Context): String {
		// nextInt(900) gives 0..899, so the middle part is always a three-digit number 100..999,
		// e.g. "<millis>" + "523" + "-" + the UUIDProvider value.
		val now = System.currentTimeMillis().toString() + Random().nextInt(900).plus(100) + "-" + UUIDProvider.get(context)
		return now
	}

	@JvmStatic
	fun generateIAPversionValue(context: Context, packageName: String, workingType: String): String {
		try {
			val packageManager: PackageManager = context.packageManager
			val appInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
			val appMeta = appInfo.metaData
			val packageInfo = packageManager.getPackageInfo(packageName, 0)

			// A missing key reads as 0, so anything but 4 yields "17"; e.g.
			// "v17/<package>/42/<workingType>".
			val iapApiVersion = if (appMeta.getInt("iap:api_version") == 4) "16" else "17"
			// longVersionCode exists only from API 28; older devices use the deprecated int
			// versionCode.
			val versionCode: String = if (Build.VERSION.SDK_INT >= 28) {
				packageInfo.longVersionCode.toString()
			} else
				packageInfo.versionCode.toString()

			val iapVersion = "v$iapApiVersion/$packageName/$versionCode/$workingType"

			return iapVersion

		} catch (e: PackageManager.NameNotFoundException) {
			OssLog.w(LOG_TAG, e.message)
		} catch (e: NullPointerException) {
			OssLog.w(LOG_TAG, e.message)
		}

		return ""
	}
}
