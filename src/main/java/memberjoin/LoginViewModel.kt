package memberjoin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.LoginEvent
import app.login.LoginEvent2
import app.login.LoginOutcome
import app.login.LoginState5
import app.login.PopupEvent
import app.login.PreWorkState
import app.member.login2.AutoLoginUseCase
import app.member.login2.MemberPreWorkUseCase
import flow.FlowEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import log.Logger
import memberaction.MemberJoinUseCase
import member.session.LoginRequest
import provider.ResourceProvider

/**
 * The view model of the member start (auto login) screen, MemberStartFragment's ActionViewModel: LoginStart runs the
 * pre-work (permissions, multi-SIM choice) and then the auto login; the screen's answers (permission, SIM, PI agreement,
 * the certification and re-agree results) go back to those use cases, and their outcomes come out as LoginState5.
 */
internal class LoginViewModel(
    private val resourceProvider: ResourceProvider,
    private val memberPreWorkUseCase: MemberPreWorkUseCase,
    private val autoLoginUseCase: AutoLoginUseCase,
    private val memberJoinUseCase: MemberJoinUseCase
) : ViewModel() {

    private val tag = "LoginViewModel"
    private lateinit var request: LoginRequest
    private var initialized = false

    private val uiEvents = MutableSharedFlow<LoginState5>()
    private val displayEvents = MutableSharedFlow<PopupEvent>()

    fun uiEvent(): SharedFlow<LoginState5> = uiEvents.asSharedFlow()

    fun displayEvent(): SharedFlow<PopupEvent> = displayEvents.asSharedFlow()

    /** Takes the activity's login request; the use cases' outcomes are collected once per view model. */
    fun initialize(request: LoginRequest) {
        this.request = request
        if (initialized) return
        initialized = true
        viewModelScope.launch { memberPreWorkUseCase.stateFlow.collect { onPreWork(it) } }
        viewModelScope.launch {
            autoLoginUseCase.getEventFlow().collect {
                // A refused token login goes on through the use case's postTokenLogin (a background login, or the account choice).
                if (it is LoginOutcome.TokenLoginFail) viewModelScope.launch { autoLoginUseCase.postTokenLogin(request, it.needRetryAutoLogin) }
                else uiEvents.emit(toUiState(it))
            }
        }
    }

    fun sendAction(action: FlowEvent) {
        Logger.log(tag, "sendAction : $action")
        when (action) {
            is LoginEvent2.LoginStart -> memberPreWorkUseCase.start()
            is LoginEvent2.PermissionResult -> memberPreWorkUseCase.postCheckPermission(action.isGranted)
            is LoginEvent2.SelectMultiSimResult -> memberPreWorkUseCase.onSimSelected(action.isSuccess, action.simInfo)
            is LoginEvent2.PiAgreementResult -> viewModelScope.launch { autoLoginUseCase.agreePiAgreement(request, action.isAgree) }
            is LoginEvent2.FdsCertResult -> viewModelScope.launch { autoLoginUseCase.onLoginAction(request, action.event) }
            is LoginEvent2.AuthSmsResult -> viewModelScope.launch { autoLoginUseCase.onAuthCheckResult(request, action.event) }
            is LoginEvent2.AuthCheckParentResult -> viewModelScope.launch { autoLoginUseCase.handleLoginEvent(request, action.event) }
            is LoginEvent2.AgreeChangeStipulationResult -> viewModelScope.launch {
                autoLoginUseCase.postAgreeChangeStipulation(request, action.isAgree, action.reAgreeTermsList, action.loginType)
            }
            is LoginEvent2.IntegratedZenlaTorResult -> {
                request.isAuthProxy = action.isAuthProxy
                val event = if (action.isSuccess) LoginEvent.ResultForLogin(true, action.loginType) else LoginEvent.DoNotThing(action.loginType)
                viewModelScope.launch { autoLoginUseCase.handleLoginEvent(request, event) }
            }
            else -> Logger.log(tag, "sendAction : not handled")
        }
    }

    private suspend fun onPreWork(state: PreWorkState) {
        Logger.log(tag, "preWork : $state")
        when (state) {
            is PreWorkState.NeedPermission -> uiEvents.emit(LoginState5.NeedPermission(state.deniedList))
            is PreWorkState.NeedSelectMultiSim -> uiEvents.emit(LoginState5.NeedSelectMultiSim(state.simInfoList))
            is PreWorkState.Error -> uiEvents.emit(LoginState5.Error(state.code, state.msg))
            is PreWorkState.CompletePreWork -> autoLoginUseCase(request)
        }
    }

    private fun toUiState(outcome: LoginOutcome): LoginState5 = when (outcome) {
        is LoginOutcome.LoginSuccess -> LoginState5.LoginSuccess(outcome.code, outcome.result, outcome.loginType)
        is LoginOutcome.NeedParentConsent -> LoginState5.NeedParentConsent(outcome.webToken, outcome.loginType)
        is LoginOutcome.NeedAgreeChangeStipulation -> LoginState5.NeedAgreeChangeStipulation(outcome.reAgreementDto, outcome.loginType)
        is LoginOutcome.NeedAgreePiAgreement -> LoginState5.NeedAgreePiAgreement
        is LoginOutcome.NeedFdsCertification -> LoginState5.NeedFdsCertification(outcome.code, outcome.msg, outcome.webToken, outcome.loginType)
        is LoginOutcome.NeedRetryFdsCertification -> LoginState5.NeedRetryFdsCertification(outcome.authMethod, outcome.webToken, outcome.loginType)
        is LoginOutcome.NeedAuthSmsForAndroid -> LoginState5.NeedAuthSms(true, outcome.loginType)
        is LoginOutcome.NeedAuthSms -> LoginState5.NeedAuthSms(false, outcome.loginType)
        is LoginOutcome.NeedAuthIntegratedCI -> LoginState5.NeedAuthIntegratedCI(outcome.loginType)
        is LoginOutcome.InvalidPinAuthFail -> LoginState5.InvalidPinAuthFail(outcome.code, outcome.webToken, outcome.integrateCI)
        is LoginOutcome.ShowExistUsedId -> LoginState5.ShowExistUsedId
        is LoginOutcome.SelectLoginAccount, is LoginOutcome.NotMemberV4, is LoginOutcome.TokenLoginFail -> LoginState5.SelectLoginAccount
        is LoginOutcome.Error -> LoginState5.Error(outcome.code, outcome.msg)
        is LoginOutcome.ShowErrorPopup -> LoginState5.ShowErrorPopup(outcome.popupMsg, outcome.code, outcome.msg)
        is LoginOutcome.MismatchCI -> LoginState5.Error(outcome.code, outcome.msg)
        is LoginOutcome.BlockedFds -> LoginState5.Error(LOGIN_FAIL, outcome.msg)
        is LoginOutcome.TstoreIdPwd5TimesFail -> LoginState5.Error(LOGIN_FAIL, outcome.msg)
        is LoginOutcome.InvalidIdOrUserAuthToken, is LoginOutcome.SmsAuthFail -> LoginState5.Error(LOGIN_FAIL, "")
    }

    private companion object {
        /** The use cases' own login-failure code (AutoLoginUseCase.loginFail). */
        const val LOGIN_FAIL = -202
    }
}
