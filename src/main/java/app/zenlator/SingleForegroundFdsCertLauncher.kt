package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.login.CertResult
import app.login.LoginAction
import app.login.LoginType
import flow.FlowEvent
import java.util.EnumMap

/** The used-ID screen's FDS certification for its one foreground ID login, answered as LoginAction. */
class SingleForegroundFdsCertLauncher : ZenlaTorLauncherHost {
    override val loginTypes3 = listOf(LoginType.ID_FG)
    override val launchers2: MutableMap<LoginType, ActivityResultLauncher<Intent>> = EnumMap(LoginType::class.java)
    override val resultMapper3: (CertResult) -> FlowEvent = { LoginAction.FdsCertResult(it) }
}
