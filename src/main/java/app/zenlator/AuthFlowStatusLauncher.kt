package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.login.LoginAction
import app.login.LoginEvent
import app.login.LoginType
import flow.FlowEvent
import java.util.EnumMap

/** The used-ID screen's parent-consent check (AuthCheckParentActivity) for its ID login, answered as LoginAction. */
class AuthFlowStatusLauncher : AuthCheckParentCallback {
    override val loginTypes2: List<LoginType> = listOf(LoginType.ID_FG)
    override val activityLaunchers: MutableMap<LoginType, ActivityResultLauncher<Intent>> = EnumMap(LoginType::class.java)
    override val resultMapper2: (LoginEvent) -> FlowEvent = { LoginAction.AuthCheckParentResult(it) }
}
