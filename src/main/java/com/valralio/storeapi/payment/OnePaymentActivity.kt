/*
 * Runs the payment web page in a WebView and bridges it to native toasts, fingerprint
 * authentication, analytics and closing the screen. onCreate checks for root first: on a rooted
 * device it only shows a dialog whose OK button finishes the activity. Otherwise it needs both a
 * web token and a payment URL, and then initLayout registers the JavaScript interfaces and posts
 * the token. JavaScript calls arrive on PaymentJsInterface and switch to the UI thread before
 * touching the WebView. Fingerprint requests create or reuse one BiometricUseCase, whose results
 * come back through fingerprintCallback as javascript: calls. Lifecycle methods resume, pause or
 * cancel that helper.
 */
package com.valralio.storeapi.payment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.content.ContextCompat
import billing.BuildFlags
import biometric.auth.BiometricUseCase
import biometric.auth.BiometricUtil
import click.ToastUtil
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.common.extensions.appendUserAgent
import com.valralio.service.common.extensions.setSecure
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
import databinding.ActivityWebBinding
import app.dialog.CommonDialog
import app.dialog.MessageDialog
import app.dialog.SimpleDialog
import fingerprint.UiCallback
import app.insets.EdgeToEdgeUtils
import com.valralio.service.framework.js.PayPlanetJS as PayPlanetJsInterface
import log.Logger
import res.ColorRes
import res.StringRes
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class OnePaymentActivity : BasePaymentActivity() {

    private val tag = "OnePaymentActivity"

    private val javascriptInterfaceName = "android"

    private val smsReadyScript = "javascript:onReadySmsReceive"
    private val smsReadyArgs = "()"

    /* URL */
    private var url = ""

    private val tokenKey = "token"

    /** 웹 토큰 */
    private var webToken = ""

    private var fingerprintHelper: BiometricUseCase? = null

    /**
     * Sends the biometric outcome to the page. On Android P and later, an OK or CANCEL result
     * drops the helper, so the next authFingerprint call builds a new one.
     */
    private val fingerprintCallback: UiCallback = object : UiCallback {
        override fun onAuthResult(
            webToken: String,
            resultCode: String,
            resultMsg: String,
            requestId: String,
        ) {
            runOnUiThread {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                    (resultCode == "OK" || resultCode == "CANCEL")
                ) {
                    fingerprintHelper = null
                }

                // The four values are escaped before being placed in single-quoted JavaScript
                // strings.
                mWebView?.loadUrl(
                    "javascript:onReceiveAuthFingerprint('${jsEscape(webToken)}','${jsEscape(resultCode)}','${jsEscape(resultMsg)}','${jsEscape(requestId)}')",
                )
            }
        }

        override fun onResetLayer() {
            runOnUiThread {
                mWebView?.loadUrl("javascript:onReceiveResetFingerprintLayer()")
            }
        }
    }

    /**
     * Backslashes are doubled first so that the backslashes added by later replacements are not
     * doubled again. For example, it's becomes it\'s. Escaping U+2028 and U+2029 matters because
     * JavaScript treats them as line terminators inside string literals.
     */
    private fun jsEscape(value: String): String =
        value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")

    private val rootDetectedLazy = lazy {
        deviceProvider.isRooted(true)
    }

    private val isRootDetected: Boolean
        get() = rootDetectedLazy.value

    /**
     * Builds a dialog whose OK button finishes the activity, unless the activity is already
     * finishing.
     */
    private val rootDialogFactory: (Context) -> SimpleDialog = { context ->
        SimpleDialog(context).apply {
            setTitle(StringRes.title)
            setMessageResource(StringRes.rootDetectedMessage)
            setPositiveButtonResource(StringRes.ok) {
                if (!this@OnePaymentActivity.isFinishing) {
                    this@OnePaymentActivity.finish()
                }
            }
        }
    }

    protected fun showExitDialog(listener: CommonDialog.ButtonListener) {
        if (isFinishing) return

        val exitDialog = MessageDialog(
            activity = this,
            title = StringRes.title,
            message = StringRes.paymentExitMessage,
            positiveButtonResId = StringRes.positive,
            negativeButtonResId = StringRes.negative,
            buttonListener = listener,
        )
        exitDialog.show()
    }

    override fun onBackPressed() {
        showExitDialog(object : CommonDialog.ButtonListener {
            override fun onClickPositiveBtn() {
                // Delays finish by delayMillis (300 ms).
                Handler(Looper.getMainLooper()).postDelayed({ finish() }, delayMillis)
            }

            override fun onClickNegativeBtn() {}
        })
    }

    protected val delayMillis: Long = 300L

    override fun loadLaunchIntent(intent: Intent) {
        intent?.let {
            // A missing config schedules finish(), but finish() does not stop this block, so the
            // remaining extras are still read.
            apiConfigData = it.extras?.getParcelable<ApiConfigData>("api_config")

            if (apiConfigData == null) {
                finish()
            }

            // This value is overwritten in onCreate by paymentUrl() on the non-rooted path.
            url = it.getStringExtra("load_url") ?: ""
            webToken = it.getStringExtra("web_token") ?: ""
        } ?: finish()
    }

    /**
     * Inflated only when initLayout reads binding, so the root-detected path never inflates or
     * sets a layout.
     */
    private val bindingLazy = lazy {
        ActivityWebBinding.inflate(layoutInflater)
    }

    private val binding: ActivityWebBinding
        get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSecure()

        // The rooted path shows only the dialog. It sets no content view and loads no page.
        if (isRootDetected) {
            Logger.debug(tag, "Root Detection : TRUE!!!!!")
            rootDialogFactory(this).show()
        } else {

            url = oneStoreWebUrlGenerator.paymentUrl()

            Logger.debug(tag, "mUrl >>> $url")
            Logger.debug(tag, "mWebToken(Param..) >>> ${if (webToken.isEmpty()) "" else "****"}")

            // If either the token or the URL is empty, the activity closes without loading
            // anything.
            if (webToken.isEmpty() || url.isEmpty()) {
                finish()
            } else {
                initLayout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels any fingerprint prompt that is still running and releases the helper.
        fingerprintHelper?.cancelAuthentication()
        fingerprintHelper = null
    }

    override fun onResume() {
        super.onResume()
        fingerprintHelper?.scheduleCheck()
    }

    override fun onPause() {
        super.onPause()
        fingerprintHelper?.cancelLegacy()
    }

    private fun initLayout() {
        setContentView(binding.root)

        setLoadingView(binding.loadingView)

        val webView = binding.webView

        webView.setBackgroundColor(ContextCompat.getColor(this, ColorRes.webViewBackground))

        initWebView(webView)

        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // JavaScriptInterface 설정 및 JavaScript 에서 부르는 식별자(javascriptInterfaceName) 설정
        webView.addJavascriptInterface(PaymentJsInterface(), javascriptInterfaceName)

        // The page can reach three bridges by name: "android", "PayPlanetJS" and
        // "AnalyticsWebInterface".
        webView.addJavascriptInterface(PayPlanetJsInterface(webView.context), "PayPlanetJS")

        webView.addJavascriptInterface(
            AnalyticsWebInterface(
                applicationContext,
                { screenName: String, screenClass: String? ->
                    FirebaseManager.setCurrentScreen(screenName, screenClass)
                },
            ),
            "AnalyticsWebInterface",
        )

        // UserAgent 적용을 위한 속성 설정
        webView.settings?.apply {
            appendUserAgent(assistProvider.userAgentFor(BuildFlags.IS_GAME_LOOP))
        }

        // postUrl 로 토큰을 넘긴다
        try {
            // Form-encodes the token as the POST body, so "a b+c" is sent as token=a+b%2Bc.
            val postData = "$tokenKey=" + URLEncoder.encode(webToken, "UTF-8")
            webView.postUrl(url, postData.toByteArray())
        } catch (e: UnsupportedEncodingException) {
            Logger.error(tag, "UnsupportedEncodingException : $e")
            finish()
        }

        // Now WebView is used
        mWebView = webView

        EdgeToEdgeUtils.enableSystemBarsPadding(this, webViewContainer = binding.container)
    }

    /**
     * These methods run off the UI thread, so every call that touches the WebView or finishes the
     * activity goes through runOnUiThread.
     */
    private inner class PaymentJsInterface {

        @JavascriptInterface
        fun android_toast(toastStr: String?) {
            Logger.debug(tag, "JavaScriptInterface.android_toast(String toastStr)")

            Logger.debug(tag, ">> android_toast.text = $toastStr")

            // Null or empty text shows no toast.
            if (toastStr.isNullOrEmpty()) {
                return
            }

            ToastUtil.showTextToast(this@OnePaymentActivity, toastStr, Toast.LENGTH_SHORT)
        }

        @JavascriptInterface
        fun isSupportedFingerprint() {
            Logger.debug(tag, "JavascriptInterface.isSupportedFingerprint()")
            BiometricUseCase.checkAvailability(applicationContext) { isSupportAndroidVersion, isKeyguardSecure, hasEnrolledFingerprints ->
                runOnUiThread {
                    // Each boolean reaches the page as the quoted string 'true' or 'false'.
                    mWebView?.loadUrl("javascript:onReceiveSupportedFingerprint('$isSupportAndroidVersion','$isKeyguardSecure','$hasEnrolledFingerprints')")
                }
            }
        }

        @JavascriptInterface
        fun authFingerprint(requestId: String) {
            Logger.debug(tag, "JavascriptInterface.authFingerprint($requestId)")

            requestFingerprint(requestId)
        }

        @JavascriptInterface
        fun stopFingerprint() {
            Logger.debug(tag, "JavascriptInterface.stopFingerprint()")

            fingerprintHelper?.cancelAuthentication()
            fingerprintHelper = null
        }

        @JavascriptInterface
        fun requestReceiveSmsPermission(senderMdn: String) {
            Logger.debug(tag, "JavaScriptInterface.requestReadSmsPermission")

            runOnUiThread {
                // Replies by invoking javascript:onReadySmsReceive() with no arguments.
                mWebView?.loadUrl(smsReadyScript + smsReadyArgs)
            }
        }

        @JavascriptInterface
        fun webview_finish() {
            Logger.debug(tag, "JavaScriptInterface.webview_finish()")

            runOnUiThread {
                this@OnePaymentActivity.finish()
            }
        }
    }

    /**
     * Does nothing if availabilityCheck fails. Otherwise it reuses the current helper if there is
     * one, or creates one wired to fingerprintCallback and stores it, so that stopFingerprint and
     * the lifecycle methods can reach it.
     */
    private fun requestFingerprint(requestId: String) {

        if (BiometricUtil.availabilityCheck(this)) {
            val helper = fingerprintHelper ?: BiometricUseCase(this, fingerprintCallback)
            fingerprintHelper = helper
            helper.startWithRequest(requestId)
        }
    }
}
