/*
 * Hosts a web payment page in a WebView inherited from PaymentActivity and bridges its JavaScript
 * to Android. Callers build the launch intent with getIntent, and loadLaunchIntent copies its
 * extras into the inherited fields. onAddJsInterface exposes three bridge objects: android serves
 * the payment page (SMS, toasts, billing data, fingerprint), IAPLibrary serves the IAP page
 * (package queries, intents, receivers, final result), and PayPlanetJS is a third bridge. Answers
 * go back to the page as javascript: URLs through loadUrl. requestAction hands out numeric ids
 * that later tag the onActionResult callbacks coming from ActionReceiver or onActivityResult, and
 * onPaymentResult returns resJson to the caller and closes the screen.
 */
package com.valralio.storeapi.payment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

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

/**
 * Payment screen whose web page drives Android actions through the JavaScript bridge objects
 * declared below.
 */
class IapPaymentActivity : PaymentActivity() {
	private val TAG = IapPaymentActivity::class.java.simpleName

	/**
	 * Holds the same "resJson" key as the companion's EXTRA_KEY_IAP_SUCCESS_RESULT, so callers can
	 * read the payment result with either one.
	 */
	private val extraKeyIapSuccessResult = "resJson"

	private val PAYMENT_JS_KEY = "android"	// 과금 javascript에서 android.getBillingInfo(), android.sendMOSMS()... 등의 호출을 위해 필요
	private val IAP_JS_KEY = "IAPLibrary"	// IAP javascript에서 IAPLibrary.getMarketName()... 등의 호출을 위해 필요

	/**
	 * Per-instance counter starting at 0, so request ids are unique only within one activity
	 * instance.
	 */
	private val BASE_UNIQUE = AtomicInteger()

	private val REQUEST_CODE_PERMISSION_SETTING = -777
	/**
	 * Reset to false in onCreate, written by hasWeb and read back by checkIapWebInstance, so the
	 * page can ask whether it declared itself.
	 */
	private var mDefined = false        // js에서 hasWeb()으로 전달한 값

	/**
	 * At most one receiver is held at a time; doRegisterReceiver refuses a second one until
	 * doUnregisterReceiver clears this field.
	 */
	private var mActionReceiver: ActionReceiver? = null


	/**
	 * Joined with JS_EXPRESSION_POSTFIX, this forms the URL "javascript:onReadySmsReceive()".
	 */
	private val JS_ON_READY_SMS_RECEIVE = "javascript:onReadySmsReceive"

	/**
	 * JavaScript function endding part. It is used for js callback.
	 */
	private val JS_EXPRESSION_POSTFIX = "()"

	/**
	 * JavaScript function param is URL parameter.
	 */
	private val JS_EXPRESSION_OPEN = "("
	private val JS_EXPRESSION_CLOSE = ")"
	private val JS_EXPRESSION_SMALL_QUOTE = "'"

	private val JS_ON_RECEIVE_SMS = "javascript:onReceiveSms"
	/**
	 * Request code for the SEND_SMS permission screen; onActivityResult checks it first, so this
	 * result goes to responseSendSMSPermission rather than to the action-result template.
	 */
	private val REQUEST_CODE_PERMISSION_SEND_SMS = 70001

	/**
	 * Returns the same "resJson" key that onPaymentResult uses for its result extra.
	 */
	fun getEXTRA_KEY_IAP_SUCCESS_RESULT (): String { return this.extraKeyIapSuccessResult; }

	/**
	 * Each read consumes one number: the first call gives "0", the next "1". The ids must stay
	 * numeric because doStartActivityForResult parses them into request codes.
	 */
	private val generateUID: String
		get() = BASE_UNIQUE.getAndIncrement().toString()

	/**
	 * If the intent is null or an extra is missing, the matching field stays null.
	 */
	override fun loadLaunchIntent(intent: Intent?) {
		mPackageName = intent?.getStringExtra("package_name")
		mServiceName = intent?.getStringExtra("service_name")
		mUrl = intent?.getStringExtra(EXTRA_KEY_URL)
		mData = intent?.getStringExtra(EXTRA_KEY_DATA)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Makes checkIapWebInstance answer false until the page calls hasWeb.
		mDefined = false
	}

	/**
	 * 화면의 가로 세로 모드가 바뀔때 또는 locale 정보가 바뀔때 호출한다.
	 *
	 * @param newConfig System.getConfiguration()
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		OssLog.v(TAG, "onConfigurationChanged()$newConfig")

		// An event is sent only when the orientation really changed; values other than portrait or
		// landscape send nothing but are still stored.
		if (mOrientation != newConfig.orientation) {
			when (newConfig.orientation) {
				Configuration.ORIENTATION_PORTRAIT -> sendSystemEvent("orientation", "portrait")
				Configuration.ORIENTATION_LANDSCAPE -> sendSystemEvent("orientation", "landscape")
				else -> {
				}
			}
			mOrientation = newConfig.orientation
		}

		// Sends only the language code, for example "ko", and then stores the new locale so the
		// same locale is not reported twice.
		if (mLocale != newConfig.locale) {
			sendSystemEvent("lang", newConfig.locale.language)
			mLocale = newConfig.locale
		}
	}

	/**
	 * 타 Activity로 부터 결과를 리턴받는 함수이다.
	 *
	 * @param requestCode 호출한 Activity의 고유값
	 * @param resultCode  결과 코드
	 * @param data        결과 객체
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		OssLog.v(TAG, "onActivityResult Start")

		// A RESULT_OK result sends responseSendSMSPermission(true); any other code, including a
		// cancel, sends false.
		if (requestCode == REQUEST_CODE_PERMISSION_SEND_SMS) {
			loadUrl("javascript:responseSendSMSPermission(" + (if (resultCode == Activity.RESULT_OK) true else false) + ")")
		} else {
			// Activities started through doStartActivityForResult use the request id as their
			// request code, so the page can match requestCode to the id it got from requestAction.
			// A null data intent sends nothing to the page.
			data?.let {
				val template = String.format(mLocale!!, JS_TEMPLATE_ON_ACTION_RESULT, requestCode, resultCode, JSONObject.quote(JsonUtils.convertIntent2Json(data)))
				loadUrl(template)
			}
		}
	}


	/**
	 * BroadcastReceiver를 추가함.
	 *
	 * @param json 추가하고자 하는 BroadcastReceiver의 json string
	 * @return true if success, false otherwise
	 */
	private fun doRegisterReceiver(json: String?, uid: String): Boolean {
		var ret = false
		// A second register request returns false until the receiver is unregistered.
		if (mActionReceiver == null) {
			OssLog.v(TAG, "BroadcastReceiver add JSON: $json")

			// If the JSON cannot be turned into an IntentFilter, nothing is registered and the
			// method returns false.
			val filter = JsonUtils.convertJson2IntentFilter(json)
			if (filter == null) {
				OssLog.v(TAG, "IntentFilter may not be null")
			} else {
				// The receiver keeps the request id, so every broadcast it gets is reported to the
				// page under that id.
				mActionReceiver = ActionReceiver(uid)
				// registerReceiver returns the matching sticky broadcast or null, so a null return
				// only means no sticky intent existed and still counts as success.
				if (registerReceiver(mActionReceiver, filter) == null) {
					OssLog.d("null!!!!!!!!!!!!!")
				}
				ret = true
			}
		} else {
			OssLog.v(TAG, "receiver has already registered")
		}

		return ret
	}

	/**
	 * BroadcastReceiver 삭제함.
	 *
	 * @return true if success, false otherwise
	 */
	private fun doUnregisterReceiver(): Boolean {
		var ret = false
		if (mActionReceiver == null) {
			OssLog.v(TAG, "receiver hasn't registered yet")
		} else {
			unregisterReceiver(mActionReceiver)
			// Clearing the field lets doRegisterReceiver accept a new receiver.
			mActionReceiver = null
			ret = true
		}

		return ret
	}

	/**
	 * Activity를 결과 요청과 함께 실행함
	 *
	 * @param json 실행할 Intent의 json string
	 * @param uid  요청 uid
	 * @return true if success, false otherwise
	 */
	private fun doStartActivityForResult(json: String?, uid: String?): Boolean {
		val intent = JsonUtils.convertJson2Intent(json)
		if (intent != null) {
			// The uid comes from generateUID, so Integer.valueOf parses a plain counter value. For
			// example, "2" becomes request code 2 and comes back as requestCode 2 in
			// onActivityResult.
			startActivityForResult(intent, Integer.valueOf(uid))
			return true
		}
		return false
	}

	private fun doStartActivity(json: String?): Boolean {
		OssLog.d("doStartActivity : $json")
		val intent = JsonUtils.convertJson2Intent(json)
		if (intent != null) {
			OssLog.d("success startActivity")
			startActivity(intent)
			return true
		}
		return false
	}

	private fun doSendBroadcast(json: String?): Boolean {
		val intent = JsonUtils.convertJson2Intent(json)
		if (intent != null) {
			OssLog.d("success sendBroadcast")
			sendBroadcast(intent)
			return true
		}
		return false
	}

	override fun onAddJsInterface(webView: WebView?) {
		// Each name becomes a global object in the page's JavaScript, for example
		// android.getBillingInfo().
		mWebView?.addJavascriptInterface(PayPlanetJsInterface(), this.PAYMENT_JS_KEY)
		mWebView?.addJavascriptInterface(IapJsInterface(), this.IAP_JS_KEY)
		mWebView?.addJavascriptInterface(PayPlanetJSJava(this), "PayPlanetJS")
	}

	/**
	 * Web Payment 의 JavaScript에서 사용하는 android object
	 */
	inner class PayPlanetJsInterface {
		/**
		 * 웹에 SMS 수신 준비가 되었음을 알린다.
		 */
		@JavascriptInterface
		fun requestReceiveSmsPermission(senderMdn: String?) {
			OssLog.d(TAG, "JavaScriptInterface.requestReadSmsPermission")
			// WebView calls bridge methods on a background thread, and loadUrl must run on the UI
			// thread, so the call is posted there.
			runOnUiThread(
					Runnable {
						mWebView?.loadUrl(JS_ON_READY_SMS_RECEIVE + JS_EXPRESSION_POSTFIX)
					}
			)
		}

		@JavascriptInterface
		fun webview_finish() {
			OssLog.d(TAG, "JavaScriptInterface.webview_finish()")
			this@IapPaymentActivity.runOnUiThread { finish() }
		}

		@JavascriptInterface
		fun android_toast(toastStr: String?) {
			OssLog.d(TAG, "JavaScriptInterface.android_toast(String toastStr)")
			OssLog.d(TAG, ">> android_toast.text = $toastStr")
			// A null or empty text shows no toast.
			if (!toastStr.isNullOrEmpty()) {
				CommonToast.show(applicationContext, toastStr, Toast.LENGTH_SHORT)
			}
		}

		@JavascriptInterface
		fun getBillingInfo() {
			// Passes the launch data string to receivedData between single quotes; when mData is
			// null, Kotlin concatenation inserts the text null.
			runOnUiThread { mWebView?.loadUrl("javascript:receivedData('" + this@IapPaymentActivity.mData + "')") }
		}

		/**
		 * SMS 발송 권한을 요청한다
		 */
		@JavascriptInterface
		fun requestSendSMSPermission() {
			OssLog.d(TAG, "JavaScriptInterface.requestSendSMSPermission")
			// If the permission is already granted, the page is answered at once. Otherwise the
			// settings screen opens, and the answer arrives later through onActivityResult.
			if (PermissionUtil.verifyPermission(applicationContext, Manifest.permission.SEND_SMS)) {
				runOnUiThread { loadUrl("javascript:responseSendSMSPermission(true)") }
			} else {
				startActivityForResult(PermissionSettingActivity.createIntent(arrayOf<String>(Manifest.permission.SEND_SMS)), REQUEST_CODE_PERMISSION_SEND_SMS)
			}
		}

		/**
		 * 지정된 Number와 Text를 가지고 SMS를 발송한다.
		 *
		 * @return 발송 요청 결과
		 */
		@JavascriptInterface
		fun sendMOSMS(dstAddress: String?, text: String?): Boolean {
			OssLog.d(TAG, "receive JavaScriptInterface.sendMOSMS")
			var ret = false
			// Without the SEND_SMS permission, false is returned and no send is attempted.
			if (PermissionUtil.verifyPermission(applicationContext, Manifest.permission.SEND_SMS)) {
				try {
					val sm = SmsManager.getDefault()
					// With null sent and delivery intents, no delivery status comes back, so true
					// only means the message was handed to SmsManager. An empty address or text
					// makes SmsManager throw IllegalArgumentException, which is logged and returns
					// false.
					sm.sendTextMessage(dstAddress, null, text, null, null)
					ret = true
				} catch (e: IllegalArgumentException) {
					OssLog.w(TAG, e.toString())
				}

			}
			return ret
		}

		@JavascriptInterface
		fun isSupportedFingerprint() {
			OssLog.d(TAG, "JavascriptInterface.isSupportedFingerprint()")
			// The three flags reach the page as quoted strings, for example 'true','false','true'.
			BiometricWrapper.isFingerprintAuthAvailable(applicationContext) { isSupportAndroidVersion, isKeyguardSecure, hasEnrolledFingerprints ->
				this@IapPaymentActivity.runOnUiThread {
					mWebView?.loadUrl("javascript:onReceiveSupportedFingerprint('$isSupportAndroidVersion','$isKeyguardSecure','$hasEnrolledFingerprints')")
				}
			}
		}

		@JavascriptInterface
		fun authFingerprint(requestId: String?) {
			OssLog.d(TAG, "JavascriptInterface.authFingerprint()")
			// A null requestId from the page throws here before the biometric service starts.
			this@IapPaymentActivity.startBiometricService(requestId!!)
		}

		@JavascriptInterface
		fun stopFingerprint() {
			OssLog.d(TAG, "JavascriptInterface.stopFingerprint()")
			this@IapPaymentActivity.stopBiometricService()
		}

	}

	/**
	 * IAP Web 의 JavaScript에서 사용하는 IAPLibrary object
	 */
	inner class IapJsInterface {

		/**
		 * The getter annotation exposes this property to the page as getMarketName(); it returns
		 * the installer package name, which is null when no installer is recorded.
		 */
		@get:JavascriptInterface
		val marketName: String?
			get() {
				FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getMarketName")

				val installerName = packageManager.getInstallerPackageName(packageName)

				return installerName
			}

		@get:JavascriptInterface
		val androidVersion: Int
			get() {
				FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getAndroidVersion")

				// Returns the API level as an integer, for example 33 on Android 13.
				val version = Build.VERSION.SDK_INT

				return version
			}

		@JavascriptInterface
		@SuppressLint("WrongConstant")
		fun isInstalledPackage(packageName: String?): Boolean {
			var packageName = packageName
			OssLog.v(TAG, "isInstalledPackage() name=$packageName")

			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "isInstalledPackage")

			var inslledApp: ApplicationInfo? = null

			// A null or empty name returns false without querying.
			if (packageName == null || packageName.toString().isEmpty()) {
				OssLog.d(TAG, "packagename may not be null")
			} else {
				val apps: List<ApplicationInfo>?
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					apps = packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)
				} else {
					apps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)
				}
				if (apps != null) {
					for (app in apps) {
						if (app.packageName == packageName) {
							inslledApp = app
							break
						}
					}
				}

				if (inslledApp == null) {
					OssLog.d("couldn't find $packageName")
				} else {
					OssLog.v(TAG, "$packageName has already installed")
					return true
				}
			}

			return false
		}

		// API Level 28 이상에서는 versionCode 대신 longVersionCode 를 사용한다.
		@JavascriptInterface
		fun getPackageVersion(packageName: String?): String? {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getPackageVersion")

			var version: String? = null
			if (packageName == null || packageName.toString().isEmpty()) {
				OssLog.d("packagename may not be null")
			} else {
				try {
					// An unknown package throws NameNotFoundException, which leaves version null.
					val pInfo = packageManager.getPackageInfo(packageName, 0)
					if (pInfo != null) {
						// From API 28 on, the long version code is used. An example result is
						// {"name":"1.2.0", "code":120}.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							version = String.format(Locale.getDefault(), "{\"name\":\"%s\", \"code\":%d}", pInfo.versionName, pInfo.longVersionCode)
						} else {
							version = String.format(Locale.getDefault(), "{\"name\":\"%s\", \"code\":%d}", pInfo.versionName, pInfo.versionCode)
						}
					}
				} catch (e: PackageManager.NameNotFoundException) {
					OssLog.w("couldn't find $packageName")
				}

			}

			return version
		}

		@JavascriptInterface
		fun requestAction(type: String?, json: String?, permission: String?): String? {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "requestAction $type")

			OssLog.v("requestAction() type=" + type + " json=" + (json ?: ""))

			// A null or empty type returns null and draws no id.
			return if (type.isNullOrEmpty()) {
				OssLog.d("type may not be null")
				null
			} else {
				// The id is drawn before dispatch, so failed or unsupported requests still use up
				// a number.
				val id = generateUID
				OssLog.v(TAG, "request id =$id")
				var ret = false
				OssLog.d("type : $type")
				when (type) {
					"startActivity" -> {
						ret = doStartActivity(json)
					}
					"sendBroadcast" -> {
						ret = doSendBroadcast(json)
					}
					"startActivityForResult" -> {
						ret = doStartActivityForResult(json, id)
					}
					"registerReceiver" -> {
						ret = doRegisterReceiver(json, id)
					}
					"unregisterReceiver" -> {
						// Reports success even when no receiver was registered.
						ret = true
						doUnregisterReceiver()
					}
					else -> OssLog.w("$type is unsupported")
				}

				// For example, the first successful startActivityForResult returns "0", and its
				// later onActionResult callback carries '0'.
				if (ret) id else null
			}
		}

		@JavascriptInterface
		fun verifyReceipt(txid: String?, base64Receipt: String?): Int {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "verifyReceipt")

			// TODO 구현

			return 0
		}

		@JavascriptInterface
		fun getSystemInfo(key: String?): String? {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getSystemInfo $key")

			var ret: String? = null
			// Unknown keys return null. "mdn" is filled only when DeviceWrapper's isAppPlayer()
			// returns false.
			when (key) {
				"mdn" -> {
					if (!DeviceWrapper.getInstance().isAppPlayer()) {
						ret = DeviceWrapper.getInstance().getMDN()
					}
				}
				"model" -> ret = android.os.Build.MODEL
				"platformVersion" -> ret = android.os.Build.VERSION.RELEASE
			}

			return ret
		}

		@JavascriptInterface
		fun onPaymentResult(id: String, resJson: String) {
			OssLog.d(TAG, "onPaymentResult()")
			OssLog.d(TAG, "id :: $id")
			OssLog.d(TAG, "resJson :: $resJson")

			// The id is only logged. The result travels as the resJson extra with RESULT_OK before
			// the activity finishes.
			this@IapPaymentActivity.setResult(Activity.RESULT_OK,
					Intent()
							.putExtra(getEXTRA_KEY_IAP_SUCCESS_RESULT(), resJson))
			this@IapPaymentActivity.finish()
		}

		@JavascriptInterface
		fun checkLockPassword(plain: String?, cipher: String?, key: String?): Boolean {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "checkLockPassword")
			var ret = false
			// Both plain and cipher are required. The plain text is encrypted with the given key,
			// or with the fixed key string in the code when key is null or empty. The check passes
			// only if the output equals cipher exactly, and a null encryption result gives false.
			if (plain != null && cipher != null) {
				val cryptoText = if (key.isNullOrEmpty()) IapCryptoService.desEncryptEcb128("PLACEHOLDER_DES_KEY_0000", plain) else IapCryptoService.desEncryptEcb128(key!!, plain)
				if (cryptoText != null) {
					ret = (cryptoText == cipher)
				}
			}

			return ret
		}

		@JavascriptInterface
		fun exitGracefully() {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "exitGracefully")

			// Only unregisters the broadcast receiver; the activity stays open.
			doUnregisterReceiver()
		}

		@JavascriptInterface
		fun hasWeb(defined: Boolean) {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "hasWeb")

			mDefined = defined
		}

		@JavascriptInterface
		fun checkIapWebInstance(): Boolean {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "checkIapWebInstance")

			return mDefined
		}

		@JavascriptInterface
		fun getDeviceDefaultEmail(): String {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "getDeviceDefaultEmail")

			val defaultEmailAddress = registeredEmail

			return defaultEmailAddress
		}

		@JavascriptInterface
		fun sendTmoneyBalanceRequest(bundleJson: String) {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "sendTmoneyBalanceRequest")

			// Copied to a local value first; when no service is set, the request is silently
			// dropped.
			val tmoneyService = mTmoneyService
			tmoneyService?.sendTmoneyBalanceRequest(bundleJson)
		}

		@JavascriptInterface
		fun sendTmoneyBillingRequest(bundleJson: String) {
			FabricAnalyticsManager.uploadCallMethodInfo(TAG, "sendTmoneyBillingRequest")
			val tmoneyService = mTmoneyService
			tmoneyService?.sendTmoneyBillingRequest(bundleJson)
		}


	}

	/**
	 * @param actionId JavaScript로 부터 받은 요청 id
	 */
	inner class ActionReceiver(val actionId: String) : BroadcastReceiver() {
		// 티스토어 ISLock 응답으로 전달하는 고정 JSON
		private val jsonFromStore = "{\"action\":\"com.skp.tstore.intent.lock.ISLOCK_RETURN\",\"extras\":{\"isLock\":{\"Z\":false}}}"

		/**
		 * Every broadcast is answered through IAPWeb.onActionResult under the id given at
		 * registration.
		 */
		override fun onReceive(context: Context?, intent: Intent?) {
			OssLog.d(TAG, "onReceive")

			// An empty id drops the broadcast, because the page could not match the answer to a
			// request.
			if (actionId.isNullOrEmpty()) {
				return
			}

			if (intent == null) {
				// A null intent is reported with result code -1 and an empty result.
				loadUrl(getOnActionResult(actionId!!, -1, ""))
			} else {
				OssLog.d(TAG, "Action : " + intent.action)
				val action = intent.action
				when (action) {
					"android.provider.Telephony.SMS_RECEIVED" -> {
						// Incoming SMS broadcasts are turned into JSON from their PDUs rather than
						// from the intent extras.
						loadUrl(getOnActionResult(actionId!!, 0, JsonUtils.convertPdu2Json(intent)))
						return
					}
					"com.cysanix.tstore.intent.lock.ISLOCK_RETURN" -> {
						// 티스토어에서 Return 이 오는 경우 이 곳에서 처리한다.
						this@IapPaymentActivity.loadUrl(getOnActionResult(actionId, 0, jsonFromStore))
						// This action is answered with the fixed jsonFromStore text instead of the
						// received extras.
						return
					}
				}
				// Any other action is reported with code 0 and the intent converted to JSON.
				loadUrl(getOnActionResult(actionId!!, 0, JsonUtils.convertIntent2Json(intent)))
			}
		}

		/**
		 * 요청에 대한 결과를 반환한다.
		 * javascript의 결과 함수 이름은 IAPWeb의 onActionResult() 이다.
		 *
		 * @param id         초기 요청 id
		 * @param resultCode 결과 코드.(0- success)
		 * @param result     결과
		 */
		private fun getOnActionResult(id: String, resultCode: Int, result: String): String {
			OssLog.d(TAG, "$id $resultCode $result")
			// For example, id "3", code 0 and result {"a":1} give
			// javascript:IAPWeb.onActionResult('3','0',"{\"a\":1}"). JSONObject.quote adds the
			// double quotes and escapes the result, and the code is sent as a quoted string.
			return String.format(Locale.getDefault(), "javascript:IAPWeb.onActionResult('%s','%d',%s);", id, resultCode, JSONObject.quote(result))
		}
	}

	companion object {

		@JvmField
		val EXTRA_KEY_IAP_SUCCESS_RESULT = "resJson"

		@JvmStatic
		fun getIntent(packageContext: Context?, packageName: String?, serviceName: String?, url: String?, data: String?): Intent {
			return with(Intent(packageContext, IapPaymentActivity::class.java)) {
				putExtra("package_name", packageName)
				putExtra("service_name", serviceName)
				putExtra(EXTRA_KEY_URL, url)
				putExtra(EXTRA_KEY_DATA, data)
				this
			}
		}
	}
}
