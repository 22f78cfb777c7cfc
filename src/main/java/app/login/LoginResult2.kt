/*
 * Gathers the results of login sub-steps into one sealed set of FlowEvent values, so one flow can
 * receive them and match them all; several variants only wrap another step's own result type in
 * event.
 */
package app.login

import flow.FlowEvent
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialAuthResult

sealed class LoginResult2 : FlowEvent {

    data class CheckJoinAge(
        val event: Over14Result,
    ) : LoginResult2()

    /**
     * Carries no data, so one singleton object serves.
     */
    data object AgreeJoinTerms : LoginResult2()

    data class AgreeChangeStipulationResult(
        val isAgree: Boolean,
        val reAgreeTermsList: List<Any>,
        val loginType: LoginType,
    ) : LoginResult2()

    /**
     * smsCertificate is nullable, so a social sign-in result may arrive without SMS certificate
     * data.
     */
    data class SocialSignInResult(
        val socialAuthResult: SocialAuthResult,
        val smsCertificate: SmsCertificate?,
        val isAuthProxy: Boolean,
    ) : LoginResult2()

    data class AuthSmsResult(
        val event: LoginAuthState,
    ) : LoginResult2()

    data class IntegratedZenlaTorResult(
        val isSuccess: Boolean,
        val isAuthProxy: Boolean,
        val loginType: LoginType,
    ) : LoginResult2()

    data class FdsCertResult(
        val event: CertResult,
    ) : LoginResult2()

    data class AuthCheckParentResult(
        val event: LoginEvent,
    ) : LoginResult2()
}
