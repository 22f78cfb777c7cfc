/*
 * Exposes analytics calls to JavaScript running in a WebView, forwarding events, user properties
 * and screen names to the Firebase wrapper and answering advertising-id queries. Event parameters
 * arrive as JSON and bundleFromJson turns them into a typed Bundle. Failures are reported as
 * non-fatal exceptions instead of being thrown back to the page. The advertising-id use cases come
 * through a Hilt entry point on the application.
 */
package com.valralio.service.ui.common.analytics

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.common.OssCommonException
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import log.Logger
import app.usecase.GoogleAdIdEnabledUseCase
import app.usecase.GoogleAdIdUseCase
import com.valralio.utils.HashMapDeserializer

/**
 * Kept from shrinking so the method names the page calls stay intact.
 */
@Keep
class AnalyticsWebInterface(
    val context: Context,
    val setScreenName: (String, String?) -> Unit = { _, _ -> }
) {

    interface AnalyticsEntryPoint {
        fun getAdvertisingIdProvider(): GoogleAdIdUseCase
        fun getLimitAdTrackingProvider(): GoogleAdIdEnabledUseCase
    }

    private val entryPoint: AnalyticsEntryPoint = EntryPointAccessors.fromApplication(context, AnalyticsEntryPoint::class.java)

    companion object {
        const val TAG = "AnalyticsWebInterface"
    }

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        Logger.d(TAG, "logEvent:$name")
        try {
            FirebaseManager.logEventForWeb(name, bundleFromJson(jsonParams))
        } catch (e: Exception) {
            FirebaseManager.sendNonFatalException(OssCommonException("$jsonParams|${e.message}"))
        }
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        Logger.d("setUserProperty:$name")
        try {
            FirebaseManager.setUserPropertyForWeb(name, value ?: "")
        } catch (e: Exception) {
            FirebaseManager.sendNonFatalException(OssCommonException("$name|${e.message}"))
        }
    }

    @JavascriptInterface
    fun setCurrentScreen(screenName: String?, overrideClassName: String?): Boolean {
        Logger.d(TAG, "screenName:$screenName")
        // Bridge calls do not arrive on the main thread, so the callback is posted to the main
        // looper. true is returned before it runs, and a null screenName fails at the !! and is
        // reported rather than thrown.
        Handler(Looper.getMainLooper()).post {
            try {
                setScreenName.invoke(screenName!!, overrideClassName)
            } catch (t: Throwable) {
                FirebaseManager.sendNonFatalException(OssCommonException("$screenName|${t.message}"))
            }
        }
        return true
    }

    fun bundleFromJson(json: String): Bundle {
        val jsonObjectMap = HashMapDeserializer.getGsonMap(json)
        val bundle = Bundle()
        // Null values are dropped, Double, Long and Boolean keep their types, and anything else is
        // stored as its string form; for example, a value of true under "b" becomes
        // putBoolean("b", true).
        for ((key, value) in jsonObjectMap) {
            when (value) {
                null -> {}

                is Double -> {
                    bundle.putDouble(key, value.toDouble())
                }

                is Long -> {
                    bundle.putLong(key, value.toLong())
                }

                is Boolean -> {
                    bundle.putBoolean(key, (value as Boolean))
                }

                else -> {
                    bundle.putString(key, value.toString())
                }
            }
        }
        return bundle
    }

    @JavascriptInterface
    fun getGoogleAdid() = runBlocking { entryPoint.getAdvertisingIdProvider().invoke() }

    @JavascriptInterface
    fun isLimitAdTrackingEnabled() = runBlocking { entryPoint.getLimitAdTrackingProvider().invoke() }

    @JavascriptInterface
    fun allowedGoogleAdid() = runBlocking { entryPoint.getAdvertisingIdProvider().invoke() }
}
