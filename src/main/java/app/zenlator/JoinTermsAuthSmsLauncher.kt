package app.zenlator

import app.login.LoginAuthState
import app.login.LoginResult2
import flow.FlowEvent

/** The join-terms screen's SMS check, answered as LoginResult2. */
class JoinTermsAuthSmsLauncher : AuthSmsCallback {
    override val resultMapper4: (LoginAuthState) -> FlowEvent = { LoginResult2.AuthSmsResult(it) }
}
