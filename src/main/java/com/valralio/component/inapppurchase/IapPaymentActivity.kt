/*
 * Hosts an in-app purchase web page in a WebView and reports the outcome to the calling activity
 * through setResult. loadLaunchIntent picks one of two paths. The payment-only action already
 * carries the page URL and post data, so onCreate starts loading right away. The reservation
 * action carries parceled parameters and goes through a permission check, a login or token check
 * and a view-model purchase request, which supplies the URL and post data. On both paths a
 * one-time device security check either reveals the browser or ends with a failure code. The page
 * talks back through the JavaScript bridge objects, and onPaymentResult either returns the raw
 * JSON or parses it into result extras.
 */
package com.valralio.component.inapppurchase

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import billing.BuildFlags
import biometric.auth.BiometricUseCase
import com.google.gson.Gson
import com.valralio.api.model.CallerInfo
import com.valralio.component.PermissionSettingActivity
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.common.extensions.compatVersionCode
import com.valralio.service.common.extensions.getAppLabel
import com.valralio.service.common.extensions.getPackageInfoCompat
import com.valralio.service.common.extensions.isPackageInstalled
import com.valralio.service.common.extensions.orDefault
import com.valralio.service.common.extensions.setSecure
import com.valralio.service.core.exceptions.iap.IapPurchaseException
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.response.purchase.PaymentResult
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
import com.valralio.storeapi.payment.PaymentWebActivity
import crossplatform.CrossPlatformProvider
import crypto.PasswordHasher
import dagger.hilt.android.AndroidEntryPoint
import app.insets.applyEdgeToEdge
import jsbridge.JsInterfaceHelper
import com.valralio.service.framework.js.PayPlanetJS as PayPlanetJsInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import account2.OssLoginIntentHelper
import app.errors.IapPurchaseViewModel
import app.errors.PurchaseEvent
import strings.LimitConstants
import click.ToastUtil
import app.util.CommonUtil
import app.v3check.V3MsdkDetectViewModel
import app.v3check.V3MsdkDetectViewModel.DetectionResult
import java.net.URISyntaxException
import java.util.Locale
import javax.inject.Inject

/**
 * IAP 결제 화면을 위한 Activity.
 */
@AndroidEntryPoint
class IapPaymentActivity : Hilt_IapPaymentActivity() {
    
    companion object {
    }

    /**
     * Set only in loadLaunchIntent; isInitialized checks elsewhere treat an unset value as a
     * launch that carried no usable action.
     */
    private lateinit var params: IapPaymentParams
    /**
     * Built together with params in loadLaunchIntent, using the API version read for the caller's
     * package; requestPaymentInfo and startAuthActivity send it on.
     */
    private lateinit var callerInfo: CallerInfo
    @Inject
    lateinit var crossPlatformProvider: CrossPlatformProvider
    
    /**
     * startProductRequest is reached from onCreate, handleLoginResult and checkAccount, and a
     * login retry can reach it again; this flag keeps a second observer and a second detection run
     * from starting.
     */
    private var productRequested = false
    /**
     * Cleared in onCreate, set by the page through IapLibraryBridge.hasWeb and read back by
     * checkIapWebInstance, so the page can ask whether it already reported itself.
     */
    private var hasWeb = false

    private val paymentViewModel by viewModels<IapPurchaseViewModel>()
    private val securityViewModel by viewModels<V3MsdkDetectViewModel>()

    /**
     * Lazy, so binding.payBrowser is first touched when a bridge method (exitGracefully,
     * openDetailOnOsc or requestAction) needs the helper.
     */
    private val payWebController: JsInterfaceHelper by lazy {
        JsInterfaceHelper(this, binding.payBrowser)
    }

    /**
     * The launchers are registered as fields because registerForActivityResult must run before the
     * activity is started; each result is sent to the handler named in its lambda.
     */
    private val ossLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleLoginResult(result)
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleOssResult(result)
    }

    private val smsPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleSmsPermissionResult(result)
    }

    /**
     * Results from the auth screen go to handleSubscriptionResult: RESULT_OK finishes through
     * finishActivity, and anything else finishes with code 9.
     */
    private val authLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleSubscriptionResult(result)
    }

    /**
     * Results from SubscriptionPaymentActivity go to handleUpgradeDowngradeResult, which parses
     * the returned resJson.
     */
    private val subscriptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleUpgradeDowngradeResult(result)
    }

    override val logTag: String
        get() = "IapPaymentActivity"

    /**
     * Sets up a secure, edge-to-edge window and then dispatches on the launch type. Both paths run
     * startProductRequest before a page can be shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSecure()
        applyEdgeToEdge(false, paddingView = binding.container)
        FirebaseManager.sendCrashlyticsLog("IapPaymentActivity onCreate")

        hasWeb = false
        // The browser stays hidden until the security observer reports a clean result or a
        // non-commercial purchase response arrives.
        binding.payBrowser.visibility = View.INVISIBLE
        startLoadingAnimation(true)
        
        // Without params (an unknown action), loadLaunchIntent has already shown the error popup,
        // so nothing more starts here.
        if (!::params.isInitialized) return
        if (isPaymentOnly) {
            // Payment-only launches already hold url and postData from the intent, so the page can
            // load without login.
            startProductRequest(params.productId)
            startPayment(url, postData)
        } else {
            // Callers reporting an API version below 5 finish with code 11 before any login or
            // network work.
            if (params.apiVersion < 5) {
                Logger.debug(logTag, "OSS STATE :: RESULT_NEED_UPDATE")
                finishWithFail(11)
                return
            }
            
            // Collection starts before login so that events raised by a later requestPurchase call
            // are not missed.
            collectPaymentEvents()
            checkPermissionThenLogin()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating changes which soft-input mode updateSoftInputMode picks.
        updateSoftInputMode()
    }

    // 보안 검증 실패 시 공통 처리
    private fun showFailureAlert(result: DetectionResult, @StringRes strId: Int) {
        // Reports the detection label and finishes with code 12 from the popup's callback.
        securityViewModel.reportFailure(result.label)
        showCommonAlarmPopup(getString(strId)) {
            finishWithFail(12)
        }
    }

    override fun onResume() {
        super.onResume()
        // loginInfo is filled by startPayment; if the account became invalid while the activity
        // was in the background, it finishes without setting a result here.
        loginInfo?.let {
            if (!accountProvider.isValidAccount(it.accountType, it.accountId)) {
                finish()
            }
        }
    }

    // ViewModel events collected with lifecycleScope
    private fun collectPaymentEvents() {
        // The collector runs in lifecycleScope and is cancelled with the activity. PurchaseFailed
        // keeps its own code, subscription failures map to 9 and billing errors to 3.
        lifecycleScope.launch {
            paymentViewModel.events.collect { event ->
                when (event) {
                    is PurchaseEvent.IapNeedAuthForLimitedCancel -> startAuthActivity()
                    is PurchaseEvent.IapAuthFailedByLoginToken -> startOssLogin()
                    is PurchaseEvent.PurchaseFailed -> finishWithFail(event.code, event.message)
                    is PurchaseEvent.SubscriptionFailed -> finishWithFail(9, event.message)
                    is PurchaseEvent.BillingError -> finishWithFail(3, event.message)
                }
            }
        }
    }

    /**
     * Registers the detection observer, then runs initialization and detection off the main
     * thread; only the first call does anything.
     */
    private fun startProductRequest(productId: String) {
        if (productRequested) return
        productRequested = true
        
        // Setup Observer for Detection Result
        securityViewModel.result.observe(this) { result ->
            when (result) {
                // A rooting result does not fail the purchase; it starts another detection pass,
                // and that pass's result arrives here again.
                DetectionResult.ROOTING -> {
                    Logger.debug(logTag, "DetectionResult.ROOTING: run checkRunningRemoteApp()")
                    securityViewModel.runDetection()
                }
                DetectionResult.HOOKING, DetectionResult.REMOTE -> {
                    showFailureAlert(result!!, LimitConstants.SECURITY_DETECTED)
                }
                DetectionResult.REMOTE_INSTALL -> {
                    showFailureAlert(result!!, LimitConstants.REMOTE_INSTALL_DETECTED)
                }
                else -> {
                    // Any other value, including null, counts as passing and reveals the payment
                    // page.
                    binding.payBrowser.visibility = View.VISIBLE
                }
            }
        }

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    securityViewModel.initialize("inapp", productId)
                    // Throwing here sends this check's positive case into the catch block below,
                    // so it ends like any other initialization failure.
                    if (securityViewModel.checkSamsungQAndBadTeamViewer(packageManager)) {
                        throw RuntimeException("TeamViewer found.")
                    }
                    // 초기화 성공 → 보안 점검 실행
                    securityViewModel.runDetectionIfInitialized()
                } catch (e: Throwable) {
                    Logger.error(logTag, "Error initializing v3ViewModel", e)
                    // The alert touches the UI, so it is shown on the main thread; any Throwable
                    // from the block above ends with code 12 and the remote-detected message.
                    withContext(Dispatchers.Main) {
                        showFailureAlert(DetectionResult.REMOTE, LimitConstants.REMOTE_DETECTED)
                    }
                }
            }
        }
    }

    /**
     * Treated as true when params was never set, so finishActivity then skips setResult and
     * onPaymentResult passes the raw JSON through.
     */
    private val isPaymentOnly: Boolean
        get() = if (::params.isInitialized) params.isPaymentOnly else true

    /**
     * Matches plain substrings anywhere in the JSON text. For example, {"code":"19100"} contains
     * 9100 and ends with code 9, while {"code":"9200"} matches neither and ends with code 6.
     */
    private fun finishWithResponseError(resJson: String) {
        if (resJson.contains("9100")) {
            Logger.debug(logTag, "v16 error code - 9100")
            finishWithFail(9)
        } else if (resJson.contains("7001")) {
            Logger.debug(logTag, "v16 error code - 7001")
            finishWithFail(9)
        } else {
            Logger.debug(logTag, "v16 error code - 9XXX")
            finishWithFail(6)
        }
    }

    /**
     * A non-OK result uses the return_msg extra or a default text. Missing data fails with suffix
     * (3), and an empty token, taken from the logintoken extra or else the stored login, fails
     * with suffix (2). IapPurchaseException shows its message and then finishes with code 10; any
     * other Throwable is only logged, and the activity stays open.
     */
    private fun handleLoginResult(result: ActivityResult) {
        try {
            if (result.resultCode != Activity.RESULT_OK) {
                val errorMessage = result.data?.getStringExtra("return_msg").orDefault(getString(LimitConstants.LOGIN_FAILED))
                throw IapPurchaseException(errorMessage)
            }

            val data = result.data ?: throw IapPurchaseException(getString(LimitConstants.PAYMENT_ERROR) + " (3)")

            val loginToken = data.getStringExtra("logintoken") ?: accountProvider.getLoginInfo().loginToken

            if (loginToken.isEmpty()) {
                throw IapPurchaseException(getString(LimitConstants.PAYMENT_ERROR) + " (2)")
            }

            startProductRequest(params.productId)
            requestPayment(true)
        } catch (t: Throwable) {
            Logger.debug(logTag, "login error: ${t.message}")

            when(t) {
                is IapPurchaseException -> {
                    val message = t.message
                    if (!message.isNullOrEmpty()) {
                        showCommonAlarmPopup(message) {
                            finishWithNeedLogin()
                        }
                    } else {
                        finishWithNeedLogin()
                    }
                }
            }
        }
    }

    /**
     * Used for payment-only launches: the page's JSON goes back unparsed under resJson, with
     * RESULT_OK.
     */
    private fun passThroughResult(resJson: String) {
        Logger.debug(logTag, "passThroughResult ========================")
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("resJson", resJson)
        })
        finish()
    }

    /**
     * isEToken is true after a fresh login and false when checkAccount reuses a stored token.
     */
    private fun requestPayment(isEToken: Boolean) {
        if (params.isUpdateSubscription) {
            startSubscriptionUpdate()
        } else {
            requestPaymentInfo(isEToken)
        }
    }

    /**
     * Receives the permission screen result: granted permissions continue to the login check, and
     * anything else finishes through finishActivity.
     */
    private fun handleOssResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            checkLogin()
        } else {
            finishActivity()
        }
    }

    private fun handleSmsPermissionResult(result: ActivityResult) {
        val isGranted = result.resultCode == Activity.RESULT_OK
        // The page is answered asynchronously with a boolean through its responseSendSMSPermission
        // function.
        loadUrl2("javascript:responseSendSMSPermission($isGranted)")
    }

    private fun checkPermissionThenLogin() {
        // The permission screen is launched with the build's required permission list, and its
        // result comes back through handleOssResult.
        if (!permissionUtilHilt.hasRequiredPermissions()) {
            val intent = PermissionSettingActivity.createIntent(BuildFlags.requiredPermissions())
            permissionLauncher.launch(intent)
        } else {
            checkLogin()
        }
    }

    private fun checkLogin() {
        Logger.debug(logTag, "checkLogin")
        
        // When the build flag is true, the GL token is checked first; otherwise the stored account
        // is checked directly.
        if (BuildFlags.ONESTORE_AIDL == true) {
            checkGlToken()
        } else {
            checkAccount()
        }
    }

    private fun checkGlToken() {// GL 계정을 사용하는 버전
        val serverToken = crossPlatformProvider.getGlToken(packageName)

        // Login is forced when the provider returns an empty token or a token that differs from
        // the one in the stored login info.
        if (serverToken.isEmpty() || accountProvider.getLoginInfo().glToken != serverToken) {
            startOssLogin()
        } else {
            checkAccount()
        }
    }

    private fun checkAccount() {
        Logger.debug(logTag, "checkAccount")
        // Only a commercial purchase with a stored non-empty login token skips login; every
        // non-commercial purchase goes through startOssLogin.
        if (accountProvider.getLoginInfo().loginToken.isNotEmpty() && params.isCommercial) {
            startProductRequest(params.productId)
            requestPayment(false)
            return
        }
        startOssLogin()
    }

    private fun startOssLogin() {
        Logger.debug(logTag, "startOssLogin")

        // The login intent is built from the caller's package and service names and its IAP API
        // version; the result arrives in handleLoginResult.
        val apiVersion = CommonUtil.getIapApiVersion(this, params.packageName)
        val apiConfigData = ApiConfigData(params.packageName, params.serviceName)
        val intent = OssLoginIntentHelper().getOssStartIntent("normal", apiConfigData, null, apiVersion)
        ossLoginLauncher.launch(intent)
    }

    private fun requestPaymentInfo(isEToken: Boolean) {
        val appSignature = crossPlatformProvider.getAppSignature(params.packageName)
        val viewModel = paymentViewModel
        // The callback receives the payment URL and post data. A non-commercial purchase shows the
        // browser at once instead of waiting for the security observer.
        viewModel.requestPurchase(callerInfo, params, appSignature, isEToken) { action, data ->
            startPayment(action, data)
            if (!params.isCommercial) {
                binding.payBrowser.visibility = View.VISIBLE
            }
        }
    }

    private fun startPayment(action: String, data: String) {
        Logger.debug(logTag, "startPayment")
        
        // Fills loginInfo once, so that onResume can check this account from then on.
        if (loginInfo == null) {
            loginInfo = accountProvider.getLoginInfo()
        }
        // Stores the target in the inherited url and postData fields, which resetSession sends
        // through postUrlWithData.
        url = action
        postData = data
        clearCacheAfterAdId()
    }

    override fun resetSession() {
        postUrlWithData()
    }

    /**
     * A cancel is reported with code 1 for reservation launches; payment-only launches finish
     * without setting a result.
     */
    override fun finishActivity() {
        Logger.debug(logTag, "finishWithCancel")
        logPaymentEvent("finishWithCancel")

        if (!isPaymentOnly) {
            setResult(Activity.RESULT_OK, createResultIntent(1))
        }
        finish()
    }

    private fun logPaymentEvent(msg: String) {
        FirebaseManager.paymentEventV17(msg)
    }

    private fun finishWithNeedLogin(errMsg: String? = null) {
        Logger.debug(logTag, "finishWithNeedLogin")
        logPaymentEvent("finishWithNeedLogin")

        // Code 10 tells the caller that login is needed; any message is shown before closing.
        setResult(Activity.RESULT_OK, createResultIntent(10))
        finishWithMessage(errMsg)
    }

    /**
     * An empty string ends with code 9. The JSON "null" parses to a null result, so reading
     * responseCode throws, runCatching yields -1 and finishWithResponseError decides. Code 0
     * returns the purchase extras, any other code is passed to finishWithFail, and parse errors
     * end with code 9.
     */
    private fun finishWithSuccess(resJson: String) {
        Logger.debug(logTag, "finishWithSuccess - $resJson")
        try {
            if (resJson.isEmpty()) {
                finishWithFail(9)
                return
            }

            val result = Gson().fromJson(resJson, PaymentResult.Response::class.java)

            when (runCatching { result.responseCode }.getOrDefault(-1)) {
                -1 -> finishWithResponseError(resJson)
                0 -> {
                    logPaymentEvent("Success")
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("responseCode", result.responseCode)
                        putExtra("purchaseData", result.getPurchaseItem())
                        putExtra("purchaseSignature", result.purchaseSignature)
                        putExtra("billingKey", result.billingKey)
                    })
                    finish()
                }
                else -> finishWithFail(result.responseCode)
            }
        } catch (t: Throwable) {
            Logger.error(logTag, "finishWithSuccess: ${t.message}")
            finishWithFail(9)
        }
    }

    private fun startAuthActivity() {
        Logger.debug(logTag, "startAuthActivity")
        // The intent targets an explicit package and carries callerInfo; its result is handled by
        // handleSubscriptionResult.
        val intent = Intent("com.valralio.ui.specific.ACTION_AUTH_START").apply {
            setPackage("com.skt.skaf.OA00018282")
            putExtra("caller_info", callerInfo)
        }
        authLauncher.launch(intent)
    }

    private fun handleSubscriptionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            finishActivity()
        } else {
            finishWithFail(9)
        }
    }

    private fun startSubscriptionUpdate() {
        val viewModel = paymentViewModel
        // The view model supplies the info, which is cast to String? and passed to
        // SubscriptionPaymentActivity.createIntent; the result returns through
        // handleUpgradeDowngradeResult.
        viewModel.requestSubscriptionUpdate(params) { info ->
            subscriptionLauncher.launch(SubscriptionPaymentActivity.createIntent(info as String?))
        }
    }

    private fun handleUpgradeDowngradeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK answer without resJson ends with code 9; a non-OK answer counts as a
            // cancel.
            val resJson = result.data?.getStringExtra("resJson")
            if (resJson.isNullOrEmpty()) {
                Logger.debug(logTag, "upgradeDowngradeActivityResult: resJson is empty!")
                finishWithFail(9)
            } else {
                finishWithSuccess(resJson)
            }
        } else {
            Logger.debug(logTag, "upgradeDowngradeActivityResult: RESULT NOT OK!")
            finishActivity()
        }
    }

    /**
     * responseMessage is put even when null, so callers may receive the key with no value.
     */
    private fun createResultIntent(responseCode: Int, responseMessage: String? = null): Intent {
        return Intent().apply {
            putExtra("responseCode", responseCode)
            putExtra("responseMessage", responseMessage)
        }
    }

    private fun finishWithFail(code: Int, errMsg: String? = null) {
        Logger.debug(logTag, "finishWithFail - code: $code, message: $errMsg")
        logPaymentEvent("finishWithFail")

        // Failures are also returned with RESULT_OK; the responseCode extra carries the outcome.
        setResult(Activity.RESULT_OK, createResultIntent(code, errMsg))
        finishWithMessage(errMsg)
    }

    private fun finishWithMessage(errMsg: String?) {
        // A non-empty message is shown in a popup and the activity finishes from its callback;
        // otherwise it finishes at once.
        if (!errMsg.isNullOrEmpty()) {
            showCommonAlarmPopup(errMsg) {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun updateSoftInputMode() {
        Logger.debug(logTag, "isHideStatusBar: ${shouldUseDialog()}, orientation: $orientation")
        // Landscape pans the window instead of resizing it; every other orientation resizes for
        // the keyboard.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Edge-to-edge padding and the input mode are reapplied on each focus change, with padding
        // depending on whether the dialog style is in use.
        applyEdgeToEdge(!shouldUseDialog(), paddingView = binding.container)
        updateSoftInputMode()
        window.decorView.requestLayout()
    }

    override fun setupWebView(webView: WebView) {
        val webView = binding.payBrowser
        webView.addJavascriptInterface(AndroidBridge(), "android")
        webView.addJavascriptInterface(IapLibraryBridge(), "IAPLibrary")
        webView.addJavascriptInterface(PayPlanetJsInterface(this), "PayPlanetJS")
        webView.addJavascriptInterface(
            AnalyticsWebInterface(applicationContext) { key, value ->
                FirebaseManager.setCurrentScreen(key, value)
            },
            "AnalyticsWebInterface"
        )
    }

    /**
     * The reservation action reads parceled params, falling back to EMPTY when the extra is
     * absent. The payment action builds payment-only params and takes url and data, with missing
     * strings set to "". Any other action leaves params unset, shows an error popup and finishes
     * with code 9.
     */
    override fun loadLaunchIntent(intent: Intent) {
        intent.let {
            when (it.action) {
                "com.valralio.component.iap.ACTION_PURCHASE_RESERVATION" -> {
                    // API 33 added the typed getParcelableExtra; older versions use the deprecated
                    // untyped form.
                    val params: IapPaymentParams? = if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("iap_payment_params", IapPaymentParams::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra("iap_payment_params")
                    }
                    this.params = params ?: IapPaymentParams.EMPTY
                }

                "com.valralio.component.iap.ACTION_PAYMENT" -> {
                    val packageName = it.getStringExtra("package_name") ?: ""
                    val serviceName = it.getStringExtra("service_name") ?: ""
                    val productId = it.getStringExtra("productId") ?: ""
                    this.params = IapPaymentParams.getPaymentOnly(packageName, serviceName, productId)
                    url = (it.getStringExtra("url") ?: "")
                    postData = (it.getStringExtra("data") ?: "")
                }
            }

            if (::params.isInitialized) {
                val version = CommonUtil.getIapApiVersion(this, params.packageName)
                callerInfo = CallerInfo(params.serviceName, params.packageName, version)
                return
            }
        }

        showCommonAlarmPopup(getString(LimitConstants.PAYMENT_ERROR)) {
            finishWithFail(9)
        }
    }

    @Suppress("unused") // Interface methods used by WebView JS
    inner class AndroidBridge {
        @JavascriptInterface
        fun isNPayPayment(isNPay: Boolean) {
            Logger.log("naver pay setting : $isNPay")
            // The page's flag is passed unchanged to the inherited web client setting.
            this@IapPaymentActivity.setWebClientFlag(isNPay)
        }

        @JavascriptInterface
        fun requestSendSMSPermission() {
            Logger.debug(logTag, "JavaScriptInterface.requestSendSMSPermission")
            // With permission already held, the page is answered at once; otherwise the permission
            // screen runs and handleSmsPermissionResult answers later.
            val isGranted = permissionUtilHilt.hasPermission(Manifest.permission.SEND_SMS)
            if (isGranted) {
                runOnUiThread { loadUrl2("javascript:responseSendSMSPermission(true)") }
            } else {
                val intent = PermissionSettingActivity.createIntent(arrayOf(Manifest.permission.SEND_SMS))
                smsPermissionLauncher.launch(intent)
            }
        }

        @JavascriptInterface
        fun requestReceiveSmsPermission(commandType: String?) {
            Logger.debug(logTag, "JavaScriptInterface.requestReadSmsPermission")
            runOnUiThread { binding.payBrowser.loadUrl("javascript:onReadySmsReceive()") }
        }

        @JavascriptInterface
        fun sendMOSMS(number: String?, message: String?): Boolean {
            Logger.debug(logTag, "receive JavaScriptInterface.sendMOSMS")
            return if (permissionUtilHilt.hasPermission(Manifest.permission.SEND_SMS)) {
                try {
                    SmsManager.getDefault().sendTextMessage(number, null, message, null, null)
                    true
                } catch (e: IllegalArgumentException) {
                    Logger.error(logTag, e.toString())
                    false
                }
            } else false
        }

        @JavascriptInterface
        fun android_toast(text: String?) {
            Logger.debug(logTag, "JavaScriptInterface.android_toast(String toastStr)")
            Logger.debug(logTag, ">> android_toast.text = $text")
            // Null or empty text shows no toast.
            if (text != null && text.isNotEmpty()) {
                ToastUtil.showTextToast(this@IapPaymentActivity, text, Toast.LENGTH_SHORT)
            }
        }

        @JavascriptInterface
        fun isSupportedFingerprint() {
            Logger.debug(logTag, "JavascriptInterface.isSupportedFingerprint()")
            // The three availability results are placed as quoted strings into the
            // onReceiveSupportedFingerprint call.
            BiometricUseCase.checkAvailability(applicationContext) { isSupportAndroidVersion, isKeyguardSecure, hasEnrolledFingerprints ->
                runOnUiThread {
                    binding.payBrowser.loadUrl("javascript:onReceiveSupportedFingerprint('$isSupportAndroidVersion','$isKeyguardSecure','$hasEnrolledFingerprints')")
                }
            }
        }

        @JavascriptInterface
        fun authFingerprint(authId: String?) {
            Logger.debug(logTag, "JavascriptInterface.authFingerprint()")
            startFingerprint(authId!!)
        }

        @JavascriptInterface
        fun stopFingerprint() {
            Logger.debug(logTag, "JavascriptInterface.stopFingerprint()")
            stopFingerprint2()
        }

        @JavascriptInterface
        fun webview_finish() {
            Logger.debug(logTag, "JavaScriptInterface.webview_finish()")
            runOnUiThread { finish() }
        }

        @JavascriptInterface
        fun getBillingInfo() {
            // Returns the stored post data to the page by calling its receivedData function.
            runOnUiThread { binding.payBrowser.loadUrl("javascript:receivedData('$postData')") }
        }

        @JavascriptInterface
        fun getPaymentUN(): String = paymentUn ?: ""
    }

    @Suppress("unused") // Interface methods used by WebView JS
    inner class IapLibraryBridge {
        @JavascriptInterface
        fun getPackageVersion(packageName: String?): String? {
            FirebaseManager.uploadCallMethodInfo(logTag, "getPackageVersion")
            if (packageName != null && packageName != "") {
                try {
                    // 패키지명이 존재 하면 리턴
                    return this@IapPaymentActivity.packageManager.getPackageInfoCompat(packageName, 0)?.let { packageInfo ->
                        String.format(Locale.getDefault(), "{\"name\":\"%s\", \"code\":%d}",
                            packageInfo.versionName, packageInfo.compatVersionCode)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.warn("couldn't find $packageName")
                }
            } else {
                Logger.log("packagename may not be null")
                // packagename cannot be null
            }
            return null
        }

        @JavascriptInterface
        fun verifyReceipt(purchaseData: String?, purchaseSignature: String?): Int {
            FirebaseManager.uploadCallMethodInfo(logTag, "verifyReceipt")
            return 0
        }

        @JavascriptInterface
        fun getMarketName(): String {
            FirebaseManager.uploadCallMethodInfo(logTag, "getMarketName")
            // Reports the label of the app this activity runs in, not the caller's app.
            return this@IapPaymentActivity.getAppLabel(this@IapPaymentActivity.packageName)
        }

        @JavascriptInterface
        fun getDeviceDefaultEmail(): String? {
            FirebaseManager.uploadCallMethodInfo(logTag, "getDeviceDefaultEmail")
            return getAccountEmail()
        }

        @JavascriptInterface
        @SuppressLint("WrongConstant")
        fun isInstalledPackage(packageName: String?): Boolean {
            Logger.debug(logTag, "isInstalledPackage() : $packageName")
            FirebaseManager.uploadCallMethodInfo(logTag, "isInstalledPackage")
            return this@IapPaymentActivity.isPackageInstalled(packageName)
        }

        @JavascriptInterface
        fun exitGracefully() {
            FirebaseManager.uploadCallMethodInfo(logTag, "exitGracefully")
            // Touching payWebController creates the helper if no earlier call has done so.
            this@IapPaymentActivity.payWebController.unregisterReceiver()
        }

        @JavascriptInterface
        fun getSystemInfo(action: String?): String? {
            FirebaseManager.uploadCallMethodInfo(logTag, "getSystemInfo $action")
            // Only platformVersion, mdn and model are answered; mdn is withheld when the
            // app-player check is true, and unknown keys return null.
            return when (action) {
                "platformVersion" -> Build.VERSION.RELEASE
                "mdn" -> if (!this@IapPaymentActivity.appPlayerProvider.isAppPlayer()) {
                    this@IapPaymentActivity.telephonyProvider.getMdn()
                } else null
                "model" -> Build.MODEL
                else -> null
            }
        }

        @JavascriptInterface
        fun sendTmoneyBalanceRequest(bundleJson: String) {
            FirebaseManager.uploadCallMethodInfo(logTag, "sendTmoneyBalanceRequest")
            sendTmoneyRequest(bundleJson)
        }

        @JavascriptInterface
        fun sendTmoneyBillingRequest(bundleJson: String) {
            FirebaseManager.uploadCallMethodInfo(logTag, "sendTmoneyBillingRequest")
            sendTmoneyResponse(bundleJson)
        }

        @JavascriptInterface
        fun getAndroidVersion(): Int {
            FirebaseManager.uploadCallMethodInfo(logTag, "getAndroidVersion")
            return Build.VERSION.SDK_INT
        }

        @JavascriptInterface
        fun hasWeb(hasIAPWeb: Boolean) {
            FirebaseManager.uploadCallMethodInfo(logTag, "hasWeb")
            // Stored for checkIapWebInstance; onCreate resets it to false.
            this@IapPaymentActivity.hasWeb = hasIAPWeb
        }

        @JavascriptInterface
        fun checkIapWebInstance(): Boolean {
            FirebaseManager.uploadCallMethodInfo(logTag, "checkIapWebInstance")
            return this@IapPaymentActivity.hasWeb
        }

        @JavascriptInterface
        fun checkLockPassword(password: String?, hashedPassword: String?, salt: String?): Boolean {
            FirebaseManager.uploadCallMethodInfo(logTag, "checkLockPassword")
            // Hashes the password with the given salt and compares the result to hashedPassword; a
            // null password or hash, or a null hash result, gives false.
            if (password != null && hashedPassword != null) {
                PasswordHasher().hash(salt, password)?.let {
                    return it == hashedPassword
                }
            }

            return false
        }

        @JavascriptInterface
        fun onPaymentResult(id: String, resJson: String) {
            // id is only logged; the route depends on the launch type.
            Logger.debug(logTag, "onPaymentResult()")
            Logger.debug(logTag, "id :: $id")
            Logger.debug(logTag, "resJson :: $resJson")
            if (isPaymentOnly) {
                passThroughResult(resJson)
            } else {
                finishWithSuccess(resJson)
            }
        }

        @JavascriptInterface
        @Throws(URISyntaxException::class)
        fun openDetailOnOsc(packageName: String?) {
            Logger.debug(logTag, "openDetailOnOsc : $packageName")
            // A null package name is passed on as an empty string.
            payWebController.openDetailOnOsc(packageName ?: "")
        }

        @JavascriptInterface
        fun requestAction(packageName: String?, action: String?, data: String?): String? {
            Logger.debug(logTag, "requestAction : $packageName")
            FirebaseManager.uploadCallMethodInfo(logTag, "requestAction $packageName")
            // Package, action and data are handed to JsInterfaceHelper, and its String? reply is
            // returned to the page.
            return payWebController.requestAction(packageName, action, data)
        }
    }
}
