package app.member.login2

import account.AccountProvider
import app.fds.FdsKeyUseCase
import app.login.CertResult
import app.login.LoginAuthState
import app.login.LoginEvent
import app.login.LoginOutcome2
import app.login.LoginType
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.request.member.ChangeJoinRequestData
import com.valralio.service.data.response.member.LoginResult
import com.valralio.ui.member.R
import error.MemberJoinLoginErrorMapper
import error.MemberJoinLoginErrorMapper.ErrorHelpers.commonError
import error.MemberJoinLoginErrorMapper.ErrorHelpers.idJoinError
import error.MemberJoinLoginErrorMapper.ErrorHelpers.idLoginError
import error.MemberJoinLoginErrorMapper.ErrorHelpers.mdnJoinError
import error.MemberJoinLoginErrorMapper.ErrorHelpers.mdnLoginError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import log.Logger
import login.IdLoginUseCase2
import login.MdnLoginUseCase2
import member.join.MdnJoinUseCase
import member.join.SocialJoinUseCase
import member.session.LoginRequest
import member.usecase.MemberQueryUseCase
import provider.AppAssistProvider

/**
 * The join flow of the join-terms screen (MemberJoinTermsViewModel): the sign-up of the chosen account (MDN join for a
 * "mobile" account, ID join for a social or store ID), then the login of the new member, and the steps the server can ask
 * for on the way (parent consent, SMS or integrated-CI check, FDS certification, re-agreement to changed terms), each
 * resumed by the matching post* call. Every outcome goes out on [resultFlow] as a LoginOutcome2.
 */
class MemberJoinFlow(
    private val idLoginUseCase: IdLoginUseCase2,
    private val mdnLoginUseCase: MdnLoginUseCase2,
    private val idJoinUseCase: SocialJoinUseCase,
    private val mdnJoinUseCase: MdnJoinUseCase,
    private val fdsKeyUseCase: FdsKeyUseCase,
    private val agreeSettingUseCase: MemberQueryUseCase,
    private val accountProvider: AccountProvider,
    private val appAssistProvider: AppAssistProvider,
) : MemberJoinLoginErrorMapper {

    private val tag = "MemberJoinFlow"
    private val scope = CoroutineScope(SupervisorJob())

    // no replay: an outcome sent while nothing collects is lost (the view model collects from initData on)
    private val events = MutableSharedFlow<LoginOutcome2>()
    val resultFlow: SharedFlow<LoginOutcome2> = events.asSharedFlow()

    private fun emit(outcome: LoginOutcome2) {
        Logger.d(tag, "emit : $outcome")
        scope.launch { events.emit(outcome) }
    }

    private fun isMdnAccount(request: LoginRequest) = request.socialInfo?.socialUserType == "mobile"

    private fun isMdnType(loginType: LoginType) =
        loginType == LoginType.JOIN_MDN || loginType == LoginType.MDN_AFTER_JOIN || loginType == LoginType.MDN_FG || loginType == LoginType.MDN_BG

    private fun isJoinType(loginType: LoginType) = loginType == LoginType.JOIN_MDN || loginType == LoginType.JOIN_ID

    /** The telecom result the join and login requests carry; without one the flow ends with -202. */
    private fun telcoOrFail(request: LoginRequest): TelcoResult? =
        request.telcoResult.get() ?: null.also { emit(LoginOutcome2.Error(-202, "")) }

    /**
     * Signs the user up: with [isCheckParent] the parent consent of an under-14 user (request.parentAuthInfo) goes with
     * it; a [certificate] is the SMS check already passed.
     */
    suspend fun doJoin(request: LoginRequest, isCheckParent: Boolean, certificate: SmsCertificate?) {
        Logger.d(tag, "doJoin : $isCheckParent, ${certificate != null}")
        val telco = telcoOrFail(request) ?: return
        val parentAuthInfo = request.parentAuthInfo.takeIf { isCheckParent }
        if (isMdnAccount(request)) {
            mdnJoinUseCase(request.callerInfo, telco, request.userInfo, parentAuthInfo, false, certificate != null, certificate)
                .onSuccess { emit(LoginOutcome2.JoinSuccess(LoginType.JOIN_MDN)) }
                .onFailure { emit(mdnJoinError(this, it)) }
        } else {
            val socialInfo = request.socialInfo
            if (socialInfo == null) {
                emit(LoginOutcome2.Error(-202, ""))
                return
            }
            val changeJoinData = ChangeJoinRequestData(
                isChangeToId = request.isMobileToIdLogin(),
                eToken = request.resultLoginData?.eToken ?: "",
                sessionId = request.resultLoginData?.sessionId ?: ""
            )
            idJoinUseCase(request.callerInfo, telco, socialInfo, request.userInfo, parentAuthInfo, changeJoinData, false, certificate != null, certificate)
                .onSuccess { emit(LoginOutcome2.JoinSuccess(LoginType.JOIN_ID)) }
                .onFailure { emit(idJoinError(this, it)) }
        }
    }

    /** Logs the member in after the join ([loginType] says MDN or ID); the result goes out as ..._AFTER_JOIN. */
    suspend fun doLogin(request: LoginRequest, certificate: SmsCertificate?, isCheckParent: Boolean, loginType: LoginType) {
        Logger.d(tag, "doLogin : $loginType, $isCheckParent")
        if (isMdnType(loginType)) {
            val telco = telcoOrFail(request) ?: return
            mdnLoginUseCase.loginWithMdnSafe(request.callerInfo, telco, checkFds = request.isForeground, certificate = certificate)
                .onSuccess { loginSuccess(it, LoginType.MDN_AFTER_JOIN) }
                .onFailure { emit(mdnLoginError(this, it)) }
        } else if (request.socialInfo?.socialUserType == "nate") {
            // a Nate account signs in again on its own screen before the ID login
            emit(LoginOutcome2.RequestSocialSignIn("nate", false, request.callerInfo, certificate, false))
        } else {
            doIdLogin(request, certificate, false)
        }
    }

    /** The store/social ID login of the new member (also after a social sign-in the flow asked for). */
    suspend fun doIdLogin(request: LoginRequest, smsCertificate: SmsCertificate?, authProxy: Boolean) {
        Logger.d(tag, "doIdLogin : $authProxy")
        try {
            val telco = telcoOrFail(request) ?: return
            idLoginUseCase.loginWithSocial(
                request.callerInfo,
                request.socialInfo!!,
                telco,
                request.type.orEmpty(),
                autoLogin = authProxy,
                checkFds = request.isForeground,
                certificate = smsCertificate,
                fdsData = fdsKeyUseCase()
            ).onSuccess { loginSuccess(it, LoginType.ID_AFTER_JOIN) }
                .onFailure { emit(idLoginError(this, it)) }
        } catch (e: Throwable) {
            emit(idLoginError(this, e))
        }
    }

    /** The FDS certification's answer: a pass retries the login, a failure offers the certification again. */
    suspend fun postFdsCert(request: LoginRequest, result: CertResult) {
        when (result) {
            is CertResult.Success -> doLogin(request, null, false, result.loginType)
            is CertResult.Fail -> emit(
                LoginOutcome2.NeedRetryFdsCertification(
                    result.isRetryUnconditionally, result.msg ?: "", result.authMethod, result.webToken, result.loginType
                )
            )
            is CertResult.Cancel -> emit(LoginOutcome2.DoNothing)
        }
    }

    /**
     * The answer to changed terms: agreed terms are saved and the login retried; a refusal ends with -208 (a mobile-to-ID
     * change first tells the caller the mobile account is logged out).
     */
    suspend fun postAgreeChange(request: LoginRequest, isAgree: Boolean, reAgreeTermsList: List<*>, loginType: LoginType) {
        Logger.d(tag, "postAgreeChange : $isAgree, $loginType")
        if (!isAgree) {
            if (request.isMobileToIdLogin()) {
                runCatching {
                    if (accountProvider.checkLogin(false, true)) {
                        accountProvider.sendBroadcast(
                            "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR",
                            request.callerInfo.callerPackageName,
                            appAssistProvider.getAppId()
                        )
                    }
                }
            }
            emit(LoginOutcome2.Error(-208, ""))
            return
        }
        agreeSettingUseCase.queryMembers(request.callerInfo, reAgreeTermsList)
            .onSuccess { doLogin(request, null, false, loginType) }
            .onFailure { emit(commonError(this, it)) }
    }

    /**
     * The parent-consent screen's answer: for a join the consent is kept and the join sent with it; for a login after the
     * join an agreement retries the login.
     */
    suspend fun postAuthCheckParent(request: LoginRequest, event: LoginEvent) {
        Logger.d(tag, "postAuthCheckParent : $event")
        when (event) {
            is LoginEvent.ResultForJoin -> {
                request.parentAuthInfo.setParentAuthInfo(event.email, event.birth, event.authResultCode)
                request.userInfo.setJoin14AgeAsParen(event.authCode ?: "")
                doJoin(request, true, null)
            }
            is LoginEvent.ResultForLogin ->
                if (event.isAgree) doLogin(request, null, true, event.loginType) else emit(LoginOutcome2.DoNothing)
            is LoginEvent.DoNotThing -> emit(LoginOutcome2.DoNothing)
        }
    }

    /** The SMS check's answer: a passed check retries the join or login with its certificate. */
    suspend fun postAuthSms(request: LoginRequest, event: LoginAuthState) {
        Logger.d(tag, "postAuthSms : $event")
        when (event) {
            is LoginAuthState.Success ->
                if (isJoinType(event.loginType)) doJoin(request, false, event.smsCertificate)
                else doLogin(request, event.smsCertificate, false, event.loginType)
            is LoginAuthState.NeedAuthForAndroid -> emit(LoginOutcome2.NeedAuthIntegratedCI(event.loginType))
            is LoginAuthState.Cancel -> emit(LoginOutcome2.ShowErrorPopup(R.string.msg_dialog_not_avail_device, -202))
        }
    }

    /** The integrated-CI check's answer: a pass retries the join or login (the screen shows a failure itself). */
    suspend fun postIntegratedCi(request: LoginRequest, isSuccess: Boolean, isAuthProxy: Boolean, loginType: LoginType) {
        Logger.d(tag, "postIntegratedCi : $isSuccess, $isAuthProxy, $loginType")
        when {
            !isSuccess -> emit(LoginOutcome2.DoNothing)
            isJoinType(loginType) -> doJoin(request, false, null)
            isMdnType(loginType) -> doLogin(request, null, false, loginType)
            else -> doIdLogin(request, null, isAuthProxy)
        }
    }

    private fun loginSuccess(result: LoginResult, loginType: LoginType) {
        Logger.d(tag, "loginSuccess : $loginType")
        emit(LoginOutcome2.LoginResultReceived(result = result, loginType = loginType))
    }
}
