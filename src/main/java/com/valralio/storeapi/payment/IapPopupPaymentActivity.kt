/*
 * Hosts a payment web page in the base class's WebView and lets its JavaScript reach native
 * Android features through three bridge objects registered in onAddJsInterface. Launch data is
 * written by getIntent and read back in loadLaunchIntent. Pages then call bridge methods to start
 * activities, send or receive broadcasts, send SMS, query packages and device info, or run
 * fingerprint checks. Answers go back to the page by loading javascript: URLs. At most one
 * ActionReceiver is registered at a time, held in mActionReceiver, and onPaymentResult ends the
 * flow by setting the result and finishing.
 */
package com.valralio.storeapi.payment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.valralio.component.PermissionSettingActivity
import com.valralio.component.analytics.FirebaseManager as FabricAnalyticsManager
import com.valralio.storeapi.common.JsonUtils
import org.json.JSONObject
import com.valralio.ui.common.CommonToast
import com.valralio.utils.OssLog
import com.cysanix.tstore.assist.DeviceWrapper
import com.skplanet.cheshirecat.PermissionUtil
import com.skplanet.payplanet.crypto.IapCryptoService

import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class IapPopupPaymentActivity : PaymentActivity() {

    private val TAG = IapPopupPaymentActivity::class.java.simpleName
    /**
     * Extra key under which onPaymentResult stores the page's result JSON; it holds the same value
     * as the companion constant that callers use.
     */
    val EXTRA_KEY_IAP_SUCCESS_RESULT = "resJson"
    /**
     * Global JavaScript names the bridges are exposed under, so the page calls for example
     * android.getBillingInfo() or IAPLibrary.requestAction(...).
     */
    private val PAYMENT_JS_KEY = "android"
    private val IAP_JS_KEY = "IAPLibrary"

    private var mActionReceiver: ActionReceiver? = null
    /**
     * Counter behind generateUID, starting at 0, so request ids run "0", "1", "2";
     * doStartActivityForResult parses them back into request codes.
     */
    private val BASE_UNIQUE = AtomicInteger()
    /**
     * Set by the page through hasWeb and read back through checkIapWebInstance.
     */
    private var mDefined = false // 웹 측에서 정의되었는지 여부

    private val REQUEST_CODE_PERMISSION_SETTING = -777
    /**
     * Fragments for building javascript: calls; onReadySmsReceive plus the postfix gives the call
     * javascript:onReadySmsReceive().
     */
    private val JS_ON_READY_SMS_RECEIVE = "javascript:onReadySmsReceive"
    private val JS_ON_RECEIVE_SMS = "javascript:onReceiveSms"
    private val JS_EXPRESSION_POSTFIX = "()"
    private val JS_EXPRESSION_OPEN = "("
    private val JS_EXPRESSION_CLOSE = ")"
    private val JS_EXPRESSION_SMALL_QUOTE = "'"
    /**
     * Request code for the permission screen; onActivityResult checks it first so this answer goes
     * to responseSendSMSPermission instead of the generic action-result callback.
     */
    private val REQUEST_CODE_PERMISSION_SEND_SMS = 70001

    /**
     * JS에서 등록 요청한 액션을 수신하여 결과를 웹으로 전달하는 receiver
     */
    inner class ActionReceiver(val actionId: String) : BroadcastReceiver() {

        /**
         * Fixed payload reported for the lock-return broadcast in place of converting the received
         * intent, so the page sees isLock false for it.
         */
        private val jsonFromStore = "{\"action\":\"com.skp.tstore.intent.lock.ISLOCK_RETURN\",\"extras\":{\"isLock\":{\"Z\":false}}}"

        /**
         * Turns each matching broadcast into a call to IAPWeb.onActionResult tagged with the
         * actionId that requestAction returned at registration; code 0 carries converted data, and
         * -1 with empty data is sent when no intent arrived.
         */
        override fun onReceive(context: Context?, intent: Intent?) {

            OssLog.d(TAG, "onReceive")

            // With an empty actionId the broadcast is dropped and nothing reaches the page.
            if (actionId.isEmpty())
                return

            if (intent == null)
                loadUrl(getOnActionResult(actionId, -1, ""))
            else {
                OssLog.d(TAG, "Action : " + intent.action)
                // SMS broadcasts are converted from their PDUs, the lock-return action gets
                // jsonFromStore, and any other action is converted from the whole intent by
                // JsonUtils.
                when (intent.action) {
                    "android.provider.Telephony.SMS_RECEIVED" -> {
                        // SMS 수신시
                        loadUrl(getOnActionResult(actionId, 0, JsonUtils.convertPdu2Json(intent)))
                    }

                    "com.cysanix.tstore.intent.lock.ISLOCK_RETURN" -> {
                        loadUrl(getOnActionResult(actionId, 0, jsonFromStore))
                    }

                    else -> {
                        loadUrl(getOnActionResult(actionId, 0, JsonUtils.convertIntent2Json(intent)))
                    }
                }
            }
        }

        /**
         * action id와 result값, json 포맷을 포함한 등록된 JS 함수를 리턴한다.
         */
        private fun getOnActionResult(id: String, resultCode: Int, json: String): String {
            OssLog.d(TAG, "$id $resultCode $json")
            // JSONObject.quote makes the JSON a quoted JavaScript string literal, so the page
            // receives text, not an object; id "3", code 0 and {"a":1} give
            // javascript:IAPWeb.onActionResult('3','0',"{\"a\":1}");.
            return String.format(Locale.getDefault(), "javascript:IAPWeb.onActionResult('%s','%d',%s);", id, resultCode, JSONObject.quote(json))
        }
    }

    /**
     * Intent로부터 url, data 등을 받는다.
     *
     * @param intent 런칭 시 전달받은 Intent
     */
    override fun loadLaunchIntent(intent: Intent?) {

        // The extra keys must match those written by getIntent; a null intent or a missing extra
        // leaves the field null, and mData is later handed to the page by getBillingInfo.
        mPackageName = intent?.getStringExtra("package_name")
        mServiceName = intent?.getStringExtra("service_name")
        mUrl = intent?.getStringExtra(EXTRA_KEY_URL)
        mData = intent?.getStringExtra(EXTRA_KEY_DATA)
    }

    /**
     * Activity가 처음 생성됐을 때 웹 정의 여부를 초기화한다.
     *
     * @param savedInstanceState 상태저장
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A new activity instance reports false from checkIapWebInstance until the page calls
        // hasWeb.
        mDefined = false
    }

    /**
     * 화면 방향이나 언어가 바뀌면 웹에 시스템 이벤트를 전달한다.
     *
     * @param newConfig 변경 된 Configuration 변수
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        OssLog.v(TAG, "onConfigurationChanged()$newConfig")

        // mOrientation and mLocale come from the base class; comparing first means only real
        // changes reach the page, and orientations other than portrait or landscape are stored
        // without being sent.
        if (mOrientation != newConfig.orientation) {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> sendSystemEvent("orientation", "portrait")
                Configuration.ORIENTATION_LANDSCAPE -> sendSystemEvent("orientation", "landscape")
            }

            mOrientation = newConfig.orientation
        }

        // On a locale change the page gets the language code, for example "en" for an English
        // locale.
        if (mLocale != newConfig.locale) {
            sendSystemEvent("lang", newConfig.locale.language)
            mLocale = newConfig.locale
        }
    }

    /**
     * Each read yields a new id, so requestAction reads it once and uses that single value for the
     * whole request.
     */
    private val generateUID: String
        get() = BASE_UNIQUE.getAndIncrement().toString()

    /**
     * Register a [BroadcastReceiver] to be run in the main activity thread. The `receiver` will
     * be called with any broadcast Intent that matches `intentFilter`.
     */
    private fun doRegisterReceiver(json: String?, uid: String): Boolean {
        // Only one receiver is kept; a second registration while one is active returns false and
        // requestAction answers null.
        if (mActionReceiver == null) {
            OssLog.v(TAG, "BroadcastReceiver add JSON: " + json)

            // receiver 등록
            val filter = JsonUtils.convertJson2IntentFilter(json)

            // JSON that JsonUtils cannot turn into a filter registers nothing and returns false.
            if (filter == null)
                OssLog.v(TAG, "IntentFilter may not be null")
            else {
                // The receiver keeps uid so its later callbacks carry the id the page was given.
                mActionReceiver = ActionReceiver(uid)

                // registerReceiver returns a matching sticky intent or null when there is none;
                // null is only logged, and registration still counts as successful.
                if (registerReceiver(mActionReceiver, filter) == null) {
                    OssLog.d("null!!!!!!!!!!!!!")
                }
                return true
            }
        } else
            OssLog.v(TAG, "receiver has already registered")

        return false
    }

    /**
     * Unregister a previously registered [BroadcastReceiver].
     */
    private fun doUnregisterReceiver(): Boolean {
        // With nothing registered this only logs and returns false, so repeated unregister
        // requests have no further effect.
        if (mActionReceiver == null) {
            OssLog.v(TAG, "receiver hasn't registered yet")
            return false
        }

        // receiver 삭제
        unregisterReceiver(mActionReceiver)
        // Clearing the field lets doRegisterReceiver accept the next registration.
        mActionReceiver = null

        return true
    }

    /**
     * startActivity with result
     */
    private fun doStartActivityForResult(json: String?, uid: String): Boolean {
        val intent = JsonUtils.convertJson2Intent(json)
        if (intent !== null) {
            // The counter id doubles as request code, so onActivityResult gets the same number
            // back and reports it to the page as the id.
            startActivityForResult(intent, uid.toInt())
            return true
        } else {
            return false
        }
    }

    /**
     * startActivity
     */
    private fun doStartActivity(json: String?): Boolean {
        OssLog.d("doStartActivity : $json")
        val intent = JsonUtils.convertJson2Intent(json)

        if (intent !== null) {
            OssLog.d("success startActivity")
            startActivity(intent)
            return true
        }

        return false
    }

    /**
     * sendBroadcast
     */
    private fun doSendBroadcast(json: String?): Boolean {
        // An intent JsonUtils cannot build is not sent and the call returns false.
        val intent = JsonUtils.convertJson2Intent(json)
        if (intent !== null) {
            OssLog.d("success sendBroadcast")
            sendBroadcast(intent)
            return true
        } else
            return false
    }

    /**
     * The send-SMS permission answer is reported as true or false; any other request code is taken
     * as an id from doStartActivityForResult and forwarded with its result code and the data
     * intent as JSON, while results without a data intent are not forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        OssLog.v(TAG, "onActivityResult Start")
        if (requestCode == REQUEST_CODE_PERMISSION_SEND_SMS) {
            // RESULT_OK from the permission screen gives
            // javascript:responseSendSMSPermission(true); any other code gives false.
            loadUrl("javascript:responseSendSMSPermission(" + (resultCode == Activity.RESULT_OK) + ')')
        } else if (data != null) {
            // Fills JS_TEMPLATE_ON_ACTION_RESULT with the request code, result code and quoted
            // intent JSON, formatted with mLocale.
            val cbfunc = String.format(mLocale!!, JS_TEMPLATE_ON_ACTION_RESULT, requestCode, resultCode, JSONObject.quote(JsonUtils.convertIntent2Json(data)))
            loadUrl(cbfunc)
        }
    }

    /**
     * javascript 브릿지에 연결한다
     *
     * @param webView WebView
     */
    override fun onAddJsInterface(webView: WebView?) {
        // Registration goes through mWebView rather than the parameter; when mWebView is null no
        // bridge is added.
        mWebView?.run {
            addJavascriptInterface(PayPlanetJsInterface(), PAYMENT_JS_KEY)
            addJavascriptInterface(IapJsInterface(), IAP_JS_KEY)
            addJavascriptInterface(PayPlanetJSJava(this@IapPopupPaymentActivity), "PayPlanetJS")
        }
    }

    /**
     * JS 함수를 제공하는 JavaScriptInterface 클래스
     *
     * @Return PAYMENT_JS_KEY 키에 들어가는 객체
     */
    inner class PayPlanetJsInterface {

        /**
         * SMS 수신 준비가 되었음을 webview에 알리는 함수
         * @param senderMdn
         */
        @JavascriptInterface
        fun requestReceiveSmsPermission(senderMdn: String?) {
            OssLog.d(TAG, "JavaScriptInterface.requestReadSmsPermission")
            // Bridge methods run off the main thread, so WebView calls are posted with
            // runOnUiThread; this method only tells the page it may proceed and asks for no
            // permission itself.
            runOnUiThread({
                mWebView?.run {
                    loadUrl(JS_ON_READY_SMS_RECEIVE + JS_EXPRESSION_POSTFIX)
                }
            })
        }

        /**
         * iapPopupPayment.html에서 웹뷰를 종료시킬 때 호출하는 함수
         */
        @JavascriptInterface
        fun webview_finish() {
            OssLog.d(TAG, "JavaScriptInterface.webview_finish()")
            // finish is posted to the UI thread because bridge calls arrive on another thread.
            runOnUiThread({ finish() })
        }

        /**
         * Native에서 Toast를 띄워줄 때 호출하는 함수
         * @param toastStr 토스트 메시지
         */
        @JavascriptInterface
        fun android_toast(toastStr: String?) {
            OssLog.d(TAG, "JavaScriptInterface.android_toast(String toastStr)")
            OssLog.d(TAG, ">> android_toast.text = $toastStr")

            // Null or empty messages show no toast.
            if (!toastStr.isNullOrEmpty())
                CommonToast.show(applicationContext, toastStr, 0)
        }

        /**
         * 결제 데이터 가져오기 함수
         */
        @JavascriptInterface
        fun getBillingInfo() {
            runOnUiThread {
                // mData is placed between single quotes as it stands; a null mData reaches the
                // page as the text null.
                mWebView?.loadUrl("javascript:receivedData('$mData')")
            }
        }

        /**
         * SMS 전송 권한
         */
        @JavascriptInterface
        fun requestSendSMSPermission() {
            OssLog.d(TAG, "JavaScriptInterface.requestSendSMSPermission")
            // With SEND_SMS already granted the page hears true at once; otherwise the permission
            // screen opens and the answer comes back through onActivityResult.
            if (PermissionUtil.verifyPermission(applicationContext, Manifest.permission.SEND_SMS)) {
                runOnUiThread {
                    // Activity 실행 전에 권한이 있을 경우
                    loadUrl("javascript:responseSendSMSPermission(true)")
                }
            } else {
                startActivityForResult(PermissionSettingActivity.createIntent(arrayOf(Manifest.permission.SEND_SMS)), REQUEST_CODE_PERMISSION_SEND_SMS)
            }
        }

        /**
         * SMS 전송 함수
         *
         * @param dstAddress 받는사람 번호
         * @param text SMS 내용
         */
        @JavascriptInterface
        fun sendMOSMS(dstAddress: String?, text: String?): Boolean {
            OssLog.d(TAG, "receive JavaScriptInterface.sendMOSMS")
            // Returns true only when SEND_SMS is granted and sendTextMessage did not throw
            // IllegalArgumentException; with no sent or delivery intents passed, true means handed
            // to SmsManager, not delivered.
            var value = false
            if (PermissionUtil.verifyPermission(applicationContext, Manifest.permission.SEND_SMS)) {
                try {
                    SmsManager.getDefault().sendTextMessage(dstAddress, null, text, null, null)
                    value = true
                } catch (e: IllegalArgumentException) {
                    OssLog.w(TAG, e.toString())
                }

            }

            return value
        }

        /**
         * 지문 지원여부 확인
         */
        @JavascriptInterface
        fun isSupportedFingerprint() {
            OssLog.d(TAG, "JavascriptInterface.isSupportedFingerprint()")
            // The three flags reach the page as quoted strings, for example 'true','false','true';
            // the callback posts to the UI thread before touching the WebView.
            BiometricWrapper.isFingerprintAuthAvailable(applicationContext) { isSupportAndroidVersion, isKeyguardSecure, hasEnrolledFingerprints ->
                runOnUiThread {
                    mWebView?.run {
                        loadUrl("javascript:onReceiveSupportedFingerprint('$isSupportAndroidVersion','${isKeyguardSecure}','${hasEnrolledFingerprints}')")
                    }
                }
            }
        }

        /**
         * 지문인식 시작
         * @param requestId
         */
        @JavascriptInterface
        fun authFingerprint(requestId: String?) {
            OssLog.d(TAG, "JavascriptInterface.authFingerprint()")
            // requestId must be non-null; a null value throws before startBiometricService runs.
            startBiometricService(requestId!!)
        }

        /**
         * 지문인식 중지
         */
        @JavascriptInterface
        fun stopFingerprint() {
            OssLog.d(TAG, "JavascriptInterface.stopFingerprint()")
            stopBiometricService()
        }
    }

    /**
     * IAP 전용 JS Bridge
     */
    inner class IapJsInterface {

        /**
         * 이 앱을 설치한 스토어의 패키지 명을 반환하는 함수
         * @return 패키지명
         */
        @JavascriptInterface
        fun getMarketName(): String? {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getMarketName")

            val pm = packageManager
            // Installer package name of this app, or null when the platform does not know it.
            return pm.getInstallerPackageName(packageName)
        }

        /**
         * 안드로이드의 Version 값을 반환한다.
         * @return sdk version
         */
        @JavascriptInterface
        fun getAndroidVersion(): Int {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getAndroidVersion")
            return Build.VERSION.SDK_INT
        }

        /**
         * 패키지가 설치되어 있는지 확인하는 함수
         * @param checkPackageName 패키지 명
         * @return 설치된 경우에는 true 설치되지 않은경우 false
         */
        @JavascriptInterface
        @SuppressLint("WrongConstant")
        fun isInstalledPackage(checkPackageName: String?): Boolean {
            OssLog.v(TAG, "isInstalledPackage() name=$checkPackageName")
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "isInstalledPackage")

            // Null or empty names return false before any package lookup.
            if (checkPackageName == null || checkPackageName == "") {
                OssLog.d(TAG, "packagename may not be null")
                return false
            }

            // Both branches query the same list; a package counts as installed when any entry's
            // packageName equals the argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)

                val found = installedApplications?.find { it.packageName == checkPackageName }

                // found
                if (found != null) {
                    OssLog.v(TAG, "$checkPackageName has already installed")
                    return true
                } else {
                    OssLog.d("couldn't find $checkPackageName")
                    return false
                }
            } else {
                // GET_UNINSTALLED_PACKAGES 플래그(8192)의 의미 : 지워졌거나, disabled된 것을 다 포함
                val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)

                // installed apps
                val found = installedApplications?.find { it.packageName == checkPackageName }

                // found가 not null이면 설치 되어 있다는 의미
                if (found != null) {
                    OssLog.v(TAG, "$checkPackageName has already installed")
                    return true
                } else {
                    OssLog.d("couldn't find $checkPackageName")
                    return false
                }
            }
        }


        /**
         * 패키지의 버전정보를 얻어오는 함수
         * 패키지가 설치되어있지 않은 경우 null값 반환
         *
         * @param checkPackageName 패키지명
         * @return 패키지버전 json 값
         * {"name":"4.2.9","code":51}
         */
        @JavascriptInterface
        fun getPackageVersion(checkPackageName: String?): String? {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getPackageVersion")

            if (checkPackageName == null || checkPackageName == "") {
                OssLog.d("packagename may not be null")
                return null
            }

            try {
                packageManager.getPackageInfo(checkPackageName, 0)?.run {
                    val versionJson: String =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // API 28 and later report longVersionCode, older versions the int
                                // versionCode; a null versionName is written as the text null
                                // inside the quotes.
                                String.format(Locale.getDefault(), "{\"name\":\"%s\", \"code\":%d}", versionName, longVersionCode)
                            } else {
                                String.format(Locale.getDefault(), "{\"name\":\"%s\", \"code\":%d}", versionName, @Suppress("DEPRECATION") versionCode)
                            }
                    return versionJson
                } ?: run {
                    return null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                OssLog.w("couldn't find $checkPackageName")
                return null
            }
        }

        /**
         * 액션요청하는 함수
         * 안드로이드 서비스 실행 or 브로드 캐스팅 등을 수행한다.
         *
         * [type] startActivity or registerReceiver or unregisterReceiver or sendBroadcast or startActivityForResult
         * [json] 서비스실행에 필요한 데이터
         */
        @JavascriptInterface
        fun requestAction(type: String?, json: String?, permission: String?): String? {
            OssLog.v("requestAction() type=$type json=${json ?: ""}")
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "requestAction $type")

            if (type == null || type.isEmpty()) {
                OssLog.d("type may not be null")
                return null
            }

            // The id is taken before dispatch, so rejected requests consume a number too; the page
            // matches later onActionResult calls against the returned id.
            val uid = generateUID
            OssLog.v(TAG, "request id =$uid")

            when (type) {
                "startActivity" -> {
                    OssLog.d("type : startActivity")
                    return if (doStartActivity(json)) uid else null
                }
                "sendBroadcast" -> {
                    return if (doSendBroadcast(json)) uid else null
                }
                "registerReceiver" -> {
                    return if (doRegisterReceiver(json, uid)) uid else null
                }
                "unregisterReceiver" -> {
                    // The id is returned whether or not a receiver was actually removed.
                    doUnregisterReceiver()
                    return uid
                }
                "startActivityForResult" -> {
                    return if (doStartActivityForResult(json, uid)) uid else null
                }
                else -> {
                    OssLog.w("$type is unsupported")
                    return null
                }
            }
        }

        /**
         * 영수증 검증 요청 함수 (항상 0을 반환한다)
         *
         * @param txid 결제 TXID
         * @param base64Receipt 검증할 영수증 값
         * @return 검증 상태 값
         */
        @JavascriptInterface
        fun verifyReceipt(txid: String?, base64Receipt: String?): Int {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "verifyReceipt")
            var ret = 0

            return ret
        }

        /**
         * 시스템 정보를 반환하는 함수
         * @param key platformVersion / model / mdn
         * @return 요청 Key에 해당하는 value
         */
        @JavascriptInterface
        fun getSystemInfo(key: String?): String? {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getSystemInfo $key")
            // Unknown keys give null, and "mdn" gives null when DeviceWrapper reports isAppPlayer.
            return when (key) {
                "platformVersion" -> {
                    Build.VERSION.RELEASE
                }
                "mdn" -> {
                    if (!DeviceWrapper.getInstance().isAppPlayer)
                        DeviceWrapper.getInstance().mdn
                    else
                        null
                }
                "model" -> {
                    Build.MODEL
                }
                else -> null
            }
        }

        /**
         * 결제 결과를 반환하는 함수
         * @param id
         * @param resJson
         * - 성공
         *     {"result":"success","data":{"payResult":"true","serverParam":""}}
         * - 실패
         *   ex) {"result":"error","error":{"err_code":"-1","err_msg":"text"}}
         * - 취소
         *   ex) {"result":"cancel"}
         */
        @JavascriptInterface
        fun onPaymentResult(id: String, resJson: String) {
            OssLog.d(TAG, "onPaymentResult()")
            OssLog.d(TAG, "id :: $id")
            OssLog.d(TAG, "resJson :: $resJson")

            // Success, error and cancel all return RESULT_OK, so callers tell them apart only by
            // the "result" field of the stored JSON; id is only logged.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(EXTRA_KEY_IAP_SUCCESS_RESULT, resJson)
            })
            finish()
        }

        /**
         * 잠금 비밀번호 확인
         * @return true or false
         */
        @JavascriptInterface
        fun checkLockPassword(plain: String?, cipher: String?, key: String?): Boolean {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "checkLockPassword")
            var valid_url: String?

            if (plain == null) return false
            // Encrypts plain with the given key, or with the built-in key when key is null or
            // empty, and compares it to cipher; a null result or a mismatch gives false.
            valid_url = when {
                key.isNullOrEmpty() -> IapCryptoService.desEncryptEcb128("PLACEHOLDER_DES_KEY_0000", plain)
                else -> IapCryptoService.desEncryptEcb128(key, plain)
            }
            return valid_url != null && cipher == valid_url
        }

        /**
         * 등록된 receiver 해제
         */
        @JavascriptInterface
        fun exitGracefully() {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "exitGracefully")
            // Same removal as the unregisterReceiver action, but without generating or returning
            // an id.
            doUnregisterReceiver()
        }

        /**
         * 웹 측 정의 여부 설정
         */
        @JavascriptInterface
        fun hasWeb(defined: Boolean) {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "hasWeb")
            mDefined = defined
        }

        /**
         * 웹 측 정의 여부 반환
         * @return
         */
        @JavascriptInterface
        fun checkIapWebInstance(): Boolean {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "checkIapWebInstance")
            return mDefined
        }

        @JavascriptInterface
        fun getDeviceDefaultEmail(): String {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getDeviceDefaultEmail")
            // Returns registeredEmail from the base class unchanged.
            return registeredEmail
        }

        @JavascriptInterface
        fun sendTmoneyBalanceRequest(bundleJson: String) {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "sendTmoneyBalanceRequest")
            // Forwarded only while mTmoneyService is non-null; otherwise the request is dropped
            // without reply.
            mTmoneyService?.sendTmoneyBalanceRequest(bundleJson)
        }

        @JavascriptInterface
        fun sendTmoneyBillingRequest(bundleJson: String) {
            FabricAnalyticsManager.uploadCallMethodInfo(TAG, "sendTmoneyBillingRequest")
            mTmoneyService?.sendTmoneyBillingRequest(bundleJson)
        }
    }

    companion object {

        /**
         * JvmField exposes this as a plain static field to Java callers reading the result intent.
         */
        @JvmField
        val EXTRA_KEY_IAP_SUCCESS_RESULT = "resJson"

        /**
         * Builds the launch intent whose extras loadLaunchIntent reads back, so the keys here and
         * there must stay in step.
         */
        @JvmStatic
        fun getIntent(packageContext: Context?, packageName: String?, serviceName: String?, url: String?, data: String?): Intent {

            return Intent(packageContext, IapPopupPaymentActivity::class.java).apply {
                putExtra("package_name", packageName)
                putExtra("service_name", serviceName)
                putExtra(EXTRA_KEY_URL, url)
                putExtra(EXTRA_KEY_DATA, data)
            }
        }
    }
}
