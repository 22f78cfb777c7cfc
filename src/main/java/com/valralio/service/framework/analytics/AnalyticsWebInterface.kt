/*
 * Bridges JavaScript running in a WebView to the app's analytics and advertising-ID helpers. Event
 * parameters arrive as a JSON string, are turned into a Bundle by bundleFromJson and are forwarded
 * to FirebaseManager. Screen changes are posted to the main thread and handed to the setScreenName
 * callback given at construction. Failures inside the logging calls are reported as non-fatal
 * exceptions instead of being thrown back into the page.
 */
package com.valralio.service.framework.analytics

import advertising.AdIdHelper
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.common.OssCommonException
import log.Logger

class AnalyticsWebInterface(val context: Context, val setScreenName: (screenName: String, screenClassOverride: String?) -> Unit) {

    companion object {
        const val TAG = "AnalyticsWebInterface"
    }

    /**
     * Converts the parsed map entry by entry. Double, Long and Boolean values keep their types and
     * null values are dropped. Anything else, such as a nested object, is stored as its toString()
     * text under the same key.
     */
    fun bundleFromJson(json: String): Bundle {
        val array = Bundle()
        val map: Map<String, Any> = HashMapDeserializer.getGsonMap(json)
        for (entry in map) {
            when (entry.value as Any?) {
                null -> {}
                is Double -> array.putDouble(entry.key.toString(), entry.value as Double)
                is Long -> array.putLong(entry.key.toString(), entry.value as Long)
                is Boolean -> array.putBoolean(entry.key.toString(), entry.value as Boolean)
                else -> array.putString(entry.key.toString(), entry.value.toString())
            }
        }
        return array
    }

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        Logger.debug(TAG, "logEvent:$name")
        // Any failure, including a JSON parse error, is reported with the raw parameter string
        // attached and is not passed back to the calling script.
        try {
            FirebaseManager.logEventForWeb(name, bundleFromJson(jsonParams))
        } catch (t: Exception) {
            FirebaseManager.sendNonFatalException(OssCommonException("$jsonParams|${t.message}"))
        }
    }

    @JavascriptInterface
    fun setCurrentScreen(screenName: String?, overrideClassName: String?): Boolean {
        Logger.debug(TAG, "screenName:$screenName")
        // WebView calls these methods on a background thread, so the callback is posted to the
        // main looper. True is returned before the callback runs. A null screenName fails inside
        // the posted block, where it is caught and reported.
        Handler(Looper.getMainLooper()).post {
            try {
                setScreenName(screenName!!, overrideClassName)
            } catch (t: Throwable) {
                FirebaseManager.sendNonFatalException(OssCommonException("$screenName|${t.message}"))
            }
        }
        return true
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        Logger.log("setUserProperty:$name")
        try {
            // A null value is sent as an empty string.
            FirebaseManager.setUserPropertyForWeb(name, value ?: "")
        } catch (t: Exception) {
            FirebaseManager.sendNonFatalException(OssCommonException("$name|${t.message}"))
        }
    }

    @JavascriptInterface
    fun allowedGoogleAdid(): Int {
        return AdIdHelper.allowedGoogleAdid(context)
    }

    @JavascriptInterface
    fun getGoogleAdid(): String {
        return AdIdHelper.getId(context)
    }

    @JavascriptInterface
    fun isLimitAdTrackingEnabled(): Boolean {
        return AdIdHelper.isLimitAdTrackingEnabled(context)
    }
}
