package app.zenlator

import app.login.LoginResult2
import app.login.LoginType
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import flow.FlowEvent

/** The join-terms screen's re-agree dialog, answered as LoginResult2. */
class JoinTermsReAgreeTermsLauncher : ReAgreeTermsSpec {
    override val termsFactory: (Boolean, List<ReAgreeTermsDto>, LoginType) -> FlowEvent =
        { isAgree, reAgreeTermsList, loginType -> LoginResult2.AgreeChangeStipulationResult(isAgree, reAgreeTermsList, loginType) }
}
