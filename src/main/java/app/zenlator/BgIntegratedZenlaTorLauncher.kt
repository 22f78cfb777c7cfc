package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.login.LoginEvent2
import app.login.LoginType
import flow.FlowEvent
import java.util.EnumMap

/** The auto-login screen's integrated CI check: the background and token logins, answered as LoginEvent2. */
class BgIntegratedZenlaTorLauncher : IntegratedZenlaTorHost {
    override val loginTypes = listOf(LoginType.TOKEN, LoginType.ID_BG, LoginType.MDN_BG)
    override val launchers = EnumMap<LoginType, ActivityResultLauncher<Intent>>(LoginType::class.java)
    override val resultMapper: (Boolean, Boolean, LoginType) -> FlowEvent =
        { isSuccess, isAuthProxy, loginType -> LoginEvent2.IntegratedZenlaTorResult(isSuccess, isAuthProxy, loginType) }
}
