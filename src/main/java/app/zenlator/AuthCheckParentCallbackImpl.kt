/*
 * Concrete AuthCheckParentCallback that watches only the background login types and wraps every
 * LoginEvent in LoginEvent2.AuthCheckParentResult. startAuthCheck and registerAuthCheck are
 * named-argument wrappers around the helper's doIntegratedZenlaTor and registerLaunchers.
 */
package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.login.LoginEvent
import app.login.LoginEvent2
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import flow.FlowEvent
import java.util.EnumMap

class AuthCheckParentCallbackImpl : AuthCheckParentCallback {
    /**
     * Only ID_BG and MDN_BG get launchers, so startAuthCheck with, for example, ID_FG or JOIN_MDN
     * builds the intent but launches nothing.
     */
    override val loginTypes2: List<LoginType> = listOf(LoginType.ID_BG, LoginType.MDN_BG)
    /**
     * EnumMap keyed by LoginType, which stays empty until registerAuthCheck fills it.
     */
    override val activityLaunchers: MutableMap<LoginType, ActivityResultLauncher<Intent>> = EnumMap(LoginType::class.java)
    override val resultMapper2: (LoginEvent) -> FlowEvent =
        { event ->
            LoginEvent2.AuthCheckParentResult(event)
        }

    /**
     * 통합인증 AuthCheckParentActivity 호출
     */
    fun startAuthCheck(
        fragment: Fragment,
        callerInfo: CallerInfo,
        telCo: String,
        ci: String,
        type: LoginType
    ) {
        with(AuthCheckParentCallback.AuthCheckParentHelper) {
            doIntegratedZenlaTor(
                fragment = fragment,
                callerInfo = callerInfo,
                telcoCode = telCo,
                webToken = ci,
                loginType = type

            )
        }
    }

    /**
     * 본인확인 결과에 대한 콜백을 등록한다.
     */
    fun registerAuthCheck(
        fragment: Fragment,
        sendAction: (FlowEvent) -> Unit
    ) {
        with(AuthCheckParentCallback.AuthCheckParentHelper) {
            registerLaunchers(
                fragment = fragment,
                authCheckParentAction = sendAction
            )
        }
    }
}
