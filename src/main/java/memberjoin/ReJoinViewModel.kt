package memberjoin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppEnvironment
import app.login.LoginEvent
import app.login.LoginResult
import app.login.LoginState3
import app.login.LoginState4
import app.login.PopupEvent
import app.member.login2.MemberLoginProcessor
import app.util.PermissionChecker
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.ui.member.R
import flow.FlowEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import log.Logger
import memberaction.MemberCacheUseCase
import member.session.LoginRequest
import provider.ResourceProvider

/**
 * The view model of the member login (account choice) screen, MemberLoginFragment's MemberLoginViewModel: the MDN
 * button logs in by phone number, the social buttons ask the screen for a sign-in and its result logs in by that ID
 * (MemberLoginProcessor); the certification and re-agree results go back to the processor, whose states come out as
 * LoginState4.
 */
internal class ReJoinViewModel(
    private val resourceProvider: ResourceProvider,
    private val permissionChecker: PermissionChecker,
    private val memberLoginProcessor: MemberLoginProcessor,
    private val memberCacheUseCase: MemberCacheUseCase
) : ViewModel() {

    private val tag = "ReJoinViewModel"
    private lateinit var request: LoginRequest
    private var initialized = false

    private val uiEventFlow = MutableSharedFlow<LoginState4>()
    val uiEvents: SharedFlow<LoginState4> = uiEventFlow.asSharedFlow()

    private val displayEventFlow = MutableSharedFlow<PopupEvent>()
    val displayEvents: SharedFlow<PopupEvent> = displayEventFlow.asSharedFlow()

    private val progressFlow = MutableStateFlow(false)
    val progress: StateFlow<Boolean> = progressFlow.asStateFlow()

    fun initData(request: LoginRequest) {
        this.request = request
        if (initialized) return
        initialized = true
        viewModelScope.launch {
            memberLoginProcessor.effectFlow.collect {
                progressFlow.value = false
                uiEventFlow.emit(toUiState(it))
            }
        }
    }

    /** Nate sign-in is offered in the test mode only (as on the join screen). */
    fun isNateVisible() = AppEnvironment.isDevMode()

    /** The phone-number login needs the phone state permission. */
    fun isMdnVisible() = permissionChecker.hasPhoneStatePermission()

    /** The join buttons are not offered when a phone-number account moves to an ID. */
    fun isBottomVisible() = !request.isMobileToIdLogin()

    fun sendAction(action: FlowEvent) {
        Logger.log(tag, "sendAction : $action")
        when (action) {
            is LoginResult.DoMdnLogin -> launchWithProgress { memberLoginProcessor.loginWithMdn(request, null, false) }
            is LoginResult.DoSocialSignIn -> emit(LoginState4.RequestSocialSignIn(action.accountType, false, request.callerInfo, null, request.isAuthProxy))
            is LoginResult.DoGoogleSignIn -> emit(LoginState4.RequestGoogleSignIn("google", false, request.callerInfo, null, request.isAuthProxy, action.isIdOption))
            is LoginResult.SocialSignInResult -> onSocialSignIn(action)
            is LoginResult.AuthCheckParentResult -> launchWithProgress { memberLoginProcessor.handleLoginAction(request, action.event) }
            is LoginResult.AuthSmsResult -> launchWithProgress { memberLoginProcessor.handleResult(request, action.event) }
            is LoginResult.FdsCertResult -> launchWithProgress { memberLoginProcessor.handleStatus(request, action.event) }
            is LoginResult.AgreeChangeStipulationResult ->
                launchWithProgress { memberLoginProcessor.handleAgreeChange(request, action.isAgree, false, action.loginType) }
            is LoginResult.IntegratedZenlaTorResult -> {
                request.isAuthProxy = action.isAuthProxy
                val event = if (action.isSuccess) LoginEvent.ResultForLogin(true, action.loginType) else LoginEvent.DoNotThing(action.loginType)
                launchWithProgress { memberLoginProcessor.handleLoginAction(request, event) }
            }
            else -> Logger.log(tag, "sendAction : not handled")
        }
    }

    private fun onSocialSignIn(action: LoginResult.SocialSignInResult) {
        when (val result = action.socialAuthResult) {
            is SocialAuthResult.Success -> {
                request.socialInfo = result.socialInfo
                request.isAuthProxy = action.isAuthProxy
                launchWithProgress { memberLoginProcessor.loginWithId(request, action.smsCertificate, false) }
            }
            is SocialAuthResult.OtherEmailInfo -> {
                request.socialInfo = result.socialInfo
                launchWithProgress { memberLoginProcessor.loginWithId(request, action.smsCertificate, false) }
            }
            // As on the join page: a failed sign-in shows the social failure popup, then ends the login with -202.
            is SocialAuthResult.Fail -> emit(LoginState4.ShowErrorPopup(R.string.msg_dialog_social_fail, LOGIN_FAIL, result.msg ?: "", true))
            is SocialAuthResult.Cancel -> emit(LoginState4.Init)
        }
    }

    private fun launchWithProgress(block: suspend () -> Unit) {
        progressFlow.value = true
        viewModelScope.launch { block() }
    }

    private fun emit(state: LoginState4) {
        viewModelScope.launch { uiEventFlow.emit(state) }
    }

    private fun toUiState(state: LoginState3): LoginState4 = when (state) {
        is LoginState3.RequestSocialSignIn ->
            LoginState4.RequestSocialSignIn(state.accountType, state.isLogOutForNate, request.callerInfo, state.smsCertificate, state.isAuthProxy)
        is LoginState3.NeedAgreeChangeStipulation -> LoginState4.NeedAgreeChangeStipulation(state.reAgreementDto, state.loginType)
        is LoginState3.NeedAuthSms -> LoginState4.NeedAuthSms(false, state.loginType)
        is LoginState3.NeedAuthSmsForAndroid -> LoginState4.NeedAuthSms(true, state.loginType)
        is LoginState3.NotMember, is LoginState3.AlreadyJoinedMember -> LoginState4.SelectJoinAccount
        is LoginState3.LoginResultReceived -> LoginState4.LoginSuccess(state.code, state.result, state.loginType)
        is LoginState3.NeedFdsCertification -> LoginState4.NeedFdsCertification(state.code, state.msg, state.webToken, state.loginType)
        is LoginState3.NeedRetryFdsCertification -> LoginState4.NeedRetryFdsCertification(state.authMethod, state.webToken, state.loginType)
        is LoginState3.InvalidPinAuthFail -> LoginState4.InvalidPinAuthFail(state.code, state.webToken, state.integrateCI)
        is LoginState3.NeedParentConsent -> LoginState4.NeedParentConsent(state.webToken, state.loginType)
        is LoginState3.NeedAuthIntegratedCI -> LoginState4.NeedAuthIntegratedCI(state.loginType)
        is LoginState3.ShowErrorPopup -> LoginState4.ShowErrorPopup(state.popupMsg, state.code, state.msg, state.needFinish)
        is LoginState3.Error -> LoginState4.Error(state.code, state.msg)
        is LoginState3.BlockedFds -> LoginState4.Error(LOGIN_FAIL, state.msg)
        is LoginState3.TstoreIdPwd5TimesFail -> LoginState4.Error(LOGIN_FAIL, state.msg)
        is LoginState3.DoNothing -> LoginState4.Init
        is LoginState3.MismatchCI, is LoginState3.SmsAuthFail, is LoginState3.InvalidIdOrUserAuthToken -> LoginState4.Error(LOGIN_FAIL, "")
    }

    private companion object {
        /** The use cases' own login-failure code. */
        const val LOGIN_FAIL = -202
    }
}
