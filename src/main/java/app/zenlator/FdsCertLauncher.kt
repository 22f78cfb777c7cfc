package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.login.CertResult
import app.login.LoginEvent2
import app.login.LoginType
import flow.FlowEvent
import java.util.EnumMap

/** The auto-login screen's FDS certification: the background and token logins, answered as LoginEvent2. */
class FdsCertLauncher : ZenlaTorLauncherHost {
    override val loginTypes3 = listOf(LoginType.TOKEN, LoginType.ID_BG, LoginType.MDN_BG)
    override val launchers2: MutableMap<LoginType, ActivityResultLauncher<Intent>> = EnumMap(LoginType::class.java)
    override val resultMapper3: (CertResult) -> FlowEvent = { LoginEvent2.FdsCertResult(it) }
}
