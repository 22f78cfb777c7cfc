package app.member.login2

import android.os.Handler
import android.os.Looper
import android.os.Message
import account.AccountProvider
import account.loginInfo
import agreement2.CheckPiAgreementUseCase
import provider.AppAssistProvider
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.response.member.LoginResult
import com.valralio.ui.member.R
import error.AutoLoginErrorHelper
import app.login.LoginAuthState
import app.login.LoginEvent
import app.login.LoginOutcome
import app.login.LoginType
import app.login.CertResult
import app.social.auth.SocialAuthManager
import login.IdLoginUseCase2
import login.MdnLoginUseCase2
import login.TokenLoginService
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import member.usecase.MemberQueryUseCase
import log.Logger
import telco.TelcoUseCase
import app.fds.FdsKeyUseCase
import error.AutoLoginErrorHelper.AutoLoginErrorHelpers.mapCommonError
import error.AutoLoginErrorHelper.AutoLoginErrorHelpers.mapIdLoginError
import error.AutoLoginErrorHelper.AutoLoginErrorHelpers.mapMdnLoginError
import error.AutoLoginErrorHelper.AutoLoginErrorHelpers.mapTelcoError
import error.AutoLoginErrorHelper.AutoLoginErrorHelpers.mapTokenLoginError
import member.session.LoginRequest
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs an automatic login for a LoginRequest by choosing token, ID/social or MDN login from the
 * stored account, and reports every result as a LoginOutcome on a shared flow instead of returning
 * it. The public methods besides invoke take a follow-up answer (a certificate result, agreement
 * choice or auth state) and continue the same chain.
 */
class AutoLoginUseCase(
    private val accountProvider: AccountProvider,
    private val appAssistProvider: AppAssistProvider,
    private val piAgreementUseCase: CheckPiAgreementUseCase,
    private val agreeSettingUseCase: MemberQueryUseCase,
    private val tokenLoginUseCase: TokenLoginService,
    private val telcoUseCase: TelcoUseCase,
    private val mdnLoginUseCase: MdnLoginUseCase2,
    private val idLoginUseCase: IdLoginUseCase2,
    private val socialAuthManager: SocialAuthManager,
    private val fdsKeyUseCase: FdsKeyUseCase
) : AutoLoginErrorHelper {
    private val logTag = "MemberAutoLoginUseCase"
    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the scope, and with no
     * dispatcher given the launches run on Dispatchers.Default.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())
    /**
     * No replay and no buffer: emit suspends until every current collector takes the event, and an
     * event emitted while nobody collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<LoginOutcome>()
    private val eventFlow = eventChannel.asSharedFlow()
    /**
     * -202 is the code used by the plain failure paths; postAgreeChangeStipulation passes -208
     * when terms are declined.
     */
    private fun loginFail(code: Int = -202) {
        Logger.log(logTag, "loginFail : $code")
        emitLoginEvent(LoginOutcome.Error(code, ""))
    }

    private fun loginSuccess(loginResult: LoginResult, loginType: LoginType) {
        Logger.log(logTag, "loginSuccess")
        emitLoginEvent(
            LoginOutcome.LoginSuccess(
                result = loginResult,
                loginType = loginType
            )
        )
    }

    /**
     * Each event is emitted from its own coroutine, so callers return without waiting for
     * collectors.
     */
    private fun emitLoginEvent(event: LoginOutcome) {
        coroutineScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * Routing: a "mobile_to_id" request goes straight to account selection, a stored non-empty
     * login uses token login (or the cached result), and anything else starts with the PI
     * agreement check.
     */
    suspend operator fun invoke(request: LoginRequest) {
        Logger.log(logTag, "invoke : $request")
        if (request.type == "mobile_to_id") {
            selectLoginAccount(request)
        } else if (accountProvider.loginInfo.isNotEmpty) {
            loginWithExistingAccount(request)
        } else {
            postTokenLogin(request, true)
        }
    }

    /**
     * The lock and cache live in the companion, so they are shared by all instances. For example,
     * if one call stores a token result at 0s and a second call takes the lock at 1s, the second
     * call reports that cached result without a network request. A call at 6s finds the cache
     * cleared and logs in again.
     */
    private suspend fun loginWithExistingAccount(request: LoginRequest) {
        loginMutex.withLock {
            val cachedResult = pendingLoginResult.get()
            if (cachedResult != null) {
                loginSuccess(cachedResult, LoginType.TOKEN)
            } else {
                doTokenLogin(request)
            }
        }
    }

    /**
     * Fetches the telco result first if it is missing. If that fetch fails, the telco error is
     * emitted and ShowExistUsedId still follows it.
     */
    suspend fun doStartIdLoginForExistUsedId(request: LoginRequest) {
        Logger.log(logTag, "doStartIdLoginForExistUsedId : $request")
        if (request.needsExistUsedId()) {
            selectLoginAccount(request)
        } else {
            if (request.telcoResult.get() == null) {
                doTelco(request)
            }
            emitLoginEvent(LoginOutcome.ShowExistUsedId)
        }
    }

    /**
     * Only a ResultForLogin with isAgree set continues into the common login. A disagreement or
     * any other event falls back to account selection.
     */
    suspend fun handleLoginEvent(request: LoginRequest, agreementResult: LoginEvent) {
        when (agreementResult) {
            is LoginEvent.ResultForLogin -> {
                if (agreementResult.isAgree) {
                    doLoginCommon(request, true, null, false)
                } else {
                    selectLoginAccount(request)
                }
            }

            else -> selectLoginAccount(request)
        }
    }

    /**
     * ID login needs both the social info set by doLoginCommon and a telco result. If either is
     * missing, the user is sent to account selection.
     */
    private suspend fun doIdLogin(
        request: LoginRequest,
        smsCertificate: SmsCertificate?,
        isRetryLogin: Boolean
    ) {
        Logger.log(logTag, "doIdLogin : $request")
        val socialInfo = request.socialInfo
        val telcoResult = request.telcoResult.get()
        if (socialInfo == null || telcoResult == null) {
            selectLoginAccount(request)
            return
        }
        // The catch maps exceptions thrown by the FDS key lookup or the login call in the same way
        // as a failed Result.
        try {
            val fdsRequestData = fdsKeyUseCase()
            idLoginUseCase.loginWithSocial(
                request.callerInfo,
                socialInfo,
                telcoResult,
                request.type.orEmpty(),
                request.isForeground,
                isRetryLogin,
                certificate = smsCertificate,
                fdsData = fdsRequestData
            ).onSuccess {
                loginSuccess(it, LoginType.ID_BG)
            }.onFailure {
                emitLoginEvent(mapIdLoginError(this@AutoLoginUseCase, it))
            }
        } catch (e: Throwable) {
            emitLoginEvent(mapIdLoginError(this, e))
        }
    }

    /**
     * On success the result is stored in the request's AtomicReference, so later steps skip the
     * fetch. A failure only emits an error and does not throw, so callers go on with a null telco
     * result.
     */
    private suspend fun doTelco(request: LoginRequest) {
        Logger.log(logTag, "doTelco : $request")
        telcoUseCase(request.callerInfo).onSuccess {
            request.telcoResult.set(it)
        }.onFailure {
            emitLoginEvent(mapTelcoError(this, it))
        }
    }

    /**
     * A successful certification retries token login only for TOKEN; every other login type reruns
     * the common login. A failure asks for FDS certification again, with a null message turned
     * into "".
     */
    suspend fun onLoginAction(
        request: LoginRequest,
        loginAction: CertResult
    ) {
        when (loginAction) {
            is CertResult.Success -> {
                when (loginAction.loginType) {
                    LoginType.TOKEN -> doRetryTokenLogin(request)
                    else -> doLoginCommon(request, true, null, false)
                }
            }

            is CertResult.Cancel -> {
                selectLoginAccount(request)
            }

            is CertResult.Fail -> {
                emitLoginEvent(
                    LoginOutcome.NeedRetryFdsCertification(
                        isRetryUnconditionally = loginAction.isRetryUnconditionally,
                        msg = loginAction.msg ?: "",
                        authMethod = loginAction.authMethod,
                        webToken = loginAction.webToken,
                        loginType = loginAction.loginType
                    )
                )
            }
        }
    }

    /**
     * Invalidated members are checked only for foreground requests. A success is cached for the
     * lock-holding path in loginWithExistingAccount. The false flag tells the error mapper this is
     * the first attempt, unlike doRetryTokenLogin.
     */
    private suspend fun doTokenLogin(request: LoginRequest) {
        Logger.log(logTag, "doTokenLogin : $request")
        tokenLoginUseCase.requestTokenLogin(
            request.callerInfo, checkInvalidatedMember = request.isForeground
        ).onSuccess {
            storeResult(it)
            loginSuccess(it, LoginType.TOKEN)
        }.onFailure {
            emitLoginEvent(mapTokenLoginError(this@AutoLoginUseCase, it, false))
        }
    }

    /**
     * The choice is saved before branching, so a later doCheckPiAgreement sees it. Declining ends
     * with the default -202 failure.
     */
    suspend fun agreePiAgreement(request: LoginRequest, agree: Boolean) {
        Logger.log(logTag, "agreePiAgreement : $request, $agree")
        piAgreementUseCase.setAgreePiAgreement(agree)
        if (agree) {
            doLoginCommon(request, true, null, false)
        } else {
            loginFail()
        }
    }

    /**
     * Telco is fetched up front because the ID and MDN branches both need it. If the fetch fails,
     * those branches find no telco result and fall back to selectLoginAccount, which tries telco
     * once more. The branch is chosen by the stored accountType string.
     */
    private suspend fun doLoginCommon(
        request: LoginRequest,
        isAgreeStipulation: Boolean,
        smsCertificate: SmsCertificate?,
        isRetryLogin: Boolean
    ) {
        Logger.log(
            logTag,
            "doLoginCommon : $request, $isAgreeStipulation, $smsCertificate, $isRetryLogin"
        )
        if (!isAgreeStipulation) {
            selectLoginAccount(request)
            return
        }
        if (request.telcoResult.get() == null) {
            doTelco(request)
        }

        val member = accountProvider.loginInfo
        when (member.accountType) {
            "tstoreId" -> {
                // This account type reuses the stored auth token and leaves the refresh token,
                // email and member number empty.
                request.socialInfo = SocialInfo(
                    socialUserType = member.accountType,
                    socialUserId = member.accountId,
                    socialUserAuthToken = member.userAuthToken,
                    socialUserRefreshToken = "",
                    socialEmail = "",
                    socialMemberNumber = ""
                )
                doIdLogin(request, smsCertificate, isRetryLogin)
            }

            "nate" -> {
                // An empty login info skips the existing-ID path and goes to selection.
                if (member.isNotEmpty) {
                    request.setAccountInfo(member.accountId, member.accountType)
                    doStartIdLoginForExistUsedId(request)
                } else {
                    selectLoginAccount(request)
                }
            }

            "google", "naver", "facebook" -> {
                // The social provider is asked for a fresh access token. resultCode 0 uses it for
                // ID login, 1 takes the existing-ID path, and any other code goes to selection.
                val accessTokenResult = socialAuthManager.getAccessTokenAsync(member)
                when (accessTokenResult.resultCode) {
                    0 -> {
                        request.socialInfo = SocialInfo(
                            socialUserType = member.accountType,
                            socialUserId = member.accountId,
                            socialUserAuthToken = accessTokenResult.token,
                            socialUserRefreshToken = member.userRefreshToken,
                            socialEmail = member.accountEmail,
                            socialMemberNumber = member.memberNo
                        )
                        doIdLogin(request, smsCertificate, isRetryLogin)
                    }

                    1 -> {
                        request.setAccountInfo(member.accountId, member.accountType)
                        doStartIdLoginForExistUsedId(request)
                    }

                    else -> selectLoginAccount(request)
                }
            }

            else -> {
                // Any account type not listed above, including an empty one, is handled as MDN
                // login.
                doMdnLogin(request, smsCertificate, isRetryLogin)
            }
        }
    }

    /**
     * MDN login runs only when telco_type contains "mobile". A null result, a null type or a type
     * without that text sends the user to selection. isRetryLogin is passed as the autoLogin
     * argument.
     */
    private suspend fun doMdnLogin(
        request: LoginRequest,
        smsCertificate: SmsCertificate?,
        isRetryLogin: Boolean
    ) {
        Logger.log(logTag, "doMdnLogin : $request")
        val telcoResult = request.telcoResult.get()
        val telcoType = telcoResult?.telco_type
        if (telcoResult == null || telcoType?.contains("mobile") != true) {
            selectLoginAccount(request)
            return
        }
        // The telco result is read again here; it was checked non-null just above.
        mdnLoginUseCase.loginWithMdnSafe(
            request.callerInfo,
            request.telcoResult.get()!!,
            request.isForeground,
            autoLogin = isRetryLogin,
            certificate = smsCertificate
        ).onSuccess {
            loginSuccess(it, LoginType.MDN_BG)
        }.onFailure {
            emitLoginEvent(mapMdnLoginError(this@AutoLoginUseCase, it))
        }
    }

    /**
     * Emits SelectLoginAccount even when the telco fetch before it fails, so a collector may get
     * the telco error first and then this event.
     */
    suspend fun selectLoginAccount(request: LoginRequest) {
        Logger.log(logTag, "selectLoginAccount")
        if (request.telcoResult.get() == null) {
            doTelco(request)
        }
        emitLoginEvent(LoginOutcome.SelectLoginAccount)
    }

    suspend fun postAgreeChangeStipulation(
        request: LoginRequest,
        isAgree: Boolean,
        executionProfileList: List<ReAgreeTermsDto>?,
        loginType: LoginType
    ) {
        Logger.log(
            logTag,
            "postAgreeChangeStipulation : $request, $isAgree, $executionProfileList, $loginType"
        )
        // Declining ends the login with -208. When the request calls for it and the user is still
        // logged in, a logout broadcast is sent first. runCatching swallows any exception from
        // that broadcast, so the failure is still emitted.
        if (!isAgree) {
            if (request.needsLogoutBroadcast()) {
                runCatching {
                    if (accountProvider.isLoggedIn(false, true)) {
                        accountProvider.sendBroadcast(
                            "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR",
                            request.callerInfo.callerPackageName,
                            appAssistProvider.loginStatusAction
                        )
                    }
                }
            }
            loginFail(-208)
            return
        }
        // The re-agreed term profiles are sent first. Only after that succeeds does login resume,
        // as a token retry for TOKEN or through the common login otherwise.
        agreeSettingUseCase.queryMembers(request.callerInfo, executionProfileList).onSuccess {
            when (loginType) {
                LoginType.TOKEN -> {
                    doRetryTokenLogin(request)
                }

                else -> {
                    doLoginCommon(
                        request, true, null,
                        false
                    )
                }
            }
        }.onFailure {
            emitLoginEvent(mapCommonError(this@AutoLoginUseCase, it))
        }
    }

    /**
     * isForceLogin becomes doLoginCommon's isAgreeStipulation, so passing false leads straight to
     * account selection. Without a PI agreement, the chain stops until agreePiAgreement is called.
     */
    private suspend fun doCheckPiAgreement(request: LoginRequest, isForceLogin: Boolean) {
        Logger.log(logTag, "doCheckPiAgreement : $request, $isForceLogin")
        if (piAgreementUseCase.isAgreePiAgreement()) {
            doLoginCommon(request, isForceLogin, null, false)
        } else {
            emitLoginEvent(LoginOutcome.NeedAgreePiAgreement)
        }
    }

    /**
     * Despite its name, this does not request a token directly; it goes through the PI check and
     * doLoginCommon.
     */
    suspend fun postTokenLogin(request: LoginRequest, isForceLogin: Boolean) {
        Logger.log(logTag, "postTokenLogin : $request, $isForceLogin")
        doCheckPiAgreement(request, isForceLogin)
    }

    /**
     * This matches doTokenLogin except that the error mapper gets true, marking a retry.
     */
    private suspend fun doRetryTokenLogin(request: LoginRequest) {
        Logger.log(logTag, "doRetryTokenLogin : $request")
        tokenLoginUseCase.requestTokenLogin(
            request.callerInfo, checkInvalidatedMember = request.isForeground
        ).onSuccess {
            storeResult(it)
            loginSuccess(it, LoginType.TOKEN)
        }.onFailure {
            emitLoginEvent(mapTokenLoginError(this@AutoLoginUseCase, it, true))
        }
    }

    /**
     * Only Success carries an SMS certificate into the common login. The other states end this
     * chain with an event for the UI.
     */
    suspend fun onAuthCheckResult(request: LoginRequest, authResult: LoginAuthState) {
        when (authResult) {
            is LoginAuthState.Success -> {
                doLoginCommon(request, true, authResult.smsCertificate, false)
            }

            is LoginAuthState.NeedAuthForAndroid -> {
                emitLoginEvent(
                    LoginOutcome.NeedAuthIntegratedCI(
                        authResult.loginType
                    )
                )
            }

            is LoginAuthState.Cancel -> {
                emitLoginEvent(
                    LoginOutcome.ShowErrorPopup(
                        popupMsg = R.string.msg_dialog_not_avail_device,
                        code = -202,
                        msg = ""
                    )
                )
            }
        }
    }

    /**
     * Agreement reruns the common login with the caller's retry flag. A refusal emits a failure
     * only for the three MDN types; for any other type nothing is emitted.
     */
    suspend fun onAgreeResult(
        request: LoginRequest, isAgree: Boolean,
        isRetryLogin: Boolean,
        loginType: LoginType
    ) {
        if (isAgree) {
            doLoginCommon(request, true, null, isRetryLogin)
            return
        }
        when (loginType) {
            LoginType.MDN_BG, LoginType.MDN_FG, LoginType.MDN_AFTER_JOIN -> {
                loginFail()
            }

            else -> {}
        }
    }

    /**
     * Because the flow keeps no replay, a collector must subscribe before the login starts or it
     * misses earlier outcomes.
     */
    fun getEventFlow(): SharedFlow<LoginOutcome> {
        return eventFlow
    }

    companion object {
        private val loginMutex = Mutex()
        /**
         * The handler runs on the main looper. Every message it gets, whatever its what code,
         * clears the cache; returning true marks the message handled.
         */
        private val mainHandler = Handler(Looper.getMainLooper()) { clearPendingResult(it) }

        // Last token login result, cleared 5 seconds after it is stored
        private val pendingLoginResult = AtomicReference<LoginResult?>(null)

        private fun clearPendingResult(message: Message): Boolean {
            pendingLoginResult.set(null)
            return true
        }

        private fun storeResult(result: LoginResult) {
            pendingLoginResult.set(result)
            scheduleResultReset()
        }

        private fun scheduleResultReset() {
            // Each stored result queues its own delayed message; earlier pending messages are left
            // in the queue.
            val message = mainHandler.obtainMessage(0)
            mainHandler.sendMessageDelayed(message, 5000L)
        }
    }
}
