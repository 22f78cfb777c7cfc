/*
 * Drives an ID-based login and the steps that can interrupt it: term re-agreement, device
 * authentication and FDS certification. Each public suspend function takes the LoginRequest and
 * the result of a UI step. It then either retries the login through doRetryLogin and doIdLogin, or
 * emits a LoginOutcome3 on stateFlow that tells the caller what to show next. Thrown errors are
 * turned into outcomes by idLoginErrorHelper or commonErrorHelper from MemberLoginErrorHandler.
 * Every emit runs in its own coroutine on a SupervisorJob scope, so the suspend functions do not
 * wait for delivery.
 */
package app.member.login2

import account.AccountProvider
import app.fds.FdsKeyUseCase
import app.login.CertResult
import app.login.LoginAuthState
import app.login.LoginEvent
import app.login.LoginOutcome3
import app.login.LoginType
import provider.AppAssistProvider
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.member.LoginResult
import com.valralio.ui.member.R
import error.MemberLoginErrorHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import log.Logger
import login.IdLoginUseCase2
import member.session.LoginRequest
import member.usecase.MemberQueryUseCase

internal class MemberUseIdUseCase(
    private val accountProvider: AccountProvider,
    private val appAssistProvider: AppAssistProvider,
    private val idLoginUseCase: IdLoginUseCase2,
    private val agreeSettingUseCase: MemberQueryUseCase,
    private val fdsKeyUseCase: FdsKeyUseCase,
) : MemberLoginErrorHandler {

    private val tag = "MemberUseIdUseCase"
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * The flow has no replay, so an outcome emitted while nothing collects stateFlow is lost.
     */
    private val eventFlow = MutableSharedFlow<LoginOutcome3>()

    val stateFlow = eventFlow.asSharedFlow()

    /**
     * For the "nate" social type, nothing is logged in here: the caller is asked to redo the
     * social sign-in, with the SMS certificate and FDS flag passed along. Every other type,
     * including a null socialInfo, goes straight to doIdLogin.
     */
    private suspend fun doRetryLogin(
        loginRequest: LoginRequest,
        smsCertificate: SmsCertificate?,
        isFdsCertRequested: Boolean,
    ) {
        Logger.logDebugWithTag(
            tag,
            "doRetryLogin : $loginRequest, $smsCertificate, $isFdsCertRequested"
        )

        val socialUserType = loginRequest.socialInfo?.socialUserType
        if (socialUserType == "nate") {
            emit(
                LoginOutcome3.RequestSocialSignIn(
                    socialUserType,
                    false,
                    loginRequest.callerInfo,
                    smsCertificate,
                    isFdsCertRequested
                )
            )
        } else {
            doIdLogin(loginRequest, smsCertificate, isFdsCertRequested)
        }
    }

    private fun emit(event: LoginOutcome3) {
        scope.launch {
            eventFlow.emit(event)
        }
    }

    private fun loginFail(errorCode: Int) {
        Logger.logDebugWithTag(tag, "loginFail : $errorCode")
        emit(LoginOutcome3.Error(errorCode, ""))
    }

    private fun loginSuccess(result: LoginResult, loginType: LoginType) {
        Logger.logDebugWithTag(tag, "loginSuccess")
        emit(
            LoginOutcome3.LoginResultReceived(
                result = result,
                loginType = loginType
            )
        )
    }

    private fun emitReset() {
        emit(LoginOutcome3.SelectLoginAccount)
    }

    /**
     * Fetches FDS data, then calls loginWithSocial. This requires socialInfo to be non-null and
     * telcoResultRef to hold a TelcoResult; otherwise the !! or the cast throws, and the catch
     * below turns that into an error outcome. A null loginType is sent as an empty string.
     */
    suspend fun doIdLogin(
        loginRequest: LoginRequest,
        smsCertificate: SmsCertificate?,
        isFdsCertRequested: Boolean,
    ) {
        Logger.logDebugWithTag(
            tag,
            "doIdLogin : $loginRequest, $smsCertificate, $isFdsCertRequested"
        )

        val result = try {
            val fdsData = fdsKeyUseCase()
            idLoginUseCase.loginWithSocial(
                loginRequest.callerInfo,
                loginRequest.socialInfo!!,
                loginRequest.telcoResultRef.get()!! as TelcoResult,
                loginRequest.loginType.orEmpty(),
                loginRequest.isRealNameVerified(),
                isFdsCertRequested,
                certificate = smsCertificate,
                fdsData = fdsData
            )
        } catch (throwable: Throwable) {
            emit(idLoginErrorHelper(throwable))
            // Returning here keeps the result handling below from running when no result exists.
            return
        }

        // A Result is either success or failure, so only one of the two branches below emits. A
        // success is always tagged ID_FG.
        try {
            if (result.isSuccess) {
                loginSuccess(result.getOrThrow(), LoginType.ID_FG)
            }

            result.exceptionOrNull()?.run {
                emit(idLoginErrorHelper(this))
            }
        } catch (e: Throwable) {
            emit(idLoginErrorHelper(e))
        }
    }

    /**
     * On decline, a mobile-to-ID login that is still signed in first broadcasts a logout to the
     * caller's package. Failures there are swallowed, so -208 is still emitted. On agree, the
     * choices are submitted, and only an ID_FG login is retried; a failed submit is mapped by
     * commonErrorHelper.
     */
    suspend fun postAgreeChangeStipulation(
        loginRequest: LoginRequest,
        isAgree: Boolean,
        stipulationAgreeResults: List<ReAgreeTermsDto>,
        prevLoginType: LoginType,
    ) {
        Logger.logDebugWithTag(
            tag,
            "postAgreeChangeStipulation : $loginRequest, $isAgree, $stipulationAgreeResults, $prevLoginType"
        )

        if (!isAgree) {
            if (loginRequest.isMobileToIdLogin()) {
                try {
                    if (accountProvider.checkLogin(false, true)) {
                        accountProvider.sendBroadcast(
                            "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR",
                            loginRequest.callerInfo.callerPackageName,
                            appAssistProvider.getAppId()
                        )
                    }
                } catch (ignore: Throwable) {
                }
            }

            loginFail(-208)
            return
        }

        val result = agreeSettingUseCase.queryMembers(
            loginRequest.callerInfo,
            stipulationAgreeResults
        )
        if (result.isSuccess) {
            when (prevLoginType) {
                LoginType.ID_FG -> doRetryLogin(loginRequest, null, false)
                else -> emit(LoginOutcome3.DoNothing)
            }
        }

        result.exceptionOrNull()?.run {
            emit(commonErrorHelper((this)))
        }
    }

    /**
     * Only a ResultForLogin with agreement retries, and it does so with no certificate and the FDS
     * flag off; every other event gives DoNothing.
     */
    suspend fun handleAgreeResult(
        loginRequest: LoginRequest,
        event: LoginEvent,
    ) {
        if (event is LoginEvent.ResultForLogin) {
            if (event.isAgree) {
                doRetryLogin(loginRequest, null, false)
            } else {
                emit(LoginOutcome3.DoNothing)
            }
        } else {
            emit(LoginOutcome3.DoNothing)
        }
    }

    /**
     * Success retries with the SMS certificate from device authentication. NeedAuthForAndroid asks
     * for integrated CI for the given login type. Cancel shows the not-available-device popup with
     * code -202.
     */
    suspend fun handleDeviceResult(
        loginRequest: LoginRequest,
        authState: LoginAuthState,
    ) {
        when (authState) {
            is LoginAuthState.Success -> {
                doRetryLogin(loginRequest, authState.smsCertificate, false)
            }

            is LoginAuthState.NeedAuthForAndroid -> {
                emit(LoginOutcome3.NeedAuthIntegratedCI(authState.loginType))
            }

            is LoginAuthState.Cancel -> {
                emit(
                    LoginOutcome3.ShowErrorPopup(
                        R.string.msg_dialog_not_avail_device,
                        -202,
                        ""
                    )
                )
            }
        }
    }

    /**
     * Success retries only an ID_FG login. Fail asks for FDS certification again and sends a null
     * message as an empty string. Cancel returns the UI to account selection.
     */
    suspend fun handleAuthResult(loginRequest: LoginRequest, certResult: CertResult) {
        when (certResult) {
            is CertResult.Success -> {
                when (certResult.loginType) {
                    LoginType.ID_FG -> doRetryLogin(loginRequest, null, false)
                    else -> emit(LoginOutcome3.DoNothing)
                }
            }

            is CertResult.Fail -> {
                emit(
                    LoginOutcome3.NeedRetryFdsCertification(
                        certResult.isRetryUnconditionally,
                        certResult.msg ?: "",
                        certResult.authMethod,
                        certResult.webToken,
                        certResult.loginType
                    )
                )
            }

            is CertResult.Cancel -> emitReset()
        }
    }

    /**
     * Agreement retries with the caller's FDS flag passed through; decline gives DoNothing.
     */
    suspend fun retryLogin(
        loginRequest: LoginRequest,
        isAgree: Boolean,
        isFdsCertRequested: Boolean,
        loginType: LoginType,
    ) {
        if (isAgree) {
            doRetryLogin(loginRequest, null, isFdsCertRequested)
        } else {
            emit(LoginOutcome3.DoNothing)
        }
    }
}
