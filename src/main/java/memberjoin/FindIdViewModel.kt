package memberjoin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.LoginAction
import app.login.LoginEvent
import app.login.LoginOutcome3
import app.login.LoginState
import app.login.PopupEvent
import app.member.login2.MemberUseIdUseCase
import com.valralio.service.data.dto.member.social.SocialAuthResult
import flow.FlowEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import log.Logger
import memberaction.MemberJoinUseCase
import member.session.LoginRequest
import provider.ResourceProvider

/**
 * The view model of the "ID already in use" screen, MemberUsedIdFragment's MemberUsedIdViewModel: it shows the
 * request's used ID and its type, asks the screen to sign in with that account, and logs in with it
 * (MemberUseIdUseCase.doIdLogin); the certification and re-agree results go back to the use case, whose outcomes come
 * out as LoginState.
 */
internal class FindIdViewModel(
    private val resourceProvider: ResourceProvider,
    private val memberUseIdUseCase: MemberUseIdUseCase,
    private val memberJoinUseCase: MemberJoinUseCase
) : ViewModel() {

    private val tag = "FindIdViewModel"
    private lateinit var request: LoginRequest
    private var initialized = false

    private val uiEventFlow = MutableSharedFlow<LoginState>()
    val uiEvent: SharedFlow<LoginState> = uiEventFlow.asSharedFlow()

    private val displayEventFlow = MutableSharedFlow<PopupEvent>()
    val displayEvent: SharedFlow<PopupEvent> = displayEventFlow.asSharedFlow()

    private val progressFlow = MutableStateFlow(false)
    val showProgress: StateFlow<Boolean> = progressFlow.asStateFlow()

    /** The ID the server found in use for this phone, and its account type ("google", "naver", ...). */
    val usedId: String get() = request.getUserId()
    val idType: String get() = request.getUserStatus()

    fun setMemberParams(request: LoginRequest) {
        this.request = request
        if (initialized) return
        initialized = true
        viewModelScope.launch {
            memberUseIdUseCase.stateFlow.collect {
                progressFlow.value = false
                uiEventFlow.emit(toUiState(it))
            }
        }
    }

    fun sendAction(action: FlowEvent) {
        Logger.log(tag, "sendAction : $action")
        when (action) {
            is LoginAction.DoSocialSignIn -> emit(LoginState.RequestSocialSignIn(idType, usedId, false, request.callerInfo, null, request.isAuthProxy, false))
            is LoginAction.SocialSignInResult -> when (val result = action.socialAuthResult) {
                is SocialAuthResult.Success -> {
                    request.socialInfo = result.socialInfo
                    request.isAuthProxy = action.isAuthProxy
                    launchWithProgress { memberUseIdUseCase.doIdLogin(request, action.smsCertificate, false) }
                }
                is SocialAuthResult.OtherEmailInfo -> {
                    request.socialInfo = result.socialInfo
                    launchWithProgress { memberUseIdUseCase.doIdLogin(request, action.smsCertificate, false) }
                }
                is SocialAuthResult.Fail -> emit(LoginState.Error(result.code, result.msg ?: ""))
                is SocialAuthResult.Cancel -> emit(LoginState.Init)
            }
            is LoginAction.AuthCheckParentResult -> launchWithProgress { memberUseIdUseCase.handleAgreeResult(request, action.event) }
            is LoginAction.AuthSmsResult -> launchWithProgress { memberUseIdUseCase.handleDeviceResult(request, action.event) }
            is LoginAction.FdsCertResult -> launchWithProgress { memberUseIdUseCase.handleAuthResult(request, action.event) }
            is LoginAction.AgreeChangeStipulationResult -> launchWithProgress {
                memberUseIdUseCase.postAgreeChangeStipulation(request, action.isAgree, action.reAgreeTermsList.filterIsInstance<com.valralio.service.data.dto.member.ReAgreeTermsDto>(), action.loginType)
            }
            is LoginAction.IntegratedZenlaTorResult -> {
                request.isAuthProxy = action.isAuthProxy
                val event = if (action.isSuccess) LoginEvent.ResultForLogin(true, action.loginType) else LoginEvent.DoNotThing(action.loginType)
                launchWithProgress { memberUseIdUseCase.handleAgreeResult(request, event) }
            }
            else -> Logger.log(tag, "sendAction : not handled")
        }
    }

    private fun launchWithProgress(block: suspend () -> Unit) {
        progressFlow.value = true
        viewModelScope.launch { block() }
    }

    private fun emit(state: LoginState) {
        viewModelScope.launch { uiEventFlow.emit(state) }
    }

    private fun toUiState(outcome: LoginOutcome3): LoginState = when (outcome) {
        is LoginOutcome3.NotMember -> LoginState.SelectJoinAccount
        is LoginOutcome3.SelectLoginAccount -> LoginState.SelectLoginAccount
        is LoginOutcome3.RequestSocialSignIn ->
            LoginState.RequestSocialSignIn(idType, usedId, outcome.isLogOutForNate, request.callerInfo, outcome.smsCertificate, outcome.isAuthProxy, false)
        is LoginOutcome3.InvalidPinAuthFail -> LoginState.InvalidPinAuthFail(outcome.code, outcome.webToken, outcome.integrateCI)
        is LoginOutcome3.Error -> LoginState.Error(outcome.code, outcome.msg)
        is LoginOutcome3.MismatchCI -> LoginState.Error(outcome.code, outcome.msg)
        is LoginOutcome3.BlockedFds -> LoginState.Error(LOGIN_FAIL, outcome.msg)
        is LoginOutcome3.TstoreIdPwd5TimesFail -> LoginState.Error(LOGIN_FAIL, outcome.msg)
        is LoginOutcome3.InvalidIdOrUserAuthToken, is LoginOutcome3.SmsAuthFail -> LoginState.Error(LOGIN_FAIL, "")
        is LoginOutcome3.NeedRetryFdsCertification -> LoginState.NeedRetryFdsCertification(outcome.authMethod, outcome.webToken, outcome.loginType)
        is LoginOutcome3.NeedFdsCertification -> LoginState.NeedFdsCertification(outcome.code, outcome.msg, outcome.webToken, outcome.loginType)
        is LoginOutcome3.NeedAuthIntegratedCI -> LoginState.NeedAuthIntegratedCI(outcome.loginType)
        is LoginOutcome3.NeedAuthSms -> LoginState.NeedAuthSms(false, outcome.loginType)
        is LoginOutcome3.NeedAuthSmsForAndroid -> LoginState.NeedAuthSms(true, outcome.loginType)
        is LoginOutcome3.NeedAgreeChangeStipulation -> LoginState.NeedAgreeChangeStipulation(outcome.reAgreementDto, outcome.loginType)
        is LoginOutcome3.NeedParentConsent -> LoginState.NeedParentConsent(outcome.webToken, outcome.loginType)
        is LoginOutcome3.ShowErrorPopup -> LoginState.ShowErrorPopup(outcome.popupMsg, outcome.code, outcome.msg)
        is LoginOutcome3.DoNothing -> LoginState.Init
        is LoginOutcome3.LoginResultReceived -> LoginState.LoginComplete(outcome.code, outcome.result, outcome.loginType)
    }

    private companion object {
        /** The use cases' own login-failure code. */
        const val LOGIN_FAIL = -202
    }
}
