/*
 * Defines the closed set of login events, each a FlowEvent, carrying results from social sign-in,
 * term re-agreement, IntegratedZenlaTor, SMS, FDS and parent checks.
 */
package app.login

import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialAuthResult
import flow.FlowEvent

/**
 * Being sealed, all subtypes are declared here, so a when over LoginAction can be exhaustive
 * without an else branch.
 */
sealed class LoginAction : FlowEvent {
    data object DoSocialSignIn : LoginAction()

    /**
     * reAgreeTermsList is List<*>, so its elements must be cast before use.
     */
    data class AgreeChangeStipulationResult(
        val isAgree: Boolean,
        val reAgreeTermsList: List<*>,
        val loginType: LoginType,
    ) : LoginAction()

    data class IntegratedZenlaTorResult(
        val isSuccess: Boolean,
        val isAuthProxy: Boolean,
        val loginType: LoginType,
    ) : LoginAction()


    /**
     * smsCertificate may be null, so handlers must accept a result without one.
     */
    data class SocialSignInResult(
        val socialAuthResult: SocialAuthResult,
        val smsCertificate: SmsCertificate?,
        val isAuthProxy: Boolean,
    ) : LoginAction()

    data class AuthSmsResult(
        val event: LoginAuthState,
    ) : LoginAction()

    data class FdsCertResult(
        val event: CertResult,
    ) : LoginAction()

    data class AuthCheckParentResult(
        val event: LoginEvent,
    ) : LoginAction()
}
