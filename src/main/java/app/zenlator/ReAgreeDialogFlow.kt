/*
 * Implements AuthSmsCallback for SMS verification. It supplies a mapper that wraps each
 * LoginAuthState in an AuthSmsResult and exposes show3, which forwards all of its arguments
 * unchanged to launchAuthSms.
 */
package app.zenlator

import androidx.fragment.app.Fragment
import app.login.LoginAuthState
import app.login.LoginResult as LoginResult3
import flow.FlowEvent
import app.login.LoginType
import provider.TelephonyProvider
import com.valralio.api.model.CallerInfo
import member.usecase.AuthSmsUseCase

/**
 * 短信验证流程处理类。
 * 实现 [AuthSmsCallback]，用于处理需要短信验证的登录场景。
 */
class ReAgreeDialogFlow : AuthSmsCallback {

    private val resultMapper4Converter: (LoginAuthState) -> LoginResult3.AuthSmsResult = { loginAuthState -> LoginResult3.AuthSmsResult(loginAuthState) }

    override val resultMapper4: (LoginAuthState) -> LoginResult3.AuthSmsResult
        get() = resultMapper4Converter

    /**
     * 提供与 Java 调用兼容的入口方法。
     * 转发调用 [AuthSmsCallback.AuthSmsHelper.doAuthSms]。
     */
    fun show3(
        fragment: Fragment,
        callerInfo: CallerInfo,
        isMdnAuth: Boolean,
        loginType2: LoginType,
        authSmsUseCase: AuthSmsUseCase,
        model: TelephonyProvider,
        onResult: (FlowEvent) -> Unit
    ) {
        // Nothing is stored on this instance, so each call depends only on the arguments passed
        // in, including the caller-owned use case and telephony provider.
        launchAuthSms(
            fragment,
            callerInfo,
            isMdnAuth,
            loginType2,
            authSmsUseCase,
            model,
            onResult
        )
    }
}
