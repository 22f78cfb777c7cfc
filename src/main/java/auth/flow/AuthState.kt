/*
 * Models the stages of an authentication flow: a singleton starting state, then states carrying
 * the caller, a terms prompt, a pending web token, required permissions, an error or the login
 * result.
 */
package auth.flow

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult

sealed class AuthState {
    data object Init : AuthState()
    /**
     * Only Init is a data object; the other states are plain classes, so two instances with equal
     * fields still compare unequal.
     */
    class ReAgreementPrompt(val callerInfo: CallerInfo, val reAgreementDto: ReAgreeTermsDto, val doNext: () -> Unit) : AuthState()
    class WebAuthPending(val callerInfo: CallerInfo, val authMethod: String, val webToken: String) : AuthState()
    class PermissionsRequired(val requiredPermissions: List<String>) : AuthState()
    class CallerPackage(val callerPackageName: String) : AuthState()
    class ErrorState(val code: Int, val msg: String) : AuthState()
    class LoginCompleted(val code: Int, val callerInfo: CallerInfo, val loginResult: LoginResult) : AuthState()
}
