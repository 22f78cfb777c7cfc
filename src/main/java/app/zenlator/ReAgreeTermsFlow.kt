/*
 * Implements ReAgreeTermsSpec by supplying a factory for LoginResult.AgreeChangeStipulationResult
 * events, imported here as ReAgreeTermsEvent, and by delegating showDialog to the spec's
 * ReAgreeHelper.
 */
package app.zenlator

import androidx.fragment.app.Fragment
import app.login.LoginType
import app.login.LoginResult as ReAgreeTermsEvent
import account2.TermsHelper
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import flow.FlowEvent

class ReAgreeTermsFlow : ReAgreeTermsSpec {

    /**
     * Arguments map in order: the check flag, the terms list and the login type become the event's
     * fields.
     */
    override val termsFactory: (Boolean, List<*>, LoginType) -> ReAgreeTermsEvent.AgreeChangeStipulationResult =
        { isCheck: Boolean, reAgreeTermsList: List<*>, loginType: LoginType ->
            ReAgreeTermsEvent.AgreeChangeStipulationResult(isCheck, reAgreeTermsList, loginType)
        }

    override fun showDialog(
        fragment: Fragment,
        callerInfo: CallerInfo,
        dto: ReAgreeTermsDto,
        loginType: LoginType,
        termsHelper: TermsHelper,
        sendAction: (FlowEvent) -> Unit
    ) {
        // Passes this flow itself first, followed by the caller's arguments unchanged.
        ReAgreeTermsSpec.ReAgreeHelper.showDialog(
            this,
            fragment,
            callerInfo,
            dto,
            loginType,
            termsHelper,
            sendAction
        )
    }
}
