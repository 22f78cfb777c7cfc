/*
 * Hosts a secured WebView payment page and gives its scripts native features through four
 * JavaScript bridges registered in setupWebView. loadLaunchIntent reads the page URL and a
 * status-bar flag from the launch intent. onCreate finishes at once when the URL is empty;
 * otherwise it resets hasWeb and creates the JsInterfaceHelper that several bridge calls need.
 * Bridge methods are called on the WebView's script thread, so most replies that touch the WebView
 * are posted with runOnUiThread and sent as "javascript:" URLs that call page-side callbacks. The
 * page ends the flow either by reporting a payment result, which is handed back to the caller as
 * RESULT_OK with the JSON, or by asking the activity to close.
 */
package com.valralio.component.inapppurchase

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.text.TextUtils
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import biometric.auth.BiometricUseCase
import com.valralio.component.PermissionSettingActivity
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.getInstallerName
import com.valralio.service.common.extensions.isPackageInstalled
import com.valralio.service.common.extensions.getPackageInfoCompat
import com.valralio.service.common.extensions.getVersionCode
import com.valralio.service.common.extensions.setSecure
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
import crypto.PasswordHasher
import app.dialog.CommonDialog
import app.dialog.MessageDialog
import app.insets.EdgeToEdgeUtils
import jsbridge.JsInterfaceHelper
import com.valralio.service.framework.js.PayPlanetJS as PayPlanetJsInterface
import log.Logger
import resources.Strings
import click.ToastUtil
import java.util.Locale

class SubscriptionPaymentActivity : Hilt_SubscriptionPaymentActivity() {

    /**
     * Set by the page through IapLibraryInterface.hasWeb and read back through
     * checkIapWebInstance; onCreate resets it to false before the page can use it.
     */
    private var hasWeb: Boolean = false
    /**
     * Created only in onCreate when the URL is non-empty; openDetailOnOsc, requestAction and
     * exitGracefully use it, so calling them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jsInterfaceHelper: JsInterfaceHelper

    /**
     * Filled from the "show_status_bar" extra; it chooses between a full edge-to-edge layout and
     * system bars where only the navigation bar is drawn.
     */
    private var showStatusBar: Boolean = false

    /**
     * Runs in onCreate and again on every window focus change, so the chosen inset mode is
     * re-applied each time focus moves.
     */
    private fun applyWindowInsets() {
        if (showStatusBar) EdgeToEdgeUtils.enableEdgeToEdge(
            activity = this,
            view = binding.container
        )
        else EdgeToEdgeUtils.applySystemBars(
            activity = this,
            drawStatusBar = false,
            drawNavigationBar = true,
            view = binding.container
        )
    }

    /**
     * Dialog mode in landscape lets content go under system windows and pans for the keyboard;
     * every other case fits system windows and resizes for the keyboard. It is called from
     * onCreate, on configuration changes and on focus changes, so it follows rotation.
     */
    private fun updateSoftInputMode() {
        Logger.debug(logTag, "isHideStatusBar: ${shouldUseDialog()}, orientation: $orientation")
        if (shouldUseDialog() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // setDecorFitsSystemWindows exists only from Android 11 (API 30); older versions get
            // just the soft input mode change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(true)
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * The bridges go on binding.payBrowser, and each name given here is the global object page
     * scripts call, such as android or IAPLibrary. AnalyticsWebInterface receives logScreen, so
     * screen events from the page reach FirebaseManager.setCurrentScreen.
     */
    override fun setupWebView(webView: WebView) {
        with(binding.payBrowser) {
            addJavascriptInterface(AndroidInterface(), "android")
            addJavascriptInterface(IapLibraryInterface(), "IAPLibrary")
            addJavascriptInterface(PayPlanetJsInterface(this@SubscriptionPaymentActivity), "PayPlanetJS")
            addJavascriptInterface(AnalyticsWebInterface(applicationContext, ::logScreen), "AnalyticsWebInterface")
        }
    }

    /**
     * The base onCreate runs first, and the remaining steps then run with the activity as
     * receiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).run {
        window.setSecure()

        applyWindowInsets()

        FirebaseManager.sendCrashlyticsLog("SubscriptionPaymentActivity onCreate")

        updateSoftInputMode()

        // url is empty when the "url" extra was missing or null, because loadLaunchIntent falls
        // back to an empty string; the activity then closes without creating jsInterfaceHelper.
        if (url.isEmpty()) {
            finish()
        } else {
            hasWeb = false
            jsInterfaceHelper = JsInterfaceHelper(this@SubscriptionPaymentActivity, binding.payBrowser)
            clearCacheAfterAdId()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation reaches this activity here, so the soft input mode is chosen again: landscape
        // dialog mode pans, portrait resizes.
        updateSoftInputMode()
    }

    companion object {
        /**
         * Builds an explicit intent that names both the component and the package. The "url" and
         * "show_status_bar" keys must match the ones loadLaunchIntent reads, and a null url ends
         * up as an empty string there.
         */
        fun createIntent(url: String?, showStatusBar: Boolean = false): Intent {
            val intent = Intent()
            intent.component = ComponentName(
                "com.skt.skaf.OA00018282",
                "com.valralio.component.inapppurchase.SubscriptionPaymentActivity"
            )
            intent.putExtra("url", url)
            intent.putExtra("show_status_bar", showStatusBar)
            intent.setPackage("com.skt.skaf.OA00018282")
            return intent
        }
    }

    override fun resetSession() {
        reloadPostData()
    }

    override fun loadLaunchIntent(intent: Intent) {
        intent.let { it ->
            url = it.getStringExtra("url") ?: ""
            showStatusBar = it.getBooleanExtra("show_status_bar", false)
        }
    }

    override val logTag: String
        get() = "SubscriptionPaymentActivity"

    override fun finishActivity() {
        this.finish()
    }

    override fun onBackPressed() {
        // When the page does not handle back itself and the activity is not already finishing, a
        // Yes/No confirmation replaces leaving; otherwise the default back handling runs.
        if (!isWebHandlesBack && !isFinishing) {
            val messageDialog = MessageDialog(
                this,
                Strings.dialog_type_msg,
                Strings.sign_in_stop,
                Strings.str_yes,
                Strings.str_no,
                object : CommonDialog.ButtonListener {
                    override fun onClickPositiveBtn() {
                        // On Yes, finish is posted to the main looper after 300 ms; No leaves the
                        // dialog closed and the page as it was.
                        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 300)
                    }

                    override fun onClickNegativeBtn() {
                    }
                })
            messageDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs on both gaining and losing focus, re-applying insets and the soft input mode before
     * forcing a new layout pass.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applyWindowInsets()
        updateSoftInputMode()
        window.decorView.requestLayout()
    }

    private fun logScreen(screenName: String, format: String?) {
        FirebaseManager.setCurrentScreen(screenName, format)
    }

    /**
     * Methods the page calls on the global android object.
     */
    inner class AndroidInterface {

        /* for payment by sms */
        @JavascriptInterface
        fun requestSendSMSPermission() {
            Logger.debug(logTag, "JavaScriptInterface.requestSendSMSPermission")
            // If SEND_SMS is already granted, the page is told at once through
            // responseSendSMSPermission(true). Otherwise PermissionSettingActivity starts with
            // request code 70001, and no reply is sent from this method.
            if (permissionUtilHilt.hasPermission(Manifest.permission.SEND_SMS)) {
                runOnUiThread { loadUrl2("javascript:responseSendSMSPermission(true)") }
            } else {
                val intent = PermissionSettingActivity.createIntent(arrayOf(Manifest.permission.SEND_SMS))
                startActivityForResult(
                    intent,
                    70001
                )
            }
        }

        /**
         * true only means that SmsManager accepted the message, since no sent or delivery intents
         * are passed. false comes back when SEND_SMS is missing or sendTextMessage throws
         * IllegalArgumentException, which it does for an empty destination or message.
         */
        @JavascriptInterface
        fun sendMOSMS(
            mo: String?,
            message: String?
        ): Boolean {
            Logger.debug(logTag, "receive JavaScriptInterface.sendMOSMS")
            if (permissionUtilHilt.hasPermission(Manifest.permission.SEND_SMS)) {
                try {
                    val sms = SmsManager.getDefault()
                    sms.sendTextMessage(mo, null, message, null, null)
                    return true
                } catch (e: IllegalArgumentException) {
                    Logger.error(logTag, e.toString())
                    return false
                }
            } else {
                return false
            }
        }

        @JavascriptInterface
        fun isSupportedFingerprint() {
            Logger.debug(logTag, "JavascriptInterface.isSupportedFingerprint()")
            // The answer arrives later through the callback. Each flag is wrapped in single
            // quotes, so the page gets strings, for example
            // onReceiveSupportedFingerprint('true','true','false') when only enrolled fingerprints
            // are missing.
            BiometricUseCase.checkAvailability(applicationContext) { isSupportAndroidVersion, isKeyguardSecure, hasEnrolledFingerprints ->
                runOnUiThread {
                    binding.payBrowser.loadUrl("javascript:onReceiveSupportedFingerprint('$isSupportAndroidVersion','$isKeyguardSecure','$hasEnrolledFingerprints')")
                }
            }
        }

        /**
         * type must be non-null: a null from the page throws NullPointerException at the !! before
         * startFingerprint runs.
         */
        @JavascriptInterface
        fun authFingerprint(type: String?) {
            Logger.debug(logTag, "JavascriptInterface.authFingerprint()")
            startFingerprint(type!!)
        }

        @JavascriptInterface
        fun stopFingerprint() {
            Logger.debug(logTag, "JavascriptInterface.stopFingerprint()")
            stopFingerprint2()
        }

        /**
         * Sends postData to the page as the single-quoted argument of receivedData.
         */
        @JavascriptInterface
        fun getBillingInfo() {
            runOnUiThread { binding.payBrowser.loadUrl("javascript:receivedData('$postData')") }
        }

        @JavascriptInterface
        fun android_toast(toastStr: String?) {
            Logger.debug(logTag, "JavaScriptInterface.android_toast(String toastStr)")
            Logger.debug(logTag, ">> android_toast.text = $toastStr")
            // Null or empty text shows no toast.
            if (!toastStr.isNullOrEmpty()) {
                ToastUtil.showTextToast(this@SubscriptionPaymentActivity, toastStr, Toast.LENGTH_SHORT)
            }
        }

        @JavascriptInterface
        fun getPaymentUN(): String? {
            return paymentUn
        }

        /**
         * Forwards the page's flag to setWebClientFlag.
         */
        @JavascriptInterface
        fun isNPayPayment(value: Boolean) {
            Logger.info("naver pay setting : $value")
            setWebClientFlag(value)
        }

        @JavascriptInterface
        fun requestReceiveSmsPermission(num: String?) {
            Logger.debug(logTag, "JavaScriptInterface.requestReadSmsPermission")
            // Replies at once with onReadySmsReceive(); no permission is checked or requested
            // here.
            runOnUiThread { binding.payBrowser.loadUrl("javascript:onReadySmsReceive()") }
        }

        /**
         * Closes on the UI thread without setting a result, so the caller gets the default result.
         */
        @JavascriptInterface
        fun webview_finish() {
            Logger.debug(logTag, "JavaScriptInterface.webview_finish()")
            runOnUiThread { finish() }
        }
    }

    /**
     * Methods the page calls on the global IAPLibrary object; most of them first record the call
     * name through FirebaseManager.uploadCallMethodInfo.
     */
    inner class IapLibraryInterface {
        @JavascriptInterface
        fun checkIapWebInstance(): Boolean {
            FirebaseManager.uploadCallMethodInfo(logTag, "checkIapWebInstance")
            return hasWeb
        }

        @JavascriptInterface
        fun hasWeb(isWeb: Boolean) {
            FirebaseManager.uploadCallMethodInfo(logTag, "hasWeb")
            hasWeb = isWeb
        }

        @JavascriptInterface
        fun getAndroidVersion(): Int {
            FirebaseManager.uploadCallMethodInfo(logTag, "getAndroidVersion")
            return Build.VERSION.SDK_INT
        }

        /**
         * Only "mdn", "model" and "platformVersion" are recognized. Any other key, including null,
         * returns null, and so does "mdn" when running in an app player.
         */
        @JavascriptInterface
        fun getSystemInfo(key: String?): String? {
            FirebaseManager.uploadCallMethodInfo(logTag, "getSystemInfo $key")
            var result: String? = null

            when (key) {
                "mdn" -> {
                    result = if (!appPlayerProvider.isAppPlayer()) {
                        telephonyProvider.getMdn()
                    } else {
                        null
                    }
                }
                "model" -> result = Build.MODEL
                "platformVersion" -> result = Build.VERSION.RELEASE
            }

            return result
        }

        /**
         * Returns a JSON text such as {"name":"2.1.0", "code":57} for an installed package. It
         * returns null for an empty name, a missing package or null package info; a null
         * versionName prints as "null" inside the quotes.
         */
        @JavascriptInterface
        fun getPackageVersion(PackgeName: String?): String? {
            FirebaseManager.uploadCallMethodInfo(logTag, "getPackageVersion")
            var packInfo: PackageInfo? = null
            if (TextUtils.isEmpty(PackgeName)) {
                Logger.info("packagename may not be null")
                return null
            } else {
                try {
                    val packageManager = this@SubscriptionPaymentActivity.packageManager
                    packInfo = packageManager.getPackageInfoCompat(PackgeName!!, 0)
                    return if (packInfo == null) {
                        null
                    } else String.format(
                        Locale.getDefault(),
                        "{\"name\":\"%s\", \"code\":%d}",
                        packInfo.versionName,
                        packInfo.getVersionCode()
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.warn("couldn't find $PackgeName")
                    return null
                }
            }
        }

        @JavascriptInterface
        fun getMarketName(): String? {
            FirebaseManager.uploadCallMethodInfo(logTag, "getMarketName")
            // Reports the installer of this app's own package, whatever package the page is asking
            // about.
            return this@SubscriptionPaymentActivity.getInstallerName(this@SubscriptionPaymentActivity.packageName)
        }

        @SuppressLint("WrongConstant")
        @JavascriptInterface
        fun isInstalledPackage(PackgeName: String?): Boolean {
            Logger.debug(logTag, "isInstalledPackage() : $PackgeName")
            FirebaseManager.uploadCallMethodInfo(logTag, "isInstalledPackage")
            return this@SubscriptionPaymentActivity.isPackageInstalled(PackgeName)
        }

        @JavascriptInterface
        fun openDetailOnOsc(pid: String?) {
            Logger.debug(logTag, "openDetailOnOsc : $pid")
            // A null pid is passed on as an empty string.
            jsInterfaceHelper.openDetailOnOsc(pid ?: "")
        }

        @JavascriptInterface
        fun getDeviceDefaultEmail(): String? {
            FirebaseManager.uploadCallMethodInfo(logTag, "getDeviceDefaultEmail")
            return getAccountEmail()
        }

        @JavascriptInterface
        fun verifyReceipt(
            oSignature: String?,
            OData: String?
        ): Int {
            FirebaseManager.uploadCallMethodInfo(logTag, "verifyReceipt")
            return 0
        }

        /**
         * The current password is hashed with TimeStamp by PasswordHasher and must equal NewGMPw
         * exactly. A null CurPw or NewGMPw, or a null hash, gives false, while a null TimeStamp is
         * still passed to the hasher.
         */
        @JavascriptInterface
        fun checkLockPassword(
            CurPw: String?,
            NewGMPw: String?,
            TimeStamp: String?
        ): Boolean {
            FirebaseManager.uploadCallMethodInfo(logTag, "checkLockPassword")
            if (CurPw != null && NewGMPw != null) {
                val pwd = PasswordHasher().hash(TimeStamp, CurPw)
                return pwd?.equals(NewGMPw) ?: false
            }
            return false
        }

        /**
         * Hands the action id, version and parameters to jsInterfaceHelper and returns its string
         * unchanged to the page.
         */
        @JavascriptInterface
        fun requestAction(
            action_id: String?,
            version: String?,
            param: String?
        ): String? {
            Logger.debug(logTag, "requestAction : $action_id")
            FirebaseManager.uploadCallMethodInfo(logTag, "requestAction $action_id")
            return jsInterfaceHelper.requestAction(action_id, version, param)
        }

        /**
         * Returns resJson to the caller under the "resJson" extra with RESULT_OK and closes; id is
         * only logged.
         */
        @JavascriptInterface
        fun onPaymentResult(id: String, resJson: String) {
            Logger.debug(logTag, "onPaymentResult()")
            Logger.debug(logTag, "id :: $id")
            Logger.debug(logTag, "resJson :: $resJson")
            val intent = Intent()
            intent.putExtra("resJson", resJson)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        /**
         * Only unregisters the helper's receiver; the activity stays open until the page or the
         * user closes it.
         */
        @JavascriptInterface
        fun exitGracefully() {
            FirebaseManager.uploadCallMethodInfo(logTag, "exitGracefully")
            jsInterfaceHelper.unregisterReceiver()
        }
    }
}
