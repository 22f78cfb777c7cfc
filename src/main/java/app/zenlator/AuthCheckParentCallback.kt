/*
 * Launches the integrated identity check screen, AuthCheckParentActivity, from a fragment and
 * turns its result into a FlowEvent. Implementers supply the login types to watch, a mutable
 * launcher map and resultMapper2. registerLaunchers fills the map with one launcher per type, and
 * doIntegratedZenlaTor later looks up the launcher for the requested type, so registration must
 * come first. Each ActivityResult becomes a LoginEvent chosen by type and result code, then passes
 * through resultMapper2 to the sendAction given at registration.
 */
package app.zenlator

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.login.LoginEvent
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import com.valralio.member.ui.AuthCheckParentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.valralio.storeapi.common.ModeType
import flow.FlowEvent
import log.Logger

interface AuthCheckParentCallback {
    /**
     * 등록된 ActivityResult 콜백들
     */
    val activityLaunchers: MutableMap<LoginType, ActivityResultLauncher<Intent>>

    /**
     * FlowEvent 핸들러
     */
    val resultMapper2: (LoginEvent) -> FlowEvent

    /**
     * Login 타입들
     */
    val loginTypes2: List<LoginType>

    /**
     * Brings the helper's extension functions into scope and calls registerLaunchers with this
     * callback as receiver and the extended fragment as host.
     */
    fun Fragment.registerAuthCheckParentAction(sendAction: (FlowEvent) -> Unit) =
        with(AuthCheckParentHelper) { this@AuthCheckParentCallback.registerLaunchers(this@registerAuthCheckParentAction, sendAction) }

    fun launchAuthCheckParent(fragment: Fragment, callerInfo: CallerInfo, telcoCode: String, webToken: String, loginType: LoginType) =
        with(AuthCheckParentHelper) { doIntegratedZenlaTor(fragment, callerInfo, telcoCode, webToken, loginType) }

    object AuthCheckParentHelper {
        private const val TAG = "AuthCheckParentHelper"

        /**
         * 통합인증 AuthCheckParentActivity 호출
         */
        fun AuthCheckParentCallback.doIntegratedZenlaTor(
            fragment: Fragment,
            callerInfo: CallerInfo,
            telcoCode: String,
            webToken: String,
            loginType: LoginType
        ) {
            Logger.log(TAG, "doIntegratedZenlaTor : $loginType, telcoCode : $telcoCode")
            // Returns early when the fragment has no activity (null compares unequal to false) or
            // when the activity is finishing.
            if (fragment.activity?.isFinishing != false) return
            // Both join types open the activity in join mode; every other type, such as ID_FG,
            // opens it in login mode.
            val process = when (loginType) {
                LoginType.JOIN_MDN, LoginType.JOIN_ID -> ModeType.join
                else -> ModeType.login
            }
            val intent = AuthCheckParentActivity.newIntent(
                applicationContext = fragment.requireContext(),
                callerInfo = callerInfo,
                process = process,
                telCo = telcoCode,
                ci = webToken,
            )
            // Silently skips the launch when registerLaunchers did not create a launcher for this
            // type.
            activityLaunchers[loginType]?.launch(intent)
        }

        /**
         * 본인확인 결과에 대한 콜백을 등록한다.
         */
        fun AuthCheckParentCallback.registerLaunchers(
            fragment: Fragment,
            authCheckParentAction: (FlowEvent) -> Unit
        ) {
            // Each type gets its own launcher, overwriting any earlier one; the Activity Result
            // API requires these calls before the fragment is created.
            loginTypes2.forEach { loginType ->
                activityLaunchers[loginType] =
                    fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                        authCheckParentAction(mapActivityResult(loginType, result))
                    }
            }
        }

        /**
         * AuthCheckParentActivity 로부터 반환되는 ActivityResult 를 FlowEvent 로 변환한다.
         */
        private fun AuthCheckParentCallback.mapActivityResult(
            type: LoginType,
            result: ActivityResult,
        ): FlowEvent {
            val loginEvent = when (type) {
                // Background types always produce ResultForLogin, with isAgree true only for
                // RESULT_OK, so a cancel still reports isAgree false.
                LoginType.ID_BG, LoginType.MDN_BG -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        LoginEvent.ResultForLogin(isAgree = true, loginType = type)
                    } else {
                        LoginEvent.ResultForLogin(isAgree = false, loginType = type)
                    }
                }
                // Foreground and after-join types report agreement only on RESULT_OK; any other
                // code yields DoNotThing instead of a refusal.
                LoginType.ID_FG, LoginType.ID_AFTER_JOIN, LoginType.MDN_FG, LoginType.MDN_AFTER_JOIN -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        LoginEvent.ResultForLogin(isAgree = true, loginType = type)
                    } else {
                        LoginEvent.DoNotThing(type)
                    }
                }
                // Join types need both RESULT_OK and a result Intent; if either is missing, the
                // result is DoNotThing.
                LoginType.JOIN_MDN, LoginType.JOIN_ID -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data
                        if (data != null) {
                            // process_type defaults to 0 when absent, while the string extras stay
                            // null if the activity did not set them.
                            val processType = data.getIntExtra("process_type", 0)
                            val memberCode = data.getStringExtra("resultCode")
                            val memberMsg = data.getStringExtra("resultMsg")
                            val ownBirth = data.getStringExtra("ownBirth")
                            val parentEmail = data.getStringExtra("parentEmail")
                            LoginEvent.ResultForJoin(
                                type = processType,
                                authResultCode = memberCode,
                                authCode = memberMsg,
                                birth = ownBirth,
                                email = parentEmail,
                                loginType = type
                            )
                        } else {
                            LoginEvent.DoNotThing(type)
                        }
                    } else {
                        LoginEvent.DoNotThing(type)
                    }
                }
                else -> LoginEvent.DoNotThing(type)
            }
            // Every branch, DoNotThing included, goes through resultMapper2, so the registered
            // action receives an event for each returned result.
            return resultMapper2(loginEvent)
        }
    }
}
