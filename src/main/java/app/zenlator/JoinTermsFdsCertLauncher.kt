package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.login.CertResult
import app.login.LoginResult2
import app.login.LoginType
import flow.FlowEvent
import java.util.EnumMap

/** The join-terms screen's FDS certification: the logins after the join, answered as LoginResult2. */
class JoinTermsFdsCertLauncher : ZenlaTorLauncherHost {
    override val loginTypes3 = listOf(LoginType.ID_AFTER_JOIN, LoginType.MDN_AFTER_JOIN)
    override val launchers2: MutableMap<LoginType, ActivityResultLauncher<Intent>> = EnumMap(LoginType::class.java)
    override val resultMapper3: (CertResult) -> FlowEvent = { LoginResult2.FdsCertResult(it) }
}
