/*
 * Turns login-flow events, authentication results and consent answers into a stream of LoginState3
 * effects that callers read from effectFlow. Each public handler picks a LoginType and passes it
 * to dispatchLoginType. That method sends MDN_FG to mobile-number login, ID_FG to social ID login
 * (or to a social sign-in request for nate), and JOIN_ID to an ID join that is followed by ID
 * login. No result goes back to the caller: every success, error or no-op goes out through
 * emitEffect, which launches on this class's own scope. Error states come from the
 * MemberLoginErrorMapper helpers, with this processor passed in as the mapper.
 */
package app.member.login2

import account.AccountProvider
import provider.AppAssistProvider
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.request.member.ChangeJoinRequestData
import com.valralio.service.data.response.member.LoginResult
import com.valralio.ui.member.R
import error.MemberLoginErrorMapper
import error.MemberLoginErrorMapper.LoginErrorHelpers.commonError
import error.MemberLoginErrorMapper.LoginErrorHelpers.idJoinError
import error.MemberLoginErrorMapper.LoginErrorHelpers.idLoginError
import error.MemberLoginErrorMapper.LoginErrorHelpers.mdnLoginError
import app.fds.FdsKeyUseCase
import member.join.SocialJoinUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import log.Logger
import login.IdLoginUseCase2
import login.MdnLoginUseCase2
import app.login.CertResult
import app.login.LoginAuthState
import app.login.LoginEvent
import app.login.LoginState3
import app.login.LoginType
import member.session.LoginRequest
import member.usecase.MemberQueryUseCase

class MemberLoginProcessor(
    private val accountProvider: AccountProvider,
    private val appAssistProvider: AppAssistProvider,
    private val idLoginUseCase: IdLoginUseCase2,
    private val mdnLoginUseCase: MdnLoginUseCase2,
    private val idJoinUseCase: SocialJoinUseCase,
    private val agreeSettingUseCase: MemberQueryUseCase,
    private val fdsKeyUseCase: FdsKeyUseCase
) : MemberLoginErrorMapper {

    /**
     * Effects are launched on this scope rather than the caller's, so cancelling a caller does not
     * stop an emit that is already launched. The SupervisorJob keeps one failed launch from
     * cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val logTag = "MemberLoginUseCase"

    /**
     * Built with default settings, so it has no replay and no buffer. An effect emitted while
     * nobody collects effectFlow is lost, and emit suspends until the current collectors take the
     * value.
     */
    private val effects = MutableSharedFlow<LoginState3>()
    val effectFlow: SharedFlow<LoginState3> = effects.asSharedFlow()

    suspend fun handleLoginAction(loginRequest:LoginRequest, event: LoginEvent) {
        // Only an agreed ResultForLogin continues to login, with no certificate and no parent
        // check. Any other event, or a declined one, yields DoNothing.
        if (event is LoginEvent.ResultForLogin && event.isAgree)
            dispatchLoginType(
                loginRequest = loginRequest,
                certificate = null,
                isCheckParent = false,
                loginType = event.loginType
            )
        else
            emitEffect(LoginState3.DoNothing)
    }

    suspend fun handleResult(loginRequest:LoginRequest, state: LoginAuthState){
        when (state){
            is LoginAuthState.Success -> {
                // A successful authentication passes its SMS certificate on, so the login or join
                // request carries it.
                dispatchLoginType(
                    loginRequest = loginRequest,
                    certificate = state.smsCertificate,
                    isCheckParent = false,
                    loginType = state.loginType,
                )
            }
            is LoginAuthState.NeedAuthForAndroid -> {
                emitEffect(LoginState3.NeedAuthIntegratedCI(state.loginType))
            }
            is LoginAuthState.Cancel -> {
                // A cancelled authentication becomes a device-not-available popup with code -202
                // and an empty message.
                emitEffect(
                    LoginState3.ShowErrorPopup(
                        popupMsg = R.string.msg_dialog_not_avail_device,
                        code = -202,
                        msg = ""
                    )
                )
            }
        }
    }

    suspend fun handleStatus(loginRequest:LoginRequest, result: CertResult){
        when (result){
            is CertResult.Success -> {
                dispatchLoginType(
                    loginRequest = loginRequest,
                    certificate = null,
                    isCheckParent = false,
                    loginType = result.loginType
                )
            }
            is CertResult.Cancel -> {
                emitEffect(LoginState3.DoNothing)
            }
            is CertResult.Fail -> {
                // A null message becomes "". The retry flag, auth method and web token are passed
                // through so the collector can restart FDS certification for the same login type.
                emitEffect(
                    LoginState3.NeedRetryFdsCertification(
                        result.isRetryUnconditionally,
                        result.msg ?: "",
                        result.authMethod,
                        result.webToken,
                        result.loginType
                    )
                )
            }
        }
    }

    /**
     * A true result continues the login and applies needCheckParent. A false result is reported as
     * error -202 only for MDN_FG; for other types it yields DoNothing.
     */
    suspend fun handleAgreeChange(loginRequest:LoginRequest, result:Boolean, needCheckParent:Boolean, loginType: LoginType){
        if(result)
            dispatchLoginType(
                loginRequest = loginRequest,
                certificate = null,
                isCheckParent = needCheckParent,
                loginType = loginType
            )
        else{
            when(loginType) {
                LoginType.MDN_FG -> reportLoginFail()
                else -> emitEffect(LoginState3.DoNothing)
            }
        }
    }

    suspend fun requestIdJoin(
        loginRequest:LoginRequest,
        isCheckParent: Boolean,
        certificate: SmsCertificate?) {
        // Requires socialInfo to be set: the !! throws if it is null, before any effect is
        // emitted.
        val socialUserType = loginRequest.socialInfo!!.socialUserType
        // Facebook and Nate accounts cannot sign up with an ID
        if (socialUserType != "facebook" && socialUserType != "nate")
            doIdJoin(
                loginRequest = loginRequest,
                isCheckParent = isCheckParent,
                certificate = certificate
            )
        else
            emitEffect(
                LoginState3.ShowErrorPopup(
                    popupMsg = R.string.msg_dialog_not_join_facebook_nate,
                    code = -202,
                    needFinish = false
                )
            )
    }

    suspend fun loginWithId(
        loginRequest:LoginRequest,
        certificate: SmsCertificate?,
        isCheckParent: Boolean) {
        // The try also covers fdsKeyUseCase and the !! dereferences. A missing socialInfo or
        // telcoResult, or a failure while building FDS data, therefore becomes an ID login error
        // effect instead of escaping this call.
        try {
            val requestData = fdsKeyUseCase()
            // An empty string stands in for a null type. The result is always tagged ID_FG,
            // whatever type started the flow.
            idLoginUseCase.loginWithSocial(
                callerInfo = loginRequest.callerInfo,
                socialInfo = loginRequest.socialInfo!!,
                telcoResult = loginRequest.telcoResult.get()!!,
                loginMode = loginRequest.type.orEmpty(),
                autoLogin = loginRequest.isAuthProxy,
                certificate = certificate,
                fdsData = requestData
            ).onSuccess { loginSuccess(it, LoginType.ID_FG) }
                .onFailure { emitEffect(idLoginError(this@MemberLoginProcessor, it)) }
        } catch (e: Throwable) {
            emitEffect(idLoginError(this, e))
        }
    }

    suspend fun loginWithMdn(
        loginRequest:LoginRequest,
        certificate: SmsCertificate?,
        isCheckParent: Boolean) {

        // A success is tagged MDN_FG. A failure reported in the use case's result is mapped by
        // mdnLoginError.
        mdnLoginUseCase.loginWithMdnSafe(
            callerInfo = loginRequest.callerInfo,
            telcoResult = loginRequest.telcoResult.get()!!,
            autoLogin = loginRequest.isAuthProxy,
            certificate = certificate
        )
            .onSuccess { loginSuccess(it, LoginType.MDN_FG) }
            .onFailure { emitEffect(mdnLoginError(this@MemberLoginProcessor, it)) }
    }

    private suspend fun doIdJoin(
        loginRequest:LoginRequest,
        isCheckParent: Boolean,
        certificate: SmsCertificate?) {
        Logger.log(logTag, "doIdJoin")

        // parentAuthInfo is sent only when isCheckParent is true. isSmsChecked is true exactly
        // when a certificate is present. eToken and sessionId fall back to "" when there is no
        // earlier login result.
        idJoinUseCase(
            callerInfo = loginRequest.callerInfo,
            socialInfo = loginRequest.socialInfo!!,
            result = loginRequest.telcoResult.get()!!,
            impl = loginRequest.userInfo,
            parentAuthInfo = loginRequest.parentAuthInfo.takeIf { isCheckParent },
            data = ChangeJoinRequestData(
                isChangeToId = loginRequest.isMobileToIdLogin(),
                eToken = loginRequest.resultLoginData?.eToken ?: "",
                sessionId = loginRequest.resultLoginData?.sessionId ?: ""
            ),
            isAuthRequired = loginRequest.isAuthProxy,
            isSmsChecked = certificate != null,
            certificate = certificate
        ).onSuccess {
            // A completed join goes straight into ID login, with no certificate and no parent
            // check. The user therefore sees one login result instead of a separate join result.
            loginWithId(
                loginRequest = loginRequest,
                certificate = null,
                isCheckParent = false
            )
        }.onFailure {
            // A join failure stops here; no login is attempted.
            emitEffect(idJoinError(this@MemberLoginProcessor, it))
        }
    }

    /**
     * The single routing point shared by every handler. Any LoginType other than the three listed
     * produces DoNothing.
     */
    private suspend fun dispatchLoginType(
        loginRequest:LoginRequest,
        certificate: SmsCertificate?,
        isCheckParent: Boolean,
        loginType: LoginType,) {
        when (loginType) {
            LoginType.MDN_FG -> loginWithMdn(
                loginRequest = loginRequest,
                certificate = certificate,
                isCheckParent = isCheckParent
            )
            LoginType.ID_FG -> {
                // Uses a safe call here, unlike loginWithId, so a missing socialInfo falls through
                // to loginWithId and is handled by its try.
                val socialUserType = loginRequest.socialInfo?.socialUserType
                if (socialUserType == "nate")
                    // For nate, the social sign-in screen is requested instead of logging in
                    // directly. The certificate and auth-proxy flag are carried along so the flow
                    // can resume later.
                    emitEffect(
                        LoginState3.RequestSocialSignIn(
                            accountType = socialUserType,
                            isLogOutForNate = false, //소셜로그인 창 보이게 하도록
                            callerInfo = loginRequest.callerInfo,
                            smsCertificate = certificate,
                            isAuthProxy = loginRequest.isAuthProxy
                        )
                    )
                else
                    loginWithId(
                        loginRequest = loginRequest,
                        certificate = certificate,
                        isCheckParent = isCheckParent
                    )
            }
            LoginType.JOIN_ID -> {
                doIdJoin(
                    loginRequest = loginRequest,
                    certificate = certificate,
                    isCheckParent = isCheckParent
                )
            }
            else -> emitEffect(LoginState3.DoNothing)
        }
    }

    /**
     * Returns at once without waiting for delivery. Each effect gets its own coroutine on the
     * default dispatcher, so two effects emitted back to back are not guaranteed to reach
     * collectors in call order.
     */
    private fun emitEffect(state: LoginState3) {
        scope.launch {
            effects.emit(state)
        }
    }

    suspend fun postAgreeChange(loginRequest:LoginRequest, isCheckAgreeSetting: Boolean, versions: List<String>?, loginType: LoginType) {
        Logger.log(logTag, "postAgreeChangeStipulation : $loginRequest, $isCheckAgreeSetting, $versions, $loginType")

        // When the consent setting was not confirmed, the login ends with error -208.
        if(!isCheckAgreeSetting){
            // In a mobile-to-ID switch, a logout broadcast is sent first, but only if a legacy
            // account is present. runCatching discards any failure of the account check or the
            // broadcast, so -208 is reported either way.
            if(loginRequest.isMobileToIdLogin()){
                runCatching {
                    if (accountProvider.checkAccount(refreshed = false, isLegacy = true)) {
                        accountProvider.sendBroadcast(
                            action = "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR",
                            packageName = loginRequest.callerInfo.callerPackageName,
                            appInfo = appAssistProvider.getAppInfo()
                        )
                    }
                }
            }

            reportLoginFail(-208)
            return
        }

        // The member query uses the accepted consent versions, which may be null. Only after it
        // succeeds does the original login type resume, with no certificate and no parent check.
        agreeSettingUseCase.queryMembers(loginRequest.callerInfo, versions)
            .onSuccess {
                dispatchLoginType(
                    loginRequest = loginRequest,
                    certificate = null,
                    isCheckParent = false,
                    loginType = loginType
                )
            }
            .onFailure {
                emitEffect(commonError(this@MemberLoginProcessor, it))
            }
    }

    /**
     * Defaults to -202, so reportLoginFail() and reportLoginFail(-208) differ only in the code.
     * The message is always empty.
     */
    private fun reportLoginFail(code: Int = -202) {
        Logger.log(logTag, "loginFail : $code")
        emitEffect(LoginState3.Error(code, ""))
    }

    /**
     * Logs the success, then hands the result and the type that produced it to the collectors.
     */
    private fun loginSuccess(loginResult: LoginResult, loginType: LoginType) {
        Logger.log(logTag, "loginSuccess")
        emitEffect(LoginState3.LoginResultReceived(result = loginResult, loginType = loginType))
    }
}
