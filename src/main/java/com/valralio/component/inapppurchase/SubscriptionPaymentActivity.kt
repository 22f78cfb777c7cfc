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

class SubscriptionPaymentActivity : HiltActivityBase() {

    private var hasWeb: Boolean = false
    private lateinit var jsInterfaceHelper: JsInterfaceHelper

    private var showStatusBar: Boolean = false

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

    private fun updateSoftInputMode() {
        Logger.debug(getLogTag(), "isHideStatusBar: ${shouldUseDialog()}, orientation: $orientation")
        if (shouldUseDialog() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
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

    override fun setupWebView(webView: WebView) {
        with(binding.payBrowser) {
            addJavascriptInterface(AndroidInterface(), "android")
            addJavascriptInterface(IapLibraryInterface(), "IAPLibrary")
            addJavascriptInterface(PayPlanetJsInterface(this@SubscriptionPaymentActivity), "PayPlanetJS")
            addJavascriptInterface(AnalyticsWebInterface(applicationContext, ::logScreen), "AnalyticsWebInterface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).run {
        window.setSecure()

        applyWindowInsets()

        FirebaseManager.sendCrashlyticsLog("SubscriptionPaymentActivity onCreate")

        updateSoftInputMode()

        if (mUrl.isEmpty()) {
            finish()
        } else {
            hasWeb = false
            jsInterfaceHelper = JsInterfaceHelper(this@SubscriptionPaymentActivity, binding.payBrowser)
            clearCacheAfterAdId()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSoftInputMode()
    }

    companion object {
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

    override fun loadLaunchIntent(intent: Intent?) {
        intent?.let { it ->
            mUrl = it.getStringExtra("url") ?: ""
            showStatusBar = it.getBooleanExtra("show_status_bar", false)
        }
    }

    override fun getLogTag(): String {
        return "SubscriptionPaymentActivity"
    }

    override fun finishActivity() {
        this.finish()
    }

    override fun onBackPressed() {
        if (!isWebHandlesBack && !isFinishing) {
            val messageDialog = MessageDialog(
                this,
                Strings.dialog_type_msg,
                Strings.sign_in_stop,
                Strings.str_yes,
                Strings.str_no,
                object : CommonDialog.ButtonListener {
                    override fun onClickPositiveBtn() {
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applyWindowInsets()
        updateSoftInputMode()
        window.decorView.requestLayout()
    }

    private fun logScreen(screenName: String, format: String?) {
        FirebaseManager.setCurrentScreen(screenName, format)
    }

    inner class AndroidInterface {

        /* for payment by sms */
        @JavascriptInterface
        fun requestSendSMSPermission() {
            Logger.debug(getLogTag(), "JavaScriptInterface.requestSendSMSPermission")
            if (permissionUtilHilt.checkPermissionWithoutRequest(Manifest.permission.SEND_SMS)) {
                runOnUiThread { loadWebUrl("javascript:responseSendSMSPermission(true)") }
            } else {
                val intent = PermissionSettingActivity.createIntent(arrayOf(Manifest.permission.SEND_SMS))
                startActivityForResult(
                    intent,
                    70001
                )
            }
        }

        @JavascriptInterface
        fun sendMOSMS(
            mo: String?,
            message: String?
        ): Boolean {
            Logger.debug(getLogTag(), "receive JavaScriptInterface.sendMOSMS")
            if (permissionUtilHilt.checkPermissionWithoutRequest(Manifest.permission.SEND_SMS)) {
                try {
                    val sms = SmsManager.getDefault()
                    sms.sendTextMessage(mo, null, message, null, null)
                    return true
                } catch (e: IllegalArgumentException) {
                    Logger.error(getLogTag(), e.toString())
                    return false
                }
            } else {
                return false
            }
        }

        @JavascriptInterface
        fun isSupportedFingerprint() {
            Logger.debug(getLogTag(), "JavascriptInterface.isSupportedFingerprint()")
            BiometricUseCase.checkAvailability(applicationContext) { isSupportAndroidVersion, isKeyguardSecure, hasEnrolledFingerprints ->
                runOnUiThread {
                    binding.payBrowser.loadUrl("javascript:onReceiveSupportedFingerprint('$isSupportAndroidVersion','$isKeyguardSecure','$hasEnrolledFingerprints')")
                }
            }
        }

        @JavascriptInterface
        fun authFingerprint(type: String?) {
            Logger.debug(getLogTag(), "JavascriptInterface.authFingerprint()")
            startFingerprint(type!!)
        }

        @JavascriptInterface
        fun stopFingerprint() {
            Logger.debug(getLogTag(), "JavascriptInterface.stopFingerprint()")
            cancelFingerprint()
        }

        @JavascriptInterface
        fun getBillingInfo() {
            binding.payBrowser.loadUrl("javascript:receivedData('$billingData')")
        }

        @JavascriptInterface
        fun android_toast(toastStr: String?) {
            Logger.debug(getLogTag(), "JavaScriptInterface.android_toast(String toastStr)")
            Logger.debug(getLogTag(), ">> android_toast.text = $toastStr")
            if (!toastStr.isNullOrEmpty()) {
                ToastUtil.showTextToast(this@SubscriptionPaymentActivity, toastStr, Toast.LENGTH_SHORT)
            }
        }

        @JavascriptInterface
        fun getPaymentUN(): String? {
            return paymentUN
        }

        @JavascriptInterface
        fun isNPayPayment(value: Boolean) {
            Logger.info("naver pay setting : $value")
            setWebClientFlag(value)
        }

        @JavascriptInterface
        fun requestReceiveSmsPermission(num: String?) {
            Logger.debug(getLogTag(), "JavaScriptInterface.requestReadSmsPermission")
            runOnUiThread { binding.payBrowser.loadUrl("javascript:onReadySmsReceive()") }
        }

        @JavascriptInterface
        fun webview_finish() {
            Logger.debug(getLogTag(), "JavaScriptInterface.webview_finish()")
            runOnUiThread { finish() }
        }
    }

    inner class IapLibraryInterface {
        @JavascriptInterface
        fun checkIapWebInstance(): Boolean {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "checkIapWebInstance")
            return hasWeb
        }

        @JavascriptInterface
        fun hasWeb(isWeb: Boolean) {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "hasWeb")
            hasWeb = isWeb
        }

        @JavascriptInterface
        fun getAndroidVersion(): Int {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "getAndroidVersion")
            return Build.VERSION.SDK_INT
        }

        @JavascriptInterface
        fun getSystemInfo(key: String?): String? {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "getSystemInfo $key")
            var result: String? = null

            when (key) {
                "mdn" -> {
                    result = if (!appPlayerProvider.isAppPlayer()) {
                        telephonyProvider.mdn
                    } else {
                        null
                    }
                }
                "model" -> result = Build.MODEL
                "platformVersion" -> result = Build.VERSION.RELEASE
            }

            return result
        }

        @JavascriptInterface
        fun getPackageVersion(PackgeName: String?): String? {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "getPackageVersion")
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
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "getMarketName")
            return this@SubscriptionPaymentActivity.getInstallerName(this@SubscriptionPaymentActivity.packageName)
        }

        @SuppressLint("WrongConstant")
        @JavascriptInterface
        fun isInstalledPackage(PackgeName: String?): Boolean {
            Logger.debug(getLogTag(), "isInstalledPackage() : $PackgeName")
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "isInstalledPackage")
            return this@SubscriptionPaymentActivity.isInstalledPackage(PackgeName)
        }

        @JavascriptInterface
        fun openDetailOnOsc(pid: String?) {
            Logger.debug(getLogTag(), "openDetailOnOsc : $pid")
            jsInterfaceHelper.openDetailOnOsc(pid)
        }

        @JavascriptInterface
        fun getDeviceDefaultEmail(): String? {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "getDeviceDefaultEmail")
            return deviceDefaultEmail
        }

        @JavascriptInterface
        fun verifyReceipt(
            oSignature: String?,
            OData: String?
        ): Int {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "verifyReceipt")
            return 0
        }

        @JavascriptInterface
        fun checkLockPassword(
            CurPw: String?,
            NewGMPw: String?,
            TimeStamp: String?
        ): Boolean {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "checkLockPassword")
            if (CurPw != null && NewGMPw != null) {
                val pwd = PasswordHasher().hash(TimeStamp, CurPw)
                return pwd?.equals(NewGMPw) ?: false
            }
            return false
        }

        @JavascriptInterface
        fun requestAction(
            action_id: String?,
            version: String?,
            param: String?
        ): String? {
            Logger.debug(getLogTag(), "requestAction : $action_id")
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "requestAction $action_id")
            return jsInterfaceHelper.requestAction(action_id, version, param)
        }

        @JavascriptInterface
        fun onPaymentResult(id: String, resJson: String) {
            Logger.debug(getLogTag(), "onPaymentResult()")
            Logger.debug(getLogTag(), "id :: $id")
            Logger.debug(getLogTag(), "resJson :: $resJson")
            val intent = Intent()
            intent.putExtra("resJson", resJson)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        @JavascriptInterface
        fun exitGracefully() {
            FirebaseManager.uploadCallMethodInfo(getLogTag(), "exitGracefully")
            jsInterfaceHelper.unregisterReceiver()
        }
    }
}
