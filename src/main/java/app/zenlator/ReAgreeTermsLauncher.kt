package app.zenlator

import app.login.LoginEvent2
import app.login.LoginType
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import flow.FlowEvent

/** The auto-login screen's re-agree dialog, answered as LoginEvent2. */
class ReAgreeTermsLauncher : ReAgreeTermsSpec {
    override val termsFactory: (Boolean, List<ReAgreeTermsDto>, LoginType) -> FlowEvent =
        { isAgree, reAgreeTermsList, loginType -> LoginEvent2.AgreeChangeStipulationResult(isAgree, reAgreeTermsList, loginType) }
}
