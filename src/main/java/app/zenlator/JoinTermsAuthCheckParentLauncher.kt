package app.zenlator

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.login.LoginEvent
import app.login.LoginResult2
import app.login.LoginType
import flow.FlowEvent
import java.util.EnumMap

/** The join-terms screen's parent-consent check (AuthCheckParentActivity): the joins and the logins after them, answered as LoginResult2. */
class JoinTermsAuthCheckParentLauncher : AuthCheckParentCallback {
    override val loginTypes2: List<LoginType> = listOf(LoginType.JOIN_ID, LoginType.JOIN_MDN, LoginType.ID_AFTER_JOIN, LoginType.MDN_AFTER_JOIN)
    override val activityLaunchers: MutableMap<LoginType, ActivityResultLauncher<Intent>> = EnumMap(LoginType::class.java)
    override val resultMapper2: (LoginEvent) -> FlowEvent = { LoginResult2.AuthCheckParentResult(it) }
}
