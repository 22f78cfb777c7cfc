/*
 * Loads a page into an invisible WebView and waits for its script to return two strings through a
 * JavaScript bridge. requestFdsFromWebView attaches the view, loads the page and starts the timer.
 * The page's call to logEventUw stores the result, disposes the timer and closes the view on the
 * main thread. Callers read fdsKeyStore for the result and delayedTimeMillis for how long to keep
 * waiting. All of this state lives in the one instance from getInstance.
 */
package com.valralio.security

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.get
import log.Logger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlin.math.max

internal class FdsStore {
    private var startTime: Long = 0

    private var webViewRef: WeakReference<WebView>? = null

    private var timer: Disposable? = null

    private var isWaiting = true

    /**
     * Returns the time left in a 3000 ms window, counted from startTimer, while no result has
     * arrived, clamped at zero. For example, a start 1200 ms ago gives 1800 and a start 3500 ms
     * ago gives 0. Once a result exists it is always 0.
     */
    val delayedTimeMillis: Long
        get() {
            if (isWaiting && _fdsKeyStore == null) {
                return max(0L, startTime + TIME_OUT_SECONDS - System.currentTimeMillis())
            }
            return 0
        }

    private var _fdsKeyStore: FdsKeyStore? = null
    /**
     * Never null: it returns an empty pair until logEventUw has run.
     */
    val fdsKeyStore get() = _fdsKeyStore ?: FdsKeyStore("", "")

    private fun closeFds() {
        // Asks the page to close its window, which lets onCloseWindow destroy the view. It does
        // nothing once the reference is cleared or collected.
        webViewRef?.get()?.let { webView ->
            webView.loadUrl("javascript:window.close();")
            webViewRef?.clear()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun generateFdsWebView(context: Context): WebView {

        return WebView(context).apply {
            // Zero size keeps the view out of sight while it stays attached.
            layoutParams = ViewGroup.LayoutParams(
                0, 0
            )
            settings.run {
                // JavaScript must be on for the page to reach the bridge registered below under
                // the name android.
                javaScriptEnabled = true
                loadWithOverviewMode = true
            }

            addJavascriptInterface(FdsJsInterface(), "android")

            webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(window: WebView?) {
                    window?.destroy()
                    super.onCloseWindow(window)
                }
            }

        }
    }

    private fun startTimer() {
        startTime = System.currentTimeMillis()
        timer = Completable.timer(TIME_OUT_SECONDS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            timer?.dispose()
        }
    }

    fun requestFdsFromWebView(viewGroup: ViewGroup) {
        Logger.i(TAG, "requestFdsFromWebView() method started")
        try {
            try {
                // Child 0 is checked because the view is always inserted at index 0. An empty
                // group throws, and that is treated as not attached.
                if (viewGroup[0] is WebView) {
                    Logger.w(TAG, "WebView is already attached.")
                    return
                }
            } catch (e: IndexOutOfBoundsException) {
                // the group has no children yet
            }
            val ctx = viewGroup.context

            val fdsWebView = generateFdsWebView(ctx)

            viewGroup.addView(fdsWebView, 0)
            fdsWebView.loadUrl(PAGE_URL)
            startTimer()
            webViewRef = WeakReference(fdsWebView)

        } catch (e: Exception) {
            Logger.e(TAG, "requestFdsFromWebView(): ${e.message}", e)
        }
    }

    private inner class FdsJsInterface {
        @JavascriptInterface
        fun logEventUw(uKey: String, wData: String) {
            _fdsKeyStore = FdsKeyStore(uKey, wData)
            Logger.d(TAG, "logEventUw() method is called\n${_fdsKeyStore}")
            Logger.i(TAG, "running time: ${System.currentTimeMillis() - startTime} ms")

            timer?.dispose()
            Completable.fromCallable { closeFds() }.subscribeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableCompletableObserver() {
                override fun onComplete() = dispose()

                override fun onError(e: Throwable) = dispose()

            })
        }
    }

    companion object {
        private const val TAG = "FdsStore"
        private const val PAGE_URL = "https://afweb.store.example/ipinside/af/devicekey.html"

        private const val TIME_OUT_SECONDS = 3000L

        @Volatile
        private var instance: FdsStore? = null

        @JvmStatic
        fun getInstance(): FdsStore = instance ?: synchronized(this) { instance ?: FdsStore().also { instance = it } }

    }
}
