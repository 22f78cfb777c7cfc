package com.valralio.component.analytics

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringDef
import billing.BuildFlags
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.valralio.service.common.extensions.toYesNo
import log.Logger
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * [Firebase] Analytics / Crashlytics 이벤트 로깅을 담당하는 클래스.
 */
object FirebaseManager {

    private val TAG = "ONESTORE_GA"
    private val TAG_FIREBASE = "OSS_FA"

    // 디버그 플래그와 관계없이 스택 트레이스 출력은 꺼져 있음
    private val IS_PRINT_STACTRACE = BuildFlags.DEBUG && false

    // 결제 이벤트를 Firebase Log에 남기는 부분
    private val SEND_PAYMENT = "payment"

    private val INHOUSE_PAYMENT = "inhouse"
    private val V16_IAP = "iap_v16"
    private val V17_IAP = "iap_v17"

    // setup wizard log event
    private val EVENT_SETUPWIZARD_OSS = "setup_wizard_oss"
    private val EVENT_USE_METHOD = "check_use_method"

    @StringDef(
        OssEvent.CHECK_CI,
        OssEvent.LOGIN, OssEvent.LOGIN_START, OssEvent.LOGIN_OK,
        OssEvent.SIGN_UP, OssEvent.SIGN_UP_START, OssEvent.SIGN_UP_OK,
        OssEvent.WITHDRAW, OssEvent.LOGOUT, OssEvent.ONESTORE_SERVICE_INIT,
        OssEvent.ONEADMAX_EVENT, OssEvent.FACEBOOK_PERMISSION, OssEvent.IN_APP_V17_PURCHASE, OssEvent.ARM_NOTIFICATION
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class EventName

    /**
     * Kept alongside the Firebase user ID set in initUserId; empty until that is called.
     */
    private var userId: String = ""

    /**
     * A null bundle is allowed and logs the event with no custom parameters. The debug line goes
     * out before the Firebase call, so it appears even if logging then throws.
     */
    private fun logEvent(eventName: String, bundle: Bundle?) {
        Logger.d(TAG_FIREBASE, "===> logEvent eventName : $eventName, bundle : $bundle.")
        Firebase.analytics.logEvent(eventName, bundle)
    }


    /**
     * Firebase CI 발급 요청 이벤트 로깅
     *
     * @param reason CI 발급 요청 이유 값
     * @param screen CI 발급 요청한 Screen 명
     * @param loginType 로그인 요청 타입
     */
    fun logEventCheckCi(reason: String, screen: String, loginType: String = "unknown") {
        // Does nothing while IS_PRINT_STACTRACE is false, which is always the case as written.
        printStackTraceForFa()
        Bundle().apply {
            putString(OssParam.REASON_FOR_CHECK_CI, reason)
            putString(OssParam.SCREEN_REQUEST_CI, screen)
            putString(OssParam.TYPE_LOGIN_REQUEST, loginType)
        }.run {
            logEvent(OssEvent.CHECK_CI, this)
        }
    }

    /**
     * Firebase login 실패 이벤트 로깅
     *
     * @param errorMsg 로그인 실패 사유
     * @param callerPkgName 로그인 요청한 package 명
     * @param userType 현재 로그인된 계정 타입
     * @param loginType 로그인 요청 계정 타입
     */
    fun logEventLoginFail(errorMsg: String = "unknown",
                          callerPkgName: String = "unknown",
                          userType: String? = null,
                          loginType: String = "unknown") {
        printStackTraceForFa()
        Bundle().apply {
            putString(OssParam.REASON_FOR_FAIL, errorMsg)
            putString(OssParam.PKG_NAME_REQUEST, callerPkgName)
            // A null userType is stored as a null value under the key rather than being left out.
            putString(OssParam.LOGIN_ACCOUNT_TYPE, userType)
            putString(OssParam.TYPE_LOGIN_REQUEST, loginType)
            putString(OssParam.RESULT_LOGIN, "fail")
        }.run {
            logEvent(OssEvent.LOGIN, this)
        }
    }

    /**
     * Firebase login 성공 이벤트 로깅
     *
     * @param callerPkgName 로그인 요청한 package 명
     * @param userType 현재 로그인된 계정 타입
     * @param loginType 로그인 요청 계정 타입
     */
    fun logEventLoginOk(callerPkgName: String = "unknown",
                        userType: String? = "unknown",
                        loginType: String = "unknown",
                        deviceTelco: String = "unknown",
                        isSystemApp: Boolean,
                        isRootedDevice: Boolean,
                        isAppPlayer: Boolean
    ) {
        printStackTraceForFa()

        Bundle().apply {
            putString(OssParam.PKG_NAME_REQUEST, callerPkgName)
            putString(OssParam.LOGIN_ACCOUNT_TYPE, userType)
            putString(OssParam.TYPE_LOGIN_REQUEST, loginType)
            putString(OssParam.RESULT_LOGIN, "ok")
        }.run {
            // run returns the Unit from logEvent, so the following apply only sequences the
            // user-property updates after the login event. It does not act on the bundle.
            logEvent(OssEvent.LOGIN, this)
        }.apply {
            Firebase.analytics.apply {
                // A non-rooted device writes an empty string here rather than clearing the
                // property.
                setUserProperty("device_rooting", if (isRootedDevice) "rooting" else "")
                setUserProperty("device_telco", deviceTelco)
                setUserProperty("device_emule", if (isAppPlayer) "rooting" else "")
                setUserProperty("device_embedded", if(isSystemApp) "embedded" else "installed")
            }
        }
        // A second, parameterless event is sent on success, so one successful login produces both
        // LOGIN and LOGIN_OK.
        logEvent(OssEvent.LOGIN_OK, null)
    }

    /**
     * Firebase login 시작 이벤트 로깅
     *
     * @param callerPkgName 로그인 요청한 package 명
     * @param userType 현재 로그인된 계정 타입
     * @param loginType 로그인 요청 계정 타입
     */
    fun logEventLoginStart(callerPkgName: String = "unknown",
                           userType: String? = "unknown",
                           loginType: String = "unknown") {
        printStackTraceForFa()
        Bundle().apply {
            putString(OssParam.PKG_NAME_REQUEST, callerPkgName)
            putString(OssParam.LOGIN_ACCOUNT_TYPE, userType)
            putString(OssParam.TYPE_LOGIN_REQUEST, loginType)
        }.run {
            logEvent(OssEvent.LOGIN_START, this)
        }
    }

    fun logEventLogout() {
        printStackTraceForFa()
        logEvent(OssEvent.LOGOUT, null)
    }

    fun logEventOnestoreServiceInit() {
        printStackTraceForFa()
        logEvent(OssEvent.ONESTORE_SERVICE_INIT, null)
    }

    /**
     * Unlike most methods, this one skips printStackTraceForFa. It also forwards the error to the
     * tracer broadcast.
     */
    fun logEventSignUpFail(userType: String, errorMsg: String, callerPkgName: String) {
        Bundle().apply {
            putString(OssParam.PKG_NAME_REQUEST, callerPkgName)
            putString(OssParam.ACCOUNT_TYPE, userType)
            // "method" repeats userType under a second key. The literal keys below match the
            // values of OssParam.RESULT_LOGIN and OssParam.REASON_FOR_FAIL.
            putString("method", userType)
            putString("result_login", "fail")
            putString("fail_reason", errorMsg)
        }.run {
            logEvent(OssEvent.SIGN_UP, this)
        }

        ToTracerBroadcast.sendBroadcast2Tracer("ERROR", errorMsg, "")
    }

    fun logEventSignUpOk(userType: String, callerPkgName: String) {
        Bundle().apply {
            putString(OssParam.PKG_NAME_REQUEST, callerPkgName)
            putString(OssParam.ACCOUNT_TYPE, userType)
            putString("method", userType)
            putString("result_login", "ok")
        }.run {
            logEvent(OssEvent.SIGN_UP, this)
        }
        // Mirrors the login flow: SIGN_UP carries the parameters and SIGN_UP_OK is a bare marker
        // event.
        logEvent(OssEvent.SIGN_UP_OK, null)
    }

    fun logEventSignUpStart(userType: String? = null, callerPkgName: String) {
        printStackTraceForFa()
        Bundle().apply {
            putString(OssParam.PKG_NAME_REQUEST, callerPkgName)
            // A null userType is reported as "unknown", so this key is never null.
            putString(OssParam.ACCOUNT_TYPE, userType ?: "unknown")
        }.run {
            logEvent(OssEvent.SIGN_UP_START, this)
        }
    }

    fun logEventWithdraw() {
        printStackTraceForFa()
        logEvent(OssEvent.WITHDRAW, null)
    }

    fun logFacebookPermission() {
        logEvent(OssEvent.FACEBOOK_PERMISSION, null)
    }

    fun logInAppV17Purchase(packageName: String) {
        Bundle().apply {
            putString(OssParam.PKG_NAME_REQUEST, packageName)
        }.run {
            logEvent(OssEvent.IN_APP_V17_PURCHASE, this)
        }
    }

    fun logRewardPoint(
            appKey: String,
            adType: String,
            callerPackage: String = "unknown",
            result: String,
            placementkey: String,
            enablepostback: Boolean,
            errorMessage: String? = null,
            bidId: String
    ) {
        Bundle().apply {
            putString(ONEAdMaxParam.APP_KEY, appKey)
            putString(ONEAdMaxParam.BANNER_TYPE, adType)
            putString(ONEAdMaxParam.CALLER_PKG_NAME, callerPackage)
            putString(ONEAdMaxParam.EVENT_STATUS, result)
            putString(ONEAdMaxParam.EVENT_TARGET, enablepostback.toYesNo())
            putString(ONEAdMaxParam.PLACEMENT_ID, placementkey)
            putString(ONEAdMaxParam.BID_ID, bidId)
            // The key is left out entirely when errorMessage is null, rather than sent empty.
            errorMessage?.let { putString(ONEAdMaxParam.FAILED_REASEON, errorMessage) }
        }.run {
            logEvent(OssEvent.ONEADMAX_EVENT, this)
        }
    }

    /**
     * Inhouse/V16/V17 별 결제 결과를 Firebase Log에 기록
     */
    fun paymentEventInhouse(result: String) {
        // Calls Firebase directly, skipping the private logEvent and its debug line. All three
        // payment methods share the event name "payment" and differ only in the parameter key.
        Bundle().apply {
            putString(INHOUSE_PAYMENT, result)
        }.run {
            Firebase.analytics.logEvent(SEND_PAYMENT, this)
        }
    }
    fun paymentEventV16(result: String) {
        Bundle().apply {
            putString(V16_IAP, result)
        }.run {
            Firebase.analytics.logEvent(SEND_PAYMENT, this)
        }
    }
    fun paymentEventV17(result: String) {
        Bundle().apply {
            putString(V17_IAP, result)
        }.run {
            Firebase.analytics.logEvent(SEND_PAYMENT, this)
        }
    }


    /**
     * Crashlyrics 에서 로그를 기록 : ERROR 발생한 경우
     * @param message String
     */
    fun sendCrashlyticsLog(message: String) {
        Firebase.crashlytics.log(message)
        ToTracerBroadcast.sendBroadcast2Tracer("ERROR", message, "")
    }

    /**
     * Crashlyrics 에서 nonFatalCrash 발생 : ERROR 발생한 경우
     *    * @see Crashlytics > Session 에서 non-fatals 탭에서 데이터 확인
     *
     * @param throwable Throwable?
     */
    fun sendNonFatalException(throwable : Throwable?) {
        // A null throwable is ignored, so nothing is recorded.
        throwable?.run {Firebase.crashlytics.recordException(this)}
    }

    /**
     * UI 화면의 Activity Screen 정보를 각 이벤트 별로 로깅
     *
     * @param screenName 화면에서 표시할 Screen 명
     * @param screenOverrideName EventHit을 발생시킨 Activity Class 명
     */
    fun setCurrentScreen(screenName: String, screenOverrideName: String?) {
        Firebase.analytics.apply {
            // Sent as the standard SCREEN_VIEW event, with a fallback class name when
            // screenOverrideName is null.
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW){
                param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                param(FirebaseAnalytics.Param.SCREEN_CLASS, screenOverrideName ?: "unkown")
            }
        }

        // The broadcast is attempted only when the flag is on. Any exception is logged and
        // swallowed so screen logging never fails the caller.
        try {
            if (IS_PRINT_STACTRACE) {
                ToTracerBroadcast.sendBroadcast2Tracer("SCREEN", screenName, "")
            }
        } catch (e: Exception) {
            Logger.e(TAG, "FirebaseManager Exception : $e", e)
        }
    }

    /**
     * 웹 화면에서 요청한 Firebase User Property 설정
     * @param name String User Property 명칭
     * @param value String User Property 값
     */
    fun setUserPropertyForWeb(name: String, value: String) {
        printStackTraceForFa()
        Firebase.analytics.setUserProperty(name, value)
    }

    /**
     * 웹 화면에서 요청한 Firebase 이벤트 로깅
     *
     * @param eventName String
     * @param bundle Bundle
     */
    fun logEventForWeb(eventName: String, bundle: Bundle) {
        printStackTraceForFa()
        Firebase.analytics.logEvent(eventName, bundle)
    }


    fun uploadCallMethodInfo(activityName: String, methodName: String) {
        Bundle().apply {
            // The lowercased activity name becomes the parameter key. For example, "MainActivity"
            // with "onResume" gives {mainactivity=onResume}.
            putString(activityName.lowercase(), methodName)
        }.run {
            Firebase.analytics.logEvent(EVENT_USE_METHOD, this)
        }
    }

    /**
     * The outcome of the DMP ad-id upload (CommonUtil, DmpRetrofitManager: a stage such as "First Upload", or the
     * failure message), written to the Crashlytics log as the older FabricAnalyticsManager name of this manager did.
     */
    fun uploadDMPInfo(stage: String, errorMessage: String) {
        Firebase.crashlytics.log("DMP $stage $errorMessage".trim())
    }

    fun uploadSetupWizardEvent(category: String, subCategory: String) {
        Bundle().apply {
            // The caller's category string is used directly as the parameter key, with subCategory
            // as its value.
            putString(category, subCategory)
        }.run {
            Firebase.analytics.logEvent(EVENT_SETUPWIZARD_OSS, this)
        }
    }


    /**
     * Crashlyrics 에서 로그를 기록 : ERROR 발생한 경우
     * @param messageBuilder 기록할 메시지를 만드는 함수
     */
    fun sendCrashlyticsLog(messageBuilder: () -> String) {
        // Catches exceptions thrown by messageBuilder as well as by Crashlytics. Failures are only
        // written to the debug log. The message is built lazily, so nothing is computed before
        // this point.
        runCatching {
            val message = messageBuilder()
            Firebase.crashlytics.log(message)
            ToTracerBroadcast.sendBroadcast2Tracer("ERROR", message, "")
        }.onFailure {
            Logger.d(TAG, "sendCrashlyticsLog : $it")
        }
    }

    /**
     * [IS_PRINT_STACTRACE] = true 일 경우 호출 스택을 Log 로 남김
     */
    private fun printStackTraceForFa() {
        if (IS_PRINT_STACTRACE) {
            Logger.i(TAG_FIREBASE, "#####################################################################################################################")
            // A fresh Throwable captures the current call stack. Frames from this object are
            // logged at debug level and all others at verbose, so the caller chain stays visible.
            Throwable().stackTrace.forEach { stack ->
                if (stack.toString().contains("com.valralio.component.analytics.FirebaseManager")) {
                    Logger.d(TAG_FIREBASE, stack.toString())
                } else {
                    Logger.v(TAG_FIREBASE, stack.toString())
                }
            }
            Logger.i(TAG_FIREBASE, "#####################################################################################################################")
        }
    }

    /**
     * The same ID goes to both Analytics and Crashlytics so events and crashes can be correlated.
     */
    fun initUserId(id: String) {
        this.userId = id
        Firebase.analytics.setUserId(id)
        Firebase.crashlytics.setUserId(id)
    }

    fun initUserIdForARM(context: Context, id: String) {
        // Firebase is initialized explicitly before the Firebase.analytics and crashlytics calls
        // in initUserId, for processes where it is not set up automatically.
        FirebaseApp.initializeApp(context)
        initUserId(id)
    }

    fun logArmNotification(packageName: String) {
        Bundle().apply {
            // An empty package name is replaced with "NO_NAME", so the parameter is always present
            // and non-empty.
            if(packageName.isEmpty())
                putString(OssParam.PKG_NAME_REQUEST, "NO_NAME")
            else
                putString(OssParam.PKG_NAME_REQUEST, packageName)
        }.run {
            logEvent(OssEvent.ARM_NOTIFICATION, this)
        }
    }


    /**
     * Firebase Event Log 관련 상수 정의하는 부분
     * [EventName] 및 OssParam(Firebase Event Log 파라미터 명) 구분해서 정의
     */
    object OssEvent {
        const val CHECK_CI = "check_ci"
        const val LOGIN = "login"
        const val LOGIN_START = "login_start"
        const val LOGIN_OK = "login_ok"
        const val SIGN_UP = "sign_up"
        const val SIGN_UP_START = "sign_up_start"
        const val SIGN_UP_OK = "sign_up_ok"
        const val WITHDRAW = "withdraw"
        const val LOGOUT = "logout"
        const val ONESTORE_SERVICE_INIT = "onestore_service_init"
        const val ONEADMAX_EVENT = "one_admax"
        const val FACEBOOK_PERMISSION = "facebook_permission"
        const val IN_APP_V17_PURCHASE = "inapp_v17_purchase"
        const val ARM_NOTIFICATION = "arm_notification"
    }

    /**
     * The values are the parameter keys sent to Firebase, not the constant names. For example,
     * BANNER_TYPE is sent as "event_type".
     */
    object ONEAdMaxParam {
        const val APP_KEY = "app_key"
        const val BANNER_TYPE = "event_type"
        const val CALLER_PKG_NAME = "package_name"
        const val EVENT_STATUS = "event_status"
        const val EVENT_TARGET = "event_target"
        const val FAILED_REASEON = "failed_reaseon"
        const val PLACEMENT_ID = "placement_id"
        const val BID_ID = "bid_id"
    }

    /**
     * Parameter keys shared by the login, sign-up and CI events. Some methods repeat these values
     * as literals, so a change here must be matched there.
     */
    object OssParam {
        const val REASON_FOR_CHECK_CI = "reason_for_check_ci"
        const val SCREEN_REQUEST_CI = "screen_request_ci"
        const val RESULT_LOGIN = "result_login"
        const val REASON_FOR_FAIL = "fail_reason"
        const val TYPE_LOGIN_REQUEST = "type_login_request"
        const val LOGIN_ACCOUNT_TYPE = "login_account_type"
        const val PKG_NAME_REQUEST = "pkg_name_request"
        const val ACCOUNT_TYPE = "account_type"
    }
}
