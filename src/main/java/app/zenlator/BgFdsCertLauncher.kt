package app.zenlator

import app.login.LoginAction
import app.login.LoginAuthState
import flow.FlowEvent

/** The used-ID screen's SMS check, answered as LoginAction. */
class BgFdsCertLauncher : AuthSmsCallback {
    override val resultMapper4: (LoginAuthState) -> FlowEvent = { LoginAction.AuthSmsResult(it) }
}
