package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.login.LoginResult2
import app.login.LoginType
import flow.FlowEvent
import java.util.EnumMap

/** The join-terms screen's integrated CI check: the joins and the logins after them, answered as LoginResult2. */
class JoinTermsIntegratedZenlaTorLauncher : IntegratedZenlaTorHost {
    override val loginTypes = listOf(LoginType.JOIN_ID, LoginType.JOIN_MDN, LoginType.ID_AFTER_JOIN, LoginType.MDN_AFTER_JOIN)
    override val launchers = EnumMap<LoginType, ActivityResultLauncher<Intent>>(LoginType::class.java)
    override val resultMapper: (Boolean, Boolean, LoginType) -> FlowEvent =
        { isSuccess, isAuthProxy, loginType -> LoginResult2.IntegratedZenlaTorResult(isSuccess, isAuthProxy, loginType) }
}
