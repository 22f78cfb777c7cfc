/*
 * Defines the closed set of login-flow events, each a FlowEvent that carries the outcome of one
 * step, such as a permission request, SMS authentication, SIM selection or a terms decision.
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
package app.login

import app.device.info.SimInfo
import flow.FlowEvent
import com.valralio.service.data.dto.member.ReAgreeTermsDto

sealed class LoginEvent2 : FlowEvent {
    data object LoginStart : LoginEvent2()
    data class FdsCertResult(val event: CertResult) : LoginEvent2()
    /**
     * Carries the whole reAgreeTermsList with the decision, while the matching state holds a
     * single ReAgreeTermsDto.
     */
    data class AgreeChangeStipulationResult(val isAgree: Boolean, val reAgreeTermsList: List<ReAgreeTermsDto>, val loginType: LoginType) : LoginEvent2()
    data class AuthSmsResult(val event: LoginAuthState) : LoginEvent2()
    data class AuthCheckParentResult(val event: LoginEvent) : LoginEvent2()
    data class PermissionResult(val isGranted: Boolean) : LoginEvent2()
    data class PiAgreementResult(val isAgree: Boolean) : LoginEvent2()
    data class SelectMultiSimResult(val isSuccess: Boolean, val simInfo: SimInfo) : LoginEvent2()
    data class IntegratedZenlaTorResult(val isSuccess: Boolean, val isAuthProxy: Boolean, val loginType: LoginType) : LoginEvent2()
}
