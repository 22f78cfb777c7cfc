/*
 * Bridges a WebView page's JavaScript to native analytics and advertising-ID lookups through
 * @JavascriptInterface methods. Event parameters arrive as a JSON string and are converted into a
 * Bundle before being forwarded to FirebaseManager. Screen changes go to the constructor's
 * setScreenName callback on the main thread. Failures in event, screen and user-property calls are
 * reported as non-fatal exceptions rather than thrown back to the page.
 */
package com.valralio.utils

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import com.valralio.common.exception.OssCommonException
import com.valralio.common.util.DeviceUtil
import com.valralio.component.analytics.FirebaseManager

import log.Logger

/**
 *	WebView 에서 Firebase 이벤트 전송 및 광고 ID 조회를 위해 노출하는 JavaScript 인터페이스
 */
class AnalyticsWebInterface(
	val context: Context,
	val setScreenName: (screenName: String, overrideClassName: String?) -> Unit
) {

	@JavascriptInterface
	fun logEvent(name: String, jsonParams: String) {
		Logger.c(TAG, "logEvent:$name")
		try {
			val bundle = bundleFromJson(jsonParams)
			FirebaseManager.logEventForWeb(name, bundle)
		} catch (e: Exception) {
			FirebaseManager.sendNonFatalException(OssCommonException("$jsonParams|${e.message}"))
		}
	}

	@JavascriptInterface
	fun setCurrentScreen(screenName: String?, overrideClassName: String?): Boolean {
		Logger.c(TAG, "screenName:$screenName")
		// JavaScript bridge calls run off the main thread, so the callback is posted to the main
		// looper; a null screenName fails the !! inside runCatching and is reported.
		Handler(Looper.getMainLooper()).post {
			runCatching {
				setScreenName(screenName!!, overrideClassName)
			}.onFailure {
				FirebaseManager.sendNonFatalException(OssCommonException("$screenName|${it.message}"))
			}
		}
		// Returns true once the post is queued, before the callback has run or failed.
		return true
	}

	@JavascriptInterface
	fun setUserProperty(name: String, value: String?) {
		Logger.b("setUserProperty:$name")
		try {
			// A null value is sent as an empty string.
			FirebaseManager.setUserPropertyForWeb(name, value ?: "")
		} catch (e: Exception) {
			FirebaseManager.sendNonFatalException(OssCommonException("$name|${e.message}"))
		}
	}

	@JavascriptInterface
	fun getGoogleAdid(): String = DeviceUtil.readGoogleAdid(context)

	@JavascriptInterface
	fun allowedGoogleAdid(): Int = DeviceUtil.allowedGoogleAdid(context)

	@JavascriptInterface
	fun isLimitAdTrackingEnabled(): Boolean = DeviceUtil.isLimitAdTrackingEnabled(context)

	fun bundleFromJson(json: String): Bundle = Bundle().apply {
		val jsonObject = HashMapDeserializer.getGsonMap(json)
		for (entry in jsonObject.entries) {
			// Nulls are dropped, and any value that is not a Double, Long or Boolean, such as a
			// nested list, is stored as its toString text.
			when (entry.value) {
				null -> {}
				is Double -> putDouble(entry.key, entry.value as Double)
				is Long -> putLong(entry.key, entry.value as Long)
				is Boolean -> putBoolean(entry.key, entry.value as Boolean)
				else -> putString(entry.key, entry.value.toString())
			}
		}
	}

	companion object {
		const val TAG = "AnalyticsWebInterface"
	}
}
