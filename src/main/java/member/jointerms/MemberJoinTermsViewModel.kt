/*
 * Drives the join-terms step of a member sign-up flow. The screen reports user actions through
 * onAction, which turns them into calls on the join flow object or into popups. The outcomes that
 * flow object publishes come back through handleUiEvent and are mapped to screen states and popup
 * events. Every path reads and updates the single LoginRequest stored by initData, so initData
 * must run before any other public method. Screen states go out on a StateFlow where every state
 * other than Init and PreInit is followed by a reset to PreInit, one-off popups and toasts go out
 * on a SharedFlow, and a separate Boolean flow tracks loading.
 */
package member.jointerms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valralio.api.model.UserInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.request.member.TermItemDetail
import com.valralio.service.data.request.member.UserInfoImpl
import com.valralio.ui.member.R
import app.dialog.CommonDialog
import app.login.CertResult
import app.login.LoginResult2
import app.login.LoginOutcome2
import app.login.LoginState2
import app.login.LoginType
import app.login.Over14Result
import app.login.PopupEvent
import app.member.login2.MemberJoinFlow
import member.join.TermsToUserInfoMapper
import log.Logger
import provider.ResourceProvider
import member.session.LoginRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 회원 가입 동의 화면 ViewModel
 */
class MemberJoinTermsViewModel(
    private val memberJoinUseCase: MemberJoinFlow,
    private val makeUserInfoUseCase: TermsToUserInfoMapper,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    private val TAG: String = "MemberJoinTermsViewModel"

    /**
     * Holds the request shared by every step. As a lateinit it throws if read before initData
     * assigns it. Several handlers replace its userInfo, userList or socialInfo in place, so later
     * calls to the join flow see those changes.
     */
    private lateinit var memberFlowData : LoginRequest

    /**
     * Holds the latest screen state, starting at Init. sendState is its only writer.
     */
    private val mutableState = MutableStateFlow<LoginState2>(LoginState2.Init)
    private val state: StateFlow<LoginState2> = mutableState.asStateFlow()

    /* Event Flow 변수 */
    private val mutableEventFlow = MutableSharedFlow<PopupEvent>()
    /**
     * Carries popup and toast events for the screen. The flow is created with no replay or buffer,
     * so an event emitted while nothing collects is dropped rather than kept for a later
     * collector.
     */
    private val eventFlow: SharedFlow<PopupEvent> = mutableEventFlow.asSharedFlow()

    /**
     * Becomes true at the start of every onAction. It is lowered by a popup event, a return to
     * Init or the ignored OtherEmailInfo social result, and other state changes leave it as it is.
     */
    private val mutableLoading = MutableStateFlow(false)
    private val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    /* 회원가입 플로우 데이터 관련 */
    fun getApiConfigData(): ApiConfigData {
        // Builds the config from the caller package and service names carried in the stored
        // request, so it needs initData first.
        return ApiConfigData(memberFlowData.callerInfo.callerPackageName, memberFlowData.callerInfo.callerServiceName)
    }

    fun getEventFlow(): SharedFlow<PopupEvent> {
        return eventFlow
    }

    /**
     * Casts the stored userList to term items without an element-by-element check, so a list
     * holding other types fails only when an item is read as TermItemDetail.
     */
    @Suppress("UNCHECKED_CAST")
    fun getTerms(): List<TermItemDetail> = memberFlowData.userList as List<TermItemDetail>

    fun getLoadingState() = loading

    fun getStateFlow() = state

    /**
     * Returns false at the first essential term left unchecked and true otherwise, so an empty
     * list counts as agreed. For example, terms [essential checked, essential unchecked, optional
     * unchecked] give false at the second item.
     */
    fun isEssentialTermsAgreed(): Boolean {
        getTerms().forEach { item ->
            if (item.isEssential && !item.isChecked) {
                return false
            }
        }
        return true
    }

    fun initData(loginRequest: LoginRequest) {
        Logger.d(TAG, "initData : $loginRequest")
        // The request is stored before the collector starts, so any outcome handled below already
        // finds it set.
        memberFlowData = loginRequest

        // Collects the join flow's outcomes for the lifetime of viewModelScope. Each further call
        // to initData starts another collector, after which every outcome is handled once per
        // collector.
        viewModelScope.launch {
            memberJoinUseCase.resultFlow.collect { uiEvent ->
                handleUiEvent(uiEvent, loginRequest)
            }
        }
    }

    /* UseCase에서 처리 후 리턴된 이벤트 처리 */
    private suspend fun handleUiEvent(uiEvent: LoginOutcome2, memberData: LoginRequest) {
        Logger.d(TAG, "memberJoinUseCase uiEvent : $uiEvent")
        // The log lambda passes only the outcome's class name, not its fields.
        FirebaseManager.sendCrashlyticsLog{
            "$TAG uiEvent : ${uiEvent::class.java.name}"
        }

        // Outcomes fall into three kinds: those forwarded as a matching screen state, those shown
        // as a popup or toast, and those that also call sendFinish, which moves the screen to
        // account selection.
        when (uiEvent) {
            is LoginOutcome2.Error -> {
                sendState(LoginState2.Error(uiEvent.code, uiEvent.msg))
            }
            is LoginOutcome2.ShowErrorPopup -> {
                sendState(LoginState2.ShowErrorPopup(uiEvent.popupMsg, uiEvent.code, uiEvent.msg))
            }
            is LoginOutcome2.LoginResultReceived -> {
                sendState(LoginState2.LoginResultState(uiEvent.code, uiEvent.result, uiEvent.loginType))
            }
            is LoginOutcome2.RequestSocialSignIn -> {
                // Instead of a direct state copy, the social sign-in state is built through
                // requestSmsJoin, which adds the caller info from the stored request.
                requestSmsJoin(uiEvent.accountType, uiEvent.isLogOutForNate, uiEvent.smsCertificate, uiEvent.isAuthProxy)
            }
            is LoginOutcome2.InvalidPinAuthFail -> {
                sendState(LoginState2.InvalidPinAuthFail(uiEvent.code, uiEvent.webToken, uiEvent.integrateCI))
            }
            is LoginOutcome2.NeedAgreeChangeStipulation -> {
                sendState(LoginState2.NeedAgreeChangeStipulation(uiEvent.reAgreementDto, uiEvent.loginType))
            }
            is LoginOutcome2.NeedParentConsent -> {
                sendState(LoginState2.NeedParentConsent(uiEvent.webToken, uiEvent.loginType))
            }
            is LoginOutcome2.NeedAuthIntegratedCI -> {
                sendState(LoginState2.NeedAuthIntegratedCI(uiEvent.loginType))
            }
            is LoginOutcome2.NeedAuthSms -> {
                // Both SMS outcomes map to the same state and differ only in the first flag: true
                // here and false for the Android variant below.
                sendState(LoginState2.NeedAuthSms(true, uiEvent.loginType))
            }
            is LoginOutcome2.NeedAuthSmsForAndroid -> {
                sendState(LoginState2.NeedAuthSms(false, uiEvent.loginType))
            }
            is LoginOutcome2.SmsAuthFail -> {
                sendEvent(
                    PopupEvent.ShowAlertPopup(
                        msg = resourceProvider.getString(R.string.msg_dialog_sms_auth_fail),
                    )
                )
            }
            is LoginOutcome2.NeedFdsCertification -> {
                // Asks the user before starting certification. The positive button sends the
                // certification state carrying the outcome's code, message, token and login type,
                // while the negative button leaves for account selection.
                sendEvent(
                    PopupEvent.ShowDecisionPopup(
                        msg = resourceProvider.getString(R.string.msg_dialog_need_fds_certification),
                        positiveRes = R.string.action_identify_confirmation,
                        negativeRes = R.string.action_agree_no,
                        isBackPressToCancelBtn = true,
                        listener = object : CommonDialog.ButtonListener {
                            override fun onClickPositiveBtn() {
                                sendState(
                                    LoginState2.NeedFdsCertification(
                                        uiEvent.code,
                                        uiEvent.msg,
                                        uiEvent.webToken,
                                        uiEvent.loginType
                                    )
                                )
                            }

                            override fun onClickNegativeBtn() {
                                sendFinish()
                            }
                        }
                    )
                )
            }
            is LoginOutcome2.NeedRetryFdsCertification -> {
                // An empty message from the flow falls back to the generic failure text. The
                // popup's confirm listener sends a retry state and its cancel listener leaves for
                // account selection. Whether the popup is cancelable follows
                // isRetryUnconditionally.
                val message = uiEvent.msg.ifEmpty { resourceProvider.getString(R.string.msg_dialog_fds_fail) }
                sendEvent(
                    PopupEvent.ShowAlertPopup(
                        msg = message,
                        isCancelable = uiEvent.isRetryUnconditionally,
                        listener = {
                            sendState(
                                LoginState2.NeedRetryFdsCertification(
                                    uiEvent.authMethod,
                                    uiEvent.webToken,
                                    uiEvent.loginType
                                )
                            )
                        },
                        cancelListener = { sendFinish() }
                    )
                )
            }
            is LoginOutcome2.BlockedFds -> {
                // The toast and the state change reach the screen on separate flows.
                sendEvent(PopupEvent.ShowToast(uiEvent.msg))
                sendFinish()
            }
            is LoginOutcome2.AlreadyJoinedMember -> {
                sendEvent(PopupEvent.ShowToast(resourceProvider.getString(R.string.msg_join_already_member)))
                sendFinish()
            }
            is LoginOutcome2.NeedCheckJoinAge -> {
                sendState(LoginState2.NeedCheckJoinAge)
            }
            is LoginOutcome2.NeedUserInfoInit -> {
                // Replaces the user info and clears the term list of the request passed to
                // initData. After this, getTerms is empty and isEssentialTermsAgreed returns true
                // until the list is filled again.
                memberData.userInfo = UserInfoImpl()
                memberData.userList = emptyList<TermItemDetail>()
                sendEvent(PopupEvent.ShowAlertPopup(msg = uiEvent.msg))
            }
            is LoginOutcome2.TstoreIdPwd5TimesFail -> {
                sendEvent(PopupEvent.ShowAlertPopup(msg = uiEvent.msg))
                sendFinish()
            }
            is LoginOutcome2.JoinSuccess -> {
                // When a parent-checked under-14 join has app-access consent set, the consent is
                // switched off and the screen is told to ask about it. This happens before the
                // success toast and the follow-up login run.
                memberData.userInfo.apply {
                    if (joinUnder14AgeAgreementState == UserInfo.Under14AgeAgreementState.PARENT_CHECKED
                        && joinPolicyAgreementInfo.appAccess_agree == true
                    ) {
                        joinPolicyAgreementInfo.appAccess_agree = false
                        sendState(LoginState2.NeedChangeAppExecuteAccessAgreeUnder14)
                    }
                }
                sendEvent(PopupEvent.ShowToast(resourceProvider.getString(R.string.msg_join_complete)))
                // Starts login with the same request right after the success toast, using the
                // login type carried by the success outcome.
                memberJoinUseCase.doLogin(memberData, null, false, uiEvent.loginType)
            }
            is LoginOutcome2.NotHandleError -> {
                sendEvent(PopupEvent.ShowAlertPopup(msg = uiEvent.msg))
            }
            is LoginOutcome2.DoNothing -> {
                // DoNothing still resets the state to Init, which also lowers the loading flag.
                sendState(LoginState2.Init)
            }
        }
    }

    /**
     * Marks the join as over 14, clears the term list, and starts the join on viewModelScope with
     * the updated request.
     */
    private fun onAgreeJoinOver14() {
        Logger.d(TAG, "onAgreeJoinOver14")
        memberFlowData.userInfo.setJoin14AgeAsOver()
        memberFlowData.userList = emptyList<TermItemDetail>()
        viewModelScope.launch {
            memberJoinUseCase.doJoin(memberFlowData, false, null)
        }
    }

    /**
     * When an essential term is unchecked nothing is sent, so the loading flag raised in onAction
     * stays on. Otherwise the checked terms are mapped into new user info, replacing the previous
     * one, and the screen is asked to check age.
     */
    private fun onAgreeJoinTerms() {
        Logger.d(TAG, "onAgreeJoinTerms : ${isEssentialTermsAgreed()}")

        if (isEssentialTermsAgreed()) {
            memberFlowData.userInfo = makeUserInfoUseCase.toUserInfo(getTerms())
            sendState(LoginState2.NeedCheckJoinAge)
        }
    }

    /**
     * Both branches post the certification result. On success the post waits until the user
     * confirms the success popup, while any other result is posted at once.
     */
    private fun handleJoinResult(fdsCertResult: CertResult) {
        when (fdsCertResult) {
            is CertResult.Success -> {
                sendEvent(
                    PopupEvent.ShowAlertPopup(
                        msg = resourceProvider.getString(R.string.msg_dialog_fds_success),
                        listener = { joinAfterFdsSuccess(fdsCertResult) })
                )
            }
            else -> {
                viewModelScope.launch {
                    memberJoinUseCase.postFdsCert(memberFlowData, fdsCertResult)
                }
            }
        }
    }

    private fun joinAfterFdsSuccess(fdsCertResult: CertResult) {
        viewModelScope.launch {
            memberJoinUseCase.postFdsCert(memberFlowData, fdsCertResult)
        }
    }

    /**
     * An agreement goes straight to the join flow with the result's terms list and login type. A
     * refusal shows a popup whose confirm posts the same list again through retryAgreement, with
     * agreement set to false.
     */
    private fun checkOneStoreAgreement(agreeChangeStipulation: LoginResult2.AgreeChangeStipulationResult) {
        if (agreeChangeStipulation.isAgree) {
            viewModelScope.launch {
                memberJoinUseCase.postAgreeChange(
                    memberFlowData,
                    agreeChangeStipulation.isAgree,
                    agreeChangeStipulation.reAgreeTermsList,
                    agreeChangeStipulation.loginType
                )
            }
        } else {
            sendEvent(
                PopupEvent.ShowAlertPopup(
                    msg = resourceProvider.getString(R.string.msg_dialog_need_onestore_agreement),
                    listener = { retryAgreement(agreeChangeStipulation) })
            )
        }
    }

    private fun retryAgreement(action: LoginResult2.AgreeChangeStipulationResult) {
        viewModelScope.launch {
            memberJoinUseCase.postAgreeChange(
                memberFlowData,
                false,
                action.reAgreeTermsList,
                action.loginType
            )
        }
    }

    /**
     * Success stores the social info on the request before the ID login, so that login reads it. A
     * failure is mapped by its errorType to a message or an error state, OtherEmailInfo only
     * lowers loading, and Cancel returns to Init.
     */
    private fun handleSocialAuthResult(
        socialAuthResult: SocialAuthResult,
        smsCertificate: SmsCertificate?,
        authProxy: Boolean
    ) {
        when (socialAuthResult) {
            is SocialAuthResult.Success -> {
                memberFlowData.socialInfo = socialAuthResult.socialInfo
                viewModelScope.launch {
                    memberJoinUseCase.doIdLogin(
                        memberFlowData,
                        smsCertificate,
                        authProxy
                    )
                }
            }
            is SocialAuthResult.Fail -> {
                // Codes 301, 903 and 1000 to 1002 show fixed texts, and 700 becomes an Error
                // state. Codes 800 and 904 show the result's own message, with null shown as
                // empty. Any other code shows a generic popup whose confirm sends Error(-202).
                when (socialAuthResult.errorType) {
                    301 -> {
                        sendEvent(
                            PopupEvent.ShowAlertPopup(
                                msg = resourceProvider.getString(R.string.msg_dialog_fail_email),
                            )
                        )
                    }
                    700 -> {
                        sendState(
                            LoginState2.Error(
                                socialAuthResult.code,
                                socialAuthResult.msg ?: ""
                            )
                        )
                    }
                    800, 904 -> {
                        sendEvent(
                            PopupEvent.ShowAlertPopup(
                                msg = socialAuthResult.msg ?: "",
                            )
                        )
                    }
                    903 -> {
                        sendEvent(
                            PopupEvent.ShowAlertPopup(
                                msg = resourceProvider.getString(R.string.member_msg_dialog_low_level_google_service_fail),
                            )
                        )
                    }
                    1000 -> {
                        sendEvent(
                            PopupEvent.ShowAlertPopup(
                                msg = resourceProvider.getString(R.string.msg_dialog_fail_naver_no_app),
                            )
                        )
                    }
                    1001 -> {
                        sendEvent(
                            PopupEvent.ShowAlertPopup(
                                msg = resourceProvider.getString(R.string.msg_dialog_fail_naver_single_activity),
                            )
                        )
                    }
                    1002 -> {
                        sendEvent(
                            PopupEvent.ShowAlertPopup(
                                msg = resourceProvider.getString(R.string.msg_dialog_fail_naver_internal_error),
                            )
                        )
                    }
                    else -> {
                        sendEvent(
                            PopupEvent.ShowAlertPopup(
                                msg = resourceProvider.getString(R.string.msg_dialog_social_fail),
                                listener = { retryAfterSocialFail() })
                        )
                    }
                }
            }
            is SocialAuthResult.OtherEmailInfo -> {
                // SKIP
                Logger.d(TAG, "Nothing")
                hideLoading()
            }
            is SocialAuthResult.Cancel -> {
                sendState(LoginState2.Init)
            }
        }
    }

    /**
     * Sends an Error state with only the code -202, so the other Error fields take their defaults.
     */
    private fun retryAfterSocialFail() {
        sendState(LoginState2.Error(-202))
    }

    /**
     * Turns the flow's request for a social sign-in into a screen state, adding the caller info
     * from the stored request.
     */
    private fun requestSmsJoin(
        accountType: String,
        isLogOutForNate: Boolean,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean
    ) {
        val callerInfo = memberFlowData.callerInfo
        sendState(
            LoginState2.RequestSocialSignIn(
                accountType,
                isLogOutForNate,
                callerInfo,
                smsCertificate,
                isAuthProxy
            )
        )
    }

    /**
     * Moves the screen to account selection. Like other non-Init states, it is reset to PreInit
     * right after.
     */
    private fun sendFinish() {
        sendState(LoginState2.SelectLoginAccount)
    }

    /**
     * Emits in a new coroutine so callers need not suspend, and lowers the loading flag for every
     * popup or toast.
     */
    private fun sendEvent(event: PopupEvent) {
        Logger.d(TAG, "sendEvent : $event")
        viewModelScope.launch { mutableEventFlow.emit(event) }
        hideLoading()
    }

    /**
     * Init is stored and lowers loading, and PreInit is stored as it is. Any other state is
     * stored, and then a coroutine dispatched on the main thread writes PreInit. Each such state
     * therefore acts as a one-time signal: SelectLoginAccount, for example, is followed by
     * PreInit, and a collector that reads the value later finds only PreInit.
     */
    private fun sendState(prevState: LoginState2) {
        Logger.d(TAG, "sendEvent : $prevState")
        when (prevState) {
            is LoginState2.Init -> {
                mutableState.value = prevState
                hideLoading()
            }
            is LoginState2.PreInit -> {
                // SKIP
                mutableState.value = prevState
            }
            else -> {
                mutableState.value = prevState
                viewModelScope.launch(Dispatchers.Main) { mutableState.emit(LoginState2.PreInit) }
            }
        }
    }

    /**
     * Single entry point for results coming back from the screen. It logs, raises the loading
     * flag, and then routes each result type to the join flow or to a local handler.
     */
    fun onAction(action: LoginResult2) {
        Logger.d(TAG, "sendAction : $action")
        FirebaseManager.sendCrashlyticsLog{
            "$TAG sendAction : ${action::class.java.name}"
        }
        showLoading()

        when (action) {
            is LoginResult2.AgreeJoinTerms -> {
                onAgreeJoinTerms()
            }
            is LoginResult2.CheckJoinAge -> {
                // Over 14 goes on to the join. Under 14 asks for parent consent with an empty web
                // token, using JOIN_MDN only when the stored social user type is "mobile" and
                // JOIN_ID otherwise, including when socialInfo is null. Cancel returns to Init.
                when (val event = action.event) {
                    is Over14Result.Success -> {
                        if (event.isOver14) {
                            onAgreeJoinOver14()
                        } else {
                            val socialAccountType =
                                if (memberFlowData.socialInfo?.socialUserType == "mobile") {
                                    LoginType.JOIN_MDN
                                } else {
                                    LoginType.JOIN_ID
                                }

                            sendState(LoginState2.NeedParentConsent("", socialAccountType))
                        }
                    }
                    is Over14Result.Cancel -> {
                        sendState(LoginState2.Init)
                    }
                }
            }
            is LoginResult2.AgreeChangeStipulationResult -> {
                checkOneStoreAgreement(action)
            }
            is LoginResult2.AuthCheckParentResult -> {
                viewModelScope.launch {
                    memberJoinUseCase.postAuthCheckParent(memberFlowData, action.event)
                }
            }
            is LoginResult2.AuthSmsResult -> {
                viewModelScope.launch {
                    memberJoinUseCase.postAuthSms(memberFlowData, action.event)
                }
            }
            is LoginResult2.FdsCertResult -> {
                handleJoinResult(action.event)
            }
            is LoginResult2.IntegratedZenlaTorResult -> {
                // A failed certification shows a toast, which also lowers loading, but the result
                // is still posted to the join flow in both cases.
                if (!action.isSuccess) {
                    sendEvent(PopupEvent.ShowToast(resourceProvider.getString(R.string.msg_dialog_fail_cert)))
                }
                viewModelScope.launch {
                    memberJoinUseCase.postIntegratedCi(
                        memberFlowData,
                        action.isSuccess,
                        action.isAuthProxy,
                        action.loginType
                    )
                }
            }
            is LoginResult2.SocialSignInResult -> {
                handleSocialAuthResult(
                    action.socialAuthResult,
                    action.smsCertificate,
                    action.isAuthProxy
                )
            }
        }
    }

    private fun showLoading() {
        mutableLoading.value = true
    }

    private fun hideLoading() {
        mutableLoading.value = false
    }

    /**
     * Resets the state to Init and lowers loading when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.d(TAG, "onCleared")

        sendState(LoginState2.Init)
    }
}
