/*
 * Concrete AuthSmsCallback that wraps each LoginAuthState in LoginEvent2.AuthSmsResult and exposes
 * startAuthSms, a named-argument pass-through to the helper's doAuthSms.
 */
package app.zenlator

import androidx.fragment.app.Fragment
import app.login.LoginAuthState
import app.login.LoginEvent2
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import flow.FlowEvent
import member.usecase.AuthSmsUseCase
import provider.TelephonyProvider

class AuthSmsCallbackImpl : AuthSmsCallback {
    /**
     * Every dialog outcome, Cancel included, becomes an AuthSmsResult event.
     */
    override val resultMapper4: (LoginAuthState) -> FlowEvent =
        { event ->
            LoginEvent2.AuthSmsResult(event)
        }

    /**
     * 휴대폰 번호로 본인확인을 하는 콜백을 실행한다.
     */
    fun startAuthSms(
        fragment: Fragment,
        callerInfo: CallerInfo,
        isKeypadSecurity: Boolean,
        loginType: LoginType,
        useCase: AuthSmsUseCase,
        telephonyProvider: TelephonyProvider,
        sendAction: (FlowEvent) -> Unit
    ) {
        // useCase is forwarded as authSmsUseCase; all other arguments keep their names, and the
        // early-return check in doAuthSms applies unchanged.
        with(AuthSmsCallback.AuthSmsHelper) {
            doAuthSms(
                fragment = fragment,
                callerInfo = callerInfo,
                isKeypadSecurity = isKeypadSecurity,
                loginType = loginType,
                authSmsUseCase = useCase,
                telephonyProvider = telephonyProvider,
                sendAction = sendAction
            )
        }
    }

}
